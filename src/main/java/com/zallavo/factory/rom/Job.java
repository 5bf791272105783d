package com.zallavo.factory.rom;

import ab.j3d.MathTools;

import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.PanelPath;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * A job consists of zero, one or more manufacturing operations.
 */
public class Job
	extends RomObject
{
	/**
	 * Name of the collection of "Performed cycles" of this job.
	 */
	@SuppressWarnings( {"PublicField", "NonConstantFieldWithUpperCaseName"} )
	public static final String PERFORMED_CYCLES = "performedCycles";

	/**
	 * Cycles in the order they were started; getCurrentCycle and JobCycle numbering depend on this
	 * order.
	 */
	public final RomAggregation<JobCycle> _performedCycles = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, PERFORMED_CYCLES, new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Name of the collection of "Operations" of this job.
	 */
	@SuppressWarnings( {"PublicField", "NonConstantFieldWithUpperCaseName"} )
	public static final String OPERATIONS = "operations";

	public final RomAggregation<Operation> _operations = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, OPERATIONS, new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Name of the collection of "Performed operations" of this job.
	 */
	@SuppressWarnings( {"PublicField", "NonConstantFieldWithUpperCaseName"} )
	public static final String PERFORMED_OPERATIONS = "performedOperations";

	public final RomAggregation<Operation> _performedOperations = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, PERFORMED_OPERATIONS, new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Name of "Completed" attribute of this job.
	 */
	@SuppressWarnings( {"PublicField", "NonConstantFieldWithUpperCaseName"} )
	public static final String COMPLETED = "completed";

	public final BooleanValue _completed = new BooleanValue( this, false, FieldValue.Protection.DERIVED, COMPLETED );

	/**
	 * Creates an instance in the given model.
	 */
	public Job( final RomModel<?> at_rom )
	{
		super( at_rom );

		addField( _performedCycles );
		addField( _operations );
		addField( _performedOperations );
		addField( _completed );
	}

	public Job( final RomModel<?> at_rom, @Nullable final nobody at_parent )
	{
		// A parent's model takes precedence over the given model.
		this( ( at_parent != null ) ? at_parent.getROM() : at_rom );
		init( at_parent );
	}

	@Override
	protected void check()
		throws RomException
	{
		super.check();
		// Performed operations must be a subset of operations, and each operation may belong to at
		// most one cycle.
		check_performedOperation();
		check_cycleOperations();
	}

	/**
	 * Get "Performed cycles" of this job.
	 */
	public AugmentedList<JobCycle> getPerformedCycles()
	{
		if ( !_performedCycles.needUpdate() ) return _performedCycles;
		derivePerformedCycles();
		return _performedCycles.updateDone();
	}

	/**
	 * Derive "Performed cycles" of this job.
	 */
	@SuppressWarnings( {"EmptyMethod"} )
	public void derivePerformedCycles()
	{
	}

	/**
	 * Get the "Operations" collection of this job.
	 */
	public AugmentedList<Operation> getOperations()
	{
		if ( !_operations.needUpdate() ) return _operations;
		deriveOperations();
		return _operations.updateDone();
	}

	/**
	 * Derive the "Operations" collection of this job.
	 */
	@SuppressWarnings( {"EmptyMethod"} )
	public void deriveOperations()
	{
	}

	/**
	 * Get the "Performed operations" collection of this job.
	 */
	public AugmentedList<Operation> getPerformedOperations()
	{
		if ( !_performedOperations.needUpdate() ) return _performedOperations;
		derivePerformedOperations();
		return _performedOperations.updateDone();
	}

	/**
	 * Derive the "Performed operations" collection of this job.
	 */
	@SuppressWarnings( {"EmptyMethod"} )
	public void derivePerformedOperations()
	{
	}

	/**
	 * Get the value of the {@link #COMPLETED} attribute.
	 *
	 * @return Value of the "Completed" attribute of this job.
	 */
	public boolean isCompleted()
	{
		if ( !_completed.needUpdate() ) return _completed.get();
		return _completed.setDerived( deriveCompleted() );
	}

	/**
	 * Derive the value of the {@link #COMPLETED} attribute; a job is completed when all operations are
	 * marked as performed.
	 *
	 * @return Value of the "completed" attribute.
	 */
	public boolean deriveCompleted()
	{
		// True when there are no operations at all. Extra performed operations do not count
		// against it.
		return getPerformedOperations().containsAll( getOperations() );
	}

	protected void init( final nobody at_parent )
	{
		super.init( at_parent );
	}

	@Override
	@SuppressWarnings( { "MethodDoesntCallSuperMethod" } )
	public Object getFieldValue( final String at_name )
		throws NoSuchFieldException
	{
		switch ( at_name )
		{
			case PERFORMED_CYCLES: return getPerformedCycles();
			case OPERATIONS: return getOperations();
			case PERFORMED_OPERATIONS: return getPerformedOperations();
			case COMPLETED: return isCompleted();
			default: return super.getFieldValue( at_name );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> at_results, final Collection<RomObject> at_done, final Class<? extends T> at_classFilter )
	{
		super.getReferencedObjects( at_results, at_done, at_classFilter );
		getReferencedObjects( at_results, at_done, at_classFilter, getPerformedCycles() );
		getReferencedObjects( at_results, at_done, at_classFilter, getOperations() );
		getReferencedObjects( at_results, at_done, at_classFilter, getPerformedOperations() );
	}

	@Override
	public nobody getParent()
	{
		// A job has no parent.
		return null;
	}

	@Override
	public void setParent( final RomObject at_parent )
	{
		super.setParent( at_parent );
		// The superclass call runs before the check, so a non-null parent is already set when the
		// error is thrown.
		if ( at_parent != null )
			throw new AssertionError( "can't have parent" );
	}

	/**
	 * Get the operation side for given job and product. This is determined by looking at the operations that
	 * need to be performed for the job and their direction.
	 *
	 * @param at_product Product to get the operation side for.
	 * @param at_currentJob Job containing operations to be performed.
	 *
	 * @return Side(s) of the product on which operations remain to be performed.
	 */
	public static OperationSide getOperationSide( final Product at_product, final Job at_currentJob )
	{
		final OperationSide side;

		if ( at_currentJob == null )
		{
			side = OperationSide.NONE;
		}
		else
		{
			final JobCycle currentCycle = at_currentJob.getCurrentCycle();
			final AugmentedList<Operation> performedOperations = at_currentJob.getPerformedOperations();
			// Inside an unfinished cycle only that cycle's operations count; otherwise all
			// operations of the job count.
			final AugmentedList<Operation> currentOperations = (currentCycle != null) ? currentCycle.getOperations() : at_currentJob.getOperations();

			boolean requiresTop = false;
			boolean requiresBottom = false;
			for ( final Operation operation : currentOperations )
			{
				// Only remaining operations count, so as work progresses the side can narrow down
				// to NONE.
				if ( performedOperations.contains( operation ) ) continue;

				double operationVerticalAngle = 0.0;
				boolean isPerforation = false;
				if ( operation instanceof PanelHole )
				{
					final PanelHole panelHole = ( (PanelHole)operation );
					operationVerticalAngle = panelHole.getVerticalAngle( at_product );
					isPerforation = panelHole.isPerforation( at_product );
				}
				else if ( operation instanceof PanelPath )
				{
					final PanelPath panelPath = ( (PanelPath)operation );
					operationVerticalAngle = panelPath.getVerticalToolAngle( at_product );
					isPerforation = panelPath.isPerforation( at_product );
				}
				else
				{
					// Operations other than holes and paths do not need a side.
					continue;
				}

				// A perforation needs both sides. An angle clearly above zero needs the top and an
				// angle clearly below zero needs the bottom; an angle of about zero needs neither.
				if ( !requiresTop && ( isPerforation || !MathTools.lessOrAlmostEqual( operationVerticalAngle, 0.0 ) ) ) requiresTop = true;
				if ( !requiresBottom && ( isPerforation || !MathTools.greaterOrAlmostEqual( operationVerticalAngle, 0.0 ) ) ) requiresBottom = true;
				// Once both sides are needed, the result cannot change, so the loop stops early.
				if ( requiresTop && requiresBottom ) break;
			}

			if ( requiresTop )
			{
				if ( requiresBottom )
				{
					side = OperationSide.BOTH;
				}
				else
				{
					side = OperationSide.TOP;
				}
			}
			else if ( requiresBottom )
			{
				side = OperationSide.BOTTOM;
			}
			else
			{
				side = OperationSide.NONE;
			}
		}

		return side;
	}

	/**
	 * Get the current operation side. This is determined by looking at the operations that
	 * need to be performed for the job and their direction.
	 *
	 * @param at_product Product to get the operation side for.
	 *
	 * @return Side(s) of the product on which operations remain to be performed.
	 */
	public OperationSide getOperationSide( final Product at_product )
	{
		return getOperationSide( at_product, this );
	}

	public enum OperationSide { NONE, TOP, BOTTOM, BOTH };

	/**
	 * Complete this job by marking all operations as performed.
	 */
	public void complete()
	{
		// The containsAll check lets the loop be skipped when everything is already performed; the
		// contains test keeps duplicates out of the list.
		if ( !isCompleted() )
		{
			final AugmentedList<Operation> performedOperations = getPerformedOperations();
			for ( final Operation operation : getOperations() )
			{
				if ( !performedOperations.contains( operation ) ) performedOperations.add( operation );
			}
		}
	}

	/**
	 * Checks if the requested operation has been performed.
	 * @param at_operation Operation to be tested.
	 *
	 * @return True if the operation has been performed or false otherwise.
	 */
	public boolean isPerformed( final Operation at_operation )
	{
		return getPerformedOperations().contains( at_operation );
	}

	/**
	 * Signals that the operation has been performed.
	 * @param at_operation Unperformed operation.
	 */
	public void setPerformed( final Operation at_operation )
	{
		if ( !getPerformedOperations().contains( at_operation ) )
			getPerformedOperations().add( at_operation );
	}

	/**
	 * Signals that the operations have been performed.
	 * @param at_operations Unperformed operations.
	 */
	public void setPerformed( final AugmentedList<Operation> at_operations )
	{
		final AugmentedList<Operation> performedOperations = getPerformedOperations();
		// This is only a shortcut. The loop below skips operations that are already present
		// anyway.
		if ( !performedOperations.containsAll( at_operations ) )
		{
			for ( final Operation operation : at_operations )
			{
				if ( !performedOperations.contains( operation ) ) performedOperations.add( operation );
			}
		}
	}

	/**
	 * Signals that the all the operations in the cycle have been performed.
	 * @param at_cycle Cycle of unperformed operations.
	 */
	public void cyclePerformed( final JobCycle at_cycle )
	{
		// The cycle is recorded before its operations, so the order of the performed cycles is
		// kept.
		final AugmentedList<JobCycle> performedCycles = getPerformedCycles();
		if ( !performedCycles.contains( at_cycle ) )
			performedCycles.add( at_cycle );

		final AugmentedList<Operation> performedOperations = getPerformedOperations();
		for ( final Operation operation : at_cycle.getOperations() )
		{
			if ( !performedOperations.contains( operation ) ) performedOperations.add( operation );
		}
	}

	/**
	 * Get the current cycle. This is the first performed cycle of which not all operations have been performed.
	 * @return Current cycle; null if there is no such cycle.
	 */
	public JobCycle getCurrentCycle()
	{
		JobCycle currentCycle = null;
		for ( final JobCycle cycleCandidate : getPerformedCycles() )
		{
			// The first cycle that is not finished is the current one. Once every cycle is
			// finished, the result is null.
			if ( !getPerformedOperations().containsAll( cycleCandidate.getOperations() ) )
			{
				currentCycle = cycleCandidate;
				break;
			}
		}

		return currentCycle;
	}

	/**
	 * Get a performed cycle by index.
	 * @param at_cycle Index of the requested cycle.
	 * @return Cycle at the specified index.
	 */
	public JobCycle getCycle( final int at_cycle )
	{
		// Throws IndexOutOfBoundsException for an index outside the performed cycles.
		return getPerformedCycles().get( at_cycle );
	}

	/**
	 * Check that all performed operations are from operations listed in the job.
	 * @throws RomException if this is not the case.
	 */
	public void check_performedOperation()
		throws RomException
	{
		if ( !getOperations().containsAll( getPerformedOperations() ) )
			throw new RomException( this, 1, "Unknown operation(s) marked as performed." );
	}

	/**
	 * Check that all operations appear in only one cycle (across all the cycles).
	 * @throws RomException if this is not the case.
	 */
	public void check_cycleOperations()
		throws RomException
	{
		// This costs operations times cycles times cycle size; the first operation found in two
		// cycles stops the check.
		for ( final Operation operation : getOperations() )
		{
			JobCycle foundInCycle = null;
			for ( final JobCycle cycle : getPerformedCycles() )
			{
				if ( cycle.getOperations().contains( operation ) )
				{
					if ( foundInCycle != null )
						throw new RomException( this, 1, "Operation " + operation + " found in cycle " + foundInCycle + " but also in cycle " + cycle + "." );

					foundInCycle = cycle;
				}
			}
		}
	}
}
