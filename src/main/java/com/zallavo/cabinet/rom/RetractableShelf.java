/*
 * Models a retractable shelf as a ROM object whose values are filled in on demand. Each getter
 * returns the stored value unless the field needs an update; in that case it runs the matching
 * derive method and stores the result through setDerived. Product settings come from getKast().
 * The system name defaults to the first configured system, and that name is then matched back to a
 * RetractableShelfSystem whose height gives the size. The shelf holds a RetractableShelfDrawer
 * and, when support walls are enabled, left and right support walls, and it takes its panel from
 * the drawer's floor panel.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.RetractableShelfSystem;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Retractable shelf.
 */
public class RetractableShelf
extends ObjectRuimte
{
	/**
	 * Each name constant doubles as the key that getFieldValue accepts for the field declared
	 * below it.
	 */
	public static final String PRODUCT_SETTINGS          = "productSettings";
	public final        ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, PRODUCT_SETTINGS );
	
	public static final String SYSTEM_NAME          = "systemName";
	/**
	 * Only the name and the support-walls flag are EDITABLE; every other field here is DERIVED and
	 * comes from a derive method.
	 */
	public final        StringValue _systemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, SYSTEM_NAME );
	
	public static final String SYSTEM          = "system";
	public final        ReferenceValue<RetractableShelfSystem> _system = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, SYSTEM );
	
	public static final String SUPPORT_WALLS          = "supportWalls";
	public final        BooleanValue _supportWalls = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, SUPPORT_WALLS );
	
	public static final String CONNECTED_SHELF          = "connectedShelf";
	public final        ReferenceValue<ObjectRuimte> _connectedShelf = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, CONNECTED_SHELF );
	
	public static final String DRAWER          = "drawer";
	/**
	 * The drawer is derived, but deriveDrawer reuses the stored instance, so the same drawer
	 * object survives re-derivation.
	 */
	public final        ReferenceValue<RetractableShelfDrawer> _drawer = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, DRAWER );
	
	public static final String SHELF_PANEL   = "shelfPanel";
	public final ReferenceValue<RetractableShelfPanel> _shelfPanel = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, SHELF_PANEL );
	
	public static final String LEFT_SUPPORT_WALL          = "leftSupportWall";
	/**
	 * The two support-wall references are only non-null while isSupportWalls() is true.
	 */
	public final        ReferenceValue<RetractableShelfSupportWall> _leftSupportWall = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, LEFT_SUPPORT_WALL );
	
	public static final String RIGHT_SUPPORT_WALL          = "rightSupportWall";
	public final        ReferenceValue<RetractableShelfSupportWall> _rightSupportWall = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, RIGHT_SUPPORT_WALL );
	
	/**
	 * Creates a new empty ROM instance.
	 *
	 * @param model Model that will hold the instance.
	 */
	public RetractableShelf( @NotNull RomModel<?> model )
	{
		// Each field must be registered here and also given a case in getFieldValue, or lookups by
		// its name fall through to the superclass.
		super( model );
		addField( _productSettings );
		addField( _systemName );
		addField( _system );
		addField( _supportWalls );
		addField( _connectedShelf );
		addField( _drawer );
		addField( _shelfPanel );
		addField( _leftSupportWall );
		addField( _rightSupportWall );
	}
	
	/**
	 * Creates a new ROM instance.
	 *
	 * @param model  Model that will hold the instance.
	 * @param parent Instance of the parent class.
	 */
	public RetractableShelf( @NotNull RomModel<?> model, @Nullable VerdeelRuimte parent )
	{
		// A given parent supplies its own model through getROM(), so the shelf joins the parent's
		// model; init runs only after the delegated constructor has registered every field.
		this( ( ( parent != null ) ? parent.getROM() : model ) );
		init( parent );
	}
	
	@Override
	protected void check()
	throws RomException
	{
		// The superclass checks run first; the connected-shelf rule then adjusts position fields.
		super.check();
		check_stayBelowConnectedShelf();
	}
	
	/**
	 * Returns the {@link ProductSettings}s associated with this instance.
	 *
	 * @return ProductSettings associated with this instance.
	 */
	@NotNull
	public ProductSettings getProductSettings()
	{
		// This is the caching pattern every getter in the class uses; setDerived both stores the
		// derived value and returns it.
		if ( !_productSettings.needUpdate() )
			return _productSettings.get();
		else
			return _productSettings.setDerived( deriveProductSettings() );
	}
	
	public ProductSettings deriveProductSettings()
	{
		return getKast().getProductSettings();
	}
	
	@NotNull
	public String getSystemName()
	{
		if ( !_systemName.needUpdate() )
			return _systemName.get();
		else
			return _systemName.setDerived( deriveSystemName() );
	}
	
	@NotNull
	public String deriveSystemName()
	{
		final AugmentedList<RetractableShelfSystem> systems = getProductSettings().getRetractableShelfSystems();
		
		// With systems [A, B] the default name is A's name; an empty list yields the empty string,
		// which deriveSystem treats as no system.
		return ( systems.isEmpty() ? "" : systems.get( 0 ).getName() );
	}
	
	public void setSystemName( @NotNull final String systemName )
	{
		// An explicit name is what deriveSystem later matches against the configured systems.
		_systemName.set( systemName );
	}
	
	@Nullable
	public RetractableShelfSystem getSystem()
	{
		if ( !_system.needUpdate() )
			return _system.get();
		else
			return _system.setDerived( deriveSystem() );
	}
	
	@Nullable
	public RetractableShelfSystem deriveSystem()
	{
		RetractableShelfSystem result = null;
		
		final String name = getSystemName();
		// An empty name skips the search, so getSystem() stays null.
		if ( !name.equals( "" ) )
		{
			for ( final RetractableShelfSystem system : getProductSettings().getRetractableShelfSystems() )
			{
				// Exact, case-sensitive match, and the first system with the name wins; a name
				// that matches nothing also leaves the result null.
				if ( system.getName().equals( name ) )
				{
					result = system;
					break;
				}
			}
		}
		
		return result;
	}
	
	public boolean isSupportWalls()
	{
		if ( !_supportWalls.needUpdate() )
			return _supportWalls.get();
		else
			return _supportWalls.setDerived( deriveSupportWalls() );
	}
	
	public boolean deriveSupportWalls() {
		// Defaults to the cabinet's setting; setSupportWalls overrides it.
		return getKast().isDefaultDrawerAreaWallsEnabled();
	}
	
	public void setSupportWalls( final boolean supportWalls )
	{
		_supportWalls.set( supportWalls );
	}
	
	@Nullable
	public ObjectRuimte getConnectedShelf()
	{
		if ( !_connectedShelf.needUpdate() )
			return _connectedShelf.get();
		else
			return _connectedShelf.setDerived( deriveConnectedShelf() );
	}
	
	@Nullable
	public ObjectRuimte deriveConnectedShelf()
	{
		// The connected shelf is whatever getVolgende() returns; null switches off the position
		// and depth rules below.
		return getVolgende();
	}
	
	@NotNull
	public RetractableShelfDrawer getDrawer()
	{
		if ( !_drawer.needUpdate() )
			return _drawer.get();
		else
			return _drawer.setDerived( deriveDrawer() );
	}
	
	@NotNull
	public RetractableShelfDrawer deriveDrawer()
	{
		final RetractableShelfDrawer drawer = _drawer.get();
		// A stored drawer is returned unchanged; a new one, with this shelf as parent, is created
		// only when none exists yet.
		return ( drawer != null ) ? drawer : new RetractableShelfDrawer( _model, this );
	}
	
	@Nullable
	public RetractableShelfPanel getShelfPanel()
	{
		if ( !_shelfPanel.needUpdate() )
			return _shelfPanel.get();
		else
			return _shelfPanel.setDerived( deriveShelfPanel() );
	}
	
	@Nullable
	public RetractableShelfPanel deriveShelfPanel()
	{
		// This is the drawer's floor panel, which is null when the drawer has no floor material
		// preference. A floor panel of any other type would throw ClassCastException at this cast.
		return (RetractableShelfPanel) getDrawer().getDrawerFloorPanel();
	}
	
	@Nullable
	public RetractableShelfSupportWall getLeftSupportWall()
	{
		if ( !_leftSupportWall.needUpdate() )
			return _leftSupportWall.get();
		else
			return _leftSupportWall.setDerived( deriveLeftSupportWall() );
	}
	
	@Nullable
	public RetractableShelfSupportWall deriveLeftSupportWall()
	{
		final RetractableShelfSupportWall leftWall;
		// Null whenever support walls are off. Otherwise the stored wall is reused, or a new one
		// is created with this shelf as parent.
		return ( isSupportWalls() ) ? ( ( leftWall = _leftSupportWall.get() ) != null ) ? leftWall : new RetractableShelfSupportWall( _model, this ) : null;
	}
	
	@Nullable
	public RetractableShelfSupportWall getRightSupportWall()
	{
		if ( !_rightSupportWall.needUpdate() )
			return _rightSupportWall.get();
		else
			return _rightSupportWall.setDerived( deriveRightSupportWall() );
	}
	
	@Nullable
	public RetractableShelfSupportWall deriveRightSupportWall()
	{
		final RetractableShelfSupportWall rightWall;
		// Same rule as the left wall: reuse, create, or null when walls are off.
		return ( isSupportWalls() ) ? ( ( rightWall = _rightSupportWall.get() ) != null ) ? rightWall : new RetractableShelfSupportWall( _model, this ) : null;
	}
	
	/**
	 * Initialize this 'ROM' instance.
	 *
	 * @param parent Instance of the parent class.
	 */
	@Override
	protected void init( final VerdeelRuimte parent )
	{
		super.init( parent );
	}
	
	/**
	 * Returns the named field value.
	 *
	 * @param fieldName Name of field value to return.
	 *
	 * @return Value requested.
	 *
	 * @throws NoSuchFieldException if the field isn't defined by this class.
	 */
	@Override
	public Object getFieldValue( @NotNull final String fieldName )
	throws NoSuchFieldException
	{
		final Object value;
		
		// Names not handled here go to the superclass, which may throw NoSuchFieldException.
		switch ( fieldName )
		{
			case PRODUCT_SETTINGS:
				value = getProductSettings();
				break;
			
			case SYSTEM_NAME:
				value = getSystemName();
				break;
			
			case SYSTEM:
				value = getSystem();
				break;
			
			case SUPPORT_WALLS:
				value = isSupportWalls();
				break;
			
			case CONNECTED_SHELF:
				value = getConnectedShelf();
				break;
			
			case DRAWER:
				value = getDrawer();
				break;
			
			case SHELF_PANEL:
				value = getShelfPanel();
				break;
			
			case LEFT_SUPPORT_WALL:
				value = getLeftSupportWall();
				break;
			
			case RIGHT_SUPPORT_WALL:
				value = getRightSupportWall();
				break;
			
			default:
				value = super.getFieldValue( fieldName );
				break;
		}
		
		return value;
	}
	
	/**
	 * Adds the objects referenced by this instance to the given result.
	 *
	 * @param result  List for referenced objects.
	 * @param visited List for visited objects.
	 * @param filter  Class implemented by objects to return.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result, @NotNull final Collection<RomObject> visited, @NotNull final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );
		// Each getter here may derive values as a side effect, including creating the drawer and
		// the support walls.
		getReferencedObjects( result, visited, filter, getProductSettings() );
		getReferencedObjects( result, visited, filter, getSystem() );
		getReferencedObjects( result, visited, filter, getConnectedShelf() );
		getReferencedObjects( result, visited, filter, getDrawer() );
		getReferencedObjects( result, visited, filter, getShelfPanel() );
		getReferencedObjects( result, visited, filter, getLeftSupportWall() );
		getReferencedObjects( result, visited, filter, getRightSupportWall() );
	}
	
	@Override
	public void accept( final Visitor visitor )
	{
		// The drawer is always visited; each wall is visited only when it exists, in the order
		// drawer, left, right.
		getDrawer().accept( visitor );
		
		final RetractableShelfSupportWall leftWall;
		if ( ( leftWall = getLeftSupportWall() ) != null ) leftWall.accept( visitor );
		
		final RetractableShelfSupportWall rightWall;
		if ( ( rightWall = getRightSupportWall() ) != null ) rightWall.accept( visitor );
	}
	
	@Override
	public double deriveGrootte()
	{
		final RetractableShelfSystem system;
		// The height of the resolved system, or 0.0 when the name matched no system.
		return ( ( system = getSystem() ) == null ) ? 0.0 : system.getHeight();
	}
	
	@Override
	public double derivePositie()
	{
		double result = 0.0;
		
		ObjectRuimte connectedShelf = getConnectedShelf();
		if ( connectedShelf != null )
			result = getParent().getGrootte() - connectedShelf.getVerdeeldePositie();
		
		return result;
	}
	
	@Override
	public boolean derivePositiePositief() {
		return false;
	}
	
	@Override
	public double deriveAfstandVoor()
	{
		final ObjectRuimte connected;
		// The front offset from the settings is added even without a connected shelf. For example,
		// 20 + 15 gives 35, and with no connected shelf the result is 0 + 15.
		return (((connected = getConnectedShelf()) == null) ? 0.0 : connected.getAfstandVoor()) + getProductSettings().getRetractableShelfFrontOffset();
	}
	
	@Override
	public double deriveAfstandAchter()
	{
		final ObjectRuimte connected;
		// The back distance is copied from the connected shelf, with no offset added, or is 0.0
		// when there is none.
		return ((connected = getConnectedShelf()) == null) ? 0.0 : connected.getAfstandAchter();
	}
	
	public void check_stayBelowConnectedShelf()
	throws RomException
	{
		// While a connected shelf exists, an explicit position or sign is turned back to derived,
		// so derivePositie keeps the shelf placed against that shelf. Without a connected shelf,
		// explicit values stay.
		if (getConnectedShelf() != null) {
			if (_positie.isExplicit())
				_positie.toDerived();
			
			if (_positiePositief.isExplicit())
				_positiePositief.toDerived();
		}
	}
	
}
