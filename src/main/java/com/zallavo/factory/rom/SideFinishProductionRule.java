package com.zallavo.factory.rom;

import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.SideFinish;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Rule for the production of a side finish. It defines which operations are
 * generated for the sides of a product, filtered by product and by side.
 */
public class SideFinishProductionRule
        extends RomObject
{
  @NotNull
  public static final String SIDE_FINISHING_METHOD_NAME = "sideFinishingMethodName";

  @NotNull
  public final StringValue _sideFinishingMethodName = new StringValue( this , false , FieldValue.Protection.EDITABLE , SIDE_FINISHING_METHOD_NAME );

  @NotNull
  public static final String MITER = "miter";

  @NotNull
  public final BooleanValue _miter = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , MITER );

  @NotNull
  public static final String OPERATIONS = "operations";

  /**
   * The aggregated operations are automatic fields, owned by this rule and followed when
   * collecting referenced objects.
   */
  @NotNull
  public final RomAggregation<SideFinishProductionRuleOperation> _operations = new RomAggregation<SideFinishProductionRuleOperation>( this , false , FieldValue.Protection.AUTOMATIC , OPERATIONS , new ReferenceValue<SideFinishProductionRuleOperation>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

  @NotNull
  public static final String PRODUCT_FILTER = "productFilter";

  @NotNull
  public final BooleanValue _productFilter = new BooleanValue( this , false , FieldValue.Protection.EVALUATED , PRODUCT_FILTER );

  @NotNull
  public static final String SIDE_FILTER = "sideFilter";

  /**
   * An empty side filter means the rule applies to every side, as tested in isFilterMatch.
   */
  @NotNull
  public final RomAggregation<SideFinish.Side> _sideFilter = new RomAggregation<SideFinish.Side>( this , false , FieldValue.Protection.AUTOMATIC , SIDE_FILTER , new EnumValue<SideFinish.Side>( this , false , FieldValue.Protection.AUTOMATIC , null , SideFinish.Side.class ) );

  /**
   * Creates instance of {@link SideFinishProductionRule} with given creator.
   *
   * @param creator Object that created this instance (if any).
   */
  public SideFinishProductionRule( final RomModel<?> creator )
  {
    super( creator );

    addField( _sideFinishingMethodName );
    addField( _miter );
    addField( _operations );
    addField( _productFilter );
    addField( _sideFilter );
  }

  /**
   * Creates instance of {@link SideFinishProductionRule} with given parent.
   *
   * @param parent Parent object (can be <code>null</code>).
   */
  public SideFinishProductionRule( final RomModel<?> creator , @Nullable final nobody parent )
  {
    this( ( parent != null ) ? parent.getROM() : creator );
    init( parent );
  }

  /**
   * Returns implicit value of field 'sideFinishingMethodName'.
   *
   * @return value of field 'sideFinishingMethodName'.
   */
  @NotNull
  public String getSideFinishingMethodName()
  {
    if ( !_sideFinishingMethodName.needUpdate() )
    {
      return _sideFinishingMethodName.get();
    }
    return _sideFinishingMethodName.setDerived( deriveSideFinishingMethodName() );
  }

  /**
   * Derives the value for field 'sideFinishingMethodName'.
   *
   * @return Derived value.
   */
  @NotNull
  public String deriveSideFinishingMethodName()
  {
    return "";
  }

  /**
   * Sets the implicit value of field 'sideFinishingMethodName'.
   *
   * @param value New value for field 'sideFinishingMethodName'.
   */
  public void setSideFinishingMethodName( @NotNull final String value )
  {
    _sideFinishingMethodName.set( value );
  }

  /**
   * Returns implicit value of field 'miter'.
   *
   * @return value of field 'miter'.
   */
  public boolean isMiter()
  {
    if ( !_miter.needUpdate() )
    {
      return _miter.get();
    }
    return _miter.setDerived( deriveMiter() );
  }

  /**
   * Derives the value for field 'miter'.
   *
   * @return Derived value.
   */
  public boolean deriveMiter()
  {
    return false;
  }

  /**
   * Sets the implicit value of field 'miter'.
   *
   * @param value New value for field 'miter'.
   */
  public void setMiter( final boolean value )
  {
    _miter.set( value );
  }

  /**
   * Returns implicit value of field 'operations'.
   *
   * @return value of field 'operations'.
   */
  @NotNull
  public AugmentedList<SideFinishProductionRuleOperation> getOperations()
  {
    if ( !_operations.needUpdate() )
    {
      return _operations;
    }

    // The derive step fills the list in place; updateDone then clears the update mark and returns
    // the same list.
    deriveOperations();
    return _operations.updateDone();
  }

  /**
   * Derives the value for field 'operations'.
   */
  public void deriveOperations()
  {
  }

  /**
   * Returns "filled in" value of field 'productFilter'.
   *
   * @param productionItem ProductionItem for which to evaluate the field value (can be <code>null</code>).
   *
   * @return "filled in" value of field 'productFilter'.
   */
  public boolean isProductFilter( @Nullable final Product productionItem )
  {
    if ( _productFilter.isEvaluated() )
    {
      return _productFilter.evaluate( productionItem ).booleanValue();
    }

    // A derived filter is recomputed for every given production item, but without one only when
    // marked for update; an explicit value is never overridden.
    if ( !_productFilter.isExplicit() && ( ( productionItem != null ) || _productFilter.needUpdate() ) )
    {
      return _productFilter.setDerived( deriveProductFilter( productionItem ) );
    }

    return _productFilter.get();
  }

  /**
   * Derives the value for field 'productFilter'.
   *
   * @param context Optional context that can be used for the derivation (can be <code>null</code>).
   *
   * @return Derived value.
   */
  public boolean deriveProductFilter( @SuppressWarnings( "UnusedParameters" ) @Nullable final Product context )
  {
    return true;
  }

  /**
   * Sets the implicit value of field 'productFilter'.
   *
   * @param value New value for field 'productFilter'.
   */
  public void setProductFilter( final boolean value )
  {
    _productFilter.set( value );
  }

  /**
   * Returns implicit value of field 'sideFilter'.
   *
   * @return value of field 'sideFilter'.
   */
  @NotNull
  public AugmentedList<SideFinish.Side> getSideFilter()
  {
    if ( !_sideFilter.needUpdate() )
    {
      return _sideFilter;
    }

    deriveSideFilter();
    return _sideFilter.updateDone();
  }

  /**
   * Derives the value for field 'sideFilter'.
   */
  public void deriveSideFilter()
  {
  }

  /**
   * Initialize this object with information from the passed parent.
   *
   * @param parent Parent object (can be <code>null</code>).
   */
  protected void init( @Nullable final nobody parent )
  {
    super.init( parent );
  }

  /**
   * Returns "filled in" value of for the specified field.
   *
   * @param fieldName Name of field to get value of.
   *
   * @return "filled in" value of field.
   *
   * @throws NoSuchFieldException if no field with the requested name exists.
   */
  @Override
  public Object getFieldValue( @NotNull final String fieldName )
          throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case SIDE_FINISHING_METHOD_NAME : return getSideFinishingMethodName();
      case MITER                      : return isMiter();
      case OPERATIONS                 : return getOperations();
      case PRODUCT_FILTER             : return isProductFilter( null );
      case SIDE_FILTER                : return getSideFilter();
    }
    return super.getFieldValue( fieldName );
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> candidates , final Collection<RomObject> visited , final Class<? extends T> type )
  {
    super.getReferencedObjects( candidates , visited , type );
    // Operations are walked as well, so objects they reference are found through this rule.
    getReferencedObjects( candidates , visited , type , getOperations() );
  }

  @Override
  public nobody getParent()
  {
    // This rule never has a parent, whatever the superclass holds.
    return null;
  }

  @Override
  public void setParent( final RomObject newParent )
  {
    // The superclass still applies the change before the check, so a non-null parent is stored and
    // then rejected with an error.
    super.setParent( newParent );
    if ( newParent != null )
    {
      throw new AssertionError( "can't have parent" );
    }
  }

  /**
   * Tests whether this rule applies to the given product and side.
   * <p>
   * An empty side filter matches any side; otherwise the side must be
   * non-null and contained in the side filter. The product filter must
   * match as well.
   *
   * @param productionItem Production item to test filter for.
   * @param parentSide     Side to test filter for (may be {@code null}).
   *
   * @return {@code true} if this rule applies to the given product and side.
   */
  public boolean isFilterMatch( final Product productionItem , final SideFinish.Side parentSide )
  {
    // A null side only matches when the side filter is empty.
    final boolean filterMatched = getSideFilter().isEmpty() || ( ( parentSide != null ) && getSideFilter().contains( parentSide ) );
    return filterMatched && isProductFilter( productionItem );
  }

  /**
   * Generates all side processing operations for this set.
   *
   * @param operations List where operations will be added (non-null).
   * @param sideFinish The side to apply the finish to (non-null).
   * @param startFraction Start of the range on the side.
   * @param endFraction End of the range on the side.
   */
  public void generateOperations( final AugmentedList<Operation> operations , final SideFinish sideFinish , final double startFraction , final double endFraction )
  {
    for ( final SideFinishProductionRuleOperation ruleOperation : getOperations() )
    {
      // The fractions apply to the side's own segment of the parent outline, not to the whole
      // path.
      ruleOperation.generateOperations( operations , sideFinish.getParent().getOutline() , sideFinish.getSegmentIndex() , startFraction , endFraction );
    }
  }

  /**
   * Generate operation for the complete set on the given segments of a path.
   *
   * @param operations   List of operations to which to append any generated operations.
   * @param path         Path being worked on.
   * @param startSegment Index of first segment in path to process.
   * @param endSegment   Index of last segment in path to process.
   */
  public void generateOperations( final AugmentedList<Operation> operations , final Path3D path , final int startSegment , final int endSegment )
  {
    // Segment indices start at 1 and must be below the segment count; for a path with 5 segments,
    // 1 to 4 are valid.
    if ( ( startSegment < 1 ) || ( startSegment >= path.getSegments().size() ) )
    {
      // The message is a key followed by the bounds and the offending value, separated by '|' and
      // commas.
      throw new IllegalArgumentException( "startIndexOutOfRange|1," + ( path.getSegments().size() ) + "," + startSegment );
    }

    if ( ( endSegment < 1 ) || ( endSegment >= path.getSegments().size() ) )
    {
      throw new IllegalArgumentException( "endIndexOutOfRange|1," + ( path.getSegments().size() ) + "," + endSegment );
    }

    // Operations are generated in list order, so the order of the rule's operations sets the order
    // of output.
    for ( final SideFinishProductionRuleOperation ruleOperation : getOperations() )
    {
      // Generate operations from this on the path.
      ruleOperation.generateOperations( operations , path , startSegment , endSegment );
    }
  }

  /**
   * Generate the side operations on the complete path.
   *
   * @param operations List of operations to which to append any generated operations.
   * @param path       Path being worked on.
   */
  public void generateOperations( final AugmentedList<Operation> operations , final Path3D path )
  {
    // Loop the complete set.
    for ( final SideFinishProductionRuleOperation ruleOperation : getOperations() )
    {
      // Add all, regardless position.
      ruleOperation.generateOperations( operations , path );
    }
  }
}
