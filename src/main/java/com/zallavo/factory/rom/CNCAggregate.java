/*
 * Models a CNC machine aggregate as a ROM object. It has editable name, type, rotation center,
 * rotation multiplier and bounds fields, plus an automatically managed list of CNCSubSpindle
 * objects. Each getter returns the stored value when it is current; otherwise it records a derived
 * default (empty name, DRILL, zero vector, 0.0, empty bounds), and subclasses can override those
 * derive methods. Sub-spindles are found by case-insensitive name, created on demand under the
 * parent machine configuration, and pruned against a list of ones to keep. Every field is readable
 * by name, and sub-spindles take part in referenced-object collection.
 */
package com.zallavo.factory.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Aggregate. Reference to a spindle target group that defines a machine.
 */
@SuppressWarnings( { "CloneableClassWithoutClone" , "NonFinalClone" } )
public
class CNCAggregate
	extends RomObject
{
	public enum Type
	{
		DRILL,
		ROUTER,
		SAW,
	}

	public static final String NAME = "name";

	public final StringValue _name = new StringValue( this , /*use default*/false , FieldValue.Protection.EDITABLE , NAME );

	public String getName()
	{
		// All five value getters follow this pattern: needUpdate chooses between the stored value
		// and setDerived, which stores the derived default and returns it.
		return ( ! _name.needUpdate() ) ? _name.get() : _name.setDerived( deriveName() );
	}

	public String deriveName()
	{
		return "";
	}

	public void setName( final String value )
	{
		_name.set( value );
	}

	public static final String TYPE = "type";

	public final EnumValue<Type> _type = new EnumValue<>( this , /*use default*/false , FieldValue.Protection.EDITABLE , TYPE , Type.class );

	public Type getType()
	{
		return ( ! _type.needUpdate() ) ? _type.get() : _type.setDerived( deriveType() );
	}

	public Type deriveType()
	{
		return Type.DRILL;
	}

	public void setType( final Type value )
	{
		_type.set( value );
	}

	public static final String ROTATION_CENTER = "rotationCenter";

	public final Vector3dValue _rotationCenter = new Vector3dValue( this , /*use default*/false , FieldValue.Protection.EDITABLE , ROTATION_CENTER );

	public Vector3D getRotationCenter()
	{
		return ( ! _rotationCenter.needUpdate() ) ? _rotationCenter.get() : _rotationCenter.setDerived( deriveRotationCenter() );
	}

	public Vector3D deriveRotationCenter()
	{
		return Vector3D.ZERO;
	}

	public void setRotationCenter( final Vector3D value )
	{
		_rotationCenter.set( value );
	}

	public static final String ROTATION_MULTIPLIER = "rotationMultiplier";

	public final FloatValue _rotationMultiplier = new FloatValue( this , /*use default*/false , FieldValue.Protection.EDITABLE , ROTATION_MULTIPLIER );

	public double getRotationMultiplier()
	{
		return ( ! _rotationMultiplier.needUpdate() ) ? _rotationMultiplier.get() : _rotationMultiplier.setDerived( deriveRotationMultiplier() );
	}

	public double deriveRotationMultiplier()
	{
		return 0.0;
	}

	public void setRotationMultiplier( final double value )
	{
		_rotationMultiplier.set( value );
	}

	public static final String BOUNDS = "bounds";

	public final Bounds3dValue _bounds = new Bounds3dValue( this , /*use default*/false , FieldValue.Protection.EDITABLE , BOUNDS );

	public Bounds3D getBounds()
	{
		return ( ! _bounds.needUpdate() ) ? _bounds.get() : _bounds.setDerived( deriveBounds() );
	}

	public Bounds3D deriveBounds()
	{
		return Bounds3D.EMPTY;
	}

	public void setBounds( final Bounds3D value )
	{
		_bounds.set( value );
	}

	public static final String SUB_SPINDLES = "subSpindles";

	// The aggregation holds its elements through the ReferenceValue passed here as its element
	// value, which has no field name of its own.
	public final RomAggregation<CNCSubSpindle> _subSpindles = new RomAggregation<>( this , /*use default*/false , FieldValue.Protection.AUTOMATIC , SUB_SPINDLES , new ReferenceValue<CNCSubSpindle>( this , /*use default*/false , FieldValue.Protection.AUTOMATIC , null ) );

	public AugmentedList<CNCSubSpindle> getSubSpindles()
	{
		if ( ! _subSpindles.needUpdate() )
		{
			return _subSpindles;
		}
		else
		{
			deriveSubSpindles();
			// deriveSubSpindles runs before updateDone, so an override can fill the list before it
			// is returned; the default adds nothing.
			return _subSpindles.updateDone();
		}
	}

	public void deriveSubSpindles()
	{
		// no derived sub-spindles by default
	}

	public
	CNCAggregate( final RomModel<?> model )
	{
		super( model );

		// Each field must be added here for the model to track it; getFieldValue answers for the
		// same six names.
		addField( _name );
		addField( _type );
		addField( _rotationCenter );
		addField( _rotationMultiplier );
		addField( _bounds );
		addField( _subSpindles );
	}


	public
	CNCAggregate( final RomModel<?> model , @Nullable final CNCMachineConfiguration parent )
	{
		// With a parent, the object joins the parent's model and ignores the model argument; init
		// then attaches the parent.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	@SuppressWarnings( "unchecked" )
	protected
	void init( final CNCMachineConfiguration parent )
	{
		super.init( parent );
	}

	@Override
	public
	Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		final Object result;

		switch ( fieldName )
		{
			case NAME : result = getName(); break;
			case TYPE : result = getType(); break;
			case ROTATION_CENTER : result = getRotationCenter(); break;
			case ROTATION_MULTIPLIER : result = getRotationMultiplier(); break;
			case BOUNDS : result = getBounds(); break;
			case SUB_SPINDLES : result = getSubSpindles(); break;

			default:
				result = super.getFieldValue( fieldName );
				break;
		}
		return result;
	}

	@Override
	protected
	<T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );
		// Sub-spindles are visited after the inherited references and share the same visited set.
		getReferencedObjects( result , visited , filter , getSubSpindles() );
	}

	@Override
	public
	CNCMachineConfiguration getParent()
	{
		return (CNCMachineConfiguration)super.getParent();
	}

	public
	CNCSubSpindle getOrAddSubSpindle( final String subSpindleName )
	{
		// Names that differ only in case reuse the existing sub-spindle instead of adding a second
		// one.
		CNCSubSpindle result = getSubSpindle( subSpindleName );
		if ( result == null )
		{
			// The new sub-spindle's parent is this aggregate's machine configuration, and its
			// _aggregate field links it back to this aggregate.
			result = new CNCSubSpindle( _model , getParent() );
			result._name.set( subSpindleName );
			result._aggregate.set( this );
			getSubSpindles().add( result );
		}
		return result;
	}

	public
	CNCSubSpindle getSubSpindle( final String subSpindleName )
	{
		CNCSubSpindle result = null;

		for ( CNCSubSpindle cncSubSpindle : getSubSpindles() )
		{
			// An empty list returns null; a null name throws NullPointerException as soon as the
			// list has any entry.
			if ( subSpindleName.equalsIgnoreCase( cncSubSpindle.getName() ) )
			{
				result = cncSubSpindle;
				break;
			}
		}
		return result;
	}

	public
	void removeSubSpindlesExcept( final AugmentedList<CNCSubSpindle> subSpindles )
	{
		// A null or empty keep list removes all sub-spindles.
		if ( ( subSpindles == null ) || subSpindles.isEmpty() )
		{
			getSubSpindles().clear();
		}
		else
		{
			final AugmentedList<CNCSubSpindle> existingSubSpindles = getSubSpindles();
			// Walking backwards keeps the indices of entries not yet visited valid after each
			// removal; membership is decided by the keep list's contains.
			for ( int i = existingSubSpindles.size() - 1 ; i >= 0 ; i-- )
			{
				if ( ! subSpindles.contains( existingSubSpindles.get( i ) ) )
					existingSubSpindles.remove( i );
			}
		}
	}
}
