/*
 * Builds and reads a row of numeric sub-editors inside a CompoundUI for the two corner points of a
 * Bounds3D. The constructor fixes which of the six coordinates are editable and which caption
 * precedes each one. createPropertyUIs then adds a label and a double editor for each enabled
 * coordinate, keyed by the constant names, and getValue and setValue find those editors by the
 * same names. A disabled coordinate has no sub-UI, reads back as 0 and is not written by setValue.
 */
package com.rentario.propertyeditors;

import ab.j3d.Bounds3D;

import com.rentario.oss.TextTools;

import org.jetbrains.annotations.NotNull;

/**
 * Delegate for {@link CompoundUI} that edits a {@link Bounds3D} object using
 * multiple sub-UIs for the individual numbers.
 *
 */
public class BoundsUIDelegate
implements CompoundUIDelegate
{
    /**
     * Sub-UI names: createPropertyUIs registers the editors under these strings, and getValue,
     * setValue and getDouble look them up by the same strings, so all of them must stay in sync.
     */
    private static final String X1 = "x1";
    private static final String Y1 = "y1";
    private static final String Z1 = "z1";
    private static final String X2 = "x2";
    private static final String Y2 = "y2";
    private static final String Z2 = "z2";

    /**
     * Each enable flag decides whether that coordinate gets an editor. getPropertyUI throws for an
     * unknown name, so every lookup below is guarded by the same flag.
     */
    private final boolean _enableX1;

    private final boolean _enableY1;

    private final boolean _enableZ1;

    private final boolean _enableX2;

    private final boolean _enableY2;

    private final boolean _enableZ2;

    /**
     * Passed to every double editor that is created, but not to the labels.
     */
    private final boolean _readOnly;

    /**
     * Optional caption placed before the matching editor; text that TextTools.isEmpty treats as
     * empty adds no label.
     */
    private final String _textBeforeX1;

    private final String _textBeforeY1;

    private final String _textBeforeZ1;

    private final String _textBeforeX2;

    private final String _textBeforeY2;

    private final String _textBeforeZ2;

    /**
     * Optional label added after all coordinate editors, even when no coordinate is enabled;
     * unlike the captions it never gets a leading space.
     */
    private final String _suffixText;

    public BoundsUIDelegate( final boolean enableX1, final boolean enableY1, final boolean enableZ1, final boolean enableX2, final boolean enableY2, final boolean enableZ2, final boolean readOnly, final String textBeforeX1, final String textBeforeY1, final String textBeforeZ1, final String textBeforeX2, final String textBeforeY2, final String textBeforeZ2, final String suffixText )
    {
        _enableX1 = enableX1;
        _enableY1 = enableY1;
        _enableZ1 = enableZ1;
        _enableX2 = enableX2;
        _enableY2 = enableY2;
        _enableZ2 = enableZ2;
        _readOnly = readOnly;
        _textBeforeX1 = textBeforeX1;
        _textBeforeY1 = textBeforeY1;
        _textBeforeZ1 = textBeforeZ1;
        _textBeforeX2 = textBeforeX2;
        _textBeforeY2 = textBeforeY2;
        _textBeforeZ2 = textBeforeZ2;
        _suffixText = suffixText;
    }

    @Override
    public void createPropertyUIs( @NotNull final CompoundUI compoundUI )
    {
        final PropertyUIFactory uiFactory = compoundUI.getPropertyUIFactory();
        final boolean readOnly = _readOnly;

        // Records whether an editor has been added yet, so every caption after the first gets one
        // leading space. For example, with X1 disabled and Y1 enabled with caption "w", the label
        // is "w", and a following Z1 caption "d" becomes " d".
        boolean first = true;
        if ( _enableX1 )
        {
            if ( !TextTools.isEmpty( _textBeforeX1 ) )
            {
                // X1 is always first when it is enabled, so its caption never needs the leading
                // space.
                compoundUI.addPropertyUI( uiFactory.createLabelUI( null, PropertyInfo.DEFAULT, _textBeforeX1, false, null, null ) );
            }
            compoundUI.addPropertyUI( uiFactory.createDoubleUI( X1, PropertyInfo.DEFAULT, readOnly ) );
            first = false;
        }
        if ( _enableY1 )
        {
            if ( !TextTools.isEmpty( _textBeforeY1 ) )
            {
                compoundUI.addPropertyUI( uiFactory.createLabelUI( null, PropertyInfo.DEFAULT, ( first ? "" : " " ) + _textBeforeY1, false, null, null ) );
            }
            compoundUI.addPropertyUI( uiFactory.createDoubleUI( Y1, PropertyInfo.DEFAULT, readOnly ) );
            first = false;
        }
        if ( _enableZ1 )
        {
            if ( !TextTools.isEmpty( _textBeforeZ1 ) )
            {
                compoundUI.addPropertyUI( uiFactory.createLabelUI( null, PropertyInfo.DEFAULT, ( first ? "" : " " ) + _textBeforeZ1, false, null, null ) );
            }
            compoundUI.addPropertyUI( uiFactory.createDoubleUI( Z1, PropertyInfo.DEFAULT, readOnly ) );
            first = false;
        }
        if ( _enableX2 )
        {
            if ( !TextTools.isEmpty( _textBeforeX2 ) )
            {
                compoundUI.addPropertyUI( uiFactory.createLabelUI( null, PropertyInfo.DEFAULT, ( first ? "" : " " ) + _textBeforeX2, false, null, null ) );
            }
            compoundUI.addPropertyUI( uiFactory.createDoubleUI( X2, PropertyInfo.DEFAULT, readOnly ) );
            first = false;
        }
        if ( _enableY2 )
        {
            if ( !TextTools.isEmpty( _textBeforeY2 ) )
            {
                compoundUI.addPropertyUI( uiFactory.createLabelUI( null, PropertyInfo.DEFAULT, ( first ? "" : " " ) + _textBeforeY2, false, null, null ) );
            }
            compoundUI.addPropertyUI( uiFactory.createDoubleUI( Y2, PropertyInfo.DEFAULT, readOnly ) );
            first = false;
        }
        if ( _enableZ2 )
        {
            if ( !TextTools.isEmpty( _textBeforeZ2 ) )
            {
                compoundUI.addPropertyUI( uiFactory.createLabelUI( null, PropertyInfo.DEFAULT, ( first ? "" : " " ) + _textBeforeZ2, false, null, null ) );
            }
            // No update of first is needed here, because Z2 is the last coordinate.
            compoundUI.addPropertyUI( uiFactory.createDoubleUI( Z2, PropertyInfo.DEFAULT, readOnly ) );
        }

        if ( !TextTools.isEmpty( _suffixText ) )
        {
            compoundUI.addPropertyUI( uiFactory.createLabelUI( null, PropertyInfo.DEFAULT, _suffixText, false, null, null ) );
        }
    }

    @Override
    public Object getValue( @NotNull final CompoundUI compoundUI )
    {
        // Disabled coordinates have no editor to read and default to 0, so a Bounds3D is returned
        // even when every flag is false.
        final double x1 = _enableX1 ? getDouble( compoundUI, X1 ) : 0;
        final double y1 = _enableY1 ? getDouble( compoundUI, Y1 ) : 0;
        final double z1 = _enableZ1 ? getDouble( compoundUI, Z1 ) : 0;

        final double x2 = _enableX2 ? getDouble( compoundUI, X2 ) : 0;
        final double y2 = _enableY2 ? getDouble( compoundUI, Y2 ) : 0;
        final double z2 = _enableZ2 ? getDouble( compoundUI, Z2 ) : 0;

        return new Bounds3D( x1, y1, z1, x2, y2, z2 );
    }

    @Override
    public void setValue( @NotNull final CompoundUI compoundUI, final Object value )
    {
        // Any other type, including null, is rejected with an IllegalArgumentException.
        if ( value instanceof Bounds3D )
        {
            final Bounds3D bounds3d = (Bounds3D)value;

            // v1 supplies the first-corner coordinates and v2 the second. The doubles are
            // autoboxed to Double, which getDouble later casts back.
            if ( _enableX1 ) compoundUI.getPropertyUI( X1 ).setValue( bounds3d.v1.x );
            if ( _enableY1 ) compoundUI.getPropertyUI( Y1 ).setValue( bounds3d.v1.y );
            if ( _enableZ1 ) compoundUI.getPropertyUI( Z1 ).setValue( bounds3d.v1.z );

            if ( _enableX2 ) compoundUI.getPropertyUI( X2 ).setValue( bounds3d.v2.x );
            if ( _enableY2 ) compoundUI.getPropertyUI( Y2 ).setValue( bounds3d.v2.y );
            if ( _enableZ2 ) compoundUI.getPropertyUI( Z2 ).setValue( bounds3d.v2.z );
        }
        else
        {
            throw new IllegalArgumentException( value + " if not of " + Bounds3D.class );
        }
    }

    /**
     * The sub-editor's value must be a Double or null, or the cast fails; null maps to 0.
     */
    private static double getDouble( final CompoundUI compoundUI, final String name )
    {
        final Double value = (Double)compoundUI.getPropertyUI( name ).getValue();
        return value == null ? 0 : value.doubleValue();
    }
}
