package ab.j3d.geom;
public class Object3DSlicer 
{
}
