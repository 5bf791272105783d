package com.zallavo.factory.rom;

import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Property;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Operation for a resource path item.
 */
@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "unused", "SameReturnValue"})
public class ResourcePathItemOperation
        extends RomObject
{
  /**
   * Additional notes about this operation.
   */
  public static final String NOTES = "notes";

  public final StringValue _notes = new StringValue( this, false, FieldValue.Protection.EDITABLE, "notes" );

  /**
   * Job state for which the operation needs be applied.
   */
  public static final String JOB_STATE = "jobState";

  public final EnumValue<JobState> _jobState = new EnumValue<JobState>( this, false, FieldValue.Protection.EDITABLE, "jobState", JobState.class );

  /**
   * Action to perform with the operation.
   */
  public static final String ACTION = "action";

  public final EnumValue<Action> _action = new EnumValue<Action>( this, false, FieldValue.Protection.EDITABLE, "action", Action.class );

  /**
   * Condition for this operation. Only operations that meet this condition will
   * be processed. In other words,  <code>false</code> values will cause the
   * operation {@link #getAction() action} to be ignored.
   */
  public static final String CONDITION = "condition";

  public final BooleanValue _condition = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, "condition" );

  /**
   * Operation that this operation modifies.
   */
  public static final String OPERATION = "operation";

  public final ReferenceValue<Operation> _operation = new ReferenceValue<Operation>( this, false, FieldValue.Protection.EDITABLE, "operation" );

  /**
   * Operation properties.
   */
  public static final String OPERATION_PROPERTIES = "operationProperties";

  public final RomAggregation<Property> _operationProperties = new RomAggregation<Property>( this, false, FieldValue.Protection.AUTOMATIC, "operationProperties", new ReferenceValue<Property>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  /**
   * Constructor.
   *
   * @param model Model which will contain the new object.
   */
  public ResourcePathItemOperation( RomModel<?> model )
  {
    super( model );

    addField( _notes );
    addField( _jobState );
    addField( _action );
    addField( _condition );
    addField( _operation );
    addField( _operationProperties );
  }

  /**
   * Create operation for resource path item.
   *
   * @param model  Model that will own the exemplar object.
   * @param parent Parent resource path item. If <code>null</code>,
   *               <code>model</code> is used to determine the model.
   */
  public ResourcePathItemOperation( RomModel<?> model, @Nullable ResourcePathItem parent )
  {
    this( ( parent != null ) ? parent.getROM() : model );

    init( parent );
  }

  /**
   * Get additional notes about this operation.
   *
   * @return Additional notes about this operation.
   */
  public String getNotes()
  {
    if ( !_notes.needUpdate() )
      return _notes.get();

    return _notes.setDerived( deriveNotes() );
  }

  /**
   * Implements derivation of the {@link #getNotes() notes} field 'automatic'
   * value. Override as needed.
   *
   * @return Derived value.
   */
  public String deriveNotes()
  {
    return "";
  }

  /**
   * Changes explicit additional notes about this operation.
   *
   * @param notes Additional notes about this operation.
   */
  public void setNotes( String notes )
  {
    _notes.set( notes );
  }

  /**
   * Get job state for which the operation needs be applied.
   *
   * @return Job state for which the operation needs be applied.
   */
  @Nullable
  public JobState getJobState()
  {
    if ( !_jobState.needUpdate() )
      return _jobState.get();

    return _jobState.setDerived( deriveJobState() );
  }

  /**
   * Implements derivation of the {@link #getJobState() jobState} field
   * 'automatic' value. Override as needed.
   *
   * @return Derived value.
   */
  @Nullable
  public JobState deriveJobState()
  {
    // With the default of ANY, the operation is not restricted to a particular job state.
    return JobState.ANY;
  }

  /**
   * Changes explicit job state for which the operation needs be applied.
   *
   * @param jobState Job state for which the operation needs be applied.
   */
  public void setJobState( @Nullable JobState jobState )
  {
    _jobState.set( jobState );
  }

  /**
   * Get action to perform with the operation.
   *
   * @return Action to perform with the operation.
   */
  @Nullable
  public Action getAction()
  {
    if ( !_action.needUpdate() )
      return _action.get();

    return _action.setDerived( deriveAction() );
  }

  /**
   * Implements derivation of the {@link #getAction() action} field 'automatic'
   * value. Override as needed.
   *
   * @return Derived value.
   */
  @Nullable
  public Action deriveAction()
  {
    // With the default of ADD_TO_JOB, an operation that is left unconfigured adds its operation to
    // the job.
    return Action.ADD_TO_JOB;
  }

  /**
   * Changes explicit action to perform with the operation.
   *
   * @param action Action to perform with the operation.
   */
  public void setAction( @Nullable Action action )
  {
    _action.set( action );
  }

  /**
   * Get condition for this operation. Only operations that meet this condition
   * will be processed. In other words,  <code>false</code> values will cause
   * the operation {@link #getAction() action} to be ignored. An evaluated value
   * overrides most other settings but is itself overridden by explicit value.
   *
   * @param context Property context. If <code>null</code>, the returned value
   *                is derived to be suitable as run-time default.
   *
   * @return Condition for this operation. Only operations that meet this
   *         condition will be processed. In other words,  <code>false</code>
   *         values will cause the operation {@link #getAction() action} to be
   *         ignored. An evaluated value overrides most other settings but is
   *         itself overridden by explicit value.
   */
  public boolean isCondition( @Nullable Product context )
  {
    if ( _condition.isEvaluated() )
      return _condition.evaluate( context ).booleanValue();

    // Uses the same precedence as the other evaluated fields: an evaluated value wins, then the
    // derived value is used whenever a context is given and no explicit value is set, and
    // otherwise the stored value is returned.
    if ( !_condition.isExplicit() && ( ( context != null ) || _condition.needUpdate() ) )
      return _condition.setDerived( deriveCondition( context ) );

    return _condition.get();
  }

  /**
   * Implements derivation of the {@link #isCondition( Product ) condition} field
   * 'evaluated' value. Override as needed.
   *
   * @param context Property context. If <code>null</code>, the returned value
   *                is derived to be suitable as run-time default.
   *
   * @return Derived value.
   */
  @SuppressWarnings( "UnusedParameters" )
  public boolean deriveCondition( @Nullable Product context )
  {
    // By default a condition is true, so the action is applied unless the condition is configured
    // otherwise.
    return true;
  }

  /**
   * Changes explicit condition for this operation. Only operations that meet
   * this condition will be processed. In other words,  <code>false</code>
   * values will cause the operation {@link #getAction() action} to be ignored.
   *
   * @param condition Condition for this operation. Only operations that meet
   *                  this condition will be processed. In other words,
   *                  <code>false</code> values will cause the operation
   *                  {@link #getAction() action} to be ignored.
   */
  public void setCondition( boolean condition )
  {
    _condition.set( condition );
  }

  /**
   * Get operation that this operation modifies.
   *
   * @return Operation that this operation modifies.
   */
  @Nullable
  public Operation getOperation()
  {
    if ( !_operation.needUpdate() )
      return _operation.get();

    return _operation.setDerived( deriveOperation() );
  }

  /**
   * Implements derivation of the {@link #getOperation() operation} field
   * 'automatic' value. Override as needed.
   *
   * @return Derived value.
   */
  @Nullable
  public Operation deriveOperation()
  {
    return null;
  }

  /**
   * Changes explicit operation that this operation modifies.
   *
   * @param operation Operation that this operation modifies.
   */
  public void setOperation( @Nullable Operation operation )
  {
    _operation.set( operation );
  }

  /**
   * Get operation properties.
   *
   * @return Operation properties.
   */
  public AugmentedList<Property> getOperationProperties()
  {
    if ( !_operationProperties.needUpdate() )
      return _operationProperties;

    deriveOperationProperties();
    return _operationProperties.updateDone();
  }

  /**
   * Implements derivation of the
   * {@link #getOperationProperties() operationProperties} field 'automatic'
   * value.
   */
  public void deriveOperationProperties()
  {
  }

  /**
   * Initialize newly created object.
   *
   * @param parent Parent resource path item.
   */
  protected void init( @Nullable ResourcePathItem parent )
  {
    // The parent may be null, and the call passes it on to RomObject unchanged.
    super.init( parent );
  }

  @Nullable
  @Override
  public Object getFieldValue( String fieldName )
          throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case NOTES: return getNotes();
      case JOB_STATE: return getJobState();
      case ACTION: return getAction();
      // A null context gives the run-time default for the condition.
      case CONDITION: return isCondition( null );
      case OPERATION: return getOperation();
      case OPERATION_PROPERTIES: return getOperationProperties();
    }

    return super.getFieldValue( fieldName );
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( Collection<? super T> result, Collection<RomObject> visited, Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );
    // The referenced operation may be null, and it is passed to the helper method as it is.
    getReferencedObjects( result, visited, filter, getOperation() );
    getReferencedObjects( result, visited, filter, getOperationProperties() );
  }

  /**
   * Job state for which the operation needs be applied.
   */
  public enum JobState
  {
    ANY,
    REQUIRED,
    NOT_REQUIRED
  }

  /**
   * Action to perform with the operation.
   */
  public enum Action
  {
    ADD_TO_JOB,
    ADD_AFTER_JOB,
    REMOVE_FROM_JOB,
    REMOVE_AFTER_JOB,
    REMOVE_FROM_AND_AFTER_JOB,
    INCLUDE_IN_JOB
  }

  @Override
  public ResourcePathItem getParent()
  {
    // The cast assumes the parent was set through init(ResourcePathItem); a parent of any other
    // type fails here with a ClassCastException.
    return (ResourcePathItem)super.getParent();
  }

  /**
   * Add an operation property.
   *
   * @param propertyName  Property name.
   * @param propertyValue Property value.
   */
  public void addOperationProperty( String propertyName, String propertyValue )
  {
    // Goes through getOperationProperties() so the list is derived first if it is due for an
    // update, and only then appended to; the new property belongs to this object's model and is
    // created with a null parent.
    getOperationProperties().add( new Property( _model, null, propertyName, propertyValue ) );
  }
}
