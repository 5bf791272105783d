/*
 * The base for product operations. It holds a name, a condition evaluated per product, a
 * sequential flag and a list of material requirement definitions. Each getter returns the cached
 * value or derives it on demand. An operation refuses a parent, and subclasses must provide
 * createClone, usually built from copyFrom. The static helpers classify the panel operation types
 * and test an operation against a line segment with a safety margin.
 */
package com.zallavo.product.rom;

import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.geom.Segment3D;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract operation.
 *
 */
@SuppressWarnings( { "MethodMayBeStatic", "MethodParameterNamingConvention", "MethodParameterOfConcreteClass", "ParameterNameDiffersFromOverriddenParameter", "ParameterHidesMemberVariable", "LocalHidesField", "LocalHidesMember", "AccessingNonPublicFieldOfAnotherObject", "unchecked", "unused", "rawtypes", "NonDefaultConstructor", "UnqualifiedStaticUsage", "NonFinalUtilityClass", "MethodNameSameAsClassName", "OverloadedMethodsWithSameNumberOfParameters", "OverloadedMethodsWithoutRelatedOverriding", "OverriddenMethodCallDuringObjectConstruction", "ReturnOfCollectionOrArrayField", "FieldRepeatedlyAccessedInMethod" } )
public abstract class Operation
extends RomObject
{
	/** The zero 3D vector. */
	public static final Vector3D ZERO = new Vector3D( 0, 0, 0 );

	/**
	 * Positive Z axis direction.
	 */
	public static final Vector3D POSITIVE_Z_AXIS = new Vector3D( 0.0, 0.0, 1.0 );

	/**
	 * Negative Z axis direction.
	 */
	public static final Vector3D NEGATIVE_Z_AXIS = new Vector3D( 0.0, 0.0, -1.0 );

	public static final String NAME = "name";
	public final StringValue _name = new StringValue( this, false, FieldValue.Protection.EDITABLE, "name" );
	public String getName()
	{
		// Lazy pattern: the stored value is used unless the field needs an update, and then
		// deriveName's empty string is stored as a derived value.
		return !_name.needUpdate() ? _name.get() : _name.setDerived( deriveName() );
	}
	public String deriveName()
	{
		return ( "" );
	}
	public void setName( final String name )
		{ _name.set( name ); }

	public static final String CONDITION = "condition";
	public final BooleanValue _condition = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, "condition" );
	public boolean isCondition( final Product product )
	{
		final boolean result;

		// An evaluated condition wins and is computed for the given product each time.
		if ( _condition.isEvaluated() )
		{
			result = _condition.evaluate( product );
		}
		else if ( !_condition.isExplicit() && ( product != null || _condition.needUpdate() ) )
		{
			// Without an explicit value, a non-null product always forces a fresh derivation; with
			// a null product the value is derived only when marked for update.
			result = _condition.setDerived( deriveCondition( product ) );
		}
		else
		{
			// Either an explicit value or a previously derived one is returned without
			// recomputation.
			result = _condition.get();
		}

		return result;
	}
	public boolean deriveCondition( final Product product )
	{
		return true;
	}
	public void setCondition( final boolean condition )
		{ _condition.set( condition ); }

	/**
	 * Indicates that operations that follow this operation should be
	 * delayed until this operation is complete. Defaults to {@code false}.
	 */
	public static final String SEQUENTIAL = "sequential";
	public final BooleanValue _sequential = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "sequential" );
	public boolean isSequential()
	{
		return !_sequential.needUpdate() ? _sequential.get() : _sequential.setDerived( deriveSequential() );
	}
	public boolean deriveSequential()
	{
		return false;
	}
	public void setSequential( final boolean sequential )
		{ _sequential.set( sequential ); }

	/**
	 * Material requirement definitions that need to be fulfilled if this
	 * operation has to be performed.
	 */
	public static final String MATERIAL_REQUIREMENT_DEFINITIONS = "materialRequirementDefinitions";
	// Each definition is held through a reference value, so the aggregation refers to definitions
	// owned elsewhere.
	public final RomAggregation<MaterialRequirementDefinition> _materialRequirementDefinitions = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, MATERIAL_REQUIREMENT_DEFINITIONS, new ReferenceValue<MaterialRequirementDefinition>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
	public AugmentedList<MaterialRequirementDefinition> getMaterialRequirementDefinitions()
	{
		if ( !_materialRequirementDefinitions.needUpdate() )
			return ( _materialRequirementDefinitions );

		deriveMaterialRequirementDefinitions();
		// deriveMaterialRequirementDefinitions is empty here, so an update just marks the
		// aggregation done and returns it unchanged unless a subclass fills it.
		return ( _materialRequirementDefinitions.updateDone() );
	}
	public void deriveMaterialRequirementDefinitions()
		{ }

	protected Operation( @NotNull final RomModel<?> model )
	{
		super( model );

		addField( _name );
		addField( _condition );
		addField( _sequential );
		addField( _materialRequirementDefinitions );
	}

	public Operation( @NotNull final RomModel<?> model, @Nullable final nobody parent )
	{
		this( parent != null ? parent.getROM() : model );

		init( parent );
	}

	protected void init( @Nullable final nobody parent )
	{
		super.init( parent );
	}


	@Override
	public Object getFieldValue( @NotNull final String fieldName )
	throws NoSuchFieldException
	{
		final Object result;
		switch ( fieldName )
		{
			case "name":
				result = getName();
				break;
			case "condition":
				// Named access has no product, so an evaluated condition is computed against null.
				result = isCondition( null );
				break;
			case "sequential":
				result = isSequential();
				break;
			case "materialRequirementDefinitions":
				result = getMaterialRequirementDefinitions();
				break;
			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );
		// Adds every material requirement definition to the collected references.
		getReferencedObjects( result, visited, filter, getMaterialRequirementDefinitions() );
	}


	@Override
	@SuppressWarnings( "unchecked" )
	public nobody getParent()
		{ return ( null ); }
	@Override
	@SuppressWarnings( "unchecked" )
	public void setParent( final RomObject parent )
	{
		// The parent is passed to the superclass before the check, so a non-null parent is
		// rejected with an AssertionError and only a null parent is accepted quietly.
		super.setParent( parent );

		if ( parent != null )
			throw new AssertionError( "can't have parent" );
	}

	public abstract Operation createClone( final Product targetProduct );

	public void copyFrom( final Operation operation, final Product targetProduct )
	{
		_name.set( operation.getName() );
		// The flag is only ever set to true here, never cleared, so a target that is already
		// sequential stays sequential.
		if ( operation.isSequential() )
			_sequential.set( true );

		// The target's definitions are replaced with the source's list through its getter, which
		// may derive that list first.
		getMaterialRequirementDefinitions().setAll( operation.getMaterialRequirementDefinitions() );
	}

	public static boolean isPanelOperation( final Operation operation )
	{
		// The five operation types that act on a panel; any other subclass counts as not a panel
		// operation.
		return operation instanceof LaminateOperation || operation instanceof PanelEdgeband || operation instanceof PanelHole || operation instanceof PanelPath || operation instanceof TrimOperation;
	}

	public static boolean operationIntersectsSegment( final Product product, final Operation operation, final Segment3D segment, final double safetyMargin )
	{
		// Holes and paths are tested with the product, trims only with the segment, and a laminate
		// always counts as intersecting; any other type returns false.
		return ( operation instanceof PanelHole ) ? ( (PanelHole)operation ).intersects( product, segment, safetyMargin ) : operation instanceof PanelPath ? ( (PanelPath)operation ).intersects( product, segment, safetyMargin ) : operation instanceof TrimOperation ? ( (TrimOperation)operation ).intersects( segment, safetyMargin ) : operation instanceof LaminateOperation;
	}

}
