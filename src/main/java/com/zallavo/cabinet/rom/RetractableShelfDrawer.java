/*
 * Models the drawer under a retractable shelf; nearly every value is derived from its parent
 * RetractableShelf using the same needUpdate/setDerived caching. Its box coordinates copy the
 * shelf's, moved inward on X by the system's support-wall side offset and raised on Z1 by
 * getBottomOffset(); front and back come from the shelf's getGrens(). The drawer system is the
 * shelf's resolved RetractableShelfSystem, which feeds the hardware lookup, the drawer system name
 * and the check that fails when no system resolves. Border panels are the shelf's support walls
 * when those are enabled, otherwise panels from getGrenspanelenLinks/Rechts. The floor panel is a
 * RetractableShelfPanel, created only when a floor material preference is set.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.HardwareSelection;
import com.zallavo.product.rom.RetractableShelfSystem;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Retractable shelf drawer object.
 */
public class RetractableShelfDrawer
extends AbstractDrawer
{
	public static final String SYSTEM          = "system";
	/**
	 * Holds the same system as the parent shelf; deriveDrawerSystem yields it again, typed as
	 * DrawerSystem.
	 */
	public final        ReferenceValue<RetractableShelfSystem> _system       = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, SYSTEM );
	/**
	 * These string literals must match the keys in getFieldValue exactly, because only SYSTEM and
	 * FRONT have constants.
	 */
	public final        FloatValue             _kcsX1        = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsX1" );
	public final        FloatValue             _kcsX2        = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsX2" );
	public final        FloatValue             _kcsY1        = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsY1" );
	public final        FloatValue             _kcsY2        = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsY2" );
	public final        FloatValue             _kcsZ1        = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsZ1" );
	public final        FloatValue             _kcsZ2        = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsZ2" );
	public final        FloatValue             _height       = new FloatValue( this, false, FieldValue.Protection.DERIVED, "height" );
	public final        FloatValue             _voor         = new FloatValue( this, false, FieldValue.Protection.DERIVED, "voor" );
	public final        FloatValue             _achter       = new FloatValue( this, false, FieldValue.Protection.DERIVED, "achter" );
	/**
	 * Always derived as true, which makes the border-panel derivation pick the first panel found.
	 */
	public final        BooleanValue           _aanVoorkant  = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "aanVoorkant" );
	public static final String FRONT           = "front";
	/**
	 * The front and the front panel both derive to null.
	 */
	public final        ReferenceValue<FrontObject> _front  = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, FRONT );
	public final        StringValue            _drawerSystemName = new StringValue( this, false, FieldValue.Protection.DERIVED, "drawerSystemName" );
	public final        BooleanValue           _innerDrawer = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "innerDrawer" );
	public final ReferenceValue<Paneel> _frontPanel = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "frontPanel" );
	public final ReferenceValue<DrawerSystem> _drawerSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "drawerSystem" );
	public final ReferenceValue<DesignPanel> _leftBorderPanel = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "leftBorderPanel" );
	public final ReferenceValue<DesignPanel> _rightBorderPanel = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "rightBorderPanel" );
	
	/**
	 * Creates a new empty ROM instance.
	 *
	 * @param model Model that will hold the instance.
	 */
	public RetractableShelfDrawer( @NotNull RomModel<?> model )
	{
		// As in the shelf, each field must be registered here and have a case in getFieldValue.
		super( model );
		addField( _system    );
		addField( _kcsX1    );
		addField( _kcsX2   );
		addField( _kcsY1 );
		addField( _kcsY2 );
		addField( _kcsZ1  );
		addField( _kcsZ2 );
		addField( _height );
		addField( _voor );
		addField( _achter );
		addField( _aanVoorkant );
		addField( _front );
		addField( _drawerSystemName );
		addField(_innerDrawer);
		addField(_frontPanel);
		addField(_drawerSystem);
		addField(_leftBorderPanel);
		addField(_rightBorderPanel);
	}
	
	/**
	 * Creates a new ROM instance.
	 *
	 * @param model  Model that will hold the instance.
	 * @param parent Instance of the parent class.
	 */
	public RetractableShelfDrawer( @NotNull RomModel<?> model, @Nullable RetractableShelf parent )
	{
		// With a parent, the parent's model is used; init runs after all fields are registered.
		this( ((parent != null) ? parent.getROM() : model) );
		init( parent );
	}
	
	@Override
	protected void check()
	throws RomException
	{
		// Superclass checks run first, then the drawer-system check, which can throw.
		super.check();
		check_drawerSystem();
	}
	
	@Nullable
	public RetractableShelfSystem getSystem()
	{
		if ( !_system.needUpdate() )
			return _system.get();
		else
			return _system.setDerived(deriveSystem());
	}
	
	@Nullable
	public RetractableShelfSystem deriveSystem()
	{
		// Null whenever the shelf's system name matches no configured system.
		return getParent().getSystem();
	}
	
	@Override
	public double getKcsX1()
	{
		if (!_kcsX1.needUpdate())
			return _kcsX1.get();
		else
			return _kcsX1.setDerived(deriveKcsX1());
	}
	
	public double deriveKcsX1()
	{
		// With support walls the drawer narrows by the system's side offset on each side; for
		// example X1 100 with offset 18 gives 118. The offset applies only when a system resolves.
		return getParent().getKcsX1() + ((getParent().isSupportWalls() && (getSystem() != null)) ? getSystem().getSupportWallSideOffset() : 0.0);
	}
	
	@Override
	public double getKcsX2()
	{
		if (!_kcsX2.needUpdate())
			return _kcsX2.get();
		else
			return _kcsX2.setDerived(deriveKcsX2());
	}
	
	public double deriveKcsX2()
	{
		// Mirrors deriveKcsX1, so the width X2 − X1 shrinks by twice the offset. For example,
		// 100..900 with offset 18 gives 118..882, a width of 764 instead of 800.
		return getParent().getKcsX2() - ((getParent().isSupportWalls() && (getSystem() != null)) ? getSystem().getSupportWallSideOffset() : 0.0);
	}
	
	@Override
	public double getKcsY1()
	{
		if (!_kcsY1.needUpdate())
			return _kcsY1.get();
		else
			return _kcsY1.setDerived(deriveKcsY1());
	}
	
	public double deriveKcsY1()
	{
		// Y1, Y2 and Z2 are copied from the shelf unchanged.
		return getParent().getKcsY1();
	}
	
	@Override
	public double getKcsY2()
	{
		if (!_kcsY2.needUpdate())
			return _kcsY2.get();
		else
			return _kcsY2.setDerived(deriveKcsY2());
	}
	
	public double deriveKcsY2()
	{
		return getParent().getKcsY2();
	}
	
	@Override
	public double getKcsZ1()
	{
		if (!_kcsZ1.needUpdate())
			return _kcsZ1.get();
		else
			return _kcsZ1.setDerived(deriveKcsZ1());
	}
	
	public double deriveKcsZ1()
	{
		// For example, a shelf Z1 of 50 and a bottom offset of 10 give 60.
		return getParent().getKcsZ1() + getBottomOffset();
	}
	
	@Override
	public double getKcsZ2()
	{
		if (!_kcsZ2.needUpdate())
			return _kcsZ2.get();
		else
			return _kcsZ2.setDerived(deriveKcsZ2());
	}
	
	public double deriveKcsZ2()
	{
		return getParent().getKcsZ2();
	}
	
	@Override
	public double getHeight()
	{
		if (!_height.needUpdate())
			return _height.get();
		else
			return _height.setDerived(deriveHeight());
	}
	
	public double deriveHeight()
	{
		// The height is whatever getAvailableHeight() reports for this drawer.
		return getAvailableHeight();
	}
	
	@Override
	public double getVoor()
	{
		if (!_voor.needUpdate())
			return _voor.get();
		else
			return _voor.setDerived(deriveVoor());
	}
	
	public double deriveVoor()
	{
		// Front and back limits come straight from the shelf's getGrens().
		return getParent().getGrens().getVoor();
	}
	
	@Override
	public double getAchter()
	{
		if (!_achter.needUpdate())
			return _achter.get();
		else
			return _achter.setDerived(deriveAchter());
	}
	
	public double deriveAchter()
	{
		return getParent().getGrens().getAchter();
	}
	
	@Override
	public boolean isAanVoorkant()
	{
		if (!_aanVoorkant.needUpdate())
			return _aanVoorkant.get();
		else
			return _aanVoorkant.setDerived(deriveAanVoorkant());
	}
	
	public boolean deriveAanVoorkant()
	{
		return true;
	}
	
	public FrontObject getFront()
	{
		if (!_front.needUpdate())
			return _front.get();
		else
			return _front.setDerived(deriveFront());
	}
	
	public FrontObject deriveFront()
	{
		return null;
	}
	
	@Override
	@NotNull
	public String getDrawerSystemName() {
		if (!_drawerSystemName.needUpdate())
			return _drawerSystemName.get();
		else
			return _drawerSystemName.setDerived(deriveDrawerSystemName());
	}
	
	@NotNull
	public String deriveDrawerSystemName() {
		// fall back to the configured name when it does not resolve to a system
		final DrawerSystem drawerSystem = getDrawerSystem();
		// Because the drawer system is the shelf's resolved system, this normally repeats the
		// shelf's name; the fallback still gives check_drawerSystem a name to report.
		return (drawerSystem != null) ? drawerSystem.getName() : getParent().getSystemName();
	}
	
	@Override
	public boolean isInnerDrawer() {
		if (!_innerDrawer.needUpdate())
			return _innerDrawer.get();
		else
			return _innerDrawer.setDerived(deriveInnerDrawer());
	}
	
	public boolean deriveInnerDrawer() {
		// Always false.
		return false;
	}
	
	@Override
	@Nullable
	public Paneel getFrontPanel() {
		if (!_frontPanel.needUpdate())
			return _frontPanel.get();
		else
			return _frontPanel.setDerived(deriveFrontPanel());
	}
	
	@Nullable
	public Paneel deriveFrontPanel() {
		return null;
	}
	
	@Override
	@Nullable
	public DrawerSystem getDrawerSystem() {
		if (!_drawerSystem.needUpdate())
			return _drawerSystem.get();
		else
			return _drawerSystem.setDerived(deriveDrawerSystem());
	}
	
	@Nullable
	public DrawerSystem deriveDrawerSystem() {
		// This compiles because RetractableShelfSystem is a DrawerSystem; when the shelf's name
		// resolves to nothing it is null, and the check then fails.
		return getParent().getSystem();
	}
	
	@Override
	public DesignPanel getLeftBorderPanel()
	{
		if (!_leftBorderPanel.needUpdate())
			return _leftBorderPanel.get();
		else
			return _leftBorderPanel.setDerived(deriveLeftBorderPanel());
	}
	
	public DesignPanel deriveLeftBorderPanel()
	{
		final AugmentedList<DesignPanel> panels = new AugmentedArrayList<>();
		// With support walls on, the result is the shelf's left support wall. Otherwise
		// getGrenspanelenLinks fills a fresh list; if it returns true, the first panel is used
		// while aanVoorkant holds, else the last, and if it returns false the result is null.
		return (getParent().isSupportWalls()) ? getParent().getLeftSupportWall() : (getParent().getGrenspanelenLinks( panels )) ? (isAanVoorkant()) ? panels.getFirst() : panels.getLast() : null;
	}
	
	@Override
	public DesignPanel getRightBorderPanel()
	{
		if (!_rightBorderPanel.needUpdate())
			return _rightBorderPanel.get();
		else
			return _rightBorderPanel.setDerived(deriveRightBorderPanel());
	}
	
	public DesignPanel deriveRightBorderPanel()
	{
		final AugmentedList<DesignPanel> panels = new AugmentedArrayList<>();
		// Same choice on the right side, using getRightSupportWall and getGrenspanelenRechts.
		return (getParent().isSupportWalls()) ? getParent().getRightSupportWall() : (getParent().getGrenspanelenRechts( panels )) ? (isAanVoorkant()) ? panels.getFirst() : panels.getLast() : null;
	}
	
	/**
	 * Initialize this 'ROM' instance.
	 *
	 * @param parent Instance of the parent class.
	 */
	protected void init( final RetractableShelf parent )
	{
		// Takes a RetractableShelf as the parent, which getParent later casts back to that type.
		super.init( parent );
	}
	
	/**
	 * Returns the named field value.
	 *
	 * @param fieldName Name of field value to return.
	 * @return Value requested.
	 * @throws NoSuchFieldException if the field isn't defined by this class.
	 */
	@Override
	public Object getFieldValue( @NotNull final String fieldName )
	throws NoSuchFieldException
	{
		final Object value;
		
		// The literal keys repeat the field names passed to the FloatValue, BooleanValue,
		// StringValue and ReferenceValue constructors above.
		switch ( fieldName )
		{
			case SYSTEM    : value = getSystem()   ; break;
			case "kcsX1"   : value = getKcsX1()    ; break;
			case "kcsX2"   : value = getKcsX2()    ; break;
			case "kcsY1"   : value = getKcsY1()    ; break;
			case "kcsY2"   : value = getKcsY2()    ; break;
			case "kcsZ1"   : value = getKcsZ1()    ; break;
			case "kcsZ2"   : value = getKcsZ2()    ; break;
			case "height"  : value = getHeight()   ; break;
			case "voor"    : value = getVoor()     ; break;
			case "achter"  : value = getAchter()   ; break;
			case "aanVoorkant":value = isAanVoorkant(); break;
			case "front"   : value = getFront()    ; break;
			case "drawerSystemName": value = getDrawerSystemName(); break;
			case "innerDrawer":value = isInnerDrawer(); break;
			case "frontPanel": value = getFrontPanel(); break;
			case "drawerSystem": value = getDrawerSystem(); break;
			case "leftBorderPanel": value = getLeftBorderPanel(); break;
			case "rightBorderPanel": value = getRightBorderPanel(); break;
			default        : value = super.getFieldValue( fieldName ); break;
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
		// Calling these getters may derive and cache values, including the border panels.
		getReferencedObjects( result, visited, filter, getSystem());
		getReferencedObjects( result, visited, filter, getFront());
		getReferencedObjects( result, visited, filter, getFrontPanel());
		getReferencedObjects( result, visited, filter, getDrawerSystem());
		getReferencedObjects( result, visited, filter, getLeftBorderPanel());
		getReferencedObjects( result, visited, filter, getRightBorderPanel());
	}
	
	@Override
	public RetractableShelf getParent()
	{
		// The cast holds for a parent passed through init(RetractableShelf); any other parent
		// would throw ClassCastException here.
		return ( RetractableShelf ) super.getParent();
	}
	
	@Override
	public void getBorderPanelsLeftRight(final AugmentedList<DesignPanel> result)
	{
		// Left, then right, added without a null check.
		result.add(getLeftBorderPanel());
		result.add(getRightBorderPanel());
	}
	
	@Override
	@NotNull
	public Kast deriveKast()
	{
		// The drawer belongs to the same cabinet as its shelf.
		return getParent().getKast();
	}
	
	@Override
	@Nullable
	public HardwareArticle deriveDrawerHardware() {
		HardwareArticle result = null;
		
		final DrawerSystem drawerSystem = getDrawerSystem();
		// Hardware is looked up only when a drawer system resolves; otherwise the result stays
		// null.
		if ( drawerSystem != null ) {
			final HardwareSelection hardwareSelection = _model.getExternalObject( HardwareSelection.class );
			// Width is X2 − X1, and depth is the available depth minus the front and rear glider
			// offsets. For example, 764 wide and 500 − 10 − 15 = 475 deep, with the available
			// height passed as is.
			result = hardwareSelection.getDrawer( drawerSystem, getKcsX2() - getKcsX1(), getAvailableDepth() - getGliderFrontOffset() - getGliderRearOffset(), getAvailableHeight() );
		}
		
		return result;
	}
	
	@Override
	@Nullable
	public DrawerFloorPanel deriveDrawerFloorPanel() {
		final DrawerFloorPanel floorPanel;
		// No floor panel when the floor material preference is empty. Otherwise a stored panel is
		// reused, or a RetractableShelfPanel is created with this drawer as parent, which is the
		// type RetractableShelf.deriveShelfPanel casts to.
		return !getFloorMaterialPreference().equals( "" ) ? ((floorPanel = _drawerFloorPanel.get()) != null) ? floorPanel : new RetractableShelfPanel( _model, this ) : null;
	}
	
	@Override
	public void check_drawerSystem()
	throws RomException
	{
		final DrawerSystem system = getDrawerSystem();
		// Fails with code 1 and key "noDrawerSystem", passing the drawer system name along.
		if (system == null)
			throw new RomException(this, 1, "noDrawerSystem", getDrawerSystemName());
	}
	
}
