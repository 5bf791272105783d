package com.zallavo.factory.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;
import com.rentario.rom.geom.Path3D;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Part of the {@link CNCMachineConfiguration}.
 */
public class CNCOrigin
        extends RomObject
{
    public CNCOrigin( final RomModel<?> model )
    {
        super( model );

        // Fields are registered in this order, which matches the order of the cases in
        // getFieldValue.
        addField( _name );
        addField( _number );
        addField( _enabled );
        addField( _workingArea );
        addField( _location );
        addField( _mirrorX );
        addField( _translateX );
        addField( _fixateLeft );
        addField( _mirrorY );
        addField( _translateY );
        addField( _fixateFront );
        addField( _mirrorZ );
        addField( _rightHanded );
        addField( _minimumPanelSizes );
        addField( _maximumPanelSizes );
        addField( _minimumFormattedPanelSizes );
        addField( _maximumFormattedPanelSizes );
    }

    public CNCOrigin( final RomModel<?> model,
                      @Nullable final CNCMachineConfiguration parent )
    {
        // A non-null parent supplies the model, and the model argument is ignored in that case.
        this( ( null != parent ) ? parent.getROM() : model );
        init( parent );
    }

    /**
     * Orientation types given:
     *<br>
     * The rotation is either clockwise (CW) or counterclockwise (CCW)<br>
     * The flip is either done by a flip over the X axis (as is the case with a cross making) or by a flip over the Y axis
     * (as is the case when a panel is flipped on the table).
     *<br>
     * As we need to manipulate both Tool path and vectorization we need to have a seperate matrix that can be used for
     * the vor vectorization to prevent double twice compensation on the tool path.
     */
    public enum Orientation
    {
        BASE,

        FLIP,

        ROTATE90CCW,
        ROTATE90CCW_FLIP,

        ROTATE180,
        ROTATE180_FLIP,

        ROTATE90CW,
        ROTATE90CW_FLIP,
    }

    public static final String NAME = "name";
    public final StringValue _name = new StringValue( this,
                                                      false,
                                                      FieldValue.Protection.EDITABLE,
                                                      NAME );

    /**
     * Get the name of this origin as e.g. 'main' for the main origine or 1L for the "1 Left".
     *
     * @return name
     */
    public String getName()
    {
        // A value that is stored and doesn't need an update is returned as is. Otherwise the
        // derived value is stored and returned; the other scalar getters follow the same pattern.
        if ( !_name.needUpdate() )
            return _name.get();
        else
            return _name.setDerived( deriveName() );
    }

    /**
     * Derives the name.
     *
     * @return name
     */
    public String deriveName()
    {
        return "";
    }

    /**
     * Set the new optional name.
     *
     * @param name name
     */
    public void setName( final String name )
    {
        _name.set( name );
    }

    public static final String NUMBER = "number";
    public final IntValue _number = new IntValue( this,
                                                  false,
                                                  FieldValue.Protection.EDITABLE,
                                                  NUMBER );

    /**
     * Get the origin number. This is a derived value but can be overruled.
     *
     * @return origin number
     */
    public int getNumber()
    {
        if ( !_number.needUpdate() )
            return _number.get();
        else
            return _number.setDerived( deriveNumber() );
    }

    /**
     * Derive the origin number.
     *
     * @return derived number
     */
    public int deriveNumber()
    {
        // The number is one-based and follows the position in the parent's origin list. If this
        // origin is not in that list, indexOf returns -1 and the result is 0. This call needs a
        // parent.
        return 1 + getParent().getOrigins().indexOf( this );
    }

    /**
     * Set the number for this origin.
     *
     * @param number origin number
     */
    public void setNumber( final int number )
    {
        _number.set( number );
    }

    public static final String ENABLED = "enabled";
    public final BooleanValue _enabled = new BooleanValue( this,
                                                           false,
                                                           FieldValue.Protection.EDITABLE,
                                                           ENABLED );

    /**
     * Is this origin enabled.
     *
     * @return origin is enabled
     */
    public boolean isEnabled()
    {
        if ( !_enabled.needUpdate() )
            return _enabled.get();
        else
            return _enabled.setDerived( deriveEnabled() );
    }

    /**
     * Derive the default value for the enabled.
     *
     * @return the default setting for being enabled
     */
    public boolean deriveEnabled()
    {
        return true;
    }

    /**
     * Set the value for the enabled.
     *
     * @param enabled enabled state
     */
    public void setEnabled( final boolean enabled )
    {
        _enabled.set( enabled );
    }

    public static final String WORKING_AREA = "workingArea";
    public final ReferenceValue<CNCWorkingArea> _workingArea = new ReferenceValue<>( this,
                                                                                     false,
                                                                                     FieldValue.Protection.DERIVED,
                                                                                     WORKING_AREA );

    /**
     * With this origin we can work into a certain working Area.
     *
     * @return the working area
     */
    public CNCWorkingArea getWorkingArea()
    {
        if ( !_workingArea.needUpdate() )
            return _workingArea.get();
        else
            return _workingArea.setDerived( deriveWorkingArea() );
    }

    /**
     * Derive applicable work area.
     *
     * @return derived work area
     */
    public CNCWorkingArea deriveWorkingArea()
    {
        CNCWorkingArea result = null;

        // The first working area whose origins contain this origin wins. The result is null when
        // no area lists it.
        for ( final CNCWorkingArea workingArea : getParent().getWorkingAreas() )
            if ( workingArea.getOrigins().contains( this ) )
            {
                result = workingArea;
                break;
            }

        return result;
    }

    public static final String LOCATION = "location";
    public final Vector3dValue _location = new Vector3dValue( this,
                                                              false,
                                                              FieldValue.Protection.EDITABLE,
                                                              LOCATION );

    /**
     * Get the base point for this working area.
     *
     * @return 3D location prediction good panel side up
     */
    public Vector3D getLocation()
    {
        if ( !_location.needUpdate() )
            return _location.get();
        else
            return _location.setDerived( deriveLocation() );
    }

    /**
     * Derive the location of the origin in the working area.
     *
     * @return derived origin location
     */
    public Vector3D deriveLocation()
    {
        return Vector3D.ZERO;
    }

    /**
     * Set a new location for the origin after the user has the location of the origin.
     *
     * @param location 3D location prediction good panel side up
     */
    public void setLocation( final Vector3D location )
    {
        _location.set( location );
    }

    public static final String MIRROR_X = "mirrorX";
    public final BooleanValue _mirrorX = new BooleanValue( this,
                                                           false,
                                                           FieldValue.Protection.EDITABLE,
                                                           MIRROR_X );

    /**
     * Get the X mirror state.
     *
     * @return true to mirror along the X axis
     */
    public boolean isMirrorX()
    {
        if ( !_mirrorX.needUpdate() )
            return _mirrorX.get();
        else
            return _mirrorX.setDerived( deriveMirrorX() );
    }

    /**
     * Derive the mirror X value.
     *
     * @return mirror X
     */
    public boolean deriveMirrorX()
    {
        return false;
    }

    /**
     * Set the new X mirror state.
     *
     * @param mirrorX true to mirror along the X axis
     */
    public void setMirrorX( final boolean mirrorX )
    {
        _mirrorX.set( mirrorX );
    }

    public static final String TRANSLATE_X = "translateX";
    public final BooleanValue _translateX = new BooleanValue( this,
                                                              false,
                                                              FieldValue.Protection.EDITABLE,
                                                              TRANSLATE_X );

    /**
     * Get the X translate state.
     *
     * @return true to translate along the X axis
     */
    public boolean isTranslateX()
    {
        if ( !_translateX.needUpdate() )
            return _translateX.get();
        else
            return _translateX.setDerived( deriveTranslateX() );
    }

    /**
     * Derive the translate X value.
     *
     * @return translate X
     */
    public boolean deriveTranslateX()
    {
        return false;
    }

    /**
     * Set the new X translate state.
     *
     * @param translateX true to translate along the X axis
     */
    public void setTranslateX( final boolean translateX )
    {
        _translateX.set( translateX );
    }

    public static final String FIXATE_LEFT = "fixateLeft";
    public final BooleanValue _fixateLeft = new BooleanValue( this,
                                                              false,
                                                              FieldValue.Protection.DERIVED,
                                                              FIXATE_LEFT );

    /**
     * Returns true when the panel has its left side fixed more or less.
     *
     * @return true to fixate left
     */
    public boolean isFixateLeft()
    {
        if ( !_fixateLeft.needUpdate() )
            return _fixateLeft.get();
        else
            return _fixateLeft.setDerived( deriveFixateLeft() );
    }

    /**
     * Derive if the panel is fixated left, or when fixated is in the center of the panel.
     * Has a two mirrors or two translates it is fixated left but when only one of them is in then it has to be fixated
     * center.
     * The table is fixated left, when not it will default fixate center anyway.
     *
     * @return true to fixate left
     */
    public boolean deriveFixateLeft()
    {
        // An equal number of mirror and translate flags on X, meaning both or neither, keeps the
        // left edge fixed. Exactly one of them means the panel is not fixated left.
        return isMirrorX() == isTranslateX(); // true when both are equal
    }

    public static final String MIRROR_Y = "mirrorY";
    public final BooleanValue _mirrorY = new BooleanValue( this,
                                                           false,
                                                           FieldValue.Protection.EDITABLE,
                                                           MIRROR_Y );

    /**
     * Get the Y mirror state.
     *
     * @return true to mirror along the Y axis
     */
    public boolean isMirrorY()
    {
        if ( !_mirrorY.needUpdate() )
            return _mirrorY.get();
        else
            return _mirrorY.setDerived( deriveMirrorY() );
    }

    /**
     * Derived mirror Y value.
     *
     * @return mirrror Y
     */
    public boolean deriveMirrorY()
    {
        return false;
    }

    /**
     * Set the new Y mirror state.
     *
     * @param mirrorY true to mirror along the Y axis
     */
    public void setMirrorY( final boolean mirrorY )
    {
        _mirrorY.set( mirrorY );
    }

    public static final String TRANSLATE_Y = "translateY";
    public final BooleanValue _translateY = new BooleanValue( this,
                                                              false,
                                                              FieldValue.Protection.EDITABLE,
                                                              TRANSLATE_Y );

    /**
     * Get the Y translate state.
     *
     * @return true to translate along the Y axis
     */
    public boolean isTranslateY()
    {
        if ( !_translateY.needUpdate() )
            return _translateY.get();
        else
            return _translateY.setDerived( deriveTranslateY() );
    }

    /**
     * Derive the Y translate.
     *
     * @return translate Y
     */
    public boolean deriveTranslateY()
    {
        return false;
    }

    /**
     * Set the new Y translate state.
     *
     * @param translateY true to translate along the Y axis
     */
    public void setTranslateY( final boolean translateY )
    {
        _translateY.set( translateY );
    }

    public static final String FIXATE_FRONT = "fixateFront";
    public final BooleanValue _fixateFront = new BooleanValue( this,
                                                               false,
                                                               FieldValue.Protection.DERIVED,
                                                               FIXATE_FRONT );

    /**
     * Returns true when the panel has its front side fixed more or less.
     *
     * @return true to fixate front side
     */
    public boolean isFixateFront()
    {
        if ( !_fixateFront.needUpdate() )
            return _fixateFront.get();
        else
            return _fixateFront.setDerived( deriveFixateFront() );
    }

    /**
     * Derive if the panel is fixated on the front, or when fixated is in the center of the panel.
     * Has a two mirrors or two translates it is fixated at the front, but when only one of them is in then it has to be
     * fixated center.
     *
     * @return true when fixate front
     */
    public boolean deriveFixateFront()
    {
        // This is the same parity rule as fixate left, applied to the Y flags.
        return isMirrorY() == isTranslateY(); // true when both are equal
    }

    public static final String MIRROR_Z = "mirrorZ";
    public final BooleanValue _mirrorZ = new BooleanValue( this,
                                                           false,
                                                           FieldValue.Protection.EDITABLE,
                                                           MIRROR_Z );

    /**
     * Get the Z mirror state.
     *
     * @return true to mirror along the Z axis
     */
    public boolean isMirrorZ()
    {
        if ( !_mirrorZ.needUpdate() )
            return _mirrorZ.get();
        else
            return _mirrorZ.setDerived( deriveMirrorZ() );
    }

    /**
     * Derive the mirror Z value.
     *
     * @return mirror Z
     */
    public boolean deriveMirrorZ()
    {
        return false;
    }

    /**
     * Set the new Z mirror state.
     *
     * @param mirrorZ true to mirror along the Z axis
     */
    public void setMirrorZ( final boolean mirrorZ )
    {
        _mirrorZ.set( mirrorZ );
    }

    public static final String RIGHT_HANDED = "rightHanded";
    public final BooleanValue _rightHanded = new BooleanValue( this,
                                                               false,
                                                               FieldValue.Protection.DERIVED,
                                                               RIGHT_HANDED );

    /**
     * With mirroring and translation we can transform vector to tool path from right handed to left handed.
     * Vectors in right handed coordinates can be rotated counterclockwise with the fingers, from X to Y to Z (b.v.)
     *
     * @return true when we use right handed mirrors
     */
    public boolean isRightHanded()
    {
        if ( !_rightHanded.needUpdate() )
            return _rightHanded.get();
        else
            return _rightHanded.setDerived( deriveRightHanded() );
    }

    /**
     * Calc the right handed value from the three mirror states.
     *
     * @return right handed
     */
    public boolean deriveRightHanded()
    {
        // This is the XOR parity of the three mirrors. With no mirrors it is true, a single mirror
        // makes it false, and two mirrors make it true again.
        return !isMirrorX() ^ isMirrorY() ^ isMirrorZ();
    }

    /**
     * Minimum sizes for the panel.
     */
    public static final String MINIMUM_PANEL_SIZES = "minimumPanelSizes";
    public final RomAggregation<Vector3D> _minimumPanelSizes = new RomAggregation<Vector3D>( this,
                                                                                             false,
                                                                                             FieldValue.Protection.AUTOMATIC,
                                                                                             MINIMUM_PANEL_SIZES,
                                                                                             new Vector3dValue( this,
                                                                                                                false,
                                                                                                                FieldValue.Protection.AUTOMATIC,
                                                                                                                null ) );

    /**
     * Get the list with minimum panel sizes.
     *
     * @return list with minimal sizes
     */
    public AugmentedList<Vector3D> getMinimumPanelSizes()
    {
        // When an update is needed, the derive hook fills the aggregation first. Only then does
        // updateDone mark it current and return it.
        if ( !_minimumPanelSizes.needUpdate() )
            return _minimumPanelSizes;
        else
        {
            deriveMinimumPanelSizes();
            return _minimumPanelSizes.updateDone();
        }
    }

    /**
     * Derive hook left empty; subclasses may fill the minimum sizes here.
     */
    public void deriveMinimumPanelSizes()
    {
    }

    /**
     * Maximum sizes for panel.
     */
    public static final String MAXIMUM_PANEL_SIZES = "maximumPanelSizes";
    public final RomAggregation<Vector3D> _maximumPanelSizes = new RomAggregation<Vector3D>( this,
                                                                                             false,
                                                                                             FieldValue.Protection.AUTOMATIC,
                                                                                             MAXIMUM_PANEL_SIZES,
                                                                                             new Vector3dValue( this,
                                                                                                                false,
                                                                                                                FieldValue.Protection.AUTOMATIC,
                                                                                                                null ) );

    /**
     * Get the list with maximum panel sizes.
     *
     * @return list with maximum sizes
     */
    public AugmentedList<Vector3D> getMaximumPanelSizes()
    {
        if ( !_maximumPanelSizes.needUpdate() )
            return _maximumPanelSizes;
        else
        {
            deriveMaximumPanelSizes();
            return _maximumPanelSizes.updateDone();
        }
    }

    public void deriveMaximumPanelSizes()
    {
    }

    /**
     * Minimum sizes for the formatted panel.
     */
    public static final String MINIMUM_FORMATTED_PANEL_SIZES = "minimumFormattedPanelSizes";
    public final RomAggregation<Vector3D> _minimumFormattedPanelSizes =
            new RomAggregation<Vector3D>( this,
                                          false,
                                          FieldValue.Protection.AUTOMATIC,
                                          MINIMUM_FORMATTED_PANEL_SIZES,
                                          new Vector3dValue( this,
                                                             false,
                                                             FieldValue.Protection.AUTOMATIC,
                                                             null ) );

    /**
     * Get the list with minimum panel sizes of panels created on this origin.
     *
     * @return list with minimal sizes
     */
    public AugmentedList<Vector3D> getMinimumFormattedPanelSizes()
    {
        if ( !_minimumFormattedPanelSizes.needUpdate() )
            return _minimumFormattedPanelSizes;
        else
        {
            deriveMinimumFormattedPanelSizes();
            return _minimumFormattedPanelSizes.updateDone();
        }
    }

    public void deriveMinimumFormattedPanelSizes()
    {
    }

    /**
     * Maximum sizes for the formatted panel.
     */
    public static final String MAXIMUM_FORMATTED_PANEL_SIZES = "maximumFormattedPanelSizes";
    public final RomAggregation<Vector3D> _maximumFormattedPanelSizes =
            new RomAggregation<Vector3D>( this,
                                          false,
                                          FieldValue.Protection.AUTOMATIC,
                                          MAXIMUM_FORMATTED_PANEL_SIZES,
                                          new Vector3dValue( this,
                                                             false,
                                                             FieldValue.Protection.AUTOMATIC,
                                                             null ) );

    /**
     * Get the list with maximum panel sizes of panels created on this origin.
     *
     * @return list with maximum sizes
     */
    public AugmentedList<Vector3D> getMaximumFormattedPanelSizes()
    {
        if ( !_maximumFormattedPanelSizes.needUpdate() )
            return _maximumFormattedPanelSizes;
        else
        {
            deriveMaximumFormattedPanelSizes();
            return _maximumFormattedPanelSizes.updateDone();
        }
    }

    public void deriveMaximumFormattedPanelSizes()
    {
    }

    protected void init( final CNCMachineConfiguration parent )
    {
        super.init( parent );
    }

    @Override
    public Object getFieldValue( final String fieldName )
            throws NoSuchFieldException
    {
        Object result;

        switch ( fieldName )
        {
            case NAME:
                result = getName();
                break;

            case NUMBER:
                result = getNumber();
                break;

            case ENABLED:
                result = isEnabled();
                break;

            case WORKING_AREA:
                result = getWorkingArea();
                break;

            case LOCATION:
                result = getLocation();
                break;

            case MIRROR_X:
                result = isMirrorX();
                break;

            case TRANSLATE_X:
                result = isTranslateX();
                break;

            case FIXATE_LEFT:
                result = isFixateLeft();
                break;

            case MIRROR_Y:
                result = isMirrorY();
                break;

            case TRANSLATE_Y:
                result = isTranslateY();
                break;

            case FIXATE_FRONT:
                result = isFixateFront();
                break;

            case MIRROR_Z:
                result = isMirrorZ();
                break;

            case RIGHT_HANDED:
                result = isRightHanded();
                break;

            case MINIMUM_PANEL_SIZES:
                result = getMinimumPanelSizes();
                break;

            case MAXIMUM_PANEL_SIZES:
                result = getMaximumPanelSizes();
                break;

            case MINIMUM_FORMATTED_PANEL_SIZES:
                result = getMinimumFormattedPanelSizes();
                break;

            case MAXIMUM_FORMATTED_PANEL_SIZES:
                result = getMaximumFormattedPanelSizes();
                break;

            // Names not handled here are passed to the superclass, which may throw
            // NoSuchFieldException.
            default:
                result = super.getFieldValue( fieldName );
        }

        return ( result );
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result,
                                                               final Collection<RomObject> visited,
                                                               final Class<? extends T> filter )
    {
        super.getReferencedObjects( result, visited, filter );
        // The working area counts as a referenced object, so it is included along with the
        // superclass references.
        getReferencedObjects( result, visited, filter, getWorkingArea() );
    }

    @Override
    public CNCMachineConfiguration getParent()
    {
        return ( (CNCMachineConfiguration) super.getParent() );
    }

    /**
     * Checks if the given product size is within the marginals of this origin and (therefore) processable on the given origin.
     *
     * @param width  width of the product
     * @param height height of the product
     *
     * @return true of the product can be made on this origin
     */
    public boolean checkProductSize( final double width,
                                     final double height )
    {
        // check if supported by this origin

        return ( checkMinimumProductSize( width, height ) && checkMaximumProductSize( width, height ) );
    }

    public boolean checkMinimumProductSize( final double width,
                                            final double height )
    {
        final AugmentedList<Vector3D> minimumPanelSizes = getMinimumPanelSizes();

        // An empty list means no minimum applies, so any size is accepted. Otherwise at least one
        // entry must be met.
        boolean result = minimumPanelSizes.isEmpty();

        if ( !result )
            for ( final Vector3D minSize : minimumPanelSizes )
                if ( ( width >= minSize.x ) && ( ( 0.0d == height ) || ( height >= minSize.y ) ) )
                {
                    result = true;
                    break;
                }

        return ( result );
    }

    public boolean checkMaximumProductSize( final double width,
                                            final double height )
    {
        final AugmentedList<Vector3D> maximumPanelSizes = getMaximumPanelSizes();

        // An empty list means no maximum applies. Otherwise the size must fit within at least one
        // entry in both width and height, and a height of 0 is not exempt here.
        boolean result = maximumPanelSizes.isEmpty();

        if ( !result )
            for ( final Vector3D minSize : maximumPanelSizes )
                if ( ( width <= minSize.x ) && ( height <= minSize.y ) )
                {
                    result = true;
                    break;
                }

        return ( result );
    }

    public boolean checkFormattedProductSize( final double width,
                                              final double height )
    {
        // check if supported by this origin

        return ( checkMinimumFormattedProductSize( width, height ) && checkMaximumFormattedProductSize( width, height ) );
    }

    public boolean checkMinimumFormattedProductSize( final double width,
                                                     final double height )
    {
        final AugmentedList<Vector3D> minimumPanelSizes = getMinimumFormattedPanelSizes();

        // This uses the same rules as checkMinimumProductSize, but applied to the formatted size
        // list.
        boolean result = minimumPanelSizes.isEmpty();

        if ( !result )
            for ( final Vector3D minSize : minimumPanelSizes )
                if ( ( width >= minSize.x ) && ( ( 0.0d == height ) || ( height >= minSize.y ) ) )
                {
                    result = true;
                    break;
                }

        return ( result );
    }

    public boolean checkMaximumFormattedProductSize( final double width,
                                                     final double height )
    {
        final AugmentedList<Vector3D> maximumPanelSizes = getMaximumFormattedPanelSizes();

        // This uses the same rules as checkMaximumProductSize, but applied to the formatted size
        // list.
        boolean result = maximumPanelSizes.isEmpty();

        if ( !result )
            for ( final Vector3D minSize : maximumPanelSizes )
                if ( ( width <= minSize.x ) && ( height <= minSize.y ) )
                {
                    result = true;
                    break;
                }

        return ( result );
    }

    /**
     * Get transformation for this origin on this transformation and return generated pcs transformation matrix to the world coordinate system.
     * Generated for NC output!
     *
     * @param orientation    Type of orientation to apply on the transform
     * @param pathOutline    panel outline used in the generation of the nc-vector for orientation mirroring
     * @param panelThickness thickness of the panel (top Z) for correct orientation
     * @param panelElevate   vertical value of the lift during the milling process
     *
     * @return PCS to WCS conversion for output to raw NC file
     */
    public Matrix3D getPcs2Wcs( final Orientation orientation,
                                final Path3D pathOutline,
                                final double panelThickness,
                                final double panelElevate )
    {
        // Only the X and Y bounds of the outline are used. Z runs from 0 to panelThickness.
        final Bounds3D bounds = pathOutline.getBounds();
        return ( getPcs2Wcs( orientation,
                             bounds.v1.x, bounds.v1.y, 0d,
                             bounds.v2.x, bounds.v2.y, panelThickness,
                             panelElevate ) );
    }

    /**
     * Get transformation for this origin on this transformation and return generated pcs transformation matrix to the world coordinate system.
     * Generated for toolpath drawing.
     *
     * @param orientation      Type of orientation to apply on the transform
     * @param panelMinX        left position of the panel
     * @param panelMinY        front position of the panel
     * @param panelMinZ        bottom ... oh... yes... top position of the panel. 0 is also top but can be used later on for other origins input calculations
     * @param panelMaxX        right side of the change position
     * @param panelMaxY        redside of the panel
     * @param matrixTopZ       hight (z) for correct orientation
     * @param wcsLiftMillingZ  vertical value of the lift during the milling process
     *
     * @return PCS to WCS conversion matrix for  conversion from PCS to WCS
     */
    public Matrix3D getPcs2Wcs( final Orientation orientation,
                                final double panelMinX,
                                final double panelMinY,
                                final double panelMinZ,
                                final double panelMaxX,
                                final double panelMaxY,
                                final double matrixTopZ,
                                final double wcsLiftMillingZ )
    {
        // The lift is added to the configured location before any orientation is applied, so every
        // case places the panel's fixed corner at location plus wcsLiftMillingZ in Z. Example:
        // location (100, 50, 0) with lift 20 puts the origin at (100, 50, 20).
        final Vector3D origin = getLocation().plus( 0.0, 0.0, wcsLiftMillingZ );
        Matrix3D result = Matrix3D.IDENTITY;
        switch ( orientation )
        {
            default: /* BASE included */
                // With fixate left the panel's minimum X lands on origin.x; otherwise its maximum
                // X does. Example: origin.x 100, panelMinX 0, panelMaxX 600 gives translation 100
                // when fixated left and -500 otherwise. Y behaves the same way with fixate front.
                result = result.set(
                        1d, 0d, 0d, origin.x - ( isFixateLeft() ? panelMinX : panelMaxX ),  /* [0][3] */
                        0d, 1d, 0d, origin.y - ( isFixateFront() ? panelMinY : panelMaxY ),  /* [1][3] */
                        0d, 0d, 1d, origin.z - panelMinZ    /* [2][3] */
                );
                break;

            case ROTATE90CW:
                // The rotated X axis reads panel Y, so the Y bounds decide the X offset here. The
                // Y row carries -1 on X, which is why panel X bounds enter with a plus sign and
                // max and min swap relative to the base case.
                result = result.set(
                        0d, 1d, 0d, origin.x - ( isFixateLeft() ? panelMinY : panelMaxY ),  /* [0][3] */
                        -1d, 0d, 0d, origin.y + ( isFixateFront() ? panelMaxX : panelMinX ),  /* [1][3] */
                        0d, 0d, 1d, origin.z - panelMinZ  /* [2][3] */
                );
                break;

            case ROTATE180:
                result = result.set(
                        -1d, 0d, 0d, origin.x + ( isFixateLeft() ? panelMaxX : panelMinX ),  /* [0][3] */
                        0d, -1d, 0d, origin.y + ( isFixateFront() ? panelMaxY : panelMinY ),  /* [1][3] */
                        0d, 0d, 1d, origin.z - panelMinZ    /* [2][3] */
                );
                break;

            case ROTATE90CCW:
                result = result.set(
                        0d, -1d, 0d, origin.x + ( isFixateLeft() ? panelMaxY : panelMinY ),  /* [0][3] */
                        1d, 0d, 0d, origin.y - ( isFixateFront() ? panelMinX : panelMaxX ),  /* [1][3] */
                        0d, 0d, 1d, origin.z - panelMinZ    /* [2][3] */
                );
                break;

            case FLIP:
                // Flipped cases set Z to -1 and offset by matrixTopZ instead of panelMinZ, so the
                // panel top ends up at origin.z. Example: thickness 18 maps panel Z 18 to origin.z
                // and panel Z 0 to origin.z + 18.
                result = result.set(
                        1d, 0d, 0d, origin.x - ( isFixateLeft() ? panelMinX : panelMaxX ), /* [0][3] */
                        0d, -1d, 0d, origin.y + ( isFixateFront() ? panelMaxY : panelMinY ), /* [1][3] */
                        0d, 0d, -1d, origin.z + matrixTopZ  /* [2][3] */
                );
                break;

            case ROTATE90CW_FLIP:
                // This row pairs an X-from-Y and a Y-from-X mapping that are both positive,
                // together with the Z flip. Keep it in step with the FLIP rows if the flip axis
                // convention ever changes.
                result = result.set(
                        0d, 1d, 0d, origin.x - ( isFixateLeft() ? panelMinY : panelMaxY ), /* [0][3] */
                        1d, 0d, 0d, origin.y - ( isFixateFront() ? panelMinX : panelMaxX ), /* [1][3] */
                        0d, 0d, -1d, origin.z + matrixTopZ  /* [2][3] */
                );
                break;

            case ROTATE180_FLIP:
                result = result.set(
                        -1d, 0d, 0d, origin.x + ( isFixateLeft() ? panelMaxX : panelMinX ), /* [0][3] */
                        0d, 1d, 0d, origin.y - ( isFixateFront() ? panelMinY : panelMaxY ), /* [1][3] */
                        0d, 0d, -1d, origin.z + matrixTopZ  /* [2][3] */
                );
                break;

            case ROTATE90CCW_FLIP:
                result = result.set(
                        0d, -1d, 0d, origin.x + ( isFixateLeft() ? panelMaxY : panelMinY ), /* [0][3] */
                        -1d, 0d, 0d, origin.y + ( isFixateFront() ? panelMaxX : panelMinX ), /* [1][3] */
                        0d, 0d, -1d, origin.z + matrixTopZ  /* [2][3] */
                );
                break;
        }

        return result;
    }

    /**
     * Calculate position for pcs of a product to the program, the item is positioned on the origin of the table.
     *
     * @param orientation  base orientation type
     * @param panelOutline path of the panel
     * @param z            thickness of the panel (top Z)
     *
     * @return PCS to program conversion matrix
     */
    public Matrix3D getPcs2Program( final Orientation orientation,
                                    final Path3D panelOutline,
                                    final double z )
    {
        // Only the X and Y bounds of the outline are used. Z runs from 0 to the given z.
        final Bounds3D bounds = panelOutline.getBounds();
        return getPcs2Program( orientation,
                               bounds.v1.x, bounds.v1.y, 0d,
                               bounds.v2.x, bounds.v2.y, z );
    }

    /**
     * Calculate position for pcs of a product to the program, the item is positioned on the origin of the table.
     *
     * @param orientation base orientation type
     * @param panelMinX   left position of the panel
     * @param panelMinY   front position of the panel
     * @param panelMinZ   bottom ... oh... yes... top position of the panel. 0 is also top but can be used later on for other origins input calculations
     * @param panelMaxX   right side of the panel
     * @param panelMaxY   redside of the panel
     * @param panelMaxZ   top side of the panel
     *
     * @return PCS to program conversion matrix
     */
    public Matrix3D getPcs2Program( final Orientation orientation,
                                    final double panelMinX,
                                    final double panelMinY,
                                    final double panelMinZ,
                                    final double panelMaxX,
                                    final double panelMaxY,
                                    final double panelMaxZ )
    {
        /* for the 2D view we have to mirror back things */

        final boolean mirrorX = isMirrorX();
        // The mirror flags are read once up front. That way all rows of the chosen case use the
        // same values even though each getter may derive and cache them.
        final boolean mirrorY = isMirrorY();
        final boolean mirrorZ = isMirrorZ();

        Matrix3D result = Matrix3D.IDENTITY;

        switch ( orientation )
        {
            default: /* BASE included */
                // Each axis flips its sign when its mirror flag is set, and the offset then
                // switches from -min to max. In both cases the panel's extent maps onto the range
                // from 0 to its size. Example: panel X from 10 to 610 maps to 0..600 unmirrored;
                // mirrored, 610 maps to 0 and 10 maps to 600.
                result = result.set(
                        mirrorX ? -1 : 1, 0d, 0d, mirrorX ? panelMaxX : -panelMinX,  /* [0][3] */
                        0d, mirrorY ? -1 : 1, 0d, mirrorY ? panelMaxY : -panelMinY,  /* [1][3] */
                        0d, 0d, mirrorZ ? -1 : 1, mirrorZ ? panelMaxZ : -panelMinZ        /* [2][3] */
                );
                break;

            case ROTATE90CW:
                // For rotated orientations the mirror flag of the output axis decides the sign,
                // even though that axis reads the other panel axis. For example, mirrorX controls
                // the row built from panel Y.
                result = result.set(
                        0d, mirrorX ? -1 : 1, 0d, mirrorX ? panelMaxY : -panelMinY,  /* [0][3] */
                        mirrorY ? 1 : -1, 0d, 0d, mirrorY ? -panelMinX : panelMaxX,  /* [1][3] */
                        0d, 0d, mirrorZ ? -1 : 1, mirrorZ ? panelMaxZ : -panelMinZ        /* [2][3] */
                );
                break;

            case ROTATE180:
                result = result.set(
                        mirrorX ? 1 : -1, 0d, 0d, mirrorX ? -panelMinX : panelMaxX,  /* [0][3] */
                        0d, mirrorY ? 1 : -1, 0d, mirrorY ? -panelMinY : panelMaxY,  /* [1][3] */
                        0d, 0d, mirrorZ ? -1 : 1, mirrorZ ? panelMaxZ : -panelMinZ        /* [2][3] */
                );
                break;

            case ROTATE90CCW:
                result = result.set(
                        0d, mirrorX ? 1 : -1, 0d, mirrorX ? -panelMinY : panelMaxY,  /* [0][3] */
                        mirrorY ? -1 : 1, 0d, 0d, mirrorY ? panelMaxX : -panelMinX,  /* [1][3] */
                        0d, 0d, mirrorZ ? -1 : 1, mirrorZ ? panelMaxZ : -panelMinZ        /* [2][3] */
                );
                break;

            case FLIP:
                // Flipped cases invert the default Y and Z signs, so a mirror flag set on those
                // axes cancels the flip on that axis.
                result = result.set(
                        mirrorX ? -1 : 1, 0d, 0d, mirrorX ? panelMaxX : -panelMinX,  /* [0][3] */
                        0d, mirrorY ? 1 : -1, 0d, mirrorY ? -panelMinY : panelMaxY,  /* [1][3] */
                        0d, 0d, mirrorZ ? 1 : -1, mirrorZ ? -panelMinZ : panelMaxZ       /* [2][3] */
                );
                break;

            case ROTATE90CW_FLIP:
                result = result.set(
                        0d, mirrorX ? -1 : 1, 0d, mirrorX ? panelMaxY : -panelMinY,  /* [0][3] */
                        mirrorY ? -1 : 1, 0d, 0d, mirrorY ? panelMaxX : -panelMinX,  /* [1][3] */
                        0d, 0d, mirrorZ ? 1 : -1, mirrorZ ? -panelMinZ : panelMaxZ       /* [2][3] */
                );
                break;

            case ROTATE180_FLIP:
                result = result.set(
                        mirrorX ? 1 : -1, 0d, 0d, mirrorX ? -panelMinX : panelMaxX,  /* [0][3] */
                        0d, mirrorY ? -1 : 1, 0d, mirrorY ? panelMaxY : -panelMinY,  /* [1][3] */
                        0d, 0d, mirrorZ ? 1 : -1, mirrorZ ? -panelMinZ : panelMaxZ       /* [2][3] */
                );
                break;

            case ROTATE90CCW_FLIP:
                result = result.set(
                        0d, mirrorX ? 1 : -1, 0d, mirrorX ? -panelMinY : panelMaxY,  /* [0][3] */
                        mirrorY ? 1 : -1, 0d, 0d, mirrorY ? -panelMinX : panelMaxX,  /* [1][3] */
                        0d, 0d, mirrorZ ? 1 : -1, mirrorZ ? -panelMinZ : panelMaxZ       /* [2][3] */
                );
                break;
        }

        return result;
    }
}
