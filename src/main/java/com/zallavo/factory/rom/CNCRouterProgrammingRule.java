package com.zallavo.factory.rom;

import com.zallavo.product.rom.Product;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

/**
 * {@code CNCRouterProgrammingRule} evaluates the condition (see {@link #isCondition(Product)}, and if it passes, allows
 * specifying how to translate a path segment to multiple smaller ones.
 */
public class CNCRouterProgrammingRule
extends RomObject
{
	/**
	 * Index in list of {@link #getParent() parent}. This equals the {@link java.util.List#indexOf(Object)} for this
	 * object in the list of routerProgrammingRules for the parent {@link CNCMachineResource}.
	 */
	public final IntValue _index;

	/**
	 * (Derived) condition expression to check conditions.
	 */
	public final BooleanValue _condition;

	/**
	 * Number of smaller line segments to break each line of the router path in if {@link #isCondition(Product)} passes.
	 */
	public final IntValue _numberOfSteps;

	/**
	 * Maximum segment length (in millimeters) Lines that are longer than this will be split into smaller segments.
	 * Defaults to 0 for disabling.
	 */
	public final FloatValue _maximumStepSize;

	/**
	 * Maximum working speed (in millimeters of route per minute). Any commands with a speed larger than the speed
	 * that is specified on this command will have their speed limited to this value.
	 */
	public final FloatValue _maximumWorkingSpeed;

	/*
	 * Constructors.
	 */

	/**
	 * Create object.
	 *
	 * @param rom ROM for this object.
	 */
	public CNCRouterProgrammingRule( final RomModel<?> rom )
	{
		// Each field is created with its name constant and then registered through addField, so
		// getFieldValue and the ROM see the same set of fields.
		super( rom );
		_index = new IntValue( this, false, FieldValue.Protection.DERIVED, INDEX );
		_condition = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, CONDITION );
		_numberOfSteps = new IntValue( this, false, FieldValue.Protection.EDITABLE, NUMBER_OF_STEPS );
		_maximumStepSize = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MAXIMUM_STEP_SIZE );
		_maximumWorkingSpeed = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MAXIMUM_WORKING_SPEED );
		addField( _index );
		addField( _condition );
		addField( _numberOfSteps );
		addField( _maximumStepSize );
		addField( _maximumWorkingSpeed );
	}

	/**
	 * Create object.
	 *
	 * @param rom    ROM for this object.
	 * @param parent Parent {@link CNCMachineResource} for this object.
	 */
	public CNCRouterProgrammingRule( final RomModel<?> rom, @Nullable final CNCMachineResource parent )
	{
		// When a parent is given, its ROM is used and the rom argument is ignored, so the rule
		// always lives in the same model as its parent.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	/*
	 * Checks.
	 */

	@Override
	protected void check()
	throws RomException
	{
		// Superclass checks run first. The field checks then only reset out-of-range values to
		// their derived defaults and throw nothing of their own.
		super.check();
		check_numberOfSteps();
		check_maximumStepSize();
	}

	/*
	 * Field access.
	 */

	/**
	 * Index in list of {@link #getParent() parent}. This equals the {@link java.util.List#indexOf(Object)} for this
	 * object in the list of routerProgrammingRules for the parent {@link CNCMachineResource}.
	 *
	 * @return Index in list of {@link #getParent() parent}.
	 */
	public int getIndex()
	{
		// The derived index is cached until the field is marked for update. A rule that moves
		// within its parent's list keeps its old cached index until then.
		if ( !_index.needUpdate() )
			return _index.get();
		return _index.setDerived( deriveIndex() );
	}

	/**
	 * Derive default value for index.
	 *
	 * @see #getIndex()
	 *
	 * @return Default value for index.
	 */
	public int deriveIndex()
	{
		// Returns -1 when this rule is not in its parent's list. getParent() must not be null
		// here.
		return getParent().getRouterProgrammingRules().indexOf( this );
	}

	/**
	 * (Derived) condition expression to check conditions.
	 *
	 * @param context Product for which the condition is evaluated.
	 *
	 * @return Whether or not the condition applies.
	 */
	public boolean isCondition( @Nullable final Product context )
	{
		// An evaluated expression takes priority. Otherwise a non-explicit value is re-derived for
		// every non-null product, because the result depends on the product. With a null context
		// it is only re-derived when the field needs an update.
		if ( _condition.isEvaluated() )
			return _condition.evaluate( context );
		else if ( !_condition.isExplicit() && ( ( context != null ) || ( _condition.needUpdate() ) ) )
			return _condition.setDerived( deriveCondition( context ) );
		else
			return _condition.get();
	}

	/**
	 * Returns evaluation of (Derived) condition expression to check conditions.
	 *
	 * @see #isCondition(Product)
	 *
	 * @param context Product for which the condition is evaluated.
	 *
	 * @return Evaluation of default value for (Derived) condition expression to check conditions.
	 */
	public boolean deriveCondition( final Product context )
	{
		// With no derived logic, a rule applies only when the condition is set explicitly or
		// evaluated.
		return false;
	}

	/**
	 * (Derived) condition expression to check conditions.
	 *
	 * @param condition Whether or not the condition applies.
	 */
	public void setCondition( final boolean condition )
	{
		_condition.set( condition );
	}

	/**
	 * Number of smaller line segments to break each line of the router path in if {@link #isCondition(Product)} passes.
	 *
	 * @return Number of smaller line segments to break each line of the router path in if {@link #isCondition(Product)}
	 * passes.
	 */
	public int getNumberOfSteps()
	{
		if ( !_numberOfSteps.needUpdate() )
			return _numberOfSteps.get();
		// Defaults to 1, which means lines are not split.
		return _numberOfSteps.setDerived( deriveNumberOfSteps() );
	}

	/**
	 * Derive default value for number of smaller line segments to break each line of the router path in if {@link
	 * #isCondition(Product)} passes.
	 *
	 * @see #getNumberOfSteps()
	 *
	 * @return Default value for number of smaller line segments to break each line of the router path in if {@link
	 * #isCondition(Product)} passes.
	 */
	public int deriveNumberOfSteps()
	{
		return 1;
	}

	/**
	 * Number of smaller line segments to break each line of the router path in if {@link #isCondition(Product)} passes.
	 *
	 * @param numberOfSteps Number of smaller line segments to break each line of the router path in if {@link
	 *                      #isCondition(Product)} passes.
	 */
	public void setNumberOfSteps( final int numberOfSteps )
	{
		_numberOfSteps.set( numberOfSteps );
	}

	/**
	 * Maximum segment length (in millimeters) Lines that are longer than this will be split into smaller segments.
	 * Defaults to 0 for disabling.
	 *
	 * @return Maximum segment length (in millimeters) Lines that are longer than this will be split into smaller segments.
	 * Defaults to 0 for disabling.
	 */
	public double getMaximumStepSize()
	{
		if ( !_maximumStepSize.needUpdate() )
			return _maximumStepSize.get();
		// Defaults to 0, meaning no maximum segment length.
		return _maximumStepSize.setDerived( deriveMaximumStepSize() );
	}

	/**
	 * Derive default value for maximum segment length (in millimeters) Lines that are longer than this will be split into
	 * smaller segments.
	 * Defaults to 0 for disabling.
	 *
	 * @see #getMaximumStepSize()
	 *
	 * @return Default value for maximum segment length (in millimeters) Lines that are longer than this will be split into
	 * smaller segments.
	 * Defaults to 0 for disabling.
	 */
	public double deriveMaximumStepSize()
	{
		return 0;
	}

	/**
	 * Maximum segment length (in millimeters) Lines that are longer than this will be split into smaller segments.
	 * Defaults to 0 for disabling.
	 *
	 * @param maximumStepSize Maximum segment length (in millimeters) Lines that are longer than this will be split into
	 *                        smaller segments.
	 * Defaults to 0 for disabling.
	 */
	public void setMaximumStepSize( final double maximumStepSize )
	{
		_maximumStepSize.set( maximumStepSize );
	}

	/**
	 * Maximum working speed (in millimeters of route per minute). Any commands with a speed larger than the speed
	 * that is specified on this command will have their speed limited to this value.
	 *
	 * @return Maximum working speed (in millimeters of route per minute). Any commands with a speed larger than the speed
	 * that is specified on this command will have their speed limited to this value.
	 */
	public double getMaximumWorkingSpeed()
	{
		if ( !_maximumWorkingSpeed.needUpdate() )
			return _maximumWorkingSpeed.get();
		// Defaults to 0. The shown code gives that value no special meaning.
		return _maximumWorkingSpeed.setDerived( deriveMaximumWorkingSpeed() );
	}

	/**
	 * Derive default value for maximum working speed (in millimeters of route per minute). Any commands with a speed
	 * larger
	 * than the speed that is specified on this command will have their speed limited to this value.
	 *
	 * @see #getMaximumWorkingSpeed()
	 *
	 * @return Default value for maximum working speed (in millimeters of route per minute). Any commands with a speed
	 * larger
	 * than the speed that is specified on this command will have their speed limited to this value.
	 */
	public double deriveMaximumWorkingSpeed()
	{
		return 0;
	}

	/**
	 * Maximum working speed (in millimeters of route per minute). Any commands with a speed larger than the speed
	 * that is specified on this command will have their speed limited to this value.
	 *
	 * @param maximumWorkingSpeed Maximum working speed (in millimeters of route per minute). Any commands with a speed
	 *                            larger than the speed that is specified on this command will have their speed limited
	 *                            to this value.
	 */
	public void setMaximumWorkingSpeed( final double maximumWorkingSpeed )
	{
		_maximumWorkingSpeed.set( maximumWorkingSpeed );
	}

	/*
	 * Initialization.
	 */

	/**
	 * Initialize object.
	 *
	 * @param parent Parent {@link CNCMachineResource} for this object.
	 */
	protected void init( @Nullable final CNCMachineResource parent )
	{
		super.init( parent );
	}

	/*
	 * Value access.
	 */

	/**
	 * Get value for a field that is part of this object.
	 *
	 * @param fieldName Field name.
	 *
	 * @return Field value.
	 *
	 * @throws NoSuchFieldException if the named field is not part of this object.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case INDEX:
				return getIndex();

			case CONDITION:
				// There is no product here, so a non-evaluated condition is returned from its
				// stored or cached value.
				return isCondition( null );

			case NUMBER_OF_STEPS:
				return getNumberOfSteps();

			case MAXIMUM_STEP_SIZE:
				return getMaximumStepSize();

			case MAXIMUM_WORKING_SPEED:
				return getMaximumWorkingSpeed();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	public static final String INDEX = "index";
	public static final String CONDITION = "condition";
	public static final String NUMBER_OF_STEPS = "numberOfSteps";
	public static final String MAXIMUM_STEP_SIZE = "maximumStepSize";
	public static final String MAXIMUM_WORKING_SPEED = "maximumWorkingSpeed";

	/*
	 * Parent access.
	 */

	@Override
	public CNCMachineResource getParent()
	{
		return (CNCMachineResource)super.getParent();
	}

	/*
	 * Misc. methods.
	 */

	/**
	 * Resets the number of steps to its derived value if it is less than 1.
	 */
	public void check_numberOfSteps()
		throws RomException
	{
		// A step count of 0 or below is replaced by the derived default of 1, so callers can rely
		// on numberOfSteps being at least 1 after check.
		if ( getNumberOfSteps() < 1 )
			_numberOfSteps.toDerived();
	}

	/**
	 * Resets the maximum step size to its derived value if it is negative.
	 */
	public void check_maximumStepSize()
		throws RomException
	{
		// Only negative sizes are reset. A size of 0 is kept, because 0 means disabled.
		if ( getMaximumStepSize() < 0 )
			_maximumStepSize.toDerived();
	}
}
