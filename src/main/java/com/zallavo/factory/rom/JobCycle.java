package com.zallavo.factory.rom;

import com.zallavo.product.rom.Operation;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Group of job operations done together; getParent must return the owning Job, since the
 * derivations and checks cast to it and dereference it.
 */
public class JobCycle
	extends RomObject
{
	/**
	 * List of operations that can be performed in 1 single cycle. 
	 */
	@SuppressWarnings( {"PublicField", "NonConstantFieldWithUpperCaseName"} )
	public static final String OPERATIONS = "operations";

	public final RomAggregation<Operation> _operations = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, OPERATIONS, new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Name of "Cycle number" attribute of this job cycle.
	 */
	@SuppressWarnings( {"PublicField", "NonConstantFieldWithUpperCaseName"} )
	public static final String CYCLE_NUMBER = "cycleNumber";

	/**
	 * Get cycle number.
	 */
	public int getCycleNumber()
	{
		if ( !_cycleNumber.needUpdate() ) return _cycleNumber.get();
		return _cycleNumber.setDerived( deriveCycleNumber() );
	}

	public int deriveCycleNumber()
	{
		final int result;

		final Job job = getParent();
		final AugmentedList<JobCycle> performedCycles = job.getPerformedCycles();
		// A cycle not yet among the performed cycles gets the next index, which is the count of
		// performed cycles; numbering is zero based.
		final int cycleNumber = performedCycles.indexOf( this );
		if ( cycleNumber >= 0 )
		{
			result = cycleNumber;
		}
		else
		{
			result = performedCycles.size();
		}

		return result;
	}

	public final IntValue _cycleNumber = new IntValue( this, false, FieldValue.Protection.DERIVED, CYCLE_NUMBER );

	/**
	 * Name of {@link #FIRST} attribute.
	 */
	@SuppressWarnings( {"PublicField", "NonConstantFieldWithUpperCaseName"} )
	public static final String FIRST = "first";

	/**
	 * Get "First" attribute of this Job Cycle.
	 * <p/>
	 * This is true if this job cycle is the first of the job's performed cycles.
	 */
	public boolean isFirst()
	{
		if ( !_first.needUpdate() ) return _first.get();
		return _first.setDerived( deriveFirst() );
	}

	/**
	 * Derive value of "First" attribute of this job cycle. This is true if the job has no performed
	 * cycles yet or this cycle is the first of them.
	 */
	@SuppressWarnings( "BooleanMethodIsAlwaysInverted" )
	public boolean deriveFirst()
	{
		final boolean result;

		final Job job = getParent();
		final AugmentedList<JobCycle> performedCycles = job.getPerformedCycles();
		// A cycle that is not yet performed counts as first when the job has no performed cycles.
		result = performedCycles.isEmpty() || ( performedCycles.get( 0 ) == this );

		return result;
	}

	/**
	 * Describes value of "First" attribute of this job cycle.
	 */
	public final BooleanValue _first = new BooleanValue( this, false, FieldValue.Protection.DERIVED, FIRST );

	/**
	 * Name of {@link #LAST} attribute.
	 */
	@SuppressWarnings( {"PublicField", "NonConstantFieldWithUpperCaseName"} )
	public static final String LAST = "last";

	/**
	 * Get "Last" attribute of this Job Cycle.
	 * <p/>
	 * This is true if no operations of the job remain for a cycle after this one.
	 */
	public boolean isLast()
	{
		if ( !_last.needUpdate() ) return _last.get();
		return _last.setDerived( deriveLast() );
	}

	/**
	 * Derive value of "Last" attribute of this job cycle. This is only true if the cycle is not yet
	 * performed or is the last performed cycle, and this cycle together with the performed cycles
	 * covers all operations of the job.
	 */
	public boolean deriveLast()
	{
		boolean result = false;

		final Job job = getParent();
		final AugmentedList<JobCycle> cycles = job.getPerformedCycles();
		final int cycleCount = cycles.size();
		final int cycleNumber = cycles.indexOf( this );
		// A performed cycle other than the last one is never last.
		if ( ( cycleNumber < 0 ) || ( cycleNumber == cycleCount - 1 ) )
		{
			// A copy is used so that removing items does not change the job's own operation list.
			final AugmentedList<Operation> operations = new AugmentedArrayList<>();
			operations.addAll( job.getOperations() );
			operations.removeAll( getOperations() );
			// The loop stops early once every operation is covered.
			for ( int i = 0; ( i < cycleCount ) && !operations.isEmpty(); i++ )
			{
				operations.removeAll( cycles.get( i ).getOperations() );
			}

			result = operations.isEmpty();
		}

		return result;
	}

	/**
	 * Describes value of "Last" attribute of this job cycle.
	 */
	public final BooleanValue _last = new BooleanValue( this, false, FieldValue.Protection.DERIVED, LAST );

	/**
	 * Creates an instance in the given model.
	 */
	public JobCycle( final RomModel<?> at_rom )
	{
		super( at_rom );

		addField( _operations );
		addField( _cycleNumber);
		addField( _first);
		addField( _last);
	}

	public JobCycle( final RomModel<?> at_rom, @Nullable final Job at_parent, final AugmentedList<Operation> at_operations )
	{
		this( ( at_parent != null ) ? at_parent.getROM() : at_rom );
		init( at_parent, at_operations );
	}

	@Override
	protected void check()
		throws RomException
	{
		super.check();
		check_operations();
		check_completedOperations();
	}

	/**
	 * Get the "Operations" collection of this cycle.
	 */
	public AugmentedList<Operation> getOperations()
	{
		if ( !_operations.needUpdate() ) return _operations;
		deriveOperations();
		return _operations.updateDone();
	}

	/**
	 * Derive the "Operations" collection of this cycle.
	 */
	@SuppressWarnings( {"EmptyMethod"} )
	public void deriveOperations()
	{
	}

	protected void init( final Job at_job, final AugmentedList<Operation> at_operations )
	{
		super.init( at_job );
		// The operations are added in addition to any already present in the list.
		getOperations().addAll( at_operations );
	}

	@Override
	@SuppressWarnings( { "MethodDoesntCallSuperMethod" } )
	public Object getFieldValue( final String at_name )
		throws NoSuchFieldException
	{
		switch ( at_name )
		{
			case OPERATIONS: return getOperations();
			case CYCLE_NUMBER: return getCycleNumber();
			case FIRST: return isFirst();
			case LAST: return isLast();
			default: return super.getFieldValue( at_name );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> at_results, final Collection<RomObject> at_done, final Class<? extends T> at_classFilter )
	{
		super.getReferencedObjects( at_results, at_done, at_classFilter );
		getReferencedObjects( at_results, at_done, at_classFilter, getOperations() );
	}

	@Override
	public Job getParent()
	{
		return (Job)super.getParent();
	}

	/**
	 * Check that the cycle contains operations and that all of them are operations of the parent job.
	 * @throws RomException if this is not the case.
	 */
	public void check_operations()
		throws RomException

	{
		final Job job = getParent();
		final AugmentedList<Operation> jobOperations = job.getOperations();
		if ( getOperations().isEmpty() )
			throw new RomException( this, 1, "Cycle must contain operations." );
		if ( !jobOperations.containsAll( getOperations() ) )
			throw new RomException( this, 1, "Cycle operations should be a sub-set of the job's operations." );
	}

	/**
	 * Check that the operations of this cycle are either all performed or all not performed.
	 * @throws RomException if this is not the case.
	 */
	public void check_completedOperations()
		throws RomException
	{
		if ( !getOperations().isEmpty() )
		{
			final AugmentedList<Operation> performedOperations = getParent().getPerformedOperations();

			// The first operation sets the expected state; every operation must match it.
			final boolean complete = performedOperations.contains( getOperations().get( 0 ) );
			for ( final Operation operation : getOperations() )
			{
				if ( complete != performedOperations.contains( operation ) )
					throw new RomException( this, 1, "Operations in the same cycle must all be performed at once." );
			}
		}
	}
}
