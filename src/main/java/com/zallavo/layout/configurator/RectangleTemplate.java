/*
 * Builds a rectangular room from an editable width and length. The property editor reads and
 * writes these through the getters and setters, and each setter fires a change event named by the
 * matching constant. updateModel turns the current size into a floor plan with four walls and a
 * light, adds four product views in a two-by-two layout, and calls setupCamera to aim the
 * perspective view.
 */
package com.zallavo.layout.configurator;

import ab.j3d.Vector3D;
import ab.j3d.control.FromToCameraControl;
import ab.j3d.view.RenderingPolicy;

import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.Layout;
import com.zallavo.layout.rom.Light;
import com.zallavo.layout.rom.ProductView;
import com.zallavo.layout.rom.Wall;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.ImageTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.PropertyPage;

import java.util.List;
import java.util.Locale;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class RectangleTemplate
        extends LayoutTemplate
{
    public static final String WIDTH = "width";
    public static final String LENGTH = "length";

    private double _width = 5000.0;
    private double _length = 8000.0;

    @SuppressWarnings("UnusedDeclaration")
    public double getWidth()
    {
        return _width;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setWidth( final double width )
    {
        _width = width;
        // Passes null as the old value, so listeners receive only the new width.
        _pcs.firePropertyChange( WIDTH, null, width );
    }

    public double getLength()
    {
        return _length;
    }

    public void setLength( final double length )
    {
        _length = length;
        _pcs.firePropertyChange( LENGTH, null, length );
    }

    @Override
    public String getDisplayName( final Locale locale )
    {
        return ResourceBundleTools.getString( locale, getClass(), "title" );
    }

    @Nullable
    @Override
    public String getDescription( final Locale locale )
    {
        return null;
    }

    @Nullable
    @Override
    public Icon getIcon()
    {
        return ImageTools.getImageIcon( getClass(), "/layout/template-rectangle-32x32.png" );
    }

    @Override
    public void addToPropertyPage( @NotNull final PropertyPage page, @NotNull final PropertyUIFactory uiFactory )
    {
        page.addProperty( new RectangleTemplatePropertyEditor( WIDTH, PropertyInfo.DEFAULT, uiFactory ) );
        page.addProperty( new RectangleTemplatePropertyEditor( LENGTH, PropertyInfo.DEFAULT, uiFactory ) );
    }

    @Override
    public void updateModel( @NotNull final FloorPlan model )
    {
        // Each side grows by 100 first, so the defaults give 5100 by 8100.
        final double width = _width + 100.0;
        final double length = _length + 100.0;

        final double m = Math.max( width, length );
        // The plan reaches 1000 past the walls on each side, so dx is 7100 and dy is 10100 by
        // default.
        model.setDx( width + 2000.0 );
        model.setDy( length + 2000.0 );

        final List<Wall> walls = model.getWalls();
        // The walls run corner to corner and close the loop; by default the corners are
        // (1000,1000), (6100,1000), (6100,9100) and (1000,9100).
        walls.add( createWall( model, new Vector3D( 1000, 1000, 0 ), new Vector3D( width + 1000, 1000, 0 ) ) );
        walls.add( createWall( model, new Vector3D( width + 1000, 1000, 0 ), new Vector3D( width + 1000, length + 1000, 0 ) ) );
        walls.add( createWall( model, new Vector3D( width + 1000, length + 1000, 0 ), new Vector3D( 1000, length + 1000, 0 ) ) );
        walls.add( createWall( model, new Vector3D( 1000, length + 1000, 0 ), new Vector3D( 1000, 1000, 0 ) ) );
        // The light is centred at 80 percent of the model height, and its last argument is half
        // the longer side: (3550, 5050) and 4050 by default.
        model.addLight( new Light( model.getROM(), model, new Vector3D( 1000.0 + width / 2.0, 1000.0 + length / 2.0, 0.8 * model.getHeight() ), 1.0, m / 2.0 ) );

        final Layout layout = model.getParent();
        // Two areas of two views, one for each view added below.
        layout.setViewLayout( "[2,2,horizontal]" );

        final List<ProductView> views = layout.getViews();
        views.add( createProductView( model.getROM(), RenderingPolicy.SKETCH, ViewPanel.Projection.TOP, null ) );
        views.add( createProductView( model.getROM(), RenderingPolicy.WIREFRAME, ViewPanel.Projection.FRONT, null ) );
        final FromToCameraControl cameraControl = new FromToCameraControl( new ViewStub() );
        // Aims the camera before the perspective view is built; the other views get no camera
        // control.
        setupCamera( cameraControl );
        views.add( createProductView( model.getROM(), RenderingPolicy.SOLID, ViewPanel.Projection.PERSPECTIVE, cameraControl ) );
        views.add( createProductView( model.getROM(), RenderingPolicy.WIREFRAME, ViewPanel.Projection.RIGHT, null ) );
    }

    @Override
    public void setupCamera( @NotNull final FromToCameraControl cameraControl )
    {
        // Uses the unpadded width, so by default the camera stands at (5000, 2000, 1650) and looks
        // toward (4000, 3000, 1650).
        final double width = getWidth();

        final double head = 1650;

        final Vector3D from = new Vector3D( width, 2000, head );
        final Vector3D to = from.plus( -1000, 1000, 0 );
        cameraControl.look( from, to );
    }
}
