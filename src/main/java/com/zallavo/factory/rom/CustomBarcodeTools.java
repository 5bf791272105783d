/*
 * Builds a barcode string for a product operation from the barcode formats held in
 * CustomOperationSettings. createContext fills an expression context with fixed globals and the
 * operation's property values. getBarcodeFormat then picks the first format whose condition is
 * true, addBarcodeVariables adds that format's enabled variables as further globals, and
 * appendFragments concatenates the values of its enabled fragments. The variables must be added
 * before fragments are appended, because fragment expressions read them from the same context.
 * evaluate is the shared step that prefers a field's expression over its plain value.
 */
package com.zallavo.factory.rom;

import com.zallavo.product.rom.CustomOperation;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Property;
import com.rentario.oss.TextTool;
import com.rentario.propertyeditors.expression.Expression;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.propertyeditors.expression.NoSuchParamException;
import com.rentario.propertyeditors.expression.SimpleExpressionContext;
import com.rentario.rom.PrimitiveFieldValue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CustomBarcodeTools
{
  @Nullable
  public static String getBarcode( @NotNull final CustomOperationSettings settings , @NotNull final Product product , @NotNull final CustomOperation operation , final int productionOrderId , final int productionItemId , final int jobId )
  {
    return getBarcode( settings , createContext( product , operation , productionOrderId , productionItemId , jobId ) );
  }

  @Nullable
  public static String getBarcode( @NotNull final CustomOperationSettings settings , @NotNull final Context context )
  {
    // A null format means no condition matched, and the method then returns null rather than an
    // empty barcode.
    final CustomBarcodeFormat barcodeFormat = getBarcodeFormat( settings , context );

    final String result;
    if ( barcodeFormat == null )
    {
      result = null;
    }
    else
    {
      addBarcodeVariables( barcodeFormat , context );

      final StringBuilder builder = new StringBuilder();
      appendFragments( builder , barcodeFormat , context );

      result = builder.toString();
    }

    return result;
  }

  @NotNull
  public static Context createContext( @NotNull final Product product , @NotNull final CustomOperation operation , final int productionOrderId , final int productionItemId , final int jobId )
  {
    final Context context = new Context();

    context.addGlobal( "text" , new TextTool() );
    context.addGlobal( "product" , product );
    context.addGlobal( "operation" , operation );
    context.addGlobal( "code" , operation.getCode( product ) );
    context.addGlobal( "productionOrderId" , productionOrderId );
    context.addGlobal( "productionItemId" , productionItemId );
    context.addGlobal( "jobId" , jobId );

    // Each property of the operation becomes a global named after the property, holding its value
    // for this product.
    for ( final Property property : operation.getProperties() )
    {
      context.addGlobal( property.getName() , property.getPropertyValue( product ) );
    }

    return context;
  }

  @Nullable
  public static CustomBarcodeFormat getBarcodeFormat( @NotNull final CustomOperationSettings settings , @NotNull final ExpressionContext context )
  {
    CustomBarcodeFormat result = null;

    // Formats are tried in list order and the first true condition wins, so a format whose
    // condition is always true hides every format after it.
    for ( final CustomBarcodeFormat customBarcodeFormat : settings.getBarcodeFormats() )
    {
      final Boolean condition = evaluate( customBarcodeFormat._condition , context );
      if ( Expression.toBoolean( condition ) )
      {
        result = customBarcodeFormat;
        break;
      }
    }
    return result;
  }

  public static void addBarcodeVariables( @NotNull final CustomBarcodeFormat barcodeFormat , @NotNull final Context context )
  {
    // Only variables whose condition evaluates true are registered, each under its variable name
    // with its evaluated value.
    barcodeFormat.getVariables().stream()
                 .filter( variable -> Expression.toBoolean( evaluate( variable._condition , context ) ) )
                 .forEach( variable -> context.addGlobal( variable.getVariableName() , evaluate( variable._variableValue , context ) ) );
  }

  public static void appendFragments( @NotNull final StringBuilder builder , @NotNull final CustomBarcodeFormat barcodeFormat , @NotNull final ExpressionContext context )
  {
    // forEachOrdered keeps the result in list order: for fragments A, B and C where only B's
    // condition is false, the barcode is A's value followed by C's.
    barcodeFormat.getFragments().stream()
                 .filter( fragment -> Expression.toBoolean( evaluate( fragment._condition , context ) ) )
                 .forEachOrdered( fragment -> builder.append( evaluate( fragment._fragmentValue , context ) ) );
  }

  @Nullable
  public static <T> T evaluate( final PrimitiveFieldValue<T> fieldValue , @NotNull final ExpressionContext context )
  {
    final T result;
    // Without an expression the field's own evaluate is used, which takes no context; with one,
    // the expression's result is cast to T without a runtime check.
    final Expression expression = fieldValue.getExpression();
    if ( expression == null )
    {
      result = fieldValue.evaluate();
    }
    else
    {
      result = (T)expression.evaluate( context );
    }
    return result;
  }

  /**
   * Only static helpers; the class is not instantiated.
   */
  private CustomBarcodeTools()
  {
  }

  /**
   * Expression context that resolves unknown variables to an empty string.
   */
  public static class Context
  extends SimpleExpressionContext
  {
    @Override
    @Nullable
    public Object getVariableValue( @Nullable final Object scope , @NotNull final String name )
    {
      Object value;
      try
      {
        // Only a missing name is caught, and it resolves to the empty string; any other failure
        // from the lookup still propagates.
        value = super.getVariableValue( scope , name );
      }
      catch ( final NoSuchParamException ignored )
      {
        value = "";
      }
      return value;
    }
  }
}
