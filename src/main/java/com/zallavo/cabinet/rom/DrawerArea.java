package com.zallavo.cabinet.rom;

import ab.j3d.MathTools;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.DrawerAreaSystem;
import com.zallavo.product.rom.FrontDrawerSystem;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class DrawerArea
extends ObjectRuimte
{
	/** Field product settings. **/
	public final static String PRODUCT_SETTINGS = "productSettings";
	/** Product settings. **/
	public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<ProductSettings>( this, true, FieldValue.Protection.DERIVED, PRODUCT_SETTINGS );

	/** Field system name. **/
	public final static String SYSTEM_NAME = "systemName";
	/** System name. **/
	public final StringValue _systemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, SYSTEM_NAME );

	/** Field system. **/
	public final static String SYSTEM = "system";
	/** System. **/
	public final ReferenceValue<DrawerAreaSystem> _system = new ReferenceValue<DrawerAreaSystem>( this, true, FieldValue.Protection.DERIVED, SYSTEM );

	/** Field tpye. **/
	public final static String TYPE = "type";
	/** Tpye. **/
	public final EnumValue<DrawerArea.Type> _type = new EnumValue<DrawerArea.Type>( this, false, FieldValue.Protection.EDITABLE, TYPE, DrawerArea.Type.class );

	/** Field front drawer system name. **/
	public final static String FRONT_DRAWER_SYSTEM_NAME = "frontDrawerSystemName";
	/** Front drawer system name. **/
	public final StringValue _frontDrawerSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, FRONT_DRAWER_SYSTEM_NAME );

	/** Field front drawer system. **/
	public final static String FRONT_DRAWER_SYSTEM = "frontDrawerSystem";
	/** Front drawer system. **/
	public final ReferenceValue<FrontDrawerSystem> _frontDrawerSystem = new ReferenceValue<FrontDrawerSystem>( this, true, FieldValue.Protection.DERIVED, FRONT_DRAWER_SYSTEM );

	/** Field inner drawer system name. **/
	public final static String INNER_DRAWER_SYSTEM_NAME = "innerDrawerSystemName";
	/** Inner drawer system name. **/
	public final StringValue _innerDrawerSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, INNER_DRAWER_SYSTEM_NAME );

	/** Field min kcs z. **/
	public final static String MIN_KCS_Z = "minKcsZ";
	/** Min kcs z. **/
	public final FloatValue _minKcsZ = new FloatValue( this, false, FieldValue.Protection.DERIVED, MIN_KCS_Z );

	/** Field max kcs z. **/
	public final static String MAX_KCS_Z = "maxKcsZ";
	/** Max kcs z. **/
	public final FloatValue _maxKcsZ = new FloatValue( this, false, FieldValue.Protection.DERIVED, MAX_KCS_Z );

	/** Field walls enabled. **/
	public final static String WALLS_ENABLED = "wallsEnabled";
	/** Walls enabled. **/
	public final BooleanValue _wallsEnabled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, WALLS_ENABLED );

	/** Field left wall enabled. **/
	public final static String LEFT_WALL_ENABLED = "leftWallEnabled";
	/** Left wall enabled. **/
	public final BooleanValue _leftWallEnabled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, LEFT_WALL_ENABLED );

	/** Field right wall enabled. **/
	public final static String RIGHT_WALL_ENABLED = "rightWallEnabled";
	/** Right wall enabled. **/
	public final BooleanValue _rightWallEnabled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, RIGHT_WALL_ENABLED );

	/** Field wall side offset. **/
	public final static String WALL_SIDE_OFFSET = "wallSideOffset";
	/** Wall side offset. **/
	public final FloatValue _wallSideOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, WALL_SIDE_OFFSET );

	/** Field wall depth margin. **/
	public final static String WALL_DEPTH_MARGIN = "wallDepthMargin";
	/** Wall depth margin. **/
	public final FloatValue _wallDepthMargin = new FloatValue( this, false, FieldValue.Protection.DERIVED, WALL_DEPTH_MARGIN );

	/** Field wall extended. **/
	public final static String WALL_EXTENDED = "wallExtended";
	/** Wall extended. **/
	public final BooleanValue _wallExtended = new BooleanValue( this, false, FieldValue.Protection.DERIVED, WALL_EXTENDED );

	/** Field filler front offset. **/
	public final static String FILLER_FRONT_OFFSET = "fillerFrontOffset";
	/** Filler front offset. **/
	public final FloatValue _fillerFrontOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, FILLER_FRONT_OFFSET );

	/** Field voor. **/
	public final static String VOOR = "voor";
	/** Voor. **/
	public final FloatValue _voor = new FloatValue( this, false, FieldValue.Protection.DERIVED, VOOR );

	/** Field achter. **/
	public final static String ACHTER = "achter";
	/** Achter. **/
	public final FloatValue _achter = new FloatValue( this, false, FieldValue.Protection.DERIVED, ACHTER );

	/** Field wall depth. **/
	public final static String WALL_DEPTH = "wallDepth";
	/** Wall depth. **/
	public final FloatValue _wallDepth = new FloatValue( this, false, FieldValue.Protection.DERIVED, WALL_DEPTH );

	/** Field left side offset. **/
	public final static String LEFT_SIDE_OFFSET = "leftSideOffset";
	/** Left side offset. **/
	public final FloatValue _leftSideOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, LEFT_SIDE_OFFSET );

	/** Field right side offset. **/
	public final static String RIGHT_SIDE_OFFSET = "rightSideOffset";
	/** Right side offset. **/
	public final FloatValue _rightSideOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, RIGHT_SIDE_OFFSET );

	/** Field filler width. **/
	public final static String FILLER_WIDTH = "fillerWidth";
	/** Filler width. **/
	public final FloatValue _fillerWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, FILLER_WIDTH );

	/** Field filler material preference. **/
	public final static String FILLER_MATERIAL_PREFERENCE = "fillerMaterialPreference";
	/** Filler material preference. **/
	public final StringValue _fillerMaterialPreference = new StringValue( this, false, FieldValue.Protection.DERIVED, FILLER_MATERIAL_PREFERENCE );

	/** Field filler material. **/
	public final static String FILLER_MATERIAL = "fillerMaterial";
	/** Filler material. **/
	public final ReferenceValue<Material> _fillerMaterial = new ReferenceValue<Material>( this, true, FieldValue.Protection.DERIVED, FILLER_MATERIAL );

	/** Field fixed height. **/
	public final static String FIXED_HEIGHT = "fixedHeight";
	/** Fixed height. **/
	public final FloatValue _fixedHeight = new FloatValue( this, false, FieldValue.Protection.DERIVED, FIXED_HEIGHT );

	/** Field front gap left. **/
	public final static String FRONT_GAP_LEFT = "frontGapLeft";
	/** Front gap left. **/
	public final FloatValue _frontGapLeft = new FloatValue( this, false, FieldValue.Protection.DERIVED, FRONT_GAP_LEFT );

	/** Field front gap right. **/
	public final static String FRONT_GAP_RIGHT = "frontGapRight";
	/** Front gap right. **/
	public final FloatValue _frontGapRight = new FloatValue( this, false, FieldValue.Protection.DERIVED, FRONT_GAP_RIGHT );

	/** Field front gap bottom. **/
	public final static String FRONT_GAP_BOTTOM = "frontGapBottom";
	/** Front gap bottom. **/
	public final FloatValue _frontGapBottom = new FloatValue( this, false, FieldValue.Protection.DERIVED, FRONT_GAP_BOTTOM );

	/** Field front gap top. **/
	public final static String FRONT_GAP_TOP = "frontGapTop";
	/** Front gap top. **/
	public final FloatValue _frontGapTop = new FloatValue( this, false, FieldValue.Protection.DERIVED, FRONT_GAP_TOP );

	/** Field left filler. **/
	public final static String LEFT_FILLER = "leftFiller";
	/** Linkervuller. **/
	public final ReferenceValue<DrawerAreaFillerPanel> _leftFiller = new ReferenceValue<DrawerAreaFillerPanel>( this, false, FieldValue.Protection.DERIVED, LEFT_FILLER );

	/** Field right filler. **/
	public final static String RIGHT_FILLER = "rightFiller";
	/** Rechtervuller. **/
	public final ReferenceValue<DrawerAreaFillerPanel> _rightFiller = new ReferenceValue<DrawerAreaFillerPanel>( this, false, FieldValue.Protection.DERIVED, RIGHT_FILLER );

	/** Field left wall. **/
	public final static String LEFT_WALL = "leftWall";
	/** Left wall. **/
	public final ReferenceValue<DrawerAreaWallPanel> _leftWall = new ReferenceValue<DrawerAreaWallPanel>( this, false, FieldValue.Protection.DERIVED, LEFT_WALL );

	/** Field right wall. **/
	public final static String RIGHT_WALL = "rightWall";
	/** Right wall. **/
	public final ReferenceValue<DrawerAreaWallPanel> _rightWall = new ReferenceValue<DrawerAreaWallPanel>( this, false, FieldValue.Protection.DERIVED, RIGHT_WALL );

	/** Field bottom panel. **/
	public final static String BOTTOM_PANEL = "bottomPanel";
	/** Bottom panel. **/
	public final ReferenceValue<DesignPanel> _bottomPanel = new ReferenceValue<DesignPanel>( this, true, FieldValue.Protection.DERIVED, BOTTOM_PANEL );

	/** Field top panel. **/
	public final static String TOP_PANEL = "topPanel";
	/** Top panel. **/
	public final ReferenceValue<DesignPanel> _topPanel = new ReferenceValue<DesignPanel>( this, true, FieldValue.Protection.DERIVED, TOP_PANEL );

	/** Field drawers. **/
	public final static String DRAWERS = "drawers";
	/** Drawers. **/
	public final RomAggregation<AbstractDrawerAreaDrawer> _drawers = new RomAggregation<AbstractDrawerAreaDrawer>( this, false, FieldValue.Protection.AUTOMATIC, DRAWERS, new ReferenceValue<AbstractDrawerAreaDrawer>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/** Field front objects used. **/
	public final static String FRONT_OBJECTS_USED = "frontObjectsUsed";
	/** Front objects used. **/
	public final BooleanValue _frontObjectsUsed = new BooleanValue( this, false, FieldValue.Protection.DERIVED, FRONT_OBJECTS_USED );

	/**
	 * DrawerArea constructor.
	 *
	 * @param model Model to use
	 */
	public DrawerArea( final RomModel<?> model )
	{
		super( model );

		addField( _productSettings );
		addField( _systemName );
		addField( _system );
		addField( _type );
		addField( _frontDrawerSystemName );
		addField( _frontDrawerSystem );
		addField( _innerDrawerSystemName );
		addField( _minKcsZ );
		addField( _maxKcsZ );
		addField( _wallsEnabled );
		addField( _leftWallEnabled );
		addField( _rightWallEnabled );
		addField( _wallSideOffset );
		addField( _wallDepthMargin );
		addField( _wallExtended );
		addField( _fillerFrontOffset );
		addField( _voor );
		addField( _achter );
		addField( _wallDepth );
		addField( _leftSideOffset );
		addField( _rightSideOffset );
		addField( _fillerWidth );
		addField( _fillerMaterialPreference );
		addField( _fillerMaterial );
		addField( _fixedHeight );
		addField( _frontGapLeft );
		addField( _frontGapRight );
		addField( _frontGapBottom );
		addField( _frontGapTop );
		addField( _leftFiller );
		addField( _rightFiller );
		addField( _leftWall );
		addField( _rightWall );
		addField( _bottomPanel );
		addField( _topPanel );
		addField( _drawers );
		addField( _frontObjectsUsed );
	}

	/**
	 * Creates instance.
	 *
	 * @param model  Product to create null verdeler for (only used when parent is {@code null})
	 * @param parent Parent for new instance.
	 */
	public DrawerArea( final RomModel<?> model, @Nullable final VerdeelRuimte parent )
	{
		// Without a parent the given model is used; with a parent, its model takes precedence.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	@Override
	protected void check()
	throws RomException
	{
		super.check();
		// These checks run after the inherited checks, so those errors are reported first.
		check_nonStandardObjectHeight();
		check_drawerBounds();
	}

	/**
	 * Enumeration: Type.
	 */
	public enum Type
	{
		/** Legacy drawer with front object. **/
		LEGACY_FRONT_DRAWER,
		/** Legacy inner drawer. **/
		LEGACY_INNER_DRAWER,
		/** Drawers sized by the normal minimum drawer height. **/
		DOUBLE_FRONT,
		/** Drawers sized by the large minimum drawer height. **/
		SINGLE_FRONT,
		/** Drawers sized by the large minimum drawer height, twice as many. **/
		SINGLE_FRONT_WITH_INNER
	}

	/**
	 * Get 'Product settings'.
	 *
	 * @return 'Product settings'
	 */
	public ProductSettings getProductSettings()
	{
		if ( !_productSettings.needUpdate() )
		{
			return _productSettings.get();
		}
		else
		{
			return _productSettings.setDerived( deriveProductSettings() );
		}
	}

	/**
	 * Derive value for 'Product settings'.
	 */

	public ProductSettings deriveProductSettings()
	{
		return getKast().getProductSettings();
	}

	/**
	 * Get 'System name'.
	 *
	 * @return 'System name'
	 */
	public String getSystemName()
	{
		if ( !_systemName.needUpdate() )
		{
			return _systemName.get();
		}
		else
		{
			return _systemName.setDerived( deriveSystemName() );
		}
	}

	/**
	 * Derive value for 'System name'.
	 */

	public String deriveSystemName()
	{
		return "";
	}

	/**
	 * Set 'System name'.
	 *
	 * @param systemName 'System name'
	 */
	public void setSystemName( final String systemName )
	{
		_systemName.set( systemName );
	}

	/**
	 * Get 'System'.
	 *
	 * @return 'System'
	 */
	public DrawerAreaSystem getSystem()
	{
		if ( !_system.needUpdate() )
		{
			return _system.get();
		}
		else
		{
			return _system.setDerived( deriveSystem() );
		}
	}

	/**
	 * Derive value for 'System'.
	 */

	public DrawerAreaSystem deriveSystem()
	{
		final String systemName = getSystemName();
		final ProductSettings productSettings;
		// An empty system name, or missing product settings, yields a null system. Everything that
		// falls back to product settings or cabinet defaults then takes over.
		return ( systemName.equals( "" ) ) ? null : ( ( ( productSettings = getProductSettings() ) == null ) ? null : productSettings.getDrawerAreaSystem( systemName ) );
	}

	/**
	 * Get 'Tpye'.
	 *
	 * @return 'Tpye'
	 */
	public Type getType()
	{
		if ( !_type.needUpdate() )
		{
			return _type.get();
		}
		else
		{
			return _type.setDerived( deriveType() );
		}
	}

	/**
	 * Derive value for 'Tpye'.
	 */

	public Type deriveType()
	{
		return Type.DOUBLE_FRONT;
	}

	/**
	 * Set 'Tpye'.
	 *
	 * @param type 'Tpye'
	 */
	public void setType( final Type type )
	{
		_type.set( type );
	}

	/**
	 * Get 'Front drawer system name'.
	 *
	 * @return 'Front drawer system name'
	 */
	public String getFrontDrawerSystemName()
	{
		if ( !_frontDrawerSystemName.needUpdate() )
		{
			return _frontDrawerSystemName.get();
		}
		else
		{
			return _frontDrawerSystemName.setDerived( deriveFrontDrawerSystemName() );
		}
	}

	/**
	 * Derive value for 'Front drawer system name'.
	 */

	public String deriveFrontDrawerSystemName()
	{
		return ( getSystem() == null ) ? getKast().getDefaultFrontDrawerSystemName() : getSystem().getFrontDrawerSystemName();
	}

	/**
	 * Set 'Front drawer system name'.
	 *
	 * @param frontDrawerSystemName 'Front drawer system name'
	 */
	public void setFrontDrawerSystemName( final String frontDrawerSystemName )
	{
		_frontDrawerSystemName.set( frontDrawerSystemName );
	}

	/**
	 * Get 'Front drawer system'.
	 *
	 * @return 'Front drawer system'
	 */
	public FrontDrawerSystem getFrontDrawerSystem()
	{
		if ( !_frontDrawerSystem.needUpdate() )
		{
			return _frontDrawerSystem.get();
		}
		else
		{
			return _frontDrawerSystem.setDerived( deriveFrontDrawerSystem() );
		}
	}

	/**
	 * Derive value for 'Front drawer system'.
	 */

	public FrontDrawerSystem deriveFrontDrawerSystem()
	{
		final String frontDrawerSystemName = getFrontDrawerSystemName();
		// Unlike deriveSystem, this does not check whether the cabinet's product settings are
		// null.
		return ( frontDrawerSystemName.equals( "" ) ) ? null : getKast().getProductSettings().getFrontDrawerSystem( frontDrawerSystemName );
	}

	/**
	 * Get 'Inner drawer system name'.
	 *
	 * @return 'Inner drawer system name'
	 */
	public String getInnerDrawerSystemName()
	{
		if ( !_innerDrawerSystemName.needUpdate() )
		{
			return _innerDrawerSystemName.get();
		}
		else
		{
			return _innerDrawerSystemName.setDerived( deriveInnerDrawerSystemName() );
		}
	}

	/**
	 * Derive value for 'Inner drawer system name'.
	 */

	public String deriveInnerDrawerSystemName()
	{
		// This falls back to the system's front drawer system name, not a separate inner name,
		// when a system is set.
		return ( getSystem() == null ) ? getKast().getDefaultInnerDrawerSystemName() : getSystem().getFrontDrawerSystemName();
	}

	/**
	 * Set 'Inner drawer system name'.
	 *
	 * @param innerDrawerSystemName 'Inner drawer system name'
	 */
	public void setInnerDrawerSystemName( final String innerDrawerSystemName )
	{
		_innerDrawerSystemName.set( innerDrawerSystemName );
	}

	/**
	 * Get 'Min kcs z'.
	 *
	 * @return 'Min kcs z'
	 */
	public double getMinKcsZ()
	{
		if ( !_minKcsZ.needUpdate() )
		{
			return _minKcsZ.get();
		}
		else
		{
			return _minKcsZ.setDerived( deriveMinKcsZ() );
		}
	}

	/**
	 * Derive value for 'Min kcs z'.
	 */

	public double deriveMinKcsZ()
	{
		double result = getParent().getKcsZ1();

		final FrontObject front = getFront();
		if ( front != null )
		{
			final FrontRuimte frontRuimte = front.getParent();
			final VerdeelRuimte frontVerdeelRuimte = frontRuimte.getParent();

			// The lower bound is the highest of three values: the parent's bottom, the front's
			// bottom, and the lower limit of the front's divider. The divider's orientation
			// decides which boundary supplies that limit.
			final double minFrontLimit = Math.max( front.getKcsZ1(), result );
			//noinspection IfMayBeConditional
			if ( frontVerdeelRuimte.isHorizontaal() )
			{
				// In a horizontal divider the front space's own lower boundary applies; otherwise
				// the divider's border applies.
				result = Math.max( minFrontLimit, frontRuimte.getOndergrens().getLimietOnder() );
			}
			else
			{
				result = Math.max( minFrontLimit, frontVerdeelRuimte.getGrens().getLimietOnder() );
			}
		}

		return result;
	}

	/**
	 * Get 'Max kcs z'.
	 *
	 * @return 'Max kcs z'
	 */
	public double getMaxKcsZ()
	{
		if ( !_maxKcsZ.needUpdate() )
		{
			return _maxKcsZ.get();
		}
		else
		{
			return _maxKcsZ.setDerived( deriveMaxKcsZ() );
		}
	}

	/**
	 * Derive value for 'Max kcs z'.
	 */

	public double deriveMaxKcsZ()
	{
		double result = getParent().getKcsZ2();

		final FrontObject front = getFront();
		if ( front != null )
		{
			final FrontRuimte frontRuimte = front.getParent();
			final VerdeelRuimte frontVerdeelRuimte = frontRuimte.getParent();

			// This mirrors deriveMinKcsZ: the upper bound is the lowest of the parent's top, the
			// front's top, and the divider limit.
			final double maxFrontLimit = Math.min( front.getKcsZ2(), result );
			//noinspection IfMayBeConditional
			if ( frontVerdeelRuimte.isHorizontaal() )
			{
				result = Math.min( maxFrontLimit, frontRuimte.getBovengrens().getLimietBoven() );
			}
			else
			{
				result = Math.min( maxFrontLimit, frontVerdeelRuimte.getGrens().getLimietBoven() );
			}
		}

		return result;
	}

	/**
	 * Get 'Walls enabled'.
	 *
	 * @return 'Walls enabled'
	 */
	public boolean isWallsEnabled()
	{
		if ( !_wallsEnabled.needUpdate() )
		{
			return _wallsEnabled.get();
		}
		else
		{
			return _wallsEnabled.setDerived( deriveWallsEnabled() );
		}
	}

	/**
	 * Derive value for 'Walls enabled'.
	 */

	public boolean deriveWallsEnabled()
	{
		// Walls are always off when front objects are used, even if the system or cabinet default
		// would enable them.
		return !isFrontObjectsUsed() && ( ( getSystem() == null ) ? getKast().isDefaultDrawerAreaWallsEnabled() : getSystem().isWallsEnabled() );
	}

	/**
	 * Set 'Walls enabled'.
	 *
	 * @param wallsEnabled 'Walls enabled'
	 */
	public void setWallsEnabled( final boolean wallsEnabled )
	{
		_wallsEnabled.set( wallsEnabled );
	}

	/**
	 * Get 'Left wall enabled'.
	 *
	 * @return 'Left wall enabled'
	 */
	public boolean isLeftWallEnabled()
	{
		if ( !_leftWallEnabled.needUpdate() )
		{
			return _leftWallEnabled.get();
		}
		else
		{
			return _leftWallEnabled.setDerived( deriveLeftWallEnabled() );
		}
	}

	/**
	 * Derive value for 'Left wall enabled'.
	 */

	public boolean deriveLeftWallEnabled()
	{
		return isWallsEnabled() && getKast().isLeftDrawerAreaWallsEnabled();
	}

	/**
	 * Set 'Left wall enabled'.
	 *
	 * @param leftWallEnabled 'Left wall enabled'
	 */
	public void setLeftWallEnabled( final boolean leftWallEnabled )
	{
		_leftWallEnabled.set( leftWallEnabled );
	}

	/**
	 * Get 'Right wall enabled'.
	 *
	 * @return 'Right wall enabled'
	 */
	public boolean isRightWallEnabled()
	{
		if ( !_rightWallEnabled.needUpdate() )
		{
			return _rightWallEnabled.get();
		}
		else
		{
			return _rightWallEnabled.setDerived( deriveRightWallEnabled() );
		}
	}

	/**
	 * Derive value for 'Right wall enabled'.
	 */

	public boolean deriveRightWallEnabled()
	{
		return isWallsEnabled() && getKast().isRightDrawerAreaWallsEnabled();
	}

	/**
	 * Set 'Right wall enabled'.
	 *
	 * @param rightWallEnabled 'Right wall enabled'
	 */
	public void setRightWallEnabled( final boolean rightWallEnabled )
	{
		_rightWallEnabled.set( rightWallEnabled );
	}

	/**
	 * Get 'Wall side offset'.
	 *
	 * @return 'Wall side offset'
	 */
	public double getWallSideOffset()
	{
		if ( !_wallSideOffset.needUpdate() )
		{
			return _wallSideOffset.get();
		}
		else
		{
			return _wallSideOffset.setDerived( deriveWallSideOffset() );
		}
	}

	/**
	 * Derive value for 'Wall side offset'.
	 */

	public double deriveWallSideOffset()
	{
		return ( getSystem() == null ) ? getProductSettings().getDrawerAreaWallSideOffset() : getSystem().getWallSideOffset();
	}

	/**
	 * Get 'Wall depth margin'.
	 *
	 * @return 'Wall depth margin'
	 */
	public double getWallDepthMargin()
	{
		if ( !_wallDepthMargin.needUpdate() )
		{
			return _wallDepthMargin.get();
		}
		else
		{
			return _wallDepthMargin.setDerived( deriveWallDepthMargin() );
		}
	}

	/**
	 * Derive value for 'Wall depth margin'.
	 */

	public double deriveWallDepthMargin()
	{
		return ( getSystem() == null ) ? getProductSettings().getDrawerAreaWallDepthMargin() : getSystem().getWallDepthMargin();
	}

	/**
	 * Get 'Wall extended'.
	 *
	 * @return 'Wall extended'
	 */
	public boolean isWallExtended()
	{
		if ( !_wallExtended.needUpdate() )
		{
			return _wallExtended.get();
		}
		else
		{
			return _wallExtended.setDerived( deriveWallExtended() );
		}
	}

	/**
	 * Derive value for 'Wall extended'.
	 */

	public boolean deriveWallExtended()
	{
		return ( getSystem() == null ) ? getProductSettings().isDrawerAreaWallExtended() : getSystem().isWallExtended();
	}

	/**
	 * Get 'Filler front offset'.
	 *
	 * @return 'Filler front offset'
	 */
	public double getFillerFrontOffset()
	{
		if ( !_fillerFrontOffset.needUpdate() )
		{
			return _fillerFrontOffset.get();
		}
		else
		{
			return _fillerFrontOffset.setDerived( deriveFillerFrontOffset() );
		}
	}

	/**
	 * Derive value for 'Filler front offset'.
	 */

	public double deriveFillerFrontOffset()
	{
		return ( getSystem() == null ) ? getProductSettings().getDrawerAreaFillerFrontOffset() : getSystem().getFillerFrontOffset();
	}

	/**
	 * Get 'Voor'.
	 *
	 * @return 'Voor'
	 */
	public double getVoor()
	{
		if ( !_voor.needUpdate() )
		{
			return _voor.get();
		}
		else
		{
			return _voor.setDerived( deriveVoor() );
		}
	}

	/**
	 * Derive value for 'Voor'.
	 */

	public double deriveVoor()
	{
		double result = getKcsY1();
		// Inner drawers are skipped, so only outer drawers can push the front edge back past
		// KcsY1.
		for ( final AbstractDrawer drawer : getDrawers() )
		{
			if ( !drawer.isInnerDrawer() )
			{
				result = Math.max( result, drawer.getVoor() );
			}
		}

		return result;
	}

	/**
	 * Get 'Achter'.
	 *
	 * @return 'Achter'
	 */
	public double getAchter()
	{
		if ( !_achter.needUpdate() )
		{
			return _achter.get();
		}
		else
		{
			return _achter.setDerived( deriveAchter() );
		}
	}

	/**
	 * Derive value for 'Achter'.
	 */

	public double deriveAchter()
	{
		// This is the mirror of deriveVoor: outer drawers can only pull the rear edge forward from
		// KcsY2.
		double result = getKcsY2();
		for ( final AbstractDrawer drawer : getDrawers() )
		{
			if ( !drawer.isInnerDrawer() )
			{
				result = Math.min( result, drawer.getAchter() );
			}
		}

		return result;
	}

	/**
	 * Get 'Wall depth'.
	 *
	 * @return 'Wall depth'
	 */
	public double getWallDepth()
	{
		if ( !_wallDepth.needUpdate() )
		{
			return _wallDepth.get();
		}
		else
		{
			return _wallDepth.setDerived( deriveWallDepth() );
		}
	}

	/**
	 * Derive value for 'Wall depth'.
	 */

	public double deriveWallDepth()
	{
		// The maximum starts at 0.0, and a result of exactly 0.0 below means no glider limit was
		// found. Only the left glider of each drawer is examined.
		double maximumScrewPosition = 0.0;
		for ( final AbstractDrawer drawer : getDrawers() )
		{
			final DrawerGliderApplication gliderApplication = drawer.getLeftDrawerGliderApplication();
			final HardwareArticle gliderHardware = ( gliderApplication == null ) ? null : gliderApplication.getHardwareArticle();
			if ( gliderHardware != null )
			{
				final double screwPosition = gliderHardware.getMeasure( "maximumScrewPosition", 0.0 );
				maximumScrewPosition = Math.max( maximumScrewPosition, screwPosition + gliderApplication.getP2p().yo );
			}
		}

		double achter = getAchter();
		if ( maximumScrewPosition != 0.0 )
		{
			// Glider screw positions cap the rear edge of the walls, with the wall depth margin
			// added. If no glider reports a position, only the rear limit of the drawers applies.
			// For example, if achter is 500 and the screw position plus the glider offset is 400,
			// a margin of 20 gives a rear edge of 420.
			achter = Math.min( achter, maximumScrewPosition + getWallDepthMargin() );
		}

		// An extended wall reaches from the area's own front, KcsY1, instead of from the drawers'
		// front edge, Voor.
		return ( isWallExtended() ) ? ( achter - getKcsY1() ) : ( achter - getVoor() );
	}

	/**
	 * Get 'Left side offset'.
	 *
	 * @return 'Left side offset'
	 */
	public double getLeftSideOffset()
	{
		if ( !_leftSideOffset.needUpdate() )
		{
			return _leftSideOffset.get();
		}
		else
		{
			return _leftSideOffset.setDerived( deriveLeftSideOffset() );
		}
	}

	/**
	 * Derive value for 'Left side offset'.
	 */

	public double deriveLeftSideOffset()
	{
		return isLeftWallEnabled() ? getWallSideOffset() : 0.0;
	}

	/**
	 * Get 'Right side offset'.
	 *
	 * @return 'Right side offset'
	 */
	public double getRightSideOffset()
	{
		if ( !_rightSideOffset.needUpdate() )
		{
			return _rightSideOffset.get();
		}
		else
		{
			return _rightSideOffset.setDerived( deriveRightSideOffset() );
		}
	}

	/**
	 * Derive value for 'Right side offset'.
	 */

	public double deriveRightSideOffset()
	{
		return isRightWallEnabled() ? getWallSideOffset() : 0.0;
	}

	/**
	 * Get 'Filler width'.
	 *
	 * @return 'Filler width'
	 */
	public double getFillerWidth()
	{
		if ( !_fillerWidth.needUpdate() )
		{
			return _fillerWidth.get();
		}
		else
		{
			return _fillerWidth.setDerived( deriveFillerWidth() );
		}
	}

	/**
	 * Derive value for 'Filler width'.
	 */

	public double deriveFillerWidth()
	{
		return ( getSystem() == null ) ? getProductSettings().getDrawerAreaFillerWidth() : getSystem().getFillerWidth();
	}

	/**
	 * Get 'Filler material preference'.
	 *
	 * @return 'Filler material preference'
	 */
	public String getFillerMaterialPreference()
	{
		if ( !_fillerMaterialPreference.needUpdate() )
		{
			return _fillerMaterialPreference.get();
		}
		else
		{
			return _fillerMaterialPreference.setDerived( deriveFillerMaterialPreference() );
		}
	}

	/**
	 * Derive value for 'Filler material preference'.
	 */

	public String deriveFillerMaterialPreference()
	{
		return getProductSettings().getDrawerAreaFillerMaterialPreference( this );
	}

	/**
	 * Get 'Filler material'.
	 *
	 * @return 'Filler material'
	 */
	public Material getFillerMaterial()
	{
		if ( !_fillerMaterial.needUpdate() )
		{
			return _fillerMaterial.get();
		}
		else
		{
			return _fillerMaterial.setDerived( deriveFillerMaterial() );
		}
	}

	/**
	 * Derive value for 'Filler material'.
	 */

	public Material deriveFillerMaterial()
	{
		// This assumes at least one drawer exists; deriveDrawers always leaves at least one. The
		// current stored material is passed in alongside the preference.
		return getDrawers().get( 0 ).getPanelMaterial( _fillerMaterial.get(), getFillerMaterialPreference(), 0.0 );
	}

	/**
	 * Get 'Fixed height'.
	 *
	 * @return 'Fixed height'
	 */
	public double getFixedHeight()
	{
		if ( !_fixedHeight.needUpdate() )
		{
			return _fixedHeight.get();
		}
		else
		{
			return _fixedHeight.setDerived( deriveFixedHeight() );
		}
	}

	/**
	 * Derive value for 'Fixed height'.
	 */

	public double deriveFixedHeight()
	{
		return ( getSystem() == null ) ? getProductSettings().getDrawerAreaFixedHeight() : getSystem().getFixedHeight();
	}

	/**
	 * Get 'Front gap left'.
	 *
	 * @return 'Front gap left'
	 */
	public double getFrontGapLeft()
	{
		if ( !_frontGapLeft.needUpdate() )
		{
			return _frontGapLeft.get();
		}
		else
		{
			return _frontGapLeft.setDerived( deriveFrontGapLeft() );
		}
	}

	/**
	 * Derive value for 'Front gap left'.
	 */

	public double deriveFrontGapLeft()
	{
		return getKast().getDefaultVerticalFrontGap();
	}

	/**
	 * Get 'Front gap right'.
	 *
	 * @return 'Front gap right'
	 */
	public double getFrontGapRight()
	{
		if ( !_frontGapRight.needUpdate() )
		{
			return _frontGapRight.get();
		}
		else
		{
			return _frontGapRight.setDerived( deriveFrontGapRight() );
		}
	}

	/**
	 * Derive value for 'Front gap right'.
	 */

	public double deriveFrontGapRight()
	{
		return getKast().getDefaultVerticalFrontGap();
	}

	/**
	 * Get 'Front gap bottom'.
	 *
	 * @return 'Front gap bottom'
	 */
	public double getFrontGapBottom()
	{
		if ( !_frontGapBottom.needUpdate() )
		{
			return _frontGapBottom.get();
		}
		else
		{
			return _frontGapBottom.setDerived( deriveFrontGapBottom() );
		}
	}

	/**
	 * Derive value for 'Front gap bottom'.
	 */

	public double deriveFrontGapBottom()
	{
		return getKast().getDefaultHorizontalFrontGap();
	}

	/**
	 * Get 'Front gap top'.
	 *
	 * @return 'Front gap top'
	 */
	public double getFrontGapTop()
	{
		if ( !_frontGapTop.needUpdate() )
		{
			return _frontGapTop.get();
		}
		else
		{
			return _frontGapTop.setDerived( deriveFrontGapTop() );
		}
	}

	/**
	 * Derive value for 'Front gap top'.
	 */

	public double deriveFrontGapTop()
	{
		return getKast().getDefaultHorizontalFrontGap();
	}

	/**
	 * Get 'Linkervuller'.
	 *
	 * @return 'Linkervuller'
	 */
	public DrawerAreaFillerPanel getLeftFiller()
	{
		if ( !_leftFiller.needUpdate() )
		{
			return _leftFiller.get();
		}
		else
		{
			return _leftFiller.setDerived( deriveLeftFiller() );
		}
	}

	/**
	 * Derive value for 'Linkervuller'.
	 */
	public DrawerAreaFillerPanel deriveLeftFiller()
	{
		DrawerAreaFillerPanel result = null;

		if ( isLeftWallEnabled() )
		{
			// An existing filler is reused while its wall is enabled, so edits to it survive
			// rederivation. It becomes null when the wall is disabled.
			result = _leftFiller.get();
			if ( result == null )
			{
				result = new DrawerAreaFillerPanel( _model, this );
			}
		}

		return result;
	}

	/**
	 * Get 'Rechtervuller'.
	 *
	 * @return 'Rechtervuller'
	 */
	public DrawerAreaFillerPanel getRightFiller()
	{
		if ( !_rightFiller.needUpdate() )
		{
			return _rightFiller.get();
		}
		else
		{
			return _rightFiller.setDerived( deriveRightFiller() );
		}
	}

	/**
	 * Derive value for 'Rechtervuller'.
	 */
	public DrawerAreaFillerPanel deriveRightFiller()
	{
		DrawerAreaFillerPanel result = null;

		if ( isRightWallEnabled() )
		{
			result = _rightFiller.get();
			if ( result == null )
			{
				result = new DrawerAreaFillerPanel( _model, this );
			}
		}

		return result;
	}

	/**
	 * Get 'Left wall'.
	 *
	 * @return 'Left wall'
	 */
	public DrawerAreaWallPanel getLeftWall()
	{
		if ( !_leftWall.needUpdate() )
		{
			return _leftWall.get();
		}
		else
		{
			return _leftWall.setDerived( deriveLeftWall() );
		}
	}

	/**
	 * Derive value for 'Left wall'.
	 */

	public DrawerAreaWallPanel deriveLeftWall()
	{
		DrawerAreaWallPanel result = null;

		if ( isLeftWallEnabled() )
		{
			// As with the fillers, an existing wall panel is reused and only created when absent.
			result = _leftWall.get();
			if ( result == null )
			{
				result = new DrawerAreaWallPanel( _model, this );
			}
		}

		return result;
	}

	/**
	 * Get 'Right wall'.
	 *
	 * @return 'Right wall'
	 */
	public DrawerAreaWallPanel getRightWall()
	{
		if ( !_rightWall.needUpdate() )
		{
			return _rightWall.get();
		}
		else
		{
			return _rightWall.setDerived( deriveRightWall() );
		}
	}

	/**
	 * Derive value for 'Right wall'.
	 */

	public DrawerAreaWallPanel deriveRightWall()
	{
		DrawerAreaWallPanel result = null;

		if ( isRightWallEnabled() )
		{
			result = _rightWall.get();
			if ( result == null )
			{
				result = new DrawerAreaWallPanel( _model, this );
			}
		}

		return result;
	}

	/**
	 * Get 'Bottom panel'.
	 *
	 * @return 'Bottom panel'
	 */
	public DesignPanel getBottomPanel()
	{
		if ( !_bottomPanel.needUpdate() )
		{
			return _bottomPanel.get();
		}
		else
		{
			return _bottomPanel.setDerived( deriveBottomPanel() );
		}
	}

	/**
	 * Derive value for 'Bottom panel'.
	 */

	public DesignPanel deriveBottomPanel()
	{
		final AugmentedList<DesignPanel> grenspanelen = new AugmentedArrayList<DesignPanel>();

		// Only the first lower border panel is taken. The result is null when there is none.
		return getGrenspanelenOnder( grenspanelen ) ? grenspanelen.get( 0 ) : null;
	}

	/**
	 * Get 'Top panel'.
	 *
	 * @return 'Top panel'
	 */
	public DesignPanel getTopPanel()
	{
		if ( !_topPanel.needUpdate() )
		{
			return _topPanel.get();
		}
		else
		{
			return _topPanel.setDerived( deriveTopPanel() );
		}
	}

	/**
	 * Derive value for 'Top panel'.
	 */

	public DesignPanel deriveTopPanel()
	{
		final AugmentedList<DesignPanel> grenspanelen = new AugmentedArrayList<DesignPanel>();

		return getGrenspanelenBoven( grenspanelen ) ? grenspanelen.get( 0 ) : null;
	}

	/**
	 * Drawers.
	 *
	 * @return Drawers
	 */
	public AugmentedList<AbstractDrawerAreaDrawer> getDrawers()
	{
		if ( !_drawers.needUpdate() )
		{
			return _drawers;
		}
		else
		{
			deriveDrawers();
			return _drawers.updateDone();
		}
	}

	/**
	 * Derive drawers ({@link RomAggregation} attribute).
	 */
	public void deriveDrawers()
	{
		// The legacy types always hold exactly one drawer of the matching class. A drawer of the
		// wrong class at index 0 is replaced when the type changes.
		if ( getType() == Type.LEGACY_FRONT_DRAWER )
		{
			_drawers.setLength( 1 );
			if ( !( _drawers.get( 0 ) instanceof FrontDrawer ) )
			{
				_drawers.set( 0, new FrontDrawer( _model, this ) );
			}
		}
		else if ( getType() == Type.LEGACY_INNER_DRAWER )
		{
			_drawers.setLength( 1 );
			if ( !( _drawers.get( 0 ) instanceof InnerDrawer ) )
			{
				_drawers.set( 0, new InnerDrawer( _model, this ) );
			}
		}
		else
		{
			// types for drawer areas with variable number of drawers
			int drawerCount = ( getType() == Type.SINGLE_FRONT ) ? 1 : 2;

			if ( getFrontDrawerSystem() != null )
			{
				final int normalDrawerHeight = getFrontDrawerSystem().getDrawerAreaMinimumNormalDrawerHeight( this );
				final int largeDrawerHeight  = getFrontDrawerSystem().getDrawerAreaMinimumLargeDrawerHeight( this );

				if ( getType() == Type.DOUBLE_FRONT )
				{
					// DOUBLE_FRONT fits as many drawers as whole normal minimum heights fit in the
					// border height, rounding down. For example, a height of 700 with a normal
					// minimum of 160 gives floor(4.375) = 4 drawers.
					drawerCount = (int)Math.floor( getGrens().getHoogte() / normalDrawerHeight );
				}
				else if ( getType() == Type.SINGLE_FRONT )
				{
					drawerCount = (int)Math.floor( getGrens().getHoogte() / largeDrawerHeight );
				}
				else if ( getType() == Type.SINGLE_FRONT_WITH_INNER )
				{
					// SINGLE_FRONT_WITH_INNER doubles the count of whole large minimum heights, so
					// the result is always even. For example, a height of 700 with a large minimum
					// of 300 gives 2 * floor(2.33) = 4 drawers.
					drawerCount = 2 * (int)Math.floor( getGrens().getHoogte() / largeDrawerHeight );
				}

				// This clamp to at least one drawer applies only when a front drawer system
				// exists. Without one, the count keeps its default of 1 for SINGLE_FRONT and 2 for
				// the other variable types.
				if ( drawerCount < 1 )
				{
					drawerCount = 1;
				}
			}

			// Surplus drawers are removed one at a time from the end. Each DrawerAreaDrawer drops
			// its front before removal, so no front stays behind for a drawer that is gone.
			// Shortening through setLength alone would skip that step.
			while ( _drawers.size() > drawerCount )
			{
				if ( _drawers.getLast() instanceof DrawerAreaDrawer )
				{
					( (DrawerAreaDrawer)_drawers.getLast() ).removeFront();
				}
				_drawers.removeLast();
			}
			_drawers.setLength( drawerCount );

			for ( int i = 0; i < drawerCount; i++ )
			{
				// Existing DrawerAreaDrawer instances at each index are kept, so drawers survive a
				// change of count. Only empty slots, or slots that held a legacy drawer type, are
				// replaced.
				if ( !( _drawers.get( i ) instanceof DrawerAreaDrawer ) )
				{
					_drawers.set( i, new DrawerAreaDrawer( _model, this ) );
				}
			}
		}
	}

	/**
	 * Get 'Front objects used'.
	 *
	 * @return 'Front objects used'
	 */
	public boolean isFrontObjectsUsed()
	{
		if ( !_frontObjectsUsed.needUpdate() )
		{
			return _frontObjectsUsed.get();
		}
		else
		{
			return _frontObjectsUsed.setDerived( deriveFrontObjectsUsed() );
		}
	}

	/**
	 * Derive value for 'Front objects used'.
	 */

	public boolean deriveFrontObjectsUsed()
	{
		final boolean result;

		switch ( getType() )
		{
			case SINGLE_FRONT:
			case SINGLE_FRONT_WITH_INNER:
			case DOUBLE_FRONT:
				// Front objects are used by these types only when the front drawer system name
				// contains "Overlay". The match is case-sensitive.
				result = getFrontDrawerSystemName().contains( "Overlay" );
				break;

			case LEGACY_FRONT_DRAWER:
				result = true;
				break;

			case LEGACY_INNER_DRAWER:
				result = false;
				break;

			default:
				result = false;
				break;
		}

		return result;
	}

	/**
	 * Initialize (as child of the given parent).
	 *
	 * @param parent Parent.
	 */
	@Override
	protected void init( final VerdeelRuimte parent )
	{
		super.init( parent );
	}

	/**
	 * Get attribute value of field with given name.
	 *
	 * @param fieldName Name of field to return value for.
	 *
	 * @throws NoSuchFieldException If object does not have a field with the given name.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		final Object result;

		switch ( fieldName )
		{
			case PRODUCT_SETTINGS:
				result = getProductSettings();
				break;

			case SYSTEM_NAME:
				result = getSystemName();
				break;

			case SYSTEM:
				result = getSystem();
				break;

			case TYPE:
				result = getType();
				break;

			case FRONT_DRAWER_SYSTEM_NAME:
				result = getFrontDrawerSystemName();
				break;

			case FRONT_DRAWER_SYSTEM:
				result = getFrontDrawerSystem();
				break;

			case INNER_DRAWER_SYSTEM_NAME:
				result = getInnerDrawerSystemName();
				break;

			case MIN_KCS_Z:
				result = getMinKcsZ();
				break;

			case MAX_KCS_Z:
				result = getMaxKcsZ();
				break;

			case WALLS_ENABLED:
				result = isWallsEnabled();
				break;

			case LEFT_WALL_ENABLED:
				result = isLeftWallEnabled();
				break;

			case RIGHT_WALL_ENABLED:
				result = isRightWallEnabled();
				break;

			case WALL_SIDE_OFFSET:
				result = getWallSideOffset();
				break;

			case WALL_DEPTH_MARGIN:
				result = getWallDepthMargin();
				break;

			case WALL_EXTENDED:
				result = isWallExtended();
				break;

			case FILLER_FRONT_OFFSET:
				result = getFillerFrontOffset();
				break;

			case VOOR:
				result = getVoor();
				break;

			case ACHTER:
				result = getAchter();
				break;

			case WALL_DEPTH:
				result = getWallDepth();
				break;

			case LEFT_SIDE_OFFSET:
				result = getLeftSideOffset();
				break;

			case RIGHT_SIDE_OFFSET:
				result = getRightSideOffset();
				break;

			case FILLER_WIDTH:
				result = getFillerWidth();
				break;

			case FILLER_MATERIAL_PREFERENCE:
				result = getFillerMaterialPreference();
				break;

			case FILLER_MATERIAL:
				result = getFillerMaterial();
				break;

			case FIXED_HEIGHT:
				result = getFixedHeight();
				break;

			case FRONT_GAP_LEFT:
				result = getFrontGapLeft();
				break;

			case FRONT_GAP_RIGHT:
				result = getFrontGapRight();
				break;

			case FRONT_GAP_BOTTOM:
				result = getFrontGapBottom();
				break;

			case FRONT_GAP_TOP:
				result = getFrontGapTop();
				break;

			case LEFT_FILLER:
				result = getLeftFiller();
				break;

			case RIGHT_FILLER:
				result = getRightFiller();
				break;

			case LEFT_WALL:
				result = getLeftWall();
				break;

			case RIGHT_WALL:
				result = getRightWall();
				break;

			case BOTTOM_PANEL:
				result = getBottomPanel();
				break;

			case TOP_PANEL:
				result = getTopPanel();
				break;

			case DRAWERS:
				result = getDrawers();
				break;

			case FRONT_OBJECTS_USED:
				result = isFrontObjectsUsed();
				break;

			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	/**
	 * Returns the target objects that are referenced from the object.
	 * <p/>
	 * Objects that have already been visited will not appear in the result again.
	 *
	 * @param result  Collection to write resulting objects to.
	 * @param visited Objects that already have been visited by the algorithm. Resulting objects will be added to this collection (meaning it will be updated by this method.
	 * @param filter  Filter for target object type. {@code null} may be used if no filter is desired (because both {@code T} and {@code RomObject} are often the same).
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );
		// Derived references are pulled through their getters, so listing them also brings stale
		// values up to date.
		getReferencedObjects( result, visited, filter, getProductSettings() );
		getReferencedObjects( result, visited, filter, getSystem() );
		getReferencedObjects( result, visited, filter, getFrontDrawerSystem() );
		getReferencedObjects( result, visited, filter, getFillerMaterial() );
		getReferencedObjects( result, visited, filter, getLeftFiller() );
		getReferencedObjects( result, visited, filter, getRightFiller() );
		getReferencedObjects( result, visited, filter, getLeftWall() );
		getReferencedObjects( result, visited, filter, getRightWall() );
		getReferencedObjects( result, visited, filter, getBottomPanel() );
		getReferencedObjects( result, visited, filter, getTopPanel() );
		getReferencedObjects( result, visited, filter, getDrawers() );
	}

	/**
	 * Returns the panel to use as a border on the left side for the specified drawer; left side wall, or nearest border panel on the left side.
	 *
	 * @param drawer Drawer to compute for.
	 *
	 * @return Left border panel; {@code null} if no objects to the left.
	 */
	public DesignPanel getLeftBorderPanel( final AbstractDrawer drawer )
	{
		DesignPanel result = getLeftWall();
		if ( result == null )
		{
			final AugmentedList<DesignPanel> grenspanelen = new AugmentedArrayList<DesignPanel>();

			// Pick the first or last border panel depending on whether the drawer is at the front.
			result = getGrenspanelenLinks( grenspanelen ) ? ( drawer.isAanVoorkant() ? grenspanelen.getFirst() : grenspanelen.getLast() ) : null;
		}

		return result;
	}

	/**
	 * Returns the panel to use as a border on the right side for the specified drawer; right side wall, or nearest border panel on the right side.
	 *
	 * @param drawer Drawer to compute for.
	 *
	 * @return Right border panel; {@code null} if no objects to the right.
	 */
	public DesignPanel getRightBorderPanel( final AbstractDrawer drawer )
	{
		DesignPanel result = getRightWall();
		if ( result == null )
		{
			final AugmentedList<DesignPanel> grenspanelen = new AugmentedArrayList<DesignPanel>();

			// Pick the first or last border panel depending on whether the drawer is at the front.
			result = getGrenspanelenRechts( grenspanelen ) ? ( drawer.isAanVoorkant() ? grenspanelen.getFirst() : grenspanelen.getLast() ) : null;
		}

		return result;
	}

	/**
	 * Accept {@code Visitor}.
	 *
	 * @param visitor Visitor to accept.
	 */
	@Override
	public void accept( final Visitor visitor )
	{
		DrawerAreaFillerPanel leftFiller;
		if ( ( leftFiller = getLeftFiller() ) != null )
		{
			leftFiller.accept( visitor );
		}

		DrawerAreaFillerPanel rightFiller;
		if ( ( rightFiller = getRightFiller() ) != null )
		{
			rightFiller.accept( visitor );
		}

		DrawerAreaWallPanel leftWall;
		if ( ( leftWall = getLeftWall() ) != null )
		{
			leftWall.accept( visitor );
		}

		DrawerAreaWallPanel rightWall;
		if ( ( rightWall = getRightWall() ) != null )
		{
			rightWall.accept( visitor );
		}

		// Fillers and walls are visited before the drawers.
		for ( final AbstractDrawer drawer : getDrawers() )
		{
			drawer.accept( visitor );
		}
	}

	@Override
	public boolean deriveAutomatischVerdeeld()
	{
		// A drawer area never divides automatically.
		return false;
	}

	@Override
	public double deriveAfstandVoor()
	{
		final Type type = getType();
		// Legacy types sit flush with no front distance.
		return ( ( type == Type.LEGACY_FRONT_DRAWER ) || ( type == Type.LEGACY_INNER_DRAWER ) ) ? 0.0 : getProductSettings().getDrawerAreaFrontDistance();
	}

	@Override
	public double deriveDistanceToFront()
	{
		double result = 0.0;

		// Only a DrawerAreaDrawer contributes. Legacy types give 0.0. A grip deeper than the
		// system distance increases the result.
		if ( getDrawers().get( 0 ) instanceof DrawerAreaDrawer )
		{
			final DrawerAreaDrawer drawer = (DrawerAreaDrawer)getDrawers().get( 0 );
			final FrontDrawerSystem drawerSystem;
			result = ( ( drawerSystem = drawer.getDrawerSystem() ) == null ) ? 0.0 : drawerSystem.getDistanceToFront();

			if ( drawer.getGripApplication() != null )
			{
				final AccessoryHardwareApplication grip = drawer.getGripApplication();
				result = Math.max( result, grip.getPhysicalBounds().sizeZ() );
			}
		}

		return result;
	}

	@Override
	public double deriveKcsY1()
	{
		double result = 0.0;

		switch ( getType() )
		{
			case LEGACY_FRONT_DRAWER:
			{
				// For a legacy front drawer at the front, the front panel's rear face becomes the
				// area's front. This cast assumes the front is a LadeFront.
				result = getDrawers().get( 0 ).isAanVoorkant() ? ( (LadeFront)getFront() ).getPaneel().getKcsY2() : super.deriveKcsY1();

				break;
			}

			case LEGACY_INNER_DRAWER:
			{
				result = super.deriveKcsY1();
				break;
			}

			default:
			{
				// The non-legacy types hold only DrawerAreaDrawer instances, which deriveDrawers
				// guarantees, so this cast holds.
				final DrawerAreaDrawer drawer = (DrawerAreaDrawer)getDrawers().get( 0 );
				final DrawerAreaDrawerFront front = ( drawer.isAanVoorkant() ) ? drawer.getFront() : null;
				result = ( front != null ) ? front.getKcsY2() : super.deriveKcsY1();
				break;
			}
		}

		return result;
	}

	@Override
	public double deriveKcsY2()
	{
		double result = 0.0;

		switch ( getType() )
		{
			case LEGACY_FRONT_DRAWER:
			{
				// A rear-mounted legacy front drawer takes the front panel's front face as the
				// area's rear.
				result = getDrawers().get( 0 ).isAanVoorkant() ? super.deriveKcsY2() : ( (LadeFront)getFront() ).getPaneel().getKcsY1();

				break;
			}

			case LEGACY_INNER_DRAWER:
			{
				result = super.deriveKcsY2();
				break;
			}

			default:
			{
				final DrawerAreaDrawer drawer = (DrawerAreaDrawer)getDrawers().get( 0 );
				// Only a rear-mounted drawer front limits the rear edge. A front-mounted one falls
				// back to the inherited value.
				final DrawerAreaDrawerFront front = ( drawer.isAanVoorkant() ) ? null : drawer.getFront();
				result = ( front != null ) ? front.getKcsY1() : super.deriveKcsY2();
				break;
			}
		}

		return result;
	}

	@Override
	public double derivePositie()
	{
		double result = 0.0;

		switch ( getType() )
		{
			case LEGACY_FRONT_DRAWER:
			{
				// The position is measured from whichever parent edge the positive or negative
				// direction starts at.
				result = isPositiePositief()
							? ( getMinKcsZ() - getParent().getKcsZ1() )
							: ( getParent().getKcsZ2() - getMaxKcsZ() );

				break;
			}

			case LEGACY_INNER_DRAWER:
			{
				result = 0.0;

				final ObjectRuimte connectedTo = isPositiePositief() ? getVorige() : getVolgende();
				if ( connectedTo != null )
				{
					// A legacy inner drawer stacks directly against its neighbour on the connected
					// side, or starts at 0 without one.
					result = connectedTo.getVerdeeldePositie() + connectedTo.getGrootte();
				}

				break;
			}

			default:
			{
				result = super.derivePositie();
				break;
			}
		}

		return result;
	}

	@Override
	public double deriveGrootte()
	{
		double result = 0.0;

		switch ( getType() )
		{
			case LEGACY_FRONT_DRAWER:
			{
				// The size is clamped to zero so a front limit past the position cannot yield a
				// negative size.
				result = isPositiePositief()
							? Math.max( 0.0, getMaxKcsZ() - getParent().getKcsZ1() - getPositie() )
							: Math.max( 0.0, getParent().getKcsZ2() - getMinKcsZ() - getPositie() );

				break;
			}

			case LEGACY_INNER_DRAWER:
			{
				result = ( (InnerDrawer)getDrawers().get( 0 ) ).getHeight();
				break;
			}

			default:
			{
				// Variable drawer areas always fill the whole parent.
				result = getParent().getGrootte();
				break;
			}
		}

		return result;
	}

	public void check_nonStandardObjectHeight()
	throws RomException
	{
		final double fixedHeight = getFixedHeight();
		// A fixed height of zero or less means no fixed height. Otherwise the border height must
		// almost equal it.
		if ( ( fixedHeight > 0.0 ) && !MathTools.almostEqual( getGrens().getHoogte(), fixedHeight ) )
		{
			throw new RomException( this, 1, "notFixedHeight", _model.formatLength( getGrens().getHoogte() ), _model.formatLength( fixedHeight ) );
		}
	}

	public void check_drawerBounds()
	throws RomException
	{
		final AugmentedList<AbstractDrawerAreaDrawer> drawers = getDrawers();
		final int nrDrawers = drawers.size();

		if ( nrDrawers > 1 )
		{
			double z1 = drawers.get( 0 ).getKcsZ1();
			for ( int i = 1; i < nrDrawers; i++ )
			{
				final double z2 = drawers.get( i ).getKcsZ1();
				// Drawer bottoms must not decrease with index; equal values within tolerance pass.
				// One drawer or none is never checked.
				if ( !MathTools.lessOrAlmostEqual( z1, z2 ) )
				{
					throw new RomException( this, 1, "drawerOverlap" );
				}

				z1 = z2;
			}
		}
	}
}
