/*
 * InnerDrawer models a drawer placed inside a drawer area, with each slot computed lazily and
 * cached in its field object. Each getter returns the stored value while its field needs no
 * update; otherwise it stores and returns the result of the matching derive method. The drawer
 * system name comes from the parent area unless it is set. That name selects an InnerDrawerSystem
 * from the cabinet's product settings, and the system gives the default height and drives hardware
 * selection. getFieldValue and getReferencedObjects expose the same slots by name and for
 * traversal of referenced objects.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.HardwareSelection;
import com.zallavo.product.rom.InnerDrawerSystem;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Drawer inside a drawer area.
 */
public class InnerDrawer
extends AbstractLegacyDrawer
{
	/**
	 * Name and height are editable slots, so set values are kept. The system, inner-drawer flag
	 * and front panel are derived only.
	 */
	public final StringValue _drawerSystemName = new StringValue( this , false , FieldValue.Protection.EDITABLE , "drawerSystemName" );
	public final ReferenceValue<InnerDrawerSystem> _drawerSystem = new ReferenceValue<InnerDrawerSystem>( this , true , FieldValue.Protection.DERIVED , "drawerSystem" );
	public final FloatValue _height = new FloatValue( this , false , FieldValue.Protection.EDITABLE , "height" );
	public final BooleanValue _innerDrawer = new BooleanValue( this , false , FieldValue.Protection.DERIVED , "innerDrawer" );
	public final ReferenceValue<Paneel> _frontPanel = new ReferenceValue<Paneel>( this , true , FieldValue.Protection.DERIVED , "frontPanel" );

	// Constructors ----------------------------------------------------------

	/**
	 * Construct empty object.
	 *
	 * @param rom ROM to use for resolving references.
	 */
	public InnerDrawer( final RomModel<?> rom )
	{
		super( rom );
		addField( _drawerSystemName );
		addField( _drawerSystem );
		addField( _height );
		addField( _innerDrawer );
		addField( _frontPanel );
	}

	/**
	 * Construct an inner drawer on the given parent.
	 *
	 * @param rom ROM for external objects.
	 * @param parent Drawer area object.
	 */
	@SuppressWarnings( "OverridableMethodCallInConstructor" )
	public InnerDrawer( final RomModel<?> rom , @Nullable final DrawerArea parent )
	{
		// When a parent is given, its ROM is used instead of the passed one, so both objects
		// resolve references in the same model.
		this( parent != null ? parent.getROM() : rom );
		init( parent );
	}

	// Slots -----------------------------------------------------------------

	/**
	 * Drawer slides.
	 *
	 * @return Drawer system name.
	 */
	@SuppressWarnings( "DuplicateStringLiteralInspection" )
	@Override
	public String getDrawerSystemName()
	{
		if ( !_drawerSystemName.needUpdate() )
			return _drawerSystemName.get();
		return _drawerSystemName.setDerived( deriveDrawerSystemName() );
	}
	public String deriveDrawerSystemName()
	{
		return this.getParent().getInnerDrawerSystemName();
	}
	/**
	 * Stores a name that getDrawerSystemName returns in place of the parent area's name.
	 */
	public void setDrawerSystemName( final String drawerSystemName )
	{
		_drawerSystemName.set( drawerSystemName );
	}

	@Override
	public InnerDrawerSystem getDrawerSystem()
	{
		if ( !_drawerSystem.needUpdate() )
			return _drawerSystem.get();
		return _drawerSystem.setDerived( deriveDrawerSystem() );
	}
	public InnerDrawerSystem deriveDrawerSystem()
	{
		InnerDrawerSystem result = null;

		final String name = this.getDrawerSystemName();
		// An empty name means no system. Otherwise the first system whose name matches exactly
		// wins, and no match leaves the result null.
		if ( !name.equals( "" ) )
		{
			for ( final InnerDrawerSystem drawerSystem : this.getKast().getProductSettings().getInnerDrawerSystems() )
			{
				if ( drawerSystem.getName().equals( name ) )
				{
					result = drawerSystem;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Actual drawer height (mm). This is calculated from the drawer system
	 * but can be changed.
	 * (Slot) Drawer height.
	 */
	@Override
	public double getHeight()
	{
		if ( !_height.needUpdate() )
			return _height.get();
		return _height.setDerived( deriveHeight() );
	}
	public double deriveHeight()
	{
		// Without a resolved system the height falls back to 120 mm.
		double result = 120.0; // default drawer height if no system

		final InnerDrawerSystem drawerSystem = getDrawerSystem();
		if ( drawerSystem != null )
		{
			result = drawerSystem.getDefaultBodyHeight( this );

			// deriveDrawerHardware itself reads getHeight, so only hardware that is set explicitly
			// is consulted here. Its minimumHeight measure replaces the system default, with that
			// default passed as the fallback.
			if ( _drawerHardware.isExplicit() )
			{
				final HardwareArticle drawerHardware = getDrawerHardware();
				if ( drawerHardware != null )
					result = drawerHardware.getMeasure( "minimumHeight" , result );
			}
		}

		return result;
	}
	/**
	 * An explicit height overrides the derived one, as the slot comment allows.
	 */
	public void setHeight( final double height )
	{
		_height.set( height );
	}

	@Override
	public boolean isInnerDrawer()
	{
		if ( !_innerDrawer.needUpdate() )
			return _innerDrawer.get();
		return _innerDrawer.setDerived( deriveInnerDrawer() );
	}
	/**
	 * This class always reports itself as an inner drawer.
	 */
	public boolean deriveInnerDrawer()
	{
		return true;
	}

	@Override
	public Paneel getFrontPanel()
	{
		if ( !_frontPanel.needUpdate() )
			return _frontPanel.get();
		return _frontPanel.setDerived( deriveFrontPanel() );
	}
	/**
	 * Because this returns null, the front panel passed to getReferencedObjects is always null.
	 */
	public Paneel deriveFrontPanel()
	{
		// inner drawer has no front panel
		return null;
	}

	// Methods ---------------------------------------------------------------

	@Override
	protected void init( final DrawerArea parent )
	{
		super.init( parent );
	}

	/**
	 * (Generated) Get value for specified field.
	 *
	 * @param name Field name.
	 *
	 * @return Value of the field.
	 *
	 * @throws NoSuchFieldException if a field with the specified name is not found
	 */
	@Override
	public Object getFieldValue( final String name )
	throws NoSuchFieldException
	{
		final Object result;

		// Names are matched exactly. Any other name goes to the superclass, which may throw
		// NoSuchFieldException.
		if ( name.equals( "drawerSystemName" ) )
			result = this.getDrawerSystemName();
		else if ( name.equals( "drawerSystem" ) )
			result = this.getDrawerSystem();
		else if ( name.equals( "height" ) )
			result = this.getHeight();
		else if ( name.equals( "innerDrawer" ) )
			result = this.isInnerDrawer();
		else if ( name.equals( "frontPanel" ) )
			result = this.getFrontPanel();
		else
			result = super.getFieldValue( name );

		return result;
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> base )
	{
		// Adds the system and front panel to the superclass's referenced objects, sharing the same
		// visited collection.
		super.getReferencedObjects( result , visited , base );
		getReferencedObjects( result , visited , base , this.getDrawerSystem() );
		getReferencedObjects( result , visited , base , this.getFrontPanel() );
	}

	/**
	 * Select suitable drawer hardware.
	 *
	 * @return null if no hardware is available to match system and size.
	 */
	@Override
	public HardwareArticle deriveDrawerHardware()
	{
		HardwareArticle result = null;

		final InnerDrawerSystem drawerSystem = getDrawerSystem();
		if ( drawerSystem != null )
		{
			final HardwareSelection hardwareSelection = _model.getExternalObject( HardwareSelection.class );

			// The drawer is looked up by system, inner width, usable depth and height. For
			// example, with X1 0 and X2 400 the width is 400. With an available depth of 500 and
			// glider offsets of 10 front and 5 rear, the usable depth is 485.
			result = hardwareSelection.getDrawer( drawerSystem ,
			                                      this.getKcsX2() - this.getKcsX1() ,
			                                      this.getAvailableDepth() - this.getGliderFrontOffset() - this.getGliderRearOffset() ,
			                                      this.getHeight() );
		}

		return result;
	}

}
