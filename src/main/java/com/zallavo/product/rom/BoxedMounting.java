package com.zallavo.product.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle.Type;
import com.rentario.rom.FieldValue.Protection;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * A mounting class to configure boxed mountings.
 */
public class BoxedMounting
        extends Mounting
{
    /**
     * Field name for model property: preset position, X-coordinate.
     */
    public static final String PRESET_POSITION_X = "presetPositionX";

    /**
     * Write-protected field containing model property: preset position, X-coordinate.
     */
    public final FloatValue _presetPositionX = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_X );

    /**
     * Field name for model property: preset position, Y-coordinate.
     */
    public static final String PRESET_POSITION_Y = "presetPositionY";

    /**
     * Write-protected field containing model property: preset position, Y-coordinate.
     */
    public final FloatValue _presetPositionY = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_Y );

    /**
     * Field name for model property: preset position, Z-coordinate.
     */
    public static final String PRESET_POSITION_Z = "presetPositionZ";

    /**
     * Write-protected field containing model property: preset position, Z-coordinate.
     */
    public final FloatValue _presetPositionZ = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_Z );

    /**
     * Field name for model property: preset-position factor for X-coordinate.
     */
    public static final String PRESET_POSITION_XFACTOR = "presetPositionXFactor";

    /**
     * Write-protected field containing model property: preset-position factor for X-coordinate.
     */
    public final FloatValue _presetPositionXFactor = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_XFACTOR );

    /**
     * Field name for model property: preset-position factor for Y-coordinate.
     */
    public static final String PRESET_POSITION_YFACTOR = "presetPositionYFactor";

    /**
     * Write-protected field containing model property: preset-position factor for Y-coordinate.
     */
    public final FloatValue _presetPositionYFactor = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_YFACTOR );

    /**
     * Field name for model property: preset-position factor for Z-coordinate.
     */
    public static final String PRESET_POSITION_ZFACTOR = "presetPositionZFactor";

    /**
     * Write-protected field containing model property: preset-position factor for Z-coordinate.
     */
    public final FloatValue _presetPositionZFactor = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_ZFACTOR );

    /**
     * Field name for model property: preset position low, X-coordinate.
     */
    public static final String PRESET_POSITION_LOW_X = "presetPositionLowX";

    /**
     * Write-protected field containing model property: preset position low, X-coordinate.
     */
    public final FloatValue _presetPositionLowX = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_LOW_X );

    /**
     * Field name for model property: preset position low, Y-coordinate.
     */
    public static final String PRESET_POSITION_LOW_Y = "presetPositionLowY";

    /**
     * Write-protected field containing model property: preset position low, Y-coordinate.
     */
    public final FloatValue _presetPositionLowY = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_LOW_Y );

    /**
     * Field name for model property: preset position low, Z-coordinate.
     */
    public static final String PRESET_POSITION_LOW_Z = "presetPositionLowZ";

    /**
     * Write-protected field containing model property: preset position low, Z-coordinate.
     */
    public final FloatValue _presetPositionLowZ = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_LOW_Z );

    /**
     * Field name for model property: preset-position low factor for X-coordinate.
     */
    public static final String PRESET_POSITION_LOW_XFACTOR = "presetPositionLowXFactor";

    /**
     * Write-protected field containing model property: preset-position low factor for X-coordinate.
     */
    public final FloatValue _presetPositionLowXFactor = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_LOW_XFACTOR );

    /**
     * Field name for model property: preset-position low factor for Y-coordinate.
     */
    public static final String PRESET_POSITION_LOW_YFACTOR = "presetPositionLowYFactor";

    /**
     * Write-protected field containing model property: preset-position low factor for Y-coordinate.
     */
    public final FloatValue _presetPositionLowYFactor = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_LOW_YFACTOR );

    /**
     * Field name for model property: preset-position low factor for Z-coordinate.
     */
    public static final String PRESET_POSITION_LOW_ZFACTOR = "presetPositionLowZFactor";

    /**
     * Write-protected field containing model property: preset-position low factor for Z-coordinate.
     */
    public final FloatValue _presetPositionLowZFactor = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_LOW_ZFACTOR );

    /**
     * Field name for model property: preset position middle, X-coordinate.
     */
    public static final String PRESET_POSITION_MIDDLE_X = "presetPositionMiddleX";

    /**
     * Write-protected field containing model property: preset position middle, X-coordinate.
     */
    public final FloatValue _presetPositionMiddleX = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_MIDDLE_X );

    /**
     * Field name for model property: preset position middle, Y-coordinate.
     */
    public static final String PRESET_POSITION_MIDDLE_Y = "presetPositionMiddleY";

    /**
     * Write-protected field containing model property: preset position middle, Y-coordinate.
     */
    public final FloatValue _presetPositionMiddleY = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_MIDDLE_Y );

    /**
     * Field name for model property: preset position middle, Z-coordinate.
     */
    public static final String PRESET_POSITION_MIDDLE_Z = "presetPositionMiddleZ";

    /**
     * Write-protected field containing model property: preset position middle, Z-coordinate.
     */
    public final FloatValue _presetPositionMiddleZ = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_MIDDLE_Z );

    /**
     * Field name for model property: preset-position middle factor for X-coordinate.
     */
    public static final String PRESET_POSITION_MIDDLE_XFACTOR = "presetPositionMiddleXFactor";

    /**
     * Write-protected field containing model property: preset-position middle factor for X-coordinate.
     */
    public final FloatValue _presetPositionMiddleXFactor = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_MIDDLE_XFACTOR );

    /**
     * Field name for model property: preset-position middle factor for Y-coordinate.
     */
    public static final String PRESET_POSITION_MIDDLE_YFACTOR = "presetPositionMiddleYFactor";

    /**
     * Write-protected field containing model property: preset-position middle factor for Y-coordinate.
     */
    public final FloatValue _presetPositionMiddleYFactor = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_MIDDLE_YFACTOR );

    /**
     * Field name for model property: preset-position middle factor for Z-coordinate.
     */
    public static final String PRESET_POSITION_MIDDLE_ZFACTOR = "presetPositionMiddleZFactor";

    /**
     * Write-protected field containing model property: preset-position middle factor for Z-coordinate.
     */
    public final FloatValue _presetPositionMiddleZFactor = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_MIDDLE_ZFACTOR );

    /**
     * Field name for model property: preset position high, X-coordinate.
     */
    public static final String PRESET_POSITION_HIGH_X = "presetPositionHighX";

    /**
     * Write-protected field containing model property: preset position high, X-coordinate.
     */
    public final FloatValue _presetPositionHighX = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_HIGH_X );

    /**
     * Field name for model property: preset position high, Y-coordinate.
     */
    public static final String PRESET_POSITION_HIGH_Y = "presetPositionHighY";

    /**
     * Write-protected field containing model property: preset position high, Y-coordinate.
     */
    public final FloatValue _presetPositionHighY = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_HIGH_Y );

    /**
     * Field name for model property: preset position high, Z-coordinate.
     */
    public static final String PRESET_POSITION_HIGH_Z = "presetPositionHighZ";

    /**
     * Write-protected field containing model property: preset position high, Z-coordinate.
     */
    public final FloatValue _presetPositionHighZ = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_HIGH_Z );

    /**
     * Field name for model property: preset-position high factor for X-coordinate.
     */
    public static final String PRESET_POSITION_HIGH_XFACTOR = "presetPositionHighXFactor";

    /**
     * Write-protected field containing model property: preset-position high factor for X-coordinate.
     */
    public final FloatValue _presetPositionHighXFactor = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_HIGH_XFACTOR );

    /**
     * Field name for model property: preset-position high factor for Y-coordinate.
     */
    public static final String PRESET_POSITION_HIGH_YFACTOR = "presetPositionHighYFactor";

    /**
     * Write-protected field containing model property: preset-position high factor for Y-coordinate.
     */
    public final FloatValue _presetPositionHighYFactor = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_HIGH_YFACTOR );

    /**
     * Field name for model property: preset-position high factor for Z-coordinate.
     */
    public static final String PRESET_POSITION_HIGH_ZFACTOR = "presetPositionHighZFactor";

    /**
     * Write-protected field containing model property: preset-position high factor for Z-coordinate.
     */
    public final FloatValue _presetPositionHighZFactor = new FloatValue( this, false, Protection.DERIVED, PRESET_POSITION_HIGH_ZFACTOR );

    /**
     * Field name for model property: minimum-position for X-coordinate.
     */
    public static final String MINIMUM_POSITION_X = "minimumPositionX";

    /**
     * Write-protected field containing model property: minimum-position for X-coordinate.
     */
    public final FloatValue _minimumPositionX = new FloatValue( this, false, Protection.DERIVED, MINIMUM_POSITION_X );

    /**
     * Field name for model property: minimum-position for Y-coordinate.
     */
    public static final String MINIMUM_POSITION_Y = "minimumPositionY";

    /**
     * Write-protected field containing model property: minimum-position for Y-coordinate.
     */
    public final FloatValue _minimumPositionY = new FloatValue( this, false, Protection.DERIVED, MINIMUM_POSITION_Y );

    /**
     * Field name for model property: minimum-position for Z-coordinate.
     */
    public static final String MINIMUM_POSITION_Z = "minimumPositionZ";

    /**
     * Write-protected field containing model property: minimum-position for Z-coordinate.
     */
    public final FloatValue _minimumPositionZ = new FloatValue( this, false, Protection.DERIVED, MINIMUM_POSITION_Z );

    /**
     * Field name for model property: minimum-position factor for X-coordinate.
     */
    public static final String MINIMUM_POSITION_XFACTOR = "minimumPositionXFactor";

    /**
     * Write-protected field containing model property: minimum-position factor for X-coordinate.
     */
    public final FloatValue _minimumPositionXFactor = new FloatValue( this, false, Protection.DERIVED, MINIMUM_POSITION_XFACTOR );

    /**
     * Field name for model property: minimum-position factor for Y-coordinate.
     */
    public static final String MINIMUM_POSITION_YFACTOR = "minimumPositionYFactor";

    /**
     * Write-protected field containing model property: minimum-position factor for Y-coordinate.
     */
    public final FloatValue _minimumPositionYFactor = new FloatValue( this, false, Protection.DERIVED, MINIMUM_POSITION_YFACTOR );

    /**
     * Field name for model property: minimum-position factor for Z-coordinate.
     */
    public static final String MINIMUM_POSITION_ZFACTOR = "minimumPositionZFactor";

    /**
     * Write-protected field containing model property: minimum-position factor for Z-coordinate.
     */
    public final FloatValue _minimumPositionZFactor = new FloatValue( this, false, Protection.DERIVED, MINIMUM_POSITION_ZFACTOR );

    /**
     * Field name for model property: maximum-position for X-coordinate.
     */
    public static final String MAXIMUM_POSITION_X = "maximumPositionX";

    /**
     * Write-protected field containing model property: maximum-position for X-coordinate.
     */
    public final FloatValue _maximumPositionX = new FloatValue( this, false, Protection.DERIVED, MAXIMUM_POSITION_X );

    /**
     * Field name for model property: maximum-position for Y-coordinate.
     */
    public static final String MAXIMUM_POSITION_Y = "maximumPositionY";

    /**
     * Write-protected field containing model property: maximum-position for Y-coordinate.
     */
    public final FloatValue _maximumPositionY = new FloatValue( this, false, Protection.DERIVED, MAXIMUM_POSITION_Y );

    /**
     * Field name for model property: maximum-position for Z-coordinate.
     */
    public static final String MAXIMUM_POSITION_Z = "maximumPositionZ";

    /**
     * Write-protected field containing model property: maximum-position for Z-coordinate.
     */
    public final FloatValue _maximumPositionZ = new FloatValue( this, false, Protection.DERIVED, MAXIMUM_POSITION_Z );

    /**
     * Field name for model property: maximum-position factor for X-coordinate.
     */
    public static final String MAXIMUM_POSITION_XFACTOR = "maximumPositionXFactor";

    /**
     * Write-protected field containing model property: maximum-position factor for X-coordinate.
     */
    public final FloatValue _maximumPositionXFactor = new FloatValue( this, false, Protection.DERIVED, MAXIMUM_POSITION_XFACTOR );

    /**
     * Field name for model property: maximum-position factor for Y-coordinate.
     */
    public static final String MAXIMUM_POSITION_YFACTOR = "maximumPositionYFactor";

    /**
     * Write-protected field containing model property: maximum-position factor for Y-coordinate.
     */
    public final FloatValue _maximumPositionYFactor = new FloatValue( this, false, Protection.DERIVED, MAXIMUM_POSITION_YFACTOR );

    /**
     * Field name for model property: maximum-position factor for Z-coordinate.
     */
    public static final String MAXIMUM_POSITION_ZFACTOR = "maximumPositionZFactor";

    /**
     * Write-protected field containing model property: maximum-position factor for Z-coordinate.
     */
    public final FloatValue _maximumPositionZFactor = new FloatValue( this, false, Protection.DERIVED, MAXIMUM_POSITION_ZFACTOR );

    // Constructors

    /**
     * Construct mounting within the given model and register its fields.
     *
     * @param rom The model (must not be {@code null}).
     */
    public BoxedMounting( final RomModel<?> rom )
    {
        // The superclass must be constructed before addField runs, because addField registers the
        // fields with the model that the superclass has set up.
        super( rom );

        // Every FloatValue declared above has to be registered here. A field that is left out is
        // still declared and still readable through getFieldValue, but it is never added to the
        // model's field list.
        addField( _presetPositionX );
        addField( _presetPositionY );
        addField( _presetPositionZ );
        addField( _presetPositionXFactor );
        addField( _presetPositionYFactor );
        addField( _presetPositionZFactor );
        addField( _presetPositionLowX );
        addField( _presetPositionLowY );
        addField( _presetPositionLowZ );
        addField( _presetPositionLowXFactor );
        addField( _presetPositionLowYFactor );
        addField( _presetPositionLowZFactor );
        addField( _presetPositionMiddleX );
        addField( _presetPositionMiddleY );
        addField( _presetPositionMiddleZ );
        addField( _presetPositionMiddleXFactor );
        addField( _presetPositionMiddleYFactor );
        addField( _presetPositionMiddleZFactor );
        addField( _presetPositionHighX );
        addField( _presetPositionHighY );
        addField( _presetPositionHighZ );
        addField( _presetPositionHighXFactor );
        addField( _presetPositionHighYFactor );
        addField( _presetPositionHighZFactor );
        addField( _minimumPositionX );
        addField( _minimumPositionY );
        addField( _minimumPositionZ );
        addField( _minimumPositionXFactor );
        addField( _minimumPositionYFactor );
        addField( _minimumPositionZFactor );
        addField( _maximumPositionX );
        addField( _maximumPositionY );
        addField( _maximumPositionZ );
        addField( _maximumPositionXFactor );
        addField( _maximumPositionYFactor );
        addField( _maximumPositionZFactor );
    }

    /**
     * Construct mounting and initialize it. The model of {@code theNobody}
     * is used when it is given.
     *
     * @param rom       The model (must not be {@code null}).
     * @param theNobody Parent record; or {@code null}.
     */
    public BoxedMounting( final RomModel<?> rom, @Nullable final nobody theNobody )
    {
        // When a parent record is given, its model takes priority over the rom argument, so rom is
        // only used when theNobody is null. The fields are registered in the delegated constructor
        // before init runs.
        this( ( theNobody != null ) ? theNobody.getROM() : rom );
        // This calls the overridden init of this class, so the superclass is initialized with null
        // rather than with theNobody.
        init( theNobody );
    }

    /**
     * Construct mounting and initialize it for the specified {@link ArticleDSO}.
     * The model of {@code theNobody} is used when it is given.
     *
     * @param rom       The model (must not be {@code null}).
     * @param theNobody Parent record; or {@code null}.
     * @param anArticle {@link ArticleDSO} to initialize this object with.
     */
    public BoxedMounting( final RomModel<?> rom, @Nullable final nobody theNobody, final ArticleDSO anArticle )
    {
        // Same choice of model as the two-argument constructor: the model of the parent record
        // wins when one is given. The fields are registered before init sees the article.
        this( ( theNobody != null ) ? theNobody.getROM() : rom );
        // This calls the overridden init, which passes null and the article to the superclass.
        init( theNobody, anArticle );
    }

    // Methods

    /**
     * Verify consistency of this object.
     *
     * @throws RomException if the object is inconsistent
     */
    @Override
    protected void check()
            throws RomException
    {
        // The checks inherited from the superclass run first, so their exceptions are reported
        // before the hardware-type check gets a chance.
        super.check();
        check_hardwareType();
    }

    public double getPresetPositionX()
    {
        // This is the caching pattern shared by all the getters below. A value that does not need
        // updating is returned as stored. Otherwise it is derived again and stored through
        // setDerived, whose return value is handed back to the caller.
        if ( !_presetPositionX.needUpdate() )
        {
            return _presetPositionX.get();
        }

        return _presetPositionX.setDerived( derivePresetPositionX() );
    }

    /**
     * Derive model property: preset position, X-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionX()
    {
        // getHardwareArticle is called twice, once for the null test and once for the lookup. This
        // relies on it returning the same object both times. Without a hardware article the value
        // is 0.0, and 0.0 is also the default when the article lacks the "presetPosX" measure, so
        // a zero result cannot tell those two cases apart.
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosX", 0.0 );
    }

    public double getPresetPositionY()
    {
        if ( !_presetPositionY.needUpdate() )
        {
            return _presetPositionY.get();
        }

        return _presetPositionY.setDerived( derivePresetPositionY() );
    }

    /**
     * Derive model property: preset position, Y-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionY()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosY", 0.0 );
    }

    public double getPresetPositionZ()
    {
        if ( !_presetPositionZ.needUpdate() )
        {
            return _presetPositionZ.get();
        }

        return _presetPositionZ.setDerived( derivePresetPositionZ() );
    }

    /**
     * Derive model property: preset position, Z-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionZ()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosZ", 0.0 );
    }

    public double getPresetPositionXFactor()
    {
        if ( !_presetPositionXFactor.needUpdate() )
        {
            return _presetPositionXFactor.get();
        }

        return _presetPositionXFactor.setDerived( derivePresetPositionXFactor() );
    }

    /**
     * Derive model property: preset-position factor for X-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionXFactor()
    {
        // The factor measures also default to 0.0, never to 1.0. A caller that multiplies by a
        // missing factor therefore gets zero rather than an unchanged value.
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosXFactor", 0.0 );
    }

    public double getPresetPositionYFactor()
    {
        if ( !_presetPositionYFactor.needUpdate() )
        {
            return _presetPositionYFactor.get();
        }

        return _presetPositionYFactor.setDerived( derivePresetPositionYFactor() );
    }

    /**
     * Derive model property: preset-position factor for Y-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionYFactor()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosYFactor", 0.0 );
    }

    public double getPresetPositionZFactor()
    {
        if ( !_presetPositionZFactor.needUpdate() )
        {
            return _presetPositionZFactor.get();
        }

        return _presetPositionZFactor.setDerived( derivePresetPositionZFactor() );
    }

    /**
     * Derive model property: preset-position factor for Z-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionZFactor()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosZFactor", 0.0 );
    }

    public double getPresetPositionLowX()
    {
        if ( !_presetPositionLowX.needUpdate() )
        {
            return _presetPositionLowX.get();
        }

        return _presetPositionLowX.setDerived( derivePresetPositionLowX() );
    }

    /**
     * Derive model property: preset position low, X-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionLowX()
    {
        // The low, middle and high preset variants each read their own measure keys. They fall
        // back to 0.0 just like the plain preset position, not to its value.
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosLowX", 0.0 );
    }

    public double getPresetPositionLowY()
    {
        if ( !_presetPositionLowY.needUpdate() )
        {
            return _presetPositionLowY.get();
        }

        return _presetPositionLowY.setDerived( derivePresetPositionLowY() );
    }

    /**
     * Derive model property: preset position low, Y-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionLowY()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosLowY", 0.0 );
    }

    public double getPresetPositionLowZ()
    {
        if ( !_presetPositionLowZ.needUpdate() )
        {
            return _presetPositionLowZ.get();
        }

        return _presetPositionLowZ.setDerived( derivePresetPositionLowZ() );
    }

    /**
     * Derive model property: preset position low, Z-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionLowZ()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosLowZ", 0.0 );
    }

    public double getPresetPositionLowXFactor()
    {
        if ( !_presetPositionLowXFactor.needUpdate() )
        {
            return _presetPositionLowXFactor.get();
        }

        return _presetPositionLowXFactor.setDerived( derivePresetPositionLowXFactor() );
    }

    /**
     * Derive model property: preset-position low factor for X-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionLowXFactor()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosLowXFactor", 0.0 );
    }

    public double getPresetPositionLowYFactor()
    {
        if ( !_presetPositionLowYFactor.needUpdate() )
        {
            return _presetPositionLowYFactor.get();
        }

        return _presetPositionLowYFactor.setDerived( derivePresetPositionLowYFactor() );
    }

    /**
     * Derive model property: preset-position low factor for Y-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionLowYFactor()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosLowYFactor", 0.0 );
    }

    public double getPresetPositionLowZFactor()
    {
        if ( !_presetPositionLowZFactor.needUpdate() )
        {
            return _presetPositionLowZFactor.get();
        }

        return _presetPositionLowZFactor.setDerived( derivePresetPositionLowZFactor() );
    }

    /**
     * Derive model property: preset-position low factor for Z-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionLowZFactor()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosLowZFactor", 0.0 );
    }

    public double getPresetPositionMiddleX()
    {
        if ( !_presetPositionMiddleX.needUpdate() )
        {
            return _presetPositionMiddleX.get();
        }

        return _presetPositionMiddleX.setDerived( derivePresetPositionMiddleX() );
    }

    /**
     * Derive model property: preset position middle, X-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionMiddleX()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosMiddleX", 0.0 );
    }

    public double getPresetPositionMiddleY()
    {
        if ( !_presetPositionMiddleY.needUpdate() )
        {
            return _presetPositionMiddleY.get();
        }

        return _presetPositionMiddleY.setDerived( derivePresetPositionMiddleY() );
    }

    /**
     * Derive model property: preset position middle, Y-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionMiddleY()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosMiddleY", 0.0 );
    }

    public double getPresetPositionMiddleZ()
    {
        if ( !_presetPositionMiddleZ.needUpdate() )
        {
            return _presetPositionMiddleZ.get();
        }

        return _presetPositionMiddleZ.setDerived( derivePresetPositionMiddleZ() );
    }

    /**
     * Derive model property: preset position middle, Z-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionMiddleZ()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosMiddleZ", 0.0 );
    }

    public double getPresetPositionMiddleXFactor()
    {
        if ( !_presetPositionMiddleXFactor.needUpdate() )
        {
            return _presetPositionMiddleXFactor.get();
        }

        return _presetPositionMiddleXFactor.setDerived( derivePresetPositionMiddleXFactor() );
    }

    /**
     * Derive model property: preset-position middle factor for X-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionMiddleXFactor()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosMiddleXFactor", 0.0 );
    }

    public double getPresetPositionMiddleYFactor()
    {
        if ( !_presetPositionMiddleYFactor.needUpdate() )
        {
            return _presetPositionMiddleYFactor.get();
        }

        return _presetPositionMiddleYFactor.setDerived( derivePresetPositionMiddleYFactor() );
    }

    /**
     * Derive model property: preset-position middle factor for Y-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionMiddleYFactor()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosMiddleYFactor", 0.0 );
    }

    public double getPresetPositionMiddleZFactor()
    {
        if ( !_presetPositionMiddleZFactor.needUpdate() )
        {
            return _presetPositionMiddleZFactor.get();
        }

        return _presetPositionMiddleZFactor.setDerived( derivePresetPositionMiddleZFactor() );
    }

    /**
     * Derive model property: preset-position middle factor for Z-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionMiddleZFactor()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosMiddleZFactor", 0.0 );
    }

    public double getPresetPositionHighX()
    {
        if ( !_presetPositionHighX.needUpdate() )
        {
            return _presetPositionHighX.get();
        }

        return _presetPositionHighX.setDerived( derivePresetPositionHighX() );
    }

    /**
     * Derive model property: preset position high, X-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionHighX()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosHighX", 0.0 );
    }

    public double getPresetPositionHighY()
    {
        if ( !_presetPositionHighY.needUpdate() )
        {
            return _presetPositionHighY.get();
        }

        return _presetPositionHighY.setDerived( derivePresetPositionHighY() );
    }

    /**
     * Derive model property: preset position high, Y-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionHighY()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosHighY", 0.0 );
    }

    public double getPresetPositionHighZ()
    {
        if ( !_presetPositionHighZ.needUpdate() )
        {
            return _presetPositionHighZ.get();
        }

        return _presetPositionHighZ.setDerived( derivePresetPositionHighZ() );
    }

    /**
     * Derive model property: preset position high, Z-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionHighZ()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosHighZ", 0.0 );
    }

    public double getPresetPositionHighXFactor()
    {
        if ( !_presetPositionHighXFactor.needUpdate() )
        {
            return _presetPositionHighXFactor.get();
        }

        return _presetPositionHighXFactor.setDerived( derivePresetPositionHighXFactor() );
    }

    /**
     * Derive model property: preset-position high factor for X-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionHighXFactor()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosHighXFactor", 0.0 );
    }

    public double getPresetPositionHighYFactor()
    {
        if ( !_presetPositionHighYFactor.needUpdate() )
        {
            return _presetPositionHighYFactor.get();
        }

        return _presetPositionHighYFactor.setDerived( derivePresetPositionHighYFactor() );
    }

    /**
     * Derive model property: preset-position high factor for Y-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionHighYFactor()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosHighYFactor", 0.0 );
    }

    public double getPresetPositionHighZFactor()
    {
        if ( !_presetPositionHighZFactor.needUpdate() )
        {
            return _presetPositionHighZFactor.get();
        }

        return _presetPositionHighZFactor.setDerived( derivePresetPositionHighZFactor() );
    }

    /**
     * Derive model property: preset-position high factor for Z-coordinate.
     *
     * @return Derived model property.
     */
    public double derivePresetPositionHighZFactor()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "presetPosHighZFactor", 0.0 );
    }

    public double getMinimumPositionX()
    {
        if ( !_minimumPositionX.needUpdate() )
        {
            return _minimumPositionX.get();
        }

        return _minimumPositionX.setDerived( deriveMinimumPositionX() );
    }

    /**
     * Derive model property: minimum-position for X-coordinate.
     *
     * @return Derived model property.
     */
    public double deriveMinimumPositionX()
    {
        // The measure keys use the short forms "minPos" and "maxPos", which differ from the field
        // names "minimumPosition" and "maximumPosition". A change to either name must be matched
        // against the keys stored on the hardware articles.
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "minPosX", 0.0 );
    }

    public double getMinimumPositionY()
    {
        if ( !_minimumPositionY.needUpdate() )
        {
            return _minimumPositionY.get();
        }

        return _minimumPositionY.setDerived( deriveMinimumPositionY() );
    }

    /**
     * Derive model property: minimum-position for Y-coordinate.
     *
     * @return Derived model property.
     */
    public double deriveMinimumPositionY()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "minPosY", 0.0 );
    }

    public double getMinimumPositionZ()
    {
        if ( !_minimumPositionZ.needUpdate() )
        {
            return _minimumPositionZ.get();
        }

        return _minimumPositionZ.setDerived( deriveMinimumPositionZ() );
    }

    /**
     * Derive model property: minimum-position for Z-coordinate.
     *
     * @return Derived model property.
     */
    public double deriveMinimumPositionZ()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "minPosZ", 0.0 );
    }

    public double getMinimumPositionXFactor()
    {
        if ( !_minimumPositionXFactor.needUpdate() )
        {
            return _minimumPositionXFactor.get();
        }

        return _minimumPositionXFactor.setDerived( deriveMinimumPositionXFactor() );
    }

    /**
     * Derive model property: minimum-position factor for X-coordinate.
     *
     * @return Derived model property.
     */
    public double deriveMinimumPositionXFactor()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "minPosXFactor", 0.0 );
    }

    public double getMinimumPositionYFactor()
    {
        if ( !_minimumPositionYFactor.needUpdate() )
        {
            return _minimumPositionYFactor.get();
        }

        return _minimumPositionYFactor.setDerived( deriveMinimumPositionYFactor() );
    }

    /**
     * Derive model property: minimum-position factor for Y-coordinate.
     *
     * @return Derived model property.
     */
    public double deriveMinimumPositionYFactor()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "minPosYFactor", 0.0 );
    }

    public double getMinimumPositionZFactor()
    {
        if ( !_minimumPositionZFactor.needUpdate() )
        {
            return _minimumPositionZFactor.get();
        }

        return _minimumPositionZFactor.setDerived( deriveMinimumPositionZFactor() );
    }

    /**
     * Derive model property: minimum-position factor for Z-coordinate.
     *
     * @return Derived model property.
     */
    public double deriveMinimumPositionZFactor()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "minPosZFactor", 0.0 );
    }

    public double getMaximumPositionX()
    {
        if ( !_maximumPositionX.needUpdate() )
        {
            return _maximumPositionX.get();
        }

        return _maximumPositionX.setDerived( deriveMaximumPositionX() );
    }

    /**
     * Derive model property: maximum-position for X-coordinate.
     *
     * @return Derived model property.
     */
    public double deriveMaximumPositionX()
    {
        // Both the minimum and the maximum fall back to 0.0 when there is no hardware article or
        // the measure is missing. In that case they are equal, and nothing here checks that the
        // minimum is no greater than the maximum.
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "maxPosX", 0.0 );
    }

    public double getMaximumPositionY()
    {
        if ( !_maximumPositionY.needUpdate() )
        {
            return _maximumPositionY.get();
        }

        return _maximumPositionY.setDerived( deriveMaximumPositionY() );
    }

    /**
     * Derive model property: maximum-position for Y-coordinate.
     *
     * @return Derived model property.
     */
    public double deriveMaximumPositionY()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "maxPosY", 0.0 );
    }

    public double getMaximumPositionZ()
    {
        if ( !_maximumPositionZ.needUpdate() )
        {
            return _maximumPositionZ.get();
        }

        return _maximumPositionZ.setDerived( deriveMaximumPositionZ() );
    }

    /**
     * Derive model property: maximum-position for Z-coordinate.
     *
     * @return Derived model property.
     */
    public double deriveMaximumPositionZ()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "maxPosZ", 0.0 );
    }

    public double getMaximumPositionXFactor()
    {
        if ( !_maximumPositionXFactor.needUpdate() )
        {
            return _maximumPositionXFactor.get();
        }

        return _maximumPositionXFactor.setDerived( deriveMaximumPositionXFactor() );
    }

    /**
     * Derive model property: maximum-position factor for X-coordinate.
     *
     * @return Derived model property.
     */
    public double deriveMaximumPositionXFactor()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "maxPosXFactor", 0.0 );
    }

    public double getMaximumPositionYFactor()
    {
        if ( !_maximumPositionYFactor.needUpdate() )
        {
            return _maximumPositionYFactor.get();
        }

        return _maximumPositionYFactor.setDerived( deriveMaximumPositionYFactor() );
    }

    /**
     * Derive model property: maximum-position factor for Y-coordinate.
     *
     * @return Derived model property.
     */
    public double deriveMaximumPositionYFactor()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "maxPosYFactor", 0.0 );
    }

    public double getMaximumPositionZFactor()
    {
        if ( !_maximumPositionZFactor.needUpdate() )
        {
            return _maximumPositionZFactor.get();
        }

        return _maximumPositionZFactor.setDerived( deriveMaximumPositionZFactor() );
    }

    /**
     * Derive model property: maximum-position factor for Z-coordinate.
     *
     * @return Derived model property.
     */
    public double deriveMaximumPositionZFactor()
    {
        return ( getHardwareArticle() == null )
                ?
                0.0
                :
                getHardwareArticle().getMeasure( "maxPosZFactor", 0.0 );
    }

    /**
     * Initialize this object. The given record is not passed on; the
     * superclass is initialized with {@code null}.
     *
     * @param theNobody Parent record; ignored.
     */
    @Override
    protected void init( @Nullable final nobody theNobody )
    {
        // The given record is dropped on purpose and the superclass always receives null, even
        // when a record is supplied. The record still matters in the constructors, because it
        // decides which model the mounting is built in.
        super.init( null );
    }

    /**
     * Initialize this object for the given article. The given record is not
     * passed on; the superclass is initialized with {@code null}.
     *
     * @param theNobody Parent record; ignored.
     * @param anArticle {@link ArticleDSO} to initialize this object with.
     */
    @Override
    protected void init( final nobody theNobody, final ArticleDSO anArticle )
    {
        // As in the single-argument init, the record is replaced by null and only the article is
        // passed on to the superclass.
        super.init( null, anArticle );
    }

    /**
     * Get value of specified field.
     *
     * @param aPath Name of field whose value is to be retrieved.
     *
     * @return Value of specified field (may be {@code null}).
     *
     * @throws NoSuchFieldException if the specified field does not exist.
     */
    @Override
    public Object getFieldValue( final String aPath )
            throws NoSuchFieldException
    {
        // A switch on a String compares with equals and throws NullPointerException when aPath is
        // null. The case labels are the field-name constants, so a field's name and its lookup
        // stay in step.
        switch ( aPath )
        {
            case PRESET_POSITION_X:
                // The double result is boxed into an Object, so the values returned here are never
                // null.
                return getPresetPositionX();
            case PRESET_POSITION_Y:
                return getPresetPositionY();
            case PRESET_POSITION_Z:
                return getPresetPositionZ();
            case PRESET_POSITION_XFACTOR:
                return getPresetPositionXFactor();
            case PRESET_POSITION_YFACTOR:
                return getPresetPositionYFactor();
            case PRESET_POSITION_ZFACTOR:
                return getPresetPositionZFactor();
            case PRESET_POSITION_LOW_X:
                return getPresetPositionLowX();
            case PRESET_POSITION_LOW_Y:
                return getPresetPositionLowY();
            case PRESET_POSITION_LOW_Z:
                return getPresetPositionLowZ();
            case PRESET_POSITION_LOW_XFACTOR:
                return getPresetPositionLowXFactor();
            case PRESET_POSITION_LOW_YFACTOR:
                return getPresetPositionLowYFactor();
            case PRESET_POSITION_LOW_ZFACTOR:
                return getPresetPositionLowZFactor();
            case PRESET_POSITION_MIDDLE_X:
                return getPresetPositionMiddleX();
            case PRESET_POSITION_MIDDLE_Y:
                return getPresetPositionMiddleY();
            case PRESET_POSITION_MIDDLE_Z:
                return getPresetPositionMiddleZ();
            case PRESET_POSITION_MIDDLE_XFACTOR:
                return getPresetPositionMiddleXFactor();
            case PRESET_POSITION_MIDDLE_YFACTOR:
                return getPresetPositionMiddleYFactor();
            case PRESET_POSITION_MIDDLE_ZFACTOR:
                return getPresetPositionMiddleZFactor();
            case PRESET_POSITION_HIGH_X:
                return getPresetPositionHighX();
            case PRESET_POSITION_HIGH_Y:
                return getPresetPositionHighY();
            case PRESET_POSITION_HIGH_Z:
                return getPresetPositionHighZ();
            case PRESET_POSITION_HIGH_XFACTOR:
                return getPresetPositionHighXFactor();
            case PRESET_POSITION_HIGH_YFACTOR:
                return getPresetPositionHighYFactor();
            case PRESET_POSITION_HIGH_ZFACTOR:
                return getPresetPositionHighZFactor();
            case MINIMUM_POSITION_X:
                return getMinimumPositionX();
            case MINIMUM_POSITION_Y:
                return getMinimumPositionY();
            case MINIMUM_POSITION_Z:
                return getMinimumPositionZ();
            case MINIMUM_POSITION_XFACTOR:
                return getMinimumPositionXFactor();
            case MINIMUM_POSITION_YFACTOR:
                return getMinimumPositionYFactor();
            case MINIMUM_POSITION_ZFACTOR:
                return getMinimumPositionZFactor();
            case MAXIMUM_POSITION_X:
                return getMaximumPositionX();
            case MAXIMUM_POSITION_Y:
                return getMaximumPositionY();
            case MAXIMUM_POSITION_Z:
                return getMaximumPositionZ();
            case MAXIMUM_POSITION_XFACTOR:
                return getMaximumPositionXFactor();
            case MAXIMUM_POSITION_YFACTOR:
                return getMaximumPositionYFactor();
            case MAXIMUM_POSITION_ZFACTOR:
                return getMaximumPositionZFactor();
            default:
                // Names not handled here are passed to the superclass, which supplies the
                // remaining fields or throws NoSuchFieldException.
                return super.getFieldValue( aPath );
        }
    }

    /**
     * Verify "hardwareType" property.
     *
     * @throws RomException if the "hardwareType" property is not consistent.
     */
    public void check_hardwareType()
            throws RomException
    {
        // Only a linked hardware article of a type other than BOXED is rejected; a mounting with
        // no article or no hardware article passes this check unchanged.
        if ( ( getArticle() != null ) && ( getHardwareArticle() != null ) && ( getHardwareArticle().type != Type.BOXED ) )
        {
            // The message key "invalidHardwareType" is followed by the article reference, the type
            // found and the type expected, in that order, so any message text that uses them must
            // keep the same argument positions.
            throw new RomException( this, 1, "invalidHardwareType", getArticle().getArticleReference(), getHardwareArticle().type, Type.BOXED );
        }
    }
}
