package com.zallavo.cabinet.rom;

import ab.j3d.Vector3D;

import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.FrontDrawerSystem;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class LadeFront
	extends FrontObject
{
	/**
	 * Field {@code frontPosition} in {@link #getFieldValue getFieldValue}.
	 */
	public static final String FRONT_POSITION = "frontPosition";

	/**
	 * Field {@code paneel} in {@link #getFieldValue getFieldValue}.
	 */
	public static final String PANEEL = "paneel";

	/**
	 * Field {@code drawerSystemName} in {@link #getFieldValue getFieldValue}.
	 */
	public static final String DRAWER_SYSTEM_NAME = "drawerSystemName";

	/**
	 * Field {@code drawerSystem} in {@link #getFieldValue getFieldValue}.
	 */
	public static final String DRAWER_SYSTEM = "drawerSystem";

	/**
	 * Field {@code drawer} in {@link #getFieldValue getFieldValue}.
	 */
	public static final String DRAWER = "drawer";

	/**
	 * Field {@code drawerArea} in {@link #getFieldValue getFieldValue}.
	 */
	public static final String DRAWER_AREA = "drawerArea";

	/**
	 * Constructor for use by sub classes.
	 *
	 * @param model ROM model to which this object belongs.
	 */
	public LadeFront( RomModel<?> model )
	{
		super( model );

		addField( _frontPosition );
		addField( _paneel );
		addField( _drawerSystemName );
		addField( _drawerSystem );
		addField( _drawer );
		addField( _drawerArea );
	}

	/**
	 * Constructor.
	 *
	 * @param model  ROM model to which this object belongs.
	 * @param parent Parent object of this object.
	 */
	public LadeFront( RomModel<?> model , @Nullable FrontRuimte parent )
	{
		this( parent != null ? parent.getROM() : model );

		init( parent );
	}

	/**
	 * Run all checks of this drawer front.
	 *
	 * @throws RomException if a check fails.
	 */
	@Override
	protected void check()
		throws RomException
	{
		// The superclass checks run first; each check throws on failure, so later checks do not
		// run once an earlier one fails.
		super.check();
		check_drawerSystem();
		check_frontSize();
		check_vliegendeLade();
		check_ghost();
	}

	/**
	 * Position of drawer front.
	 */
	public final ReferenceValue<DefaultFrontPosition> _frontPosition = new ReferenceValue<>( this , false , FieldValue.Protection.DERIVED , FRONT_POSITION );

	/**
	 * Drawer panel specification.
	 */
	public final ReferenceValue<LadeFrontPaneel> _paneel= new ReferenceValue<>( this , false , FieldValue.Protection.DERIVED , PANEEL );

	/**
	 * Name of drawer system.
	 */
	public final StringValue _drawerSystemName = new StringValue( this , false , FieldValue.Protection.EDITABLE , DRAWER_SYSTEM_NAME );

	/**
	 * Drawer system.
	 */
	public final ReferenceValue<FrontDrawerSystem> _drawerSystem = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , DRAWER_SYSTEM );

	/**
	 * Drawer (<strong>DO NOT USE DIRECTLY!</strong>).
	 */
	public final ReferenceValue<FrontDrawer> _drawer = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , DRAWER );

	/**
	 * Drawer area (<strong>DO NOT USE DIRECTLY!</strong>).
	 */
	public final ReferenceValue<DrawerArea> _drawerArea = new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , DRAWER_AREA );

	/**
	 * Get position of drawer front.
	 *
	 * @return Position of drawer front.
	 */
	public DefaultFrontPosition getFrontPosition()
	{
		if ( !_frontPosition.needUpdate() )
			return _frontPosition.get();

		return _frontPosition.setDerived( deriveFrontPosition() );
	}

	/**
	 * Derive position of drawer front.
	 *
	 * @return Position of drawer front.
	 */
	public DefaultFrontPosition deriveFrontPosition()
	{
		DefaultFrontPosition result;

		// The existing position object is reused when present, so it is created only once per
		// front.
		result = _frontPosition.get();
		if ( result == null )
		{
			result = new DefaultFrontPosition( _model , this );
		}

		return result;
	}

	/**
	 * Get drawer panel specification.
	 *
	 * @return De lade paneel specificatie.
	 */
	public LadeFrontPaneel getPaneel()
	{
		if ( !_paneel.needUpdate() )
			return _paneel.get();

		return _paneel.setDerived( derivePaneel() );
	}

	/**
	 * Derive drawer panel specification.
	 *
	 * @return De lade paneel specificatie.
	 */
	public LadeFrontPaneel derivePaneel()
	{
		LadeFrontPaneel result;

		result = _paneel.get();
		if ( result == null )
		{
			// The panel is built against the front position, which getFrontPosition creates on
			// demand.
			result = new LadeFrontPaneel( _model , getFrontPosition() );
		}

		return result;
	}

	/**
	 * Get name of drawer system.
	 *
	 * @return Name of drawer system.
	 */
	public String getDrawerSystemName()
	{
		if ( !_drawerSystemName.needUpdate() )
			return _drawerSystemName.get();

		return _drawerSystemName.setDerived( deriveDrawerSystemName() );
	}

	/**
	 * Derive name of drawer system.
	 *
	 * @return Name of drawer system.
	 */
	public String deriveDrawerSystemName()
	{
		final FrontDrawer drawer = getDrawer();
		final String result;

		// With a drawer the name comes from its drawer area; without one the cabinet default
		// applies.
		if ( drawer != null )
		{
			// A drawer is found only through a non-null drawer area, so getDrawerArea is non-null
			// on this path.
			result = getDrawerArea().getFrontDrawerSystemName();
		}
		else
		{
			result = getKast().getDefaultFrontDrawerSystemName();
		}

		return result;
	}

	/**
	 * Set name of drawer system.
	 *
	 * @param drawerSystemName Name of drawer system.
	 */
	public void setDrawerSystemName( String drawerSystemName )
	{
		_drawerSystemName.set( drawerSystemName );
	}

	/**
	 * Get drawer system.
	 *
	 * @return Drawer system.
	 */
	public FrontDrawerSystem getDrawerSystem()
	{
		if ( !_drawerSystem.needUpdate() )
			return _drawerSystem.get();

		return _drawerSystem.setDerived( deriveDrawerSystem() );
	}

	/**
	 * Derive drawer system.
	 *
	 * @return Drawer system.
	 */
	@Nullable
	public FrontDrawerSystem deriveDrawerSystem()
	{
		final String drawerSystemName = getDrawerSystemName();

		// An empty name yields no system, which check_drawerSystem reports as an error. A null
		// name throws NullPointerException.
		return !drawerSystemName.equals( "" ) ? getKast().getProductSettings().getFrontDrawerSystem( drawerSystemName ) : null;
	}

	/**
	 * Get drawer (if any).
	 *
	 * @return Drawer, or <code>null</code> if none available.
	 */
	@Nullable
	public FrontDrawer getDrawer()
	{
		if ( !_drawer.needUpdate() )
			return _drawer.get();

		return _drawer.setDerived( deriveDrawer() );
	}

	/**
	 * Derive drawer (if any).
	 *
	 * @return Drawer, or <code>null</code> if none available.
	 */
	@Nullable
	public FrontDrawer deriveDrawer()
	{
		FrontDrawer result = null;

		if ( getDrawerArea() != null )
		{
			final AugmentedList<AbstractDrawerAreaDrawer> drawers = getDrawerArea().getDrawers();
			// Only the first drawer of the area is used; the cast requires it to be a FrontDrawer,
			// otherwise a ClassCastException follows.
			if ( drawers.size() > 0 )
				result = (FrontDrawer)drawers.get( 0 );
		}

		return result;
	}

	/**
	 * Get drawer area that this front is bound to (if any, ghost delegates to other parent).
	 *
	 * @return Drawer area that this front is bound to, or <code>null</code> if none available.
	 */
	@Nullable
	public DrawerArea getDrawerArea()
	{
		if ( !_drawerArea.needUpdate() )
			return _drawerArea.get();

		return _drawerArea.setDerived( deriveDrawerArea() );
	}

	/**
	 * Derive drawer area that this front is bound to (if any, ghost delegates to other parent).
	 *
	 * @return Drawer area that this front is bound to, or <code>null</code> if none available.
	 */
	@Nullable
	public DrawerArea deriveDrawerArea()
	{
		// The base derivation returns no area, so without an assigned value there is no drawer and
		// the cabinet default system name is used.
		return null;
	}

	/**
	 * Check drawer/system.
	 *
	 * @throws RomException if no drawer system can be found.
	 */
	public void check_drawerSystem()
		throws RomException
	{
		if ( getDrawerSystem() == null )
			throw new RomException( this , 1 , "noDrawerSystem" , getDrawerSystemName() );
	}

	/**
	 * Check front/drawer size.
	 *
	 * @throws RomException if no drawer front size is valid.
	 */
	public void check_frontSize()
		throws RomException
	{
		final double width  = getKcsX2() - getKcsX1();
		final double height = getKcsZ2() - getKcsZ1();

		final FrontDrawer       drawer       = getDrawer();
		final FrontDrawerSystem drawerSystem = getDrawerSystem();

		// Size limits need both a drawer and a system; without either the size check is skipped.
		if ( ( drawer != null ) && ( drawerSystem != null ) )
		{
			final Vector3D minimumFrontSize = drawerSystem.getMinimumFrontSize( drawer );
			// Width is compared against x and height against y of the minimum size vector.
			if ( ( width < minimumFrontSize.x ) || ( height < minimumFrontSize.y ) )
				throw new RomException( this , 1 , "checkDrawerFrontSizeMin" , _model.formatLength( minimumFrontSize.x , minimumFrontSize.y ) , _model.formatLength( width , height ) );

			final Vector3D maximumFrontSize = drawerSystem.getMaximumFrontSize( drawer );
			// A maximum of zero or less in either direction means no upper limit in that
			// direction.
			if ( ( ( maximumFrontSize.x > 0.0 ) && ( width > maximumFrontSize.x ) ) || ( ( maximumFrontSize.y > 0.0 ) && ( height > maximumFrontSize.y ) ) )
				throw new RomException( this , 1 , "checkDrawerFrontSizeMax" , _model.formatLength( maximumFrontSize.x , maximumFrontSize.y ) , _model.formatLength( width , height ) );
		}
	}

	/**
	 * Checks whether drawer is not anchored by connecting sides on both sides, so there is no floating drawer.
	 *
	 * @throws RomException if the drawer seems to float (on at least one side).
	 */
	public void check_vliegendeLade()
		throws RomException
	{
		final FrontRuimte frontRuimte = getParent();

		// Both the left and right side of the parent space need a panel; a missing one on either
		// side makes the drawer float.
		if ( ( frontRuimte.getLeftSide().getPanel() == null ) || ( frontRuimte.getRightSide().getPanel() == null ) )
		{
			throw new RomException( this , 1 , "vliegendeLade" );
		}
	}

	/**
	 * Controleer drawer ghost.
	 *
	 * @throws RomException als er een probleem is met de drawer-ghost.
	 */
	public void check_ghost()
		throws RomException
	{
		// The conditions are evaluated in order, so getDrawer is reached only with a non-null area
		// whose front is this object; a null drawer there would throw NullPointerException instead
		// of RomException.
		if ( ( getDrawerArea() == null ) || ( getDrawerArea().getFront() != this ) || ( getDrawer().getParent() != getDrawerArea() ) || !getParent().getObjects().contains( this ) )
		{
			throw new RomException( this , 2 , "ghost" );
		}
	}

	/**
	 * Perform early initialization of this object.
	 *
	 * @param parent Parent of this object.
	 */
	@Override
	@SuppressWarnings( { "MethodOverridesPrivateMethodOfSuperclass" , "TypeMayBeWeakened" } )
	protected void init( @Nullable final FrontRuimte parent )
	{
		super.init( parent );
	}

	@Nullable
	@Override
	public Object getFieldValue( String fieldName )
		throws NoSuchFieldException
	{
		switch( fieldName )
		{
			case FRONT_POSITION   : return getFrontPosition();
			case PANEEL   : return getPaneel();
			case DRAWER_SYSTEM_NAME   : return getDrawerSystemName();
			case DRAWER_SYSTEM   : return getDrawerSystem();
			case DRAWER   : return getDrawer();
			case DRAWER_AREA   : return getDrawerArea();
		}

		return super.getFieldValue( fieldName );
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , @org.jetbrains.annotations.Nullable final Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );

		getReferencedObjects( result , visited , filter , getFrontPosition() );
		getReferencedObjects( result , visited , filter , getPaneel() );
		getReferencedObjects( result , visited , filter , getDrawerSystem() );
		getReferencedObjects( result , visited , filter , getDrawer() );
		getReferencedObjects( result , visited , filter , getDrawerArea() );
	}

	@Override
	public void accept( final Visitor visitor )
	{
		super.accept( visitor );
		// The panel is visited after the superclass so its hardware follows that of the front.
		getPaneel().accept( visitor );
	}

	@Override
	public double deriveDiepte()
	{
		final DamperSystem damperSystem = getPaneel().getDamperSystem();

		// Depth is the panel thickness plus the damper front gap; without a damper no gap is
		// added. Example: 18 plus a gap of 2 gives 20.
		return getPaneel().getDz() + ( ( damperSystem == null ) ? 0.0 : damperSystem.getFrontGap() );
	}
}
