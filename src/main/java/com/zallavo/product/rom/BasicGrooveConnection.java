package com.zallavo.product.rom;

import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Connection between two {@link DesignPanel}s that have a groove.
 *
 */
public class BasicGrooveConnection
	extends AbstractGrooveConnection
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
	 * Groove system.
	 */
	public final ReferenceValue<GrooveSystem> _grooveSystem;

	/**
	 * Groove type.
	 */
	public final EnumValue<GrooveType> _grooveType;

	/**
	 * Constructor.
	 *
	 * @param rom Model that owns this object.
	 */
	public BasicGrooveConnection( final RomModel<?> rom )
	{
		// The fields are created after the super constructor and registered with addField. The
		// enum field also gets GrooveType.class as its type.
		super( rom );
		_proposedPanel1 = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "proposedPanel1" );
		_proposedPanel2 = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "proposedPanel2" );
		_leadingPanelNumber = new IntValue( this, false, FieldValue.Protection.EDITABLE, "leadingPanelNumber" );
		_grooveSystem = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "grooveSystem" );
		_grooveType = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, "grooveType", GrooveType.class );
		addField( _proposedPanel1 );
		addField( _proposedPanel2 );
		addField( _leadingPanelNumber );
		addField( _grooveSystem );
		addField( _grooveType );
	}

	/**
	 * Constructor with initializer.
	 *
	 * <p><i>Note: {@code rom} may be {@code null} when {@code parent} is not.</i></p>
	 *
	 * @param rom    Model that owns this object.
	 * @param parent Parent; the object owns the returned connection.
	 */
	public BasicGrooveConnection( final RomModel<?> rom, @Nullable final RomObject parent )
	{
		// When a parent is given, its model wins over rom, so rom may be null in that case.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	/**
	 * Constructor with initializer.
	 * <p>
	 * <i>Note: {@code rom} may be {@code null} when {@code parent} is not.</i>
	 *
	 * @param rom                   Model that owns this object.
	 * @param parent                Parent; the object owns the returned connection.
	 * @param proposedPanel1           Panel 1 used to create this connection.
	 * @param proposedPanel2           Panel 2 used to create this connection.
	 * @param grooveSystem                Groove system that was used in this
	 *                              connection.
	 */
	public BasicGrooveConnection(
			final RomModel<?> rom,
			@Nullable final RomObject parent,
			final DesignPanel proposedPanel1,
			final DesignPanel proposedPanel2,
			final GrooveSystem grooveSystem )
	{
		// The model is chosen as in the other constructors; the leading panel number and groove
		// type are not set here and keep deriving.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent,
				proposedPanel1,
				proposedPanel2,
				grooveSystem );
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
		// A valid stored value is returned; otherwise the derived value is stored through
		// setDerived and returned.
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
		// Unlike the connection-system connection, which derives 0, a groove connection derives
		// leading panel 1 when no value is set.
		return 1;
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
	 * Returns the value of the {@code grooveSystem} field.
	 * <br><i>Groove system.</i>
	 *
	 * @return GrooveSystem.
	 */
	@Override
	public GrooveSystem getGrooveSystem()
	{
		if ( !_grooveSystem.needUpdate() ) return _grooveSystem.get();

		return _grooveSystem.setDerived( this.deriveGrooveSystem() );
	}

	/**
	 * Derives the value of the {@code grooveSystem} field.
	 * <br><i>Groove system.</i>
	 *
	 * @return GrooveSystem.
	 */
	public GrooveSystem deriveGrooveSystem()
	{
		// With no explicit value, the groove system derives to null.
		return null;
	}

	/**
	 * Sets the value of the {@code grooveSystem} field.
	 * <br><i>Groove system.</i>
	 *
	 * @param grooveSystem GrooveSystem.
	 */
	public void setGrooveSystem( final GrooveSystem grooveSystem )
	{
		_grooveSystem.set( grooveSystem );
	}

	/**
	 * Returns the value of the {@code grooveType} field.
	 * <br><i>Type of groove.</i>
	 *
	 * @return GrooveType.
	 */
	@Override
	public GrooveType getGrooveType()
	{
		if ( !_grooveType.needUpdate() ) return _grooveType.get();

		return _grooveType.setDerived( this.deriveGrooveType() );
	}

	/**
	 * Derives the value of the {@code grooveType} field.
	 * <br><i>Type of groove.</i>
	 *
	 * @return GrooveType.
	 */
	public GrooveType deriveGrooveType()
	{
		// With no explicit value, the groove type derives to GrooveType.DEFAULT.
		return GrooveType.DEFAULT;
	}

	/**
	 * Sets the value of the {@code grooveType} field.
	 * <br><i>Type of groove.</i>
	 *
	 * @param grooveType GrooveType.
	 */
	public void setGrooveType( final GrooveType grooveType )
	{
		_grooveType.set( grooveType );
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
	 * @param parent              Parent; the object owns the returned connection.
	 * @param proposedPanel1      May be {@code null}; in that case the default value
	 *                            will be used.
	 * @param proposedPanel2      May be {@code null}; in that case the default value
	 *                            will be used.
	 * @param grooveSystem        Groove system that was used in this connection.
	 */
	protected void init( final RomObject parent,
						final DesignPanel proposedPanel1,
						final DesignPanel proposedPanel2,
						final GrooveSystem grooveSystem )
	{
		// The parent is set up first, then the references are stored as given, including null.
		super.init( parent );

		_proposedPanel1.set( proposedPanel1 );
		_proposedPanel2.set( proposedPanel2 );
		_grooveSystem.set( grooveSystem );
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

			case "grooveSystem":
				return this.getGrooveSystem();

			case "grooveType":
				return this.getGrooveType();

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
		// The panels and the groove system are the referenced objects collected here; the leading
		// panel number and groove type are values, not objects.
		super.getReferencedObjects( result, visited, type );
		this.getReferencedObjects( result, visited, type, this.getProposedPanel1() );
		this.getReferencedObjects( result, visited, type, this.getProposedPanel2() );
		this.getReferencedObjects( result, visited, type, this.getGrooveSystem() );
	}

  /**
   * Checks if this object is equivalent to another {@link AbstractPanelConnection}.
   *
   * Besides the checks of the superclass, the leading panel number, groove
   * system and groove type must be the same.
   *
   * @param other Other connection to compare.
   *
   * @return {@code true} when equivalent; {@code false} otherwise.
   */
  @Override
  public boolean equivalentTo( final AbstractPanelConnection other )
  {
    boolean result = super.equivalentTo( other );

    if ( result )
    {
      // The cast relies on super.equivalentTo returning true only for another
      // BasicGrooveConnection; for any other type that passes the super check, this cast throws
      // ClassCastException.
      final BasicGrooveConnection that = (BasicGrooveConnection)other;
      // The groove system is compared by reference, not by content; the groove type is an enum, so
      // == compares its constants.
      result = ( this.getLeadingPanelNumber() == that.getLeadingPanelNumber() ) &&
	      ( this.getGrooveSystem() == that.getGrooveSystem() ) &&
          ( this.getGrooveType() == that.getGrooveType() );
    }

    return result;
  }
}
