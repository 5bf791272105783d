package com.zallavo.product.rom;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Connection between two {@link DesignPanel}s that have a {@link ConnectionSystem}.
 *
 */
public class BasicConnectionSystemConnection
	extends AbstractConnectionSystemConnection
{
	/**
	 * Panel 1 used to create this connection.
	 */
	public final ReferenceValue<DesignPanel> _proposedPanel1;

	/**
	 * Panel 2 used to create this connection.
	 */
	public final ReferenceValue<DesignPanel> _proposedPanel2;

	/**
	 * Number of the leading panel.
	 */
	public final IntValue _leadingPanelNumber;

	/**
	 * Bottom of panel 1 is in sight (supports connection system).
	 */
	public final BooleanValue _panel1BottomInSight;

	/**
	 * Connection system.
	 */
	public final ReferenceValue<ConnectionSystem> _system;

	/**
	 * Constructor.
	 *
	 * @param rom Model that owns this object.
	 */
	public BasicConnectionSystemConnection( final RomModel<?> rom )
	{
		// The super constructor runs first, so the field values below are created afterwards and
		// registered with addField; a field that is not added here is not part of this object's
		// field set.
		super( rom );
		_proposedPanel1 = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "proposedPanel1" );
		_proposedPanel2 = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "proposedPanel2" );
		_leadingPanelNumber = new IntValue( this, false, FieldValue.Protection.EDITABLE, "leadingPanelNumber" );
		_panel1BottomInSight = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "panel1BottomInSight" );
		_system = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "system" );
		addField( _proposedPanel1 );
		addField( _proposedPanel2 );
		addField( _leadingPanelNumber );
		addField( _panel1BottomInSight );
		addField( _system );
	}

	/**
	 * Constructor with initializer.
	 *
	 * <p><i>Note: {@code rom} may be {@code null} when {@code parent} is not.</i></p>
	 *
	 * @param rom    Model that owns this object.
	 * @param parent Parent; the object owns the returned connection.
	 */
	public BasicConnectionSystemConnection( final RomModel<?> rom, @Nullable final RomObject parent )
	{
		// When a parent is given, its model wins over the rom argument, so rom may be null in that
		// case; init then attaches the object to that parent.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	/**
	 * Constructor with initializer.
	 * <p>
	 * <i>Note: {@code rom} may be {@code null} when {@code parent} is not.</i>
	 *
	 * @param rom         Model that owns this object.
	 * @param parent      Parent; the object owns the returned connection.
	 * @param proposedPanel1 Panel 1 used to create this connection.
	 * @param proposedPanel2 Panel 2 used to create this connection.
	 * @param system         Connection system that was used in this connection.
	 */
	public BasicConnectionSystemConnection(
			final RomModel<?> rom,
			@Nullable final RomObject parent,
			final DesignPanel proposedPanel1,
			final DesignPanel proposedPanel2,
			final ConnectionSystem system )
	{
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent,
				proposedPanel1,
				proposedPanel2,
				system );
	}

	/**
	 * Constructor with initializer.
	 * <p>
	 * <i>Note: {@code rom} may be {@code null} when {@code parent} is not.</i>
	 *
	 * @param rom                   Model that owns this object.
	 * @param parent                Parent; the object owns the returned connection.
	 * @param proposedPanel1        Panel 1 used to create this connection.
	 * @param proposedPanel2        Panel 2 used to create this connection.
	 * @param system                Connection system that was used in this connection.
	 * @param panel1BottomInSight   Bottom of panel 1 is in sight (supports connection system).
	 */
	public BasicConnectionSystemConnection(
			final RomModel<?> rom,
			@Nullable final RomObject parent,
			final DesignPanel proposedPanel1,
			final DesignPanel proposedPanel2,
			final ConnectionSystem system,
			final boolean panel1BottomInSight )
	{
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent,
				proposedPanel1,
				proposedPanel2,
				system,
				panel1BottomInSight );
	}

	/**
	 * Constructor with initializer.
	 * <p>
	 * <i>Note: {@code rom} may be {@code null} when {@code parent} is not.</i>
	 *
	 * @param rom                 Model that owns this object.
	 * @param parent              Parent; the object owns the returned connection.
	 * @param proposedPanel1      Panel 1 used to create this connection.
	 * @param proposedPanel2      Panel 2 used to create this connection.
	 * @param leadingPanelNumber  Number of the leading panel.
	 * @param system              Connection system that was used in this
	 *                            connection.
	 */
	public BasicConnectionSystemConnection(
			final RomModel<?> rom,
			@Nullable final RomObject parent,
			final DesignPanel proposedPanel1,
			final DesignPanel proposedPanel2,
			final int leadingPanelNumber,
			final ConnectionSystem system )
	{
			// Same model choice as the other constructors: the parent's model when there is a
			// parent, otherwise rom.
			this( ( parent != null ) ? parent.getROM() : rom );
		init( parent,
				proposedPanel1,
				proposedPanel2,
				leadingPanelNumber,
				system );
	}

	/**
	 * Constructor with initializer.
	 * <p>
	 * <i>Note: {@code rom} may be {@code null} when {@code parent} is not.</i>
	 *
	 * @param rom                   Model that owns this object.
	 * @param parent                Parent; the object owns the returned connection.
   * @param proposedPanel1        Panel 1 used to create this connection.
   * @param proposedPanel2        Panel 2 used to create this connection.
	 * @param leadingPanelNumber    Number of the leading panel.
	 * @param system                Connection system that was used in this connection.
   * @param panel1BottomInSight   Bottom of panel 1 is in sight (supports connection system).
	 */
	public BasicConnectionSystemConnection(
			final RomModel<?> rom,
			@Nullable final RomObject parent,
			final DesignPanel proposedPanel1,
			final DesignPanel proposedPanel2,
			final int leadingPanelNumber,
			final ConnectionSystem system,
			final boolean panel1BottomInSight )
	{
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent,
				proposedPanel1,
				proposedPanel2,
				leadingPanelNumber,
				system,
				panel1BottomInSight );
	}

	/**
	 * Returns the value of the {@code proposedPanel1} field.
	 * <br><i>Panel 1 used to create this connection.</i>
	 *
	 * @return DesignPanel.
	 */
	@Override
	public DesignPanel getProposedPanel1()
	{
		// A stored or still-valid value is returned as is; only when the field needs an update is
		// the derived value computed, stored through setDerived and returned.
		if ( !_proposedPanel1.needUpdate() ) return _proposedPanel1.get();

		return _proposedPanel1.setDerived( this.deriveProposedPanel1() );
	}

	/**
	 * Derives the value of the {@code proposedPanel1} field.
	 * <br><i>Panel 1 used to create this connection.</i>
	 *
	 * @return DesignPanel.
	 */
	public DesignPanel deriveProposedPanel1()
	{
		// With no explicit value, proposedPanel1 derives to null.
		return null;
	}

	/**
	 * Sets the value of the {@code proposedPanel1} field.
	 * <br><i>Panel 1 used to create this connection.</i>
	 *
	 * @param proposedPanel1 DesignPanel.
	 */
	public void setProposedPanel1( final DesignPanel proposedPanel1 )
	{
		_proposedPanel1.set( proposedPanel1 );
	}

	/**
	 * Returns the value of the {@code proposedPanel2} field.
	 * <br><i>Panel 2 used to create this connection.</i>
	 *
	 * @return DesignPanel.
	 */
	@Override
	public DesignPanel getProposedPanel2()
	{
		if ( !_proposedPanel2.needUpdate() ) return _proposedPanel2.get();

		return _proposedPanel2.setDerived( this.deriveProposedPanel2() );
	}

	/**
	 * Derives the value of the {@code proposedPanel2} field.
	 * <br><i>Panel 2 used to create this connection.</i>
	 *
	 * @return DesignPanel.
	 */
	public DesignPanel deriveProposedPanel2()
	{
		// With no explicit value, proposedPanel2 derives to null.
		return null;
	}

	/**
	 * Sets the value of the {@code proposedPanel2} field.
	 * <br><i>Panel 2 used to create this connection.</i>
	 *
	 * @param proposedPanel2 DesignPanel.
	 */
	public void setProposedPanel2( final DesignPanel proposedPanel2 )
	{
		_proposedPanel2.set( proposedPanel2 );
	}

	/**
	 * Returns the value of the {@code leadingPanelNumber} field.
	 * <br><i>Number of the leading panel.</i>
	 *
	 * @return int.
	 */
	@Override
	public int getLeadingPanelNumber()
	{
		if ( !_leadingPanelNumber.needUpdate() ) return _leadingPanelNumber.get();

		return _leadingPanelNumber.setDerived( this.deriveLeadingPanelNumber() );
	}

	/**
	 * Derives the value of the {@code leadingPanelNumber} field.
	 * <br><i>Number of the leading panel.</i>
	 *
	 * @return int.
	 */
	public int deriveLeadingPanelNumber()
	{
		// With no explicit value, the leading panel number derives to 0. This is the same value
		// that the init overloads treat as "keep the default".
		return 0;
	}

	/**
	 * Sets the value of the {@code leadingPanelNumber} field.
	 * <br><i>Number of the leading panel.</i>
	 *
	 * @param leadingPanelNumber int.
	 */
	public void setLeadingPanelNumber( final int leadingPanelNumber )
	{
		_leadingPanelNumber.set( leadingPanelNumber );
	}

  /**
   * Returns the value of the {@code panel1BottomInSight} field.
   * <br><i>Bottom of panel 1 is in sight (supports connection system).</i>
   *
   * @return boolean.
   */
  @Override
  public boolean isPanel1BottomInSight()
  {
    // Same pattern as the other getters: a valid stored value is returned, otherwise the derived
    // value is stored and returned.
    if ( !_panel1BottomInSight.needUpdate() ) return _panel1BottomInSight.get();
    return _panel1BottomInSight.setDerived( this.derivePanel1BottomInSight() );
  }

  /**
   * Derives the value of the {@code panel1BottomInSight} field.
   * <br><i>Bottom of panel 1 is in sight (supports connection system).</i>
   *
   * @return boolean.
   */
  public boolean derivePanel1BottomInSight()
  {
    // With no explicit value, the flag derives to false. This is the same value that the init
    // overloads skip.
    return false;
  }

  /**
   * Sets the value of the {@code panel1BottomInSight} field.
   * <br><i>Bottom of panel 1 is in sight (supports connection system).</i>
   *
   * @param panel1BottomInSight boolean.
   */
  public void setPanel1BottomInSight( final boolean panel1BottomInSight )
  {
    _panel1BottomInSight.set( panel1BottomInSight );
  }


  /**
	 * Returns the value of the {@code system} field.
	 * <br><i>Connection system.</i>
	 *
	 * @return ConnectionSystem.
	 */
	@Override
	public ConnectionSystem getSystem()
	{
		if ( !_system.needUpdate() ) return _system.get();

		return _system.setDerived( this.deriveSystem() );
	}

	/**
	 * Derives the value of the {@code system} field.
	 * <br><i>Connection system.</i>
	 *
	 * @return ConnectionSystem.
	 */
	public ConnectionSystem deriveSystem()
	{
		// With no explicit value, the connection system derives to null.
		return null;
	}

	/**
	 * Sets the value of the {@code system} field.
	 * <br><i>Connection system.</i>
	 *
	 * @param system ConnectionSystem.
	 */
	public void setSystem( final ConnectionSystem system )
	{
		_system.set( system );
	}

	/**
	 * Initializes this instance with the specified attribute values.
	 *
	 * @param parent Parent; the object owns the returned connection.
	 */
	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	/**
	 * Initializes this instance with the specified attribute values.
	 *
	 * @param parent                Parent; the object owns the returned connection.
	 * @param proposedPanel1        May be {@code null}; in that case the default value will be used.
	 * @param proposedPanel2        May be {@code null}; in that case the default value will be used.
   * @param system                Connection system that was used in this connection.
	 */
	protected void init( final RomObject parent,
						final DesignPanel proposedPanel1,
						final DesignPanel proposedPanel2,
						final ConnectionSystem system )
	{
		// The parent is set up first, then the three references are stored explicitly; null
		// arguments are stored as given.
		super.init( parent );

		_proposedPanel1.set( proposedPanel1 );
		_proposedPanel2.set( proposedPanel2 );
		_system.set( system );
	}

	/**
	 * Initializes this instance with the specified attribute values.
	 *
	 * @param parent                Parent; the object owns the returned connection.
	 * @param proposedPanel1        May be {@code null}; in that case the default value will be used.
	 * @param proposedPanel2        May be {@code null}; in that case the default value will be used.
	 * @param system                Connection system that was used in this connection.
   * @param panel1BottomInSight   Bottom of panel 1 is in sight (supports connection system).
	 */
	protected void init( final RomObject parent,
	                     final DesignPanel proposedPanel1,
	                     final DesignPanel proposedPanel2,
	                     final ConnectionSystem system,
                       final boolean panel1BottomInSight )
	{
    // The base overload stores panels and system first; only a true flag is then set explicitly,
    // so false leaves the field at its derived default.
    this.init( parent, proposedPanel1, proposedPanel2, system );

		if ( panel1BottomInSight != false ) _panel1BottomInSight.set( panel1BottomInSight );
	}

	/**
	 * Initializes this instance with the specified attribute values.
	 *
	 * @param parent                Parent; the object owns the returned connection.
	 * @param proposedPanel1        May be {@code null}; in that case the default value will be used.
	 * @param proposedPanel2        May be {@code null}; in that case the default value will be used.
	 * @param leadingPanelNumber    Number of the leading panel; {@code 0} keeps the default value.
	 * @param system                Connection system that was used in this connection.
	 */
	protected void init( final RomObject parent,
						final DesignPanel proposedPanel1,
						final DesignPanel proposedPanel2,
						final int leadingPanelNumber,
						final ConnectionSystem system )
	{
		// A leadingPanelNumber of 0 is never stored, so the field keeps deriving; for example,
		// passing 2 stores 2, while passing 0 leaves getLeadingPanelNumber() returning the derived
		// 0.
		this.init( parent, proposedPanel1, proposedPanel2, system );

		if ( leadingPanelNumber != 0 ) _leadingPanelNumber.set( leadingPanelNumber );
	}

	/**
	 * Initializes this instance with the specified attribute values.
	 *
	 * @param parent                Parent; the object owns the returned connection.
	 * @param proposedPanel1        May be {@code null}; in that case the default value will be used.
	 * @param proposedPanel2        May be {@code null}; in that case the default value will be used.
	 * @param leadingPanelNumber    Number of the leading panel; {@code 0} keeps the default value.
	 * @param system                Connection system that was used in this connection.
	 * @param panel1BottomInSight   Bottom of panel 1 is in sight (supports connection system).
	 */
	protected void init( final RomObject parent,
						final DesignPanel proposedPanel1,
						final DesignPanel proposedPanel2,
						final int leadingPanelNumber,
						final ConnectionSystem system,
						final boolean panel1BottomInSight )
	{

		// The panels and system are stored before the optional fields; as in the other overloads,
		// a false flag and a leading panel number of 0 are skipped rather than stored.
		this.init( parent, proposedPanel1, proposedPanel2, system );

		if ( panel1BottomInSight != false ) _panel1BottomInSight.set( panel1BottomInSight );

		if ( leadingPanelNumber != 0 ) _leadingPanelNumber.set( leadingPanelNumber );
	}

	/**
	 * Returns the value of a field identified by name.
	 *
	 * @param fieldName Field name of requested field.
	 *
	 * @return Attribute value; may be <code>null</code>.
	 * @throws NoSuchFieldException if no field with that name exists in this object.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		// The case labels must match the names given to the field values in the constructor; any
		// other name goes to the superclass, which handles the remaining fields or throws
		// NoSuchFieldException.
		switch ( fieldName )
		{
			case "proposedPanel1":
				return this.getProposedPanel1();

			case "proposedPanel2":
				return this.getProposedPanel2();

			case "leadingPanelNumber":
				return this.getLeadingPanelNumber();

			case "panel1BottomInSight":
				return this.isPanel1BottomInSight();

			case "system":
				return this.getSystem();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Get all objects that are referenced by this object.
	 *
	 * @param result  Collection in which the result is to be collected; consists
	 *                of referenced objects that are assignment-compatible with
	 *                the {@link Class} specified by {@code type}.
	 * @param visited List of objects that have already been visited. Only
	 *                objects that are really referenced should be added to this
	 *                collection; for their sub-elements, the elements will be
	 *                added when calling their
	 *                {@link RomObject#getReferencedObjects(Collection, Collection, Class)}
	 *                methods! This makes it possible to use the returned
	 *                collection for efficient termination check!
	 * @param type    Data type to collect.
	 * @param <T>     Data type to collect.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects(
			final Collection<? super T> result,
			final Collection<RomObject> visited,
			final Class<? extends T> type )
	{
		// The getters are used rather than the raw fields, so derived values are computed before
		// they are collected. The leading panel number and the flag are not objects and are not
		// collected.
		super.getReferencedObjects( result, visited, type );
		this.getReferencedObjects( result, visited, type, this.getProposedPanel1() );
		this.getReferencedObjects( result, visited, type, this.getProposedPanel2() );
		this.getReferencedObjects( result, visited, type, this.getSystem() );
	}

  /**
   * Checks if this object is equivalent to another {@link AbstractPanelConnection}.
   *
   * Besides the checks of the superclass, the leading panel number and
   * whether the bottom of panel 1 is in sight must be the same.
   *
   * @param other Other connection to compare.
   *
   * @return {@code true} when equivalent; {@code false} otherwise.
   */
  @Override
  public boolean equivalentTo( final AbstractPanelConnection other )
  {
    // The subclass checks run only when the superclass already reports equivalence.
    boolean result = super.equivalentTo( other );

    if ( result )
    {
      // The cast relies on super.equivalentTo returning true only for another
      // BasicConnectionSystemConnection; for any other type that passes the super check, this cast
      // throws ClassCastException.
      final BasicConnectionSystemConnection that = (BasicConnectionSystemConnection)other;
      result = ( this.getLeadingPanelNumber() == that.getLeadingPanelNumber() ) &&
          ( this.isPanel1BottomInSight() == that.isPanel1BottomInSight() );
    }

    return result;
  }
}
