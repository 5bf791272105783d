package com.zallavo.xml.geometry;

import ab.j3d.model.Object3D;

import com.zallavo.commons.FatalException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * Named model geometry, kept as 3D object and/or binary geometry data.
 */
public class Geometry
implements Serializable
{
    /**
     * Serial version UID for serialization.
     */
    private static final long serialVersionUID = 3815034848994596763L;

    /**
     * Identifying name/symbol/description for model geometry.
     */
    private String _name;

    /**
     * Model geometry.
     */
    private transient Object3D _geometry;

    /**
     * Model geometry data.
     */
    private byte[] _geometryData;

    /**
     * Construct container for geometry.
     *
     * @param   name            Identifying name/symbol/description for geometry.
     * @param   geometryData    Model geometry data.
     */
    public Geometry( final String name , final byte[] geometryData )
    {
        // Only the binary form is kept; the 3D object is built from it on the first call to
        // toObject3D.
        _name = name;
        _geometry = null;
        _geometryData = geometryData;
    }

    /**
     * Construct container for geometry.
     *
     * @param   name        Identifying name/symbol/description for geometry.
     * @param   geometry    Model geometry.
     */
    public Geometry( @NotNull final String name , @NotNull final Object3D geometry )
    {
        // Only the 3D object is kept; the binary form is written on each call to toGeometryData.
        _name = name;
        _geometry = geometry;
        _geometryData = null;
    }

    /**
     * Returns the identifying name/symbol/description for the geometry.
     *
     * @return  Name/symbol/description.
     */
    @NotNull
    public String getName()
    {
        return _name;
    }

    /**
     * Returns binary geometry data.
     *
     * @return  Binary geometry data.
     */
    public byte[] toGeometryData()
    {
        // Converted data is not cached, so every call serializes the object again and returns a
        // new array.
        byte[] geometryData = _geometryData;
        if ( geometryData == null )
        {
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            final GeometryIO geometryIO = new GeometryIO();
            try
            {
                geometryIO.write( outputStream, _geometry );
            }
            catch ( final IOException ioe )
            {
                // Serialization into an in-memory stream is not expected to fail, so the checked
                // exception becomes unchecked.
                throw new FatalException( ioe );
            }
            geometryData = outputStream.toByteArray();
        }

        return geometryData;
    }

    /**
     * Returns model geometry.
     *
     * @return  Model geometry.
     */
    @NotNull
    public Object3D toObject3D()
    {
        // The parsed object is cached in the transient field, so later calls return the same
        // instance.
        Object3D geometry = _geometry;
        if ( geometry == null )
        {
            final GeometryIO geometryIO = new GeometryIO();
            try
            {
                // If both fields are null, the stream is built on a null array and fails before
                // parsing.
                geometry = geometryIO.read( new ByteArrayInputStream( _geometryData ) );
                _geometry = geometry;
            }
            catch ( final IOException ioe )
            {
                // Corrupt geometry data surfaces here as an unchecked failure, not an IOException.
                throw new FatalException( ioe );
            }
        }
        return geometry;
    }

    /**
     * Write an object to an object stream.
     *
     * @param   out                     Stream to write to.
     * @throws  IOException             If the object could not be written.
     */
    private void writeObject( final ObjectOutputStream out ) throws IOException
    {
        // The stream holds the name and the binary data only; the 3D object is transient and is
        // rebuilt lazily after reading. writeUTF rejects a null name.
        out.writeUTF( getName() );
        out.writeObject( toGeometryData() );
    }

    /**
     * Read an object from an object stream.
     *
     * @param   in                      Stream to read from.
     * @throws  IOException             If the object could not be read.
     * @throws  ClassNotFoundException  If the class of a serialized object
     *                                  cannot be found.
     */
    private void readObject( final ObjectInputStream in ) throws IOException , ClassNotFoundException
    {
        _name = in.readUTF();
        // The transient field is cleared so that toObject3D parses the restored data.
        _geometry = null;
        _geometryData = (byte[]) in.readObject();
    }
}
