package com.zallavo.product.rom;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

/**
 * ROM "abstract" object class for Visitor.
 */
@SuppressWarnings("JavadocReference")
public abstract class Visitor
extends RomObject
{
	/**
	 * Type of <code>boolean</code> field.
	 */
	public static final String INTERESTED_IN_HARDWARE = "interestedInHardware";

	/**
	 * Value object for <code>boolean</code> field <code>interestedInHardware</code>.
	 */
	public final BooleanValue _interestedInHardware = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, INTERESTED_IN_HARDWARE );

	/**
	 * Type of <code>boolean</code> field.
	 */
	public static final String INTERESTED_IN_CONNECTIONS = "interestedInConnections";

	/**
	 * Value object for <code>boolean</code> field <code>interestedInConnections</code>.
	 */
	public final BooleanValue _interestedInConnections = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, INTERESTED_IN_CONNECTIONS );

	/**
	 * Type of <code>boolean</code> field.
	 */
	public static final String INTERESTED_IN_PRODUCT_RECURSION = "interestedInProductRecursion";

	/**
	 * Value object for <code>boolean</code> field <code>interestedInProductRecursion</code>.
	 */
	public final BooleanValue _interestedInProductRecursion = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, INTERESTED_IN_PRODUCT_RECURSION );

	/**
	 * Type of <code>boolean</code> field.
	 */
	public static final String INTERESTED_IN_HIDDEN_PARTS = "interestedInHiddenParts";

	/**
	 * Value object for <code>boolean</code> field <code>interestedInHiddenParts</code>.
	 */
	public final BooleanValue _interestedInHiddenParts = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, INTERESTED_IN_HIDDEN_PARTS );

	/**
	 * Construct ROM object.
	 *
	 * @param rom ROM.
	 */
	protected Visitor( final RomModel<?> rom )
	{
		// These four flags are registered in the same order as the cases in getFieldValue.
		super( rom );

		addField( _interestedInHardware );
		addField( _interestedInConnections );
		addField( _interestedInProductRecursion );
		addField( _interestedInHiddenParts );
	}

	/**
	 * Construct ROM object with parent.
	 *
	 * @param rom    ROM.
	 * @param parent Parent.
	 */
	public Visitor( final RomModel<?> rom, final @Nullable RomObject parent )
	{
		// When a parent is given, its ROM takes precedence over the rom argument.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	/**
	 * Construct ROM object with parent.
	 *
	 * @param rom    ROM.
	 * @param parent Parent.
	 * @param interestedInHardware The visitor is interested in hardware.
	 */
	public Visitor( final RomModel<?> rom, final @Nullable RomObject parent, final boolean interestedInHardware )
	{
		// Only hardware interest is set explicitly; the other flags keep their derived defaults
		// (connections, recursion and hidden parts all false).
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent, interestedInHardware );
	}

	/**
	 * Construct ROM object with parent.
	 *
	 * @param rom    ROM.
	 * @param parent Parent.
	 * @param interestedInHardware The visitor is interested in hardware.
	 * @param interestedInConnections The visitor is interested in connections.
	 */
	public Visitor( final RomModel<?> rom, final @Nullable RomObject parent, final boolean interestedInHardware,
		final boolean interestedInConnections )
	{
		this( ( parent != null ) ? parent.getROM() : rom );
		// Hidden-parts interest has no constructor parameter, so it is always derived as false
		// unless set afterwards.
		init( parent, interestedInHardware, interestedInConnections );
	}

	/**
	 * Construct ROM object with parent.
	 *
	 * @param rom    ROM.
	 * @param parent Parent.
	 * @param interestedInHardware The visitor is interested in hardware.
	 * @param interestedInConnections The visitor is interested in connections.
	 * @param interestedInProductRecursion The visitor is interested in child (sub) products.
	 */
	public Visitor( final RomModel<?> rom, final @Nullable RomObject parent, final boolean interestedInHardware,
		final boolean interestedInConnections, final boolean interestedInProductRecursion )
	{
		this( ( parent != null ) ? parent.getROM() : rom );
		// Even with the widest constructor, hidden-parts interest is left to its derived default
		// of false.
		init( parent, interestedInHardware, interestedInConnections, interestedInProductRecursion );
	}

	/**
	 * Determine if the visitor is interested in hardware.
	 *
	 * @return <code>true</code>: The visitor is interested in hardware and hardware applications.
	 *         </p><p>
	 *         <code>false</code>: The visitor is not interested in hardware.
	 */
	public boolean isInterestedInHardware()
	{
		/*
		 * Get boolean field, deriving value if not explicitly set.
		 */
		return _interestedInHardware.needUpdate() ? _interestedInHardware.setDerived( deriveInterestedInHardware() ) : _interestedInHardware.get();
	}

	/**
	 * Derive <code>interestedInHardware</code> value.
	 * <p>
	 * The value derived from this method is only used if no explicit value was set using the
	 * <code>setInterestedInHardware</code> method.
	 *
	 * @return Derived boolean value.
	 * @see #setInterestedInHardware(boolean)
	 */
	public boolean deriveInterestedInHardware()
	{
		/*
		 * Default for field.
		 */
		return true;
	}

	/**
	 * Set new <code>interestedInHardware</code> value.
	 *
	 * @param interestedInHardware Boolean value.
	 * @see #isInterestedInHardware()
	 */
	public void setInterestedInHardware( final boolean interestedInHardware )
	{
		// An explicit value replaces the true default from deriveInterestedInHardware.
		_interestedInHardware.set( interestedInHardware );
	}

	/**
	 * Determine if the visitor is interested in connections.
	 *
	 * @return <code>true</code>: The visitor is interested in connections.
	 *         </p><p>
	 *         <code>false</code>: The visitor is not interested in connections.
	 */
	public boolean isInterestedInConnections()
	{
		/*
		 * Get boolean field, deriving value if not explicitly set.
		 */
		return _interestedInConnections.needUpdate() ? _interestedInConnections.setDerived( deriveInterestedInConnections() ) : _interestedInConnections.get();
	}

	/**
	 * Derive <code>interestedInConnections</code> value.
	 * <p>
	 * The value derived from this method is only used if no explicit value was set using the
	 * <code>setInterestedInConnections</code> method.
	 *
	 * @return Derived boolean value.
	 * @see #setInterestedInConnections(boolean)
	 */
	public boolean deriveInterestedInConnections()
	{
		/*
		 * Default for field.
		 */
		return false;
	}

	/**
	 * Set new <code>interestedInConnections</code> value.
	 *
	 * @param interestedInConnections Boolean value.
	 * @see #isInterestedInConnections()
	 */
	public void setInterestedInConnections( final boolean interestedInConnections )
	{
		// An explicit value replaces the false default from deriveInterestedInConnections.
		_interestedInConnections.set( interestedInConnections );
	}

	/**
	 * Determine if the visitor is interested in product recursion.
	 *
	 * @return <code>true</code>: The visitor is interested in child products.
	 * </p><p>
	 * <code>false</code>: The visitor is not interested in child products.
	 */
	public boolean isInterestedInProductRecursion()
	{
		/*
		 * Get boolean field, deriving value if not explicitly set.
		 */
		return _interestedInProductRecursion.needUpdate() ? _interestedInProductRecursion.setDerived( deriveInterestedInProductRecursion() ) : _interestedInProductRecursion.get();
	}

	/**
	 * Derive <code>interestedInProductRecursion</code> value.
	 * <p>
	 * The value derived from this method is only used if no explicit value was set using the
	 * <code>setInterestedInProductRecursion</code> method.
	 *
	 * @return Derived boolean value.
	 * @see #setInterestedInProductRecursion(boolean)
	 */
	public boolean deriveInterestedInProductRecursion()
	{
		/*
		 * Default for field.
		 */
		return false;
	}

	/**
	 * Set new <code>interestedInProductRecursion</code> value.
	 *
	 * @param interestedInProductRecursion Boolean value.
	 * @see #isInterestedInProductRecursion()
	 */
	public void setInterestedInProductRecursion( final boolean interestedInProductRecursion )
	{
		// An explicit value replaces the false default from deriveInterestedInProductRecursion.
		_interestedInProductRecursion.set( interestedInProductRecursion );
	}

	/**
	 * Determine if the visitor is interested in hidden parts.
	 *
	 * @return <code>true</code>: The visitor is interested in hidden parts.
	 *         </p><p>
	 *         <code>false</code>: The visitor is not interested in hidden parts.
	 */
	public boolean isInterestedInHiddenParts()
	{
		/*
		 * Get boolean field, deriving value if not explicitly set.
		 */
		return _interestedInHiddenParts.needUpdate() ? _interestedInHiddenParts.setDerived( deriveInterestedInHiddenParts() ) : _interestedInHiddenParts.get();
	}

	/**
	 * Derive <code>interestedInHiddenParts</code> value.
	 * <p>
	 * The value derived from this method is only used if no explicit value was set using the
	 * <code>setInterestedInHiddenParts</code> method.
	 *
	 * @return Derived boolean value.
	 * @see #setInterestedInHiddenParts(boolean)
	 */
	public boolean deriveInterestedInHiddenParts()
	{
		/*
		 * Default for field.
		 */
		return false;
	}

	/**
	 * Set new <code>interestedInHiddenParts</code> value.
	 *
	 * @param interestedInHiddenParts Boolean value.
	 * @see #isInterestedInHiddenParts()
	 */
	public void setInterestedInHiddenParts( final boolean interestedInHiddenParts )
	{
		// No init overload sets this flag, so this setter is the only way to make it true.
		_interestedInHiddenParts.set( interestedInHiddenParts );
	}

	/**
	 * Initialize ROM object with parent.
	 *
	 * @param parent Parent.
	 */
	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	/**
	 * Initialize ROM object with parent.
	 *
	 * @param parent                Parent.
	 * @param interestedInHardware The visitor is interested in hardware.
	 */
	protected void init( final RomObject parent, final boolean interestedInHardware )
	{
		// The parent is attached before the flag is set, matching the order in the other init
		// overloads.
		super.init( parent );
		// Setting the value here makes it explicit, so deriveInterestedInHardware is no longer
		// consulted.
		_interestedInHardware.set( interestedInHardware );
	}

	/**
	 * Initialize ROM object with parent.
	 *
	 * @param parent                Parent.
	 * @param interestedInHardware The visitor is interested in hardware.
	 * @param interestedInConnections The visitor is interested in connections.
	 */
	protected void init( final RomObject parent, final boolean interestedInHardware,
		final boolean interestedInConnections )
	{
		super.init( parent );
		_interestedInHardware.set( interestedInHardware );
		_interestedInConnections.set( interestedInConnections );
	}

	/**
	 * Initialize ROM object with parent.
	 *
	 * @param parent                Parent.
	 * @param interestedInHardware The visitor is interested in hardware.
	 * @param interestedInConnections The visitor is interested in connections.
	 * @param interestedInProductRecursion The visitor is interested in child products.
	 */
	protected void init( final RomObject parent, final boolean interestedInHardware,
		final boolean interestedInConnections, final boolean interestedInProductRecursion )
	{
		super.init( parent );
		_interestedInHardware.set( interestedInHardware );
		_interestedInConnections.set( interestedInConnections );
		_interestedInProductRecursion.set( interestedInProductRecursion );
	}

	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		final Object result;

		switch( fieldName )
		{
			// Each case reads the value through its getter, so a flag that was never set is
			// derived and cached here.
			case INTERESTED_IN_HARDWARE:
				result = isInterestedInHardware();
				break;
			case INTERESTED_IN_CONNECTIONS:
				result = isInterestedInConnections();
				break;
			case INTERESTED_IN_PRODUCT_RECURSION:
				result = isInterestedInProductRecursion();
				break;
			case INTERESTED_IN_HIDDEN_PARTS:
				result = isInterestedInHiddenParts();
				break;
			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	/**
	 * Visit a product.
	 *
	 * @param product Product to visit.
	 */
	public abstract void visitProduct( Product product );

	/**
	 * Visit a connection.
	 *
	 * @param connection Connection to visit.
	 */
	public abstract void visitConnection( AbstractPanelConnection connection );

	/**
	 * Visit a hardware application.
	 *
	 * @param hardwareApplication Hardware application to visit.
	 */
	public abstract void visitHardwareApplication( HardwareApplication hardwareApplication );

}
