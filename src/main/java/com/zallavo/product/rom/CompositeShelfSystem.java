package com.zallavo.product.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

/**
 * This class provides support for composite shelf systems.
 */
public class CompositeShelfSystem
extends ConfigurableOptionDefinition
{
    /**
     * The height of the profiles [mm]
     */
    public static final String HEIGHT = "height";

    /**
     * All float and boolean properties below are EDITABLE and take the same constructor arguments;
     * only their field names differ. Units are mm wherever a length is meant.
     */
    public final FloatValue _height = new FloatValue( this, false, FieldValue.Protection.EDITABLE, HEIGHT );

    /**
     * Flag indicating if 'panelThickness' should be added to the profile length for calculation of the top panel height.
     *
     * @document Indicates whether the thickness of the top panel should be added to the profile height.
     */
    public static final String ADD_TOP_PANEL_THICKNESS = "addTopPanelThickness";

    /**
     * When true, the panel thickness is added to the profile height for the top panel.
     */
    public final BooleanValue _addTopPanelThickness = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, ADD_TOP_PANEL_THICKNESS );

    /**
     * Flag indicating if 'panelThickness' should be added to the profile length for calculation of the bottom panel height.
     *
     * @document Indicates whether the thickness of the bottom panel should be added to the profile height.
     */
    public static final String ADD_BOTTOM_PANEL_THICKNESS = "addBottomPanelThickness";

    public final BooleanValue _addBottomPanelThickness = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, ADD_BOTTOM_PANEL_THICKNESS );

    /**
     * Distance from component left to profile on X-axis [mm]
     *
     * @document Offset in mm between the front of the component and the position of the front profile in X direction.
     */
    public static final String FRONT_OFFSET = "frontOffset";

    /**
     * This measures along the X axis from the component front to the front profile.
     */
    public final FloatValue _frontOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, FRONT_OFFSET );

    /**
     * Distance from component right to profile on X-axis [mm]
     *
     * @document Offset in mm between the back of the component and the position of the rear profile in X direction.
     */
    public static final String REAR_OFFSET = "rearOffset";

    public final FloatValue _rearOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, REAR_OFFSET );

    /**
     * True if the top panel is supported. By default, the panel is put directly on the profiles. The 'topPanel..Offset properties can be used to move the top panel in X,Y and Z direction.
     *
     * @document Indicates whether a top panel is supported
     */
    public static final String TOP_PANEL_ENABLED = "topPanelEnabled";

    public final BooleanValue _topPanelEnabled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, TOP_PANEL_ENABLED );

    /**
     * Offset between the front profile and the top panel. Absolute distance in X direction. By default, the top panel is put directly on the front profile.
     *
     * @document Offset between the front profile and the top panel. Absolute distance in X direction. By default, the top panel is put directly on the front profile.
     */
    public static final String TOP_PANEL_FRONT_OFFSET = "topPanelFrontOffset";

    public final FloatValue _topPanelFrontOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, TOP_PANEL_FRONT_OFFSET );

    /**
     * Offset between the rear profile and the top panel. Absolute distance in X direction. By default, the top panel is put directly on the rear profile.
     *
     * @document Offset between the rear profile and the top panel. Absolute distance in X direction. By default, the top panel is put directly on the rear profile.
     */
    public static final String TOP_PANEL_REAR_OFFSET = "topPanelRearOffset";

    public final FloatValue _topPanelRearOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, TOP_PANEL_REAR_OFFSET );

    /**
     * The depth of the top panel in Y direction. By default, the depth of the component is taken.
     *
     * @document The depth of the top panel in Y direction. By default, the depth of the component is taken.
     */
    public static final String TOP_PANEL_DEPTH = "topPanelDepth";

    /**
     * This is the top panel depth in the Y direction.
     */
    public final FloatValue _topPanelDepth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, TOP_PANEL_DEPTH );

    /**
     * The distance between top and of the top panel to the top of the profile(s). By default, the top of the (upper) top panel is equal to the top of the profile.
     *
     * @document The distance between top and of the top panel to the top of the profile(s). By default, the top of the (upper) top panel is equal to the top of the profile.
     */
    public static final String TOP_PANEL_TOP_OFFSET = "topPanelTopOffset";

    public final FloatValue _topPanelTopOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, TOP_PANEL_TOP_OFFSET );

    /**
     * True if the bottom panel is supported. By default, the panel is put directly on the profiles. The 'bottomPanel..Offset properties can be used to move the bottom panel in X,Y and Z direction.
     *
     * @document Indicates whether a bottom panel is supported
     */
    public static final String BOTTOM_PANEL_ENABLED = "bottomPanelEnabled";

    public final BooleanValue _bottomPanelEnabled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, BOTTOM_PANEL_ENABLED );

    /**
     * Offset between the front profile and the bottom panel. Absolute distance in X direction. By default, the bottom panel is put directly on the front profile.
     *
     * @document Offset between the front profile and the bottom panel. Absolute distance in X direction. By default, the bottom panel is put directly on the front profile.
     */
    public static final String BOTTOM_PANEL_FRONT_OFFSET = "bottomPanelFrontOffset";

    public final FloatValue _bottomPanelFrontOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, BOTTOM_PANEL_FRONT_OFFSET );

    /**
     * Offset between the rear profile and the bottom panel. Absolute distance in X direction. By default, the bottom panel is put directly on the rear profile.
     *
     * @document Offset between the rear profile and the bottom panel. Absolute distance in X direction. By default, the bottom panel is put directly on the rear profile.
     */
    public static final String BOTTOM_PANEL_REAR_OFFSET = "bottomPanelRearOffset";

    public final FloatValue _bottomPanelRearOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, BOTTOM_PANEL_REAR_OFFSET );

    /**
     * The depth of the bottom panel in Y direction. By default, the depth of the component is taken.
     *
     * @document The depth of the bottom panel in Y direction. By default, the depth of the component is taken.
     */
    public static final String BOTTOM_PANEL_DEPTH = "bottomPanelDepth";

    /**
     * This is the bottom panel depth in the Y direction.
     */
    public final FloatValue _bottomPanelDepth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, BOTTOM_PANEL_DEPTH );

    /**
     * The distance between bottom of the bottom panel and the bottom of the profile(s). By default, the bottom of the (upper) bottom panel is equal to the bottom of the profile.
     *
     * @document The distance between bottom of the bottom panel and the bottom of the profile(s). By default, the bottom of the (upper) bottom panel is equal to the bottom of the profile.
     */
    public static final String BOTTOM_PANEL_BOTTOM_OFFSET = "bottomPanelBottomOffset";

    public final FloatValue _bottomPanelBottomOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, BOTTOM_PANEL_BOTTOM_OFFSET );

    /**
     * True if the front panel is supported.
     *
     * @document Indicates whether a front panel is supported
     */
    public static final String FRONT_PANEL_ENABLED = "frontPanelEnabled";

    public final BooleanValue _frontPanelEnabled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FRONT_PANEL_ENABLED );

    /**
     * If true the top panel depth is cut by the height of the front panel. By default, a top panel is not cut if there is a front panel.
     *
     * @document If true the top panel depth is cut by the height of the front panel. By default, a top panel is not cut if there is a front panel.
     */
    public static final String FRONT_PANEL_INSET_TOP = "frontPanelInsetTop";

    /**
     * When true, the top panel depth is cut by the height of the front panel.
     */
    public final BooleanValue _frontPanelInsetTop = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FRONT_PANEL_INSET_TOP );

    /**
     * If true the bottom panel depth is cut by the height of the front panel. By default, a bottom panel is not cut if there is a front panel.
     *
     * @document If true the bottom panel depth is cut by the height of the front panel. By default, a bottom panel is not cut if there is a front panel.
     */
    public static final String FRONT_PANEL_INSET_BOTTOM = "frontPanelInsetBottom";

    public final BooleanValue _frontPanelInsetBottom = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FRONT_PANEL_INSET_BOTTOM );

    /**
     * Offset between the front profile and the front panel. Absolute distance in X direction. By default, the front panel is put directly on the front profile.
     *
     * @document Offset between the front profile and the front panel. Absolute distance in X direction. By default, the front panel is put directly on the front profile.
     */
    public static final String FRONT_PANEL_FRONT_OFFSET = "frontPanelFrontOffset";

    public final FloatValue _frontPanelFrontOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, FRONT_PANEL_FRONT_OFFSET );

    /**
     * Offset between the bottom of the front panel and the bottom of the profile(s). By default, the bottom of the front panel equals the bottom of the profiles.
     *
     * @document Offset between the bottom of the front panel and the bottom of the profile(s). By default, the bottom of the front panel equals the bottom of the profiles.
     */
    public static final String FRONT_PANEL_BOTTOM_OFFSET = "frontPanelBottomOffset";

    public final FloatValue _frontPanelBottomOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, FRONT_PANEL_BOTTOM_OFFSET );

    /**
     * Offset between the top of the front panel and the top of the profile(s). By default, the top of the front panel equals the top of the profile(s).
     *
     * @document Offset between the top of the front panel and the top of the profile(s). By default, the top of the front panel equals the top of the profile(s).
     */
    public static final String FRONT_PANEL_TOP_OFFSET = "frontPanelTopOffset";

    public final FloatValue _frontPanelTopOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, FRONT_PANEL_TOP_OFFSET );

    /**
     * True if the rear panel is supported. By default, the panel is put directly on the (bottom) profile.
     *
     * @document Indicates whether a rear panel is supported
     */
    public static final String REAR_PANEL_ENABLED = "rearPanelEnabled";

    public final BooleanValue _rearPanelEnabled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, REAR_PANEL_ENABLED );

    /**
     * If true the top panel depth is cut by the height of the rear panel. By default, a top panel is not cut if there is a rear panel.
     *
     * @document If true the top panel depth is cut by the height of the rear panel. By default, a top panel is not cut if there is a rear panel.
     */
    public static final String REAR_PANEL_INSET_TOP = "rearPanelInsetTop";

    public final BooleanValue _rearPanelInsetTop = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, REAR_PANEL_INSET_TOP );

    /**
     * If true the bottom panel depth is cut by the height of the rear panel. By default, a bottom panel is not cut if there is a rear panel.
     *
     * @document If true the bottom panel depth is cut by the height of the rear panel. By default, a bottom panel is not cut if there is a rear panel.
     */
    public static final String REAR_PANEL_INSET_BOTTOM = "rearPanelInsetBottom";

    public final BooleanValue _rearPanelInsetBottom = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, REAR_PANEL_INSET_BOTTOM );

    /**
     * Offset between the rear profile and the back panel. Absolute distance in X direction. By default, the rear panel is put directly on the rear profile.
     *
     * @document Offset between the rear profile and the back panel. Absolute distance in X direction. By default, the rear panel is put directly on the rear profile.
     */
    public static final String REAR_PANEL_REAR_OFFSET = "rearPanelRearOffset";

    public final FloatValue _rearPanelRearOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, REAR_PANEL_REAR_OFFSET );

    /**
     * Offset between the bottom of the rear panel and the bottom of the profile(s). By default, the bottom of the rear panel equals the bottom of the profiles.
     *
     * @document Offset between the bottom of the rear panel and the bottom of the profile(s). By default, the bottom of the rear panel equals the bottom of the profiles.
     */
    public static final String REAR_PANEL_BOTTOM_OFFSET = "rearPanelBottomOffset";

    public final FloatValue _rearPanelBottomOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, REAR_PANEL_BOTTOM_OFFSET );

    /**
     * Offset between the top of the rear panel and the top of the profile(s). By default, the top of the rear panel equals the top of the profile(s).
     *
     * @document Offset between the top of the rear panel and the top of the profile(s). By default, the top of the rear panel equals the top of the profile(s).
     */
    public static final String REAR_PANEL_TOP_OFFSET = "rearPanelTopOffset";

    public final FloatValue _rearPanelTopOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, REAR_PANEL_TOP_OFFSET );

    /**
     * Profile hardware.
     */
    public static final String PROFILE_HARDWARE = "profileHardware";

    /**
     * This refers to an external HardwareArticle rather than to a value stored in this object.
     */
    public final ExternalReferenceValue<HardwareArticle> _profileHardware = new ExternalReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, PROFILE_HARDWARE, HardwareArticle.class );

    /**
     * Article of the profile hardware.
     */
    public static final String PROFILE_ARTICLE = "profileArticle";

    /**
     * This is the only field built with true as second argument and with DERIVED protection. Its
     * value follows from profileHardware, through deriveProfileArticle, rather than from direct
     * editing. Changing the hardware is the way to change which article is used.
     */
    public final ExternalReferenceValue<ArticleDSO> _profileArticle = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, PROFILE_ARTICLE, ArticleDSO.class );

    public CompositeShelfSystem( final RomModel<?> model )
    {
        super( model );

        // Every field declared above must be registered here. A field left out is not added to
        // this object's field set, even though its getter and setter still compile. The grouping
        // follows the declaration order: general profile settings, then the top, bottom, front and
        // rear panels, then the profile hardware.
        addField( _height );
        addField( _addTopPanelThickness );
        addField( _addBottomPanelThickness );
        addField( _frontOffset );
        addField( _rearOffset );

        addField( _topPanelEnabled );
        addField( _topPanelFrontOffset );
        addField( _topPanelRearOffset );
        addField( _topPanelDepth );
        addField( _topPanelTopOffset );

        addField( _bottomPanelEnabled );
        addField( _bottomPanelFrontOffset );
        addField( _bottomPanelRearOffset );
        addField( _bottomPanelDepth );
        addField( _bottomPanelBottomOffset );

        addField( _frontPanelEnabled );
        addField( _frontPanelInsetTop );
        addField( _frontPanelInsetBottom );
        addField( _frontPanelFrontOffset );
        addField( _frontPanelBottomOffset );
        addField( _frontPanelTopOffset );

        addField( _rearPanelEnabled );
        addField( _rearPanelInsetTop );
        addField( _rearPanelInsetBottom );
        addField( _rearPanelRearOffset );
        addField( _rearPanelBottomOffset );
        addField( _rearPanelTopOffset );

        // The hardware is registered before the article that is derived from it.
        addField( _profileHardware );
        addField( _profileArticle );
    }

    public CompositeShelfSystem( RomModel<?> model, @Nullable RomObject parent, String name )
    {
        // Delegating to the other constructor must be the first statement, so the model is picked
        // inline. When a parent is given, the parent's ROM is used and the model argument is
        // ignored. This keeps the new object in the same model as its parent.
        this( ( parent != null ) ? parent.getROM()
              : model );
        // Runs only after the delegated constructor has registered all fields, so the name field
        // and the parent link are set on a fully built object.
        init( parent, name );
    }

    public double getHeight()
    {
        // This getter pattern is shared by every property below. A stored value is returned as is
        // while the field needs no update. Otherwise the derived default is computed, stored
        // through setDerived, and returned. For example, with height never set, the first call
        // yields 70.0, and that value is then held by the field.
        if ( !_height.needUpdate() )
        {
            return _height.get();
        }
        else
        {
            // setDerived returns the value it stores, so the derived value is both cached and
            // returned in one step.
            return _height.setDerived( deriveHeight() );
        }
    }

    public double deriveHeight()
    {
        // Default profile height in mm, used when no height is set explicitly.
        return 70.0;
    }

    public void setHeight( final double height )
    {
        // An explicit value set here takes precedence over deriveHeight for as long as the field
        // does not need an update.
        _height.set( height );
    }

    public boolean isAddTopPanelThickness()
    {
        if ( !_addTopPanelThickness.needUpdate() )
        {
            return _addTopPanelThickness.get();
        }
        else
        {
            return _addTopPanelThickness.setDerived( deriveAddTopPanelThickness() );
        }
    }

    /**
     * By default the top panel thickness is not added to the profile height.
     */
    public boolean deriveAddTopPanelThickness()
    {
        return false;
    }

    public void setAddTopPanelThickness( final boolean addTopPanelThickness )
    {
        _addTopPanelThickness.set( addTopPanelThickness );
    }

    public boolean isAddBottomPanelThickness()
    {
        if ( !_addBottomPanelThickness.needUpdate() )
        {
            return _addBottomPanelThickness.get();
        }
        else
        {
            return _addBottomPanelThickness.setDerived( deriveAddBottomPanelThickness() );
        }
    }

    /**
     * By default the bottom panel thickness is not added to the profile height.
     */
    public boolean deriveAddBottomPanelThickness()
    {
        return false;
    }

    public void setAddBottomPanelThickness( final boolean addBottomPanelThickness )
    {
        _addBottomPanelThickness.set( addBottomPanelThickness );
    }

    public double getFrontOffset()
    {
        if ( !_frontOffset.needUpdate() )
        {
            return _frontOffset.get();
        }
        else
        {
            return _frontOffset.setDerived( deriveFrontOffset() );
        }
    }

    public double deriveFrontOffset()
    {
        // Default distance in mm from the component front to the front profile. For example, a
        // front profile sits 28 mm in from the front unless this is overridden.
        return 28.0;
    }

    public void setFrontOffset( final double frontOffset )
    {
        _frontOffset.set( frontOffset );
    }

    public double getRearOffset()
    {
        if ( !_rearOffset.needUpdate() )
        {
            return _rearOffset.get();
        }
        else
        {
            return _rearOffset.setDerived( deriveRearOffset() );
        }
    }

    public double deriveRearOffset()
    {
        // By default the rear profile is flush with the back of the component.
        return 0.0;
    }

    public void setRearOffset( final double rearOffset )
    {
        _rearOffset.set( rearOffset );
    }

    public boolean isTopPanelEnabled()
    {
        if ( !_topPanelEnabled.needUpdate() )
        {
            return _topPanelEnabled.get();
        }
        else
        {
            return _topPanelEnabled.setDerived( deriveTopPanelEnabled() );
        }
    }

    public boolean deriveTopPanelEnabled()
    {
        // Top panel support is off unless it is enabled explicitly.
        return false;
    }

    public void setTopPanelEnabled( final boolean topPanelEnabled )
    {
        _topPanelEnabled.set( topPanelEnabled );
    }

    public double getTopPanelFrontOffset()
    {
        if ( !_topPanelFrontOffset.needUpdate() )
        {
            return _topPanelFrontOffset.get();
        }
        else
        {
            return _topPanelFrontOffset.setDerived( deriveTopPanelFrontOffset() );
        }
    }

    public double deriveTopPanelFrontOffset()
    {
        return 0.0;
    }

    public void setTopPanelFrontOffset( final double topPanelFrontOffset )
    {
        _topPanelFrontOffset.set( topPanelFrontOffset );
    }

    public double getTopPanelRearOffset()
    {
        if ( !_topPanelRearOffset.needUpdate() )
        {
            return _topPanelRearOffset.get();
        }
        else
        {
            return _topPanelRearOffset.setDerived( deriveTopPanelRearOffset() );
        }
    }

    public double deriveTopPanelRearOffset()
    {
        return 0.0;
    }

    public void setTopPanelRearOffset( final double topPanelRearOffset )
    {
        _topPanelRearOffset.set( topPanelRearOffset );
    }

    public double getTopPanelDepth()
    {
        if ( !_topPanelDepth.needUpdate() )
        {
            return _topPanelDepth.get();
        }
        else
        {
            return _topPanelDepth.setDerived( deriveTopPanelDepth() );
        }
    }

    public double deriveTopPanelDepth()
    {
        // The derived depth is 0.0. Any use of the component depth as a default is not done here.
        return 0.0;
    }

    public void setTopPanelDepth( final double topPanelDepth )
    {
        _topPanelDepth.set( topPanelDepth );
    }

    public double getTopPanelTopOffset()
    {
        if ( !_topPanelTopOffset.needUpdate() )
        {
            return _topPanelTopOffset.get();
        }
        else
        {
            return _topPanelTopOffset.setDerived( deriveTopPanelTopOffset() );
        }
    }

    public double deriveTopPanelTopOffset()
    {
        return 0.0;
    }

    public void setTopPanelTopOffset( final double topPanelTopOffset )
    {
        _topPanelTopOffset.set( topPanelTopOffset );
    }

    public boolean isBottomPanelEnabled()
    {
        if ( !_bottomPanelEnabled.needUpdate() )
        {
            return _bottomPanelEnabled.get();
        }
        else
        {
            return _bottomPanelEnabled.setDerived( deriveBottomPanelEnabled() );
        }
    }

    public boolean deriveBottomPanelEnabled()
    {
        // Bottom panel support is off unless it is enabled explicitly.
        return false;
    }

    public void setBottomPanelEnabled( final boolean bottomPanelEnabled )
    {
        _bottomPanelEnabled.set( bottomPanelEnabled );
    }

    public double getBottomPanelFrontOffset()
    {
        if ( !_bottomPanelFrontOffset.needUpdate() )
        {
            return _bottomPanelFrontOffset.get();
        }
        else
        {
            return _bottomPanelFrontOffset.setDerived( deriveBottomPanelFrontOffset() );
        }
    }

    public double deriveBottomPanelFrontOffset()
    {
        return 0.0;
    }

    public void setBottomPanelFrontOffset( final double bottomPanelFrontOffset )
    {
        _bottomPanelFrontOffset.set( bottomPanelFrontOffset );
    }

    public double getBottomPanelRearOffset()
    {
        if ( !_bottomPanelRearOffset.needUpdate() )
        {
            return _bottomPanelRearOffset.get();
        }
        else
        {
            return _bottomPanelRearOffset.setDerived( deriveBottomPanelRearOffset() );
        }
    }

    public double deriveBottomPanelRearOffset()
    {
        return 0.0;
    }

    public void setBottomPanelRearOffset( final double bottomPanelRearOffset )
    {
        _bottomPanelRearOffset.set( bottomPanelRearOffset );
    }

    public double getBottomPanelDepth()
    {
        if ( !_bottomPanelDepth.needUpdate() )
        {
            return _bottomPanelDepth.get();
        }
        else
        {
            return _bottomPanelDepth.setDerived( deriveBottomPanelDepth() );
        }
    }

    public double deriveBottomPanelDepth()
    {
        // The derived depth is 0.0, as for the top panel.
        return 0.0;
    }

    public void setBottomPanelDepth( final double bottomPanelDepth )
    {
        _bottomPanelDepth.set( bottomPanelDepth );
    }

    public double getBottomPanelBottomOffset()
    {
        if ( !_bottomPanelBottomOffset.needUpdate() )
        {
            return _bottomPanelBottomOffset.get();
        }
        else
        {
            return _bottomPanelBottomOffset.setDerived( deriveBottomPanelBottomOffset() );
        }
    }

    public double deriveBottomPanelBottomOffset()
    {
        return 0.0;
    }

    public void setBottomPanelBottomOffset( final double bottomPanelBottomOffset )
    {
        _bottomPanelBottomOffset.set( bottomPanelBottomOffset );
    }

    public boolean isFrontPanelEnabled()
    {
        if ( !_frontPanelEnabled.needUpdate() )
        {
            return _frontPanelEnabled.get();
        }
        else
        {
            return _frontPanelEnabled.setDerived( deriveFrontPanelEnabled() );
        }
    }

    public boolean deriveFrontPanelEnabled()
    {
        // The front panel is the only panel enabled by default. Top, bottom and rear panels all
        // derive false.
        return true;
    }

    public void setFrontPanelEnabled( final boolean frontPanelEnabled )
    {
        _frontPanelEnabled.set( frontPanelEnabled );
    }

    public boolean isFrontPanelInsetTop()
    {
        if ( !_frontPanelInsetTop.needUpdate() )
        {
            return _frontPanelInsetTop.get();
        }
        else
        {
            return _frontPanelInsetTop.setDerived( deriveFrontPanelInsetTop() );
        }
    }

    public boolean deriveFrontPanelInsetTop()
    {
        // By default the top panel is not shortened for a front panel.
        return false;
    }

    public void setFrontPanelInsetTop( final boolean frontPanelInsetTop )
    {
        _frontPanelInsetTop.set( frontPanelInsetTop );
    }

    public boolean isFrontPanelInsetBottom()
    {
        if ( !_frontPanelInsetBottom.needUpdate() )
        {
            return _frontPanelInsetBottom.get();
        }
        else
        {
            return _frontPanelInsetBottom.setDerived( deriveFrontPanelInsetBottom() );
        }
    }

    public boolean deriveFrontPanelInsetBottom()
    {
        // By default the bottom panel is not shortened for a front panel.
        return false;
    }

    public void setFrontPanelInsetBottom( final boolean frontPanelInsetBottom )
    {
        _frontPanelInsetBottom.set( frontPanelInsetBottom );
    }

    public double getFrontPanelFrontOffset()
    {
        if ( !_frontPanelFrontOffset.needUpdate() )
        {
            return _frontPanelFrontOffset.get();
        }
        else
        {
            return _frontPanelFrontOffset.setDerived( deriveFrontPanelFrontOffset() );
        }
    }

    public double deriveFrontPanelFrontOffset()
    {
        return 0.0;
    }

    public void setFrontPanelFrontOffset( final double frontPanelFrontOffset )
    {
        _frontPanelFrontOffset.set( frontPanelFrontOffset );
    }

    public double getFrontPanelBottomOffset()
    {
        if ( !_frontPanelBottomOffset.needUpdate() )
        {
            return _frontPanelBottomOffset.get();
        }
        else
        {
            return _frontPanelBottomOffset.setDerived( deriveFrontPanelBottomOffset() );
        }
    }

    public double deriveFrontPanelBottomOffset()
    {
        return 0.0;
    }

    public void setFrontPanelBottomOffset( final double frontPanelBottomOffset )
    {
        _frontPanelBottomOffset.set( frontPanelBottomOffset );
    }

    public double getFrontPanelTopOffset()
    {
        if ( !_frontPanelTopOffset.needUpdate() )
        {
            return _frontPanelTopOffset.get();
        }
        else
        {
            return _frontPanelTopOffset.setDerived( deriveFrontPanelTopOffset() );
        }
    }

    public double deriveFrontPanelTopOffset()
    {
        return 0.0;
    }

    public void setFrontPanelTopOffset( final double frontPanelTopOffset )
    {
        _frontPanelTopOffset.set( frontPanelTopOffset );
    }

    public boolean isRearPanelEnabled()
    {
        if ( !_rearPanelEnabled.needUpdate() )
        {
            return _rearPanelEnabled.get();
        }
        else
        {
            return _rearPanelEnabled.setDerived( deriveRearPanelEnabled() );
        }
    }

    public boolean deriveRearPanelEnabled()
    {
        // The rear panel is off unless it is enabled explicitly.
        return false;
    }

    public void setRearPanelEnabled( final boolean rearPanelEnabled )
    {
        _rearPanelEnabled.set( rearPanelEnabled );
    }

    public boolean isRearPanelInsetTop()
    {
        if ( !_rearPanelInsetTop.needUpdate() )
        {
            return _rearPanelInsetTop.get();
        }
        else
        {
            return _rearPanelInsetTop.setDerived( deriveRearPanelInsetTop() );
        }
    }

    public boolean deriveRearPanelInsetTop()
    {
        // By default the top panel is not shortened for a rear panel.
        return false;
    }

    public void setRearPanelInsetTop( final boolean rearPanelInsetTop )
    {
        _rearPanelInsetTop.set( rearPanelInsetTop );
    }

    public boolean isRearPanelInsetBottom()
    {
        if ( !_rearPanelInsetBottom.needUpdate() )
        {
            return _rearPanelInsetBottom.get();
        }
        else
        {
            return _rearPanelInsetBottom.setDerived( deriveRearPanelInsetBottom() );
        }
    }

    public boolean deriveRearPanelInsetBottom()
    {
        // By default the bottom panel is not shortened for a rear panel.
        return false;
    }

    public void setRearPanelInsetBottom( final boolean rearPanelInsetBottom )
    {
        _rearPanelInsetBottom.set( rearPanelInsetBottom );
    }

    public double getRearPanelRearOffset()
    {
        if ( !_rearPanelRearOffset.needUpdate() )
        {
            return _rearPanelRearOffset.get();
        }
        else
        {
            return _rearPanelRearOffset.setDerived( deriveRearPanelRearOffset() );
        }
    }

    public double deriveRearPanelRearOffset()
    {
        return 0.0;
    }

    public void setRearPanelRearOffset( final double rearPanelRearOffset )
    {
        _rearPanelRearOffset.set( rearPanelRearOffset );
    }

    public double getRearPanelBottomOffset()
    {
        if ( !_rearPanelBottomOffset.needUpdate() )
        {
            return _rearPanelBottomOffset.get();
        }
        else
        {
            return _rearPanelBottomOffset.setDerived( deriveRearPanelBottomOffset() );
        }
    }

    public double deriveRearPanelBottomOffset()
    {
        return 0.0;
    }

    public void setRearPanelBottomOffset( final double rearPanelBottomOffset )
    {
        _rearPanelBottomOffset.set( rearPanelBottomOffset );
    }

    public double getRearPanelTopOffset()
    {
        if ( !_rearPanelTopOffset.needUpdate() )
        {
            return _rearPanelTopOffset.get();
        }
        else
        {
            return _rearPanelTopOffset.setDerived( deriveRearPanelTopOffset() );
        }
    }

    public double deriveRearPanelTopOffset()
    {
        return 0.0;
    }

    public void setRearPanelTopOffset( final double rearPanelTopOffset )
    {
        _rearPanelTopOffset.set( rearPanelTopOffset );
    }

    /**
     * @return Profile hardware.
     */
    public HardwareArticle getProfileHardware()
    {
        // This follows the same stored-or-derived pattern. The value may be null, because the
        // derived default is null.
        if ( !_profileHardware.needUpdate() )
        {
            return _profileHardware.get();
        }
        else
        {
            return _profileHardware.setDerived( deriveProfileHardware() );
        }
    }

    /**
     * @return Derived profile hardware.
     */
    public HardwareArticle deriveProfileHardware()
    {
        // With no hardware chosen, the profile hardware is null. As a result, the derived profile
        // article is null as well.
        return null;
    }

    /**
     * Update the profile hardware.
     */
    public void setProfileHardware( final HardwareArticle profileHardware )
    {
        // Setting the hardware is what determines the derived profile article, through the
        // hardware's articleID.
        _profileHardware.set( profileHardware );
    }

    /**
     * @return Article of the profile hardware.
     */
    public ArticleDSO getProfileArticle()
    {
        // A null result means no hardware is set, or no article was found for it.
        if ( !_profileArticle.needUpdate() )
        {
            return _profileArticle.get();
        }
        else
        {
            return _profileArticle.setDerived( deriveProfileArticle() );
        }
    }

    /**
     * @return Article of the profile hardware.
     */
    public ArticleDSO deriveProfileArticle()
    {
        // Resolve the hardware first, through its getter, so that a derived hardware value is
        // stored before it is used. The article is looked up in the model by that hardware's
        // articleID. When no hardware is set or derived, the result is null and no lookup takes
        // place.
        return ( getProfileHardware() != null ) ? _model.getExternalObject( ArticleDSO.class, getProfileHardware().articleID )
               : null;
    }

    protected void init( RomObject parent, String name )
    {
        // The parent is attached through the superclass before the name is set on this object.
        super.init( parent );
        _name.set( name );
    }

    @Override
    public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
    {
        // Each case goes through the public getter rather than reading the field directly, so
        // derived defaults are applied and cached on lookup by name. A field added to this class
        // needs both a constant and a case here.
        switch ( fieldName )
        {
            case HEIGHT:
                return getHeight();
            case ADD_TOP_PANEL_THICKNESS:
                return isAddTopPanelThickness();
            case ADD_BOTTOM_PANEL_THICKNESS:
                return isAddBottomPanelThickness();
            case FRONT_OFFSET:
                return getFrontOffset();
            case REAR_OFFSET:
                return getRearOffset();
            case TOP_PANEL_ENABLED:
                return isTopPanelEnabled();
            case TOP_PANEL_FRONT_OFFSET:
                return getTopPanelFrontOffset();
            case TOP_PANEL_REAR_OFFSET:
                return getTopPanelRearOffset();
            case TOP_PANEL_DEPTH:
                return getTopPanelDepth();
            case TOP_PANEL_TOP_OFFSET:
                return getTopPanelTopOffset();
            case BOTTOM_PANEL_ENABLED:
                return isBottomPanelEnabled();
            case BOTTOM_PANEL_FRONT_OFFSET:
                return getBottomPanelFrontOffset();
            case BOTTOM_PANEL_REAR_OFFSET:
                return getBottomPanelRearOffset();
            case BOTTOM_PANEL_DEPTH:
                return getBottomPanelDepth();
            case BOTTOM_PANEL_BOTTOM_OFFSET:
                return getBottomPanelBottomOffset();
            case FRONT_PANEL_ENABLED:
                return isFrontPanelEnabled();
            case FRONT_PANEL_INSET_TOP:
                return isFrontPanelInsetTop();
            case FRONT_PANEL_INSET_BOTTOM:
                return isFrontPanelInsetBottom();
            case FRONT_PANEL_FRONT_OFFSET:
                return getFrontPanelFrontOffset();
            case FRONT_PANEL_BOTTOM_OFFSET:
                return getFrontPanelBottomOffset();
            case FRONT_PANEL_TOP_OFFSET:
                return getFrontPanelTopOffset();
            case REAR_PANEL_ENABLED:
                return isRearPanelEnabled();
            case REAR_PANEL_INSET_TOP:
                return isRearPanelInsetTop();
            case REAR_PANEL_INSET_BOTTOM:
                return isRearPanelInsetBottom();
            case REAR_PANEL_REAR_OFFSET:
                return getRearPanelRearOffset();
            case REAR_PANEL_BOTTOM_OFFSET:
                return getRearPanelBottomOffset();
            case REAR_PANEL_TOP_OFFSET:
                return getRearPanelTopOffset();
            case PROFILE_HARDWARE:
                return getProfileHardware();
            case PROFILE_ARTICLE:
                return getProfileArticle();
            default:
                // Names not handled here are passed to the superclass, which may throw
                // NoSuchFieldException for unknown names.
                return super.getFieldValue( fieldName );
        }
    }
}
