package com.zallavo.cabinet.rom;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.HardwareSelection;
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
 * Visual Drawer.
 *
 */
@SuppressWarnings({"AbstractClassExtendsConcreteClass", "OverloadedMethodsWithSameNumberOfParameters"})
public class FrontDrawer
extends AbstractLegacyDrawer
{
	/**
	 * Drawer system name.
	 */
	public final StringValue _drawerSystemName =
	new StringValue( this , true , FieldValue.Protection.DERIVED , "drawerSystemName" );

	/**
	 * Drawer system.
	 */
	public final ReferenceValue<DrawerSystem> _drawerSystem =
	new ReferenceValue<DrawerSystem>( this , true , FieldValue.Protection.DERIVED , "drawerSystem" );

	/**
	 * Height of the drawer.
	 */
	public final FloatValue _height =
	new FloatValue( this , false , FieldValue.Protection.DERIVED , "height" );

	/**
	 * Is this an inner drawer?
	 */
	public final BooleanValue _innerDrawer =
	new BooleanValue( this , false , FieldValue.Protection.DERIVED , "innerDrawer" );

	/**
	 * Name of the {@link FrontDrawer#getFront() front} field.
	 */
	public static final String FRONT = "front";

	/**
	 * Drawer front.
	 */
	public final ReferenceValue<LadeFront> _front =
	new ReferenceValue<LadeFront>( this , true , FieldValue.Protection.DERIVED , FRONT );

	/**
	 * Drawer front panel.
	 */
	public final ReferenceValue<FrontPaneel> _frontPanel =
	new ReferenceValue<FrontPaneel>( this , false , FieldValue.Protection.DERIVED , "frontPanel" );

	/**
	 * Construct new instance.
	 *
	 * @param romModel Data model.
	 */
	public FrontDrawer( @NotNull final RomModel<?> romModel )
	{
		super( romModel );

		addField( _drawerSystemName );
		addField( _drawerSystem     );
		addField( _height           );
		addField( _innerDrawer      );
		addField( _front            );
		addField( _frontPanel       );
	}

	/**
	 * Construct new instance.
	 *
	 * @param romContext Data model/parent.
	 * @param parent     Parent object.
	 */
	public FrontDrawer( @NotNull final RomModel<?> romContext , @Nullable final DrawerArea parent )
	{
		// The model of a non-null parent takes precedence over the given context, so the drawer
		// always lives in the same model as its DrawerArea.
		this( ( parent != null ) ? parent.getROM() : romContext );

		init( parent );
	}

	@Override
	protected void check()
	throws RomException
	{
		super.check();
		check_ghost();
	}

	/**
	 * Returns the {@link #_drawerSystemName} value.
	 * <p>
	 * Drawer system name.
	 *
	 * @return {@link #_drawerSystemName} value.
	 */
	@Override
	@NotNull
	public String getDrawerSystemName()
	{
		if ( !_drawerSystemName.needUpdate() )
			return _drawerSystemName.get();
		return _drawerSystemName.setDerived( deriveDrawerSystemName() );
	}

	/**
	 * Derives a value for the {@link #_drawerSystemName} field.
	 *
	 * @return Derived value for the {@link #_drawerSystemName} field.
	 */
	@NotNull
	public String deriveDrawerSystemName()
	{
		final DrawerSystem drawerSystem;
		// With no drawer system the name is the empty string, never null, as the @NotNull getter
		// requires.
		return ( ( drawerSystem = getDrawerSystem() ) == null ) ? "" : drawerSystem.getName();
	}

	/**
	 * Returns the {@link #_drawerSystem} value.
	 * <p>
	 * Drawer system.
	 *
	 * @return {@link #_drawerSystem} value.
	 */
	@Override
	@Nullable
	public DrawerSystem getDrawerSystem()
	{
		if ( !_drawerSystem.needUpdate() )
			return _drawerSystem.get();
		return _drawerSystem.setDerived( deriveDrawerSystem() );
	}

	/**
	 * Derives a value for the {@link #_drawerSystem} field.
	 *
	 * @return Derived value for the {@link #_drawerSystem} field.
	 */
	@Nullable
	public DrawerSystem deriveDrawerSystem()
	{
		return getFront().getDrawerSystem();
	}

	/**
	 * Returns the {@link #_height} value.
	 * <p>
	 * Returns the height of the drawer.
	 *
	 * @return {@link #_height} value.
	 */
	@Override
	public double getHeight()
	{
		if ( !_height.needUpdate() )
			return _height.get();
		return _height.setDerived( deriveHeight() );
	}

	/**
	 * Derives a value for the {@link #_height} field.
	 *
	 * @return Derived value for the {@link #_height} field.
	 */
	public double deriveHeight()
	{
		// The height is always the full available height; no other sizing is applied.
		return getAvailableHeight();
	}

	/**
	 * Returns the {@link #_innerDrawer} value.
	 * <p>
	 * Specifies if this is an inner drawer.
	 *
	 * @return {@link #_innerDrawer} value.
	 */
	@Override
	public boolean isInnerDrawer()
	{
		if ( !_innerDrawer.needUpdate() )
			return _innerDrawer.get();
		return _innerDrawer.setDerived( deriveInnerDrawer() );
	}

	/**
	 * Derives a value for the {@link #_innerDrawer} field.
	 *
	 * @return Derived value for the {@link #_innerDrawer} field.
	 */
	public boolean deriveInnerDrawer()
	{
		return false;
	}

	/**
	 * Returns the {@link #_front} value.
	 * <p>
	 * Drawer front.
	 *
	 * @return {@link #_front} value.
	 */
	@NotNull
	public LadeFront getFront()
	{
		if ( !_front.needUpdate() )
			return _front.get();
		return _front.setDerived( deriveFront() );
	}

	/**
	 * Derives a value for the {@link #_front} field.
	 *
	 * @return Derived value for the {@link #_front} field.
	 */
	@NotNull
	public LadeFront deriveFront()
	{
		// The cast requires the parent area's front to be a LadeFront; any other front type throws
		// ClassCastException.
		return (LadeFront) getParent().getFront();
	}

	/**
	 * Returns the {@link #_frontPanel} value.
	 * <p>
	 * Drawer front panel.
	 *
	 * @return {@link #_frontPanel} value.
	 */
	@Override
	@Nullable
	public FrontPaneel getFrontPanel()
	{
		if ( !_frontPanel.needUpdate() )
			return _frontPanel.get();
		return _frontPanel.setDerived( deriveFrontPanel() );
	}

	/**
	 * Derives a value for the {@link #_frontPanel} field.
	 *
	 * @return Derived value for the {@link #_frontPanel} field.
	 */
	@Nullable
	public FrontPaneel deriveFrontPanel()
	{
		final LadeFront front = getFront();
		// The null test guards a getter declared @NotNull, so a null front simply yields no panel
		// instead of throwing.
		return ( front == null ) ? null : front.getPaneel();
	}

	/**
	 * Initialise with given parent object.
	 *
	 * @param parent Parent object.
	 */
	@Override
	protected void init( @Nullable final DrawerArea parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( @NotNull final String fieldName )
	throws NoSuchFieldException
	{
		final Object value;

		switch ( fieldName )
		{
			case "drawerSystemName":
				value = getDrawerSystemName();
				break;

			case "drawerSystem":
				value = getDrawerSystem();
				break;

			case "height":
				value = getHeight();
				break;

			case "innerDrawer":
				value = isInnerDrawer();
				break;

			case FRONT:
				value = getFront();
				break;

			case "frontPanel":
				value = getFrontPanel();
				break;

			default:
				value = super.getFieldValue( fieldName );
				break;
		}

		return value;
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects(
	@NotNull final Collection<? super T> result , @NotNull final Collection<RomObject> visited , @NotNull final Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );
		// A null drawer system or front panel is passed through unchanged to the reference
		// collector.
		getReferencedObjects( result , visited , filter , getDrawerSystem() );
		getReferencedObjects( result , visited , filter , getFront()        );
		getReferencedObjects( result , visited , filter , getFrontPanel()   );
	}

	@Override
	public HardwareArticle deriveDrawerHardware()
	{
		HardwareArticle hardwareArticle = null;

		final DrawerSystem drawerSystem = getDrawerSystem();
		if ( drawerSystem != null )
		{
			// Assumes the model supplies a HardwareSelection whenever a drawer system exists; it
			// is dereferenced without a null check.
			final HardwareSelection hardwareSelection = _model.getExternalObject( HardwareSelection.class );
			// Width is the X extent, usable depth is the available depth minus both glider
			// offsets, and height is the Z extent. Example: a depth of 500 with offsets 10 and 20
			// asks for 470.
			hardwareArticle = hardwareSelection.getDrawer( drawerSystem , getKcsX2() - getKcsX1() , getAvailableDepth() - getGliderFrontOffset() - getGliderRearOffset() , getKcsZ2() - getKcsZ1() );
		}

		return hardwareArticle;
	}

	public void check_ghost()
	throws RomException
	{
		final LadeFront front = getFront();
		// A drawer counts as a ghost when its front points to a different drawer, or when its
		// parent no longer lists it; either case fails the check with code 2.
		if ( ( front != null ) && ( front.getDrawer() != this ) )
			throw new RomException( this, 2, "ghost" );

		if ( !getParent().getDrawers().contains( this ) )
			throw new RomException( this, 2, "ghost" );
	}
}
