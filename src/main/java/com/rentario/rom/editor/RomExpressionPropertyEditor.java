package com.rentario.rom.editor;

import com.rentario.propertyeditors.MutablePropertyInfo;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.FieldValue;
import com.rentario.rom.PrimitiveFieldValue;
import com.rentario.rom.RomModel;

import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Editor for an expression string stored in a {@link PrimitiveFieldValue}.
 *
 */
public class RomExpressionPropertyEditor
        extends RomPropertyEditor
{
    /**
     * Source to provide the expression context for ROM field (optional).
     */
    @Nullable
    protected final ExpressionContextSource _expressionContextSource;

    /**
     * Value UI (optional).
     */
    @Nullable
    protected PropertyUI _valueUI = null;

    /**
     * Create property editor for ROM field (without additional context information).
     *
     * @param resourceBundle Resource bundle.
     * @param prefix         Unique prefix for resource bundle (eg. the language model ID).
     * @param field          Primitive field that will be modified.
     * @param defaultUI      Default property info.
     * @param uiFactory      UI factory to use for creating the actual user interface.
     */
    public RomExpressionPropertyEditor( @NotNull final ResourceBundle resourceBundle, @NotNull final String prefix, @NotNull final PrimitiveFieldValue<?> field,
                                        @NotNull final PropertyInfo defaultUI, @NotNull final PropertyUIFactory uiFactory )
    {
        // The cast picks the ExpressionContextSource overload, since a bare null would be
        // ambiguous between the two nullable-context constructors.
        this( resourceBundle, prefix, field,
              (ExpressionContextSource)null,
              defaultUI, uiFactory );
    }

    /**
     * Create property editor for ROM field.
     *
     * @param resourceBundle     Resource bundle.
     * @param prefix             Unique prefix for resource bundle (eg. the language model ID).
     * @param field              Primitive field that will be modified.
     * @param expressionContext  Default expression context that will be used for determining the effective value (optional).
     * @param defaultPropertyInfo Default property info.
     * @param uiFactory          UI factory to use for creating the actual user interface.
     */
    public RomExpressionPropertyEditor( @NotNull final ResourceBundle resourceBundle, @NotNull final String prefix, @NotNull final PrimitiveFieldValue<?> field,
                                        @Nullable final ExpressionContext expressionContext,
                                        @NotNull final PropertyInfo defaultPropertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        // A null context yields a null source, so no value label is created and updateUI never
        // evaluates the expression.
        this( resourceBundle, prefix, field,
              ( expressionContext != null ) ? new ExpressionContextSource()
              {
                  @Override
                  public ExpressionContext getExpressionContext( @Nullable final Object target, @NotNull final PrimitiveFieldValue<?> field )
                  {
                      // The same context is returned for every target and field.
                      return expressionContext;
                  }
              }
                                            : null,
              defaultPropertyInfo, uiFactory );
    }

    /**
     * Create property editor for ROM field.
     *
     * @param resourceBundle    Resource bundle.
     * @param prefix            Unique prefix for resource bundle (eg. the language model ID).
     * @param field             Primitive field that will be modified.
     * @param contextSource     Source to provide the expression context for ROM field (optional).
     * @param defaultPropertyInfo Default property info.
     * @param uiFactory         UI factory to use for creating the actual user interface.
     */
    public RomExpressionPropertyEditor( @NotNull final ResourceBundle resourceBundle, @NotNull final String prefix, @NotNull final PrimitiveFieldValue<?> field,
                                        @Nullable final ExpressionContextSource contextSource,
                                        @NotNull final PropertyInfo defaultPropertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        super( resourceBundle, prefix, field, defaultPropertyInfo, uiFactory );
        _expressionContextSource = contextSource;

        // Hidden fields are rejected after the super call, so UI creation in the superclass has
        // already run by the time this check fails.
        if ( field.getProtection() == FieldValue.Protection.HIDDEN )
            throw new IllegalArgumentException( "Invalid field: " + field );
    }

    @Override
    @NotNull
    protected PropertyUI createUI( @NotNull final FieldValue<?> field, @NotNull final String name, @NotNull final PropertyInfo defaultPropertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        // The editor's own name is used as the UI key, not the name parameter.
        final String key = getName();
        // The field is read-only if its protection says so or the program feature for this editor
        // is not writable at all.
        final boolean readOnly = field.getProtection().isReadOnly() || !uiFactory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() );

        final MutablePropertyInfo mutablePropertyInfo = defaultPropertyInfo.mutable();
        // A visibleWidth already set in the property info is kept; only a missing one defaults to
        // 40.
        mutablePropertyInfo.put( "visibleWidth", mutablePropertyInfo.get( "visibleWidth", 40 ) );

        return uiFactory.createStringUI( key, mutablePropertyInfo, readOnly, "", createPrefixUI( field, readOnly, defaultPropertyInfo, uiFactory ), createSuffixUI( defaultPropertyInfo, uiFactory ) );
    }

    /**
     * Create prefix UI.
     *
     * @param field        Primitive field that will be modified.
     * @param readOnly     Read-only setting.
     * @param defaultPropertyInfo Default property info.
     * @param uiFactory    UI factory to use for creating the actual user interface.
     *
     * @return Prefix UI.
     */
    @Nullable
    protected PropertyUI createPrefixUI( @NotNull final FieldValue<?> field, final boolean readOnly, @NotNull final PropertyInfo defaultPropertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        // The prefix label is the fixed text "f(x) " and is the same whether or not the field is
        // read-only.
        return uiFactory.createLabelUI( "", defaultPropertyInfo, "f(x) ", false, null, null );
    }

    /**
     * Create suffix UI.
     *
     * @param defaultPropertyInfo Default property info.
     * @param uiFactory    UI factory to use for creating the actual user interface.
     *
     * @return Suffix UI.
     */
    @Nullable
    protected PropertyUI createSuffixUI( @NotNull final PropertyInfo defaultPropertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        // Besides returning the label, this stores it in _valueUI, which updateUI later fills with
        // the evaluated value; with no context source both stay null.
        return ( _valueUI = ( ( _expressionContextSource != null ) ? uiFactory.createLabelUI( "", defaultPropertyInfo, "", false, null, null ) : null ) );
    }

    @Override
    public void updateUI( @Nullable final Object target )
    {
        // The superclass refreshes the expression text first; the value label is updated
        // afterwards.
        super.updateUI( target );

        final PropertyUI valueUI = _valueUI;
        if ( valueUI != null )
        {
            // The label is reset to empty whenever the field, the context or the context source is
            // missing, so a stale result is never left showing.
            String string = "";
            final ExpressionContextSource expressionContextSource = _expressionContextSource;
            if ( expressionContextSource != null )
            {
                // This cast assumes the target field, when present, is a PrimitiveFieldValue.
                final PrimitiveFieldValue<?> field = (PrimitiveFieldValue<?>)getTargetField( target );

                if ( field != null )
                {
                    final ExpressionContext expressionContext = expressionContextSource.getExpressionContext( target, field );
                    if ( expressionContext != null )
                    {
                        // The label shows the evaluated result after the expression, e.g. " = 12"
                        // for an expression evaluating to 12.
                        string = " = " + field.evaluate( expressionContext );
                    }
                }
            }
            valueUI.setValue( string );
        }
    }

    @SuppressWarnings( "InstanceofIncompatibleInterface" )
    @Override
    @Nullable
    public Object getTargetValue( final Object target )
    {
        Object value;

        final FieldValue<?> field = getTargetField( target );
        if ( field instanceof PrimitiveFieldValue )
        {
            final PrimitiveFieldValue<?> primitiveField = (PrimitiveFieldValue<?>)field;
            // For primitive fields the editor works on the expression text rather than the
            // evaluated value.
            value = primitiveField.getExpressionString();
        }
        else
        {
            value = super.getTargetValue( target );
        }

        return value;
    }

    @SuppressWarnings( "InstanceofIncompatibleInterface" )
    @Override
    public void setTargetValue( final Object target, final Object value )
    {
        final FieldValue<?> field = getTargetField( target );
        if ( field instanceof PrimitiveFieldValue )
        {
            final RomModel<?> rrm = field.getROM();
            boolean result = false;
            // Any exception from starting the transaction or parsing the expression leaves result
            // false, so the change is undone instead of committed.
            try
            {
                startTransaction( field, target );
                final PrimitiveFieldValue<?> primitiveField = (PrimitiveFieldValue<?>)field;
                // The value is expected to be a String; any other type throws here and leads to an
                // undo.
                primitiveField.setFromExpressionString( (String)value );
                result = true;
            }
            catch ( Exception e )
            {
            }

            if ( result )
            {
                rrm.commitTransaction();
            }
            else
            {
                // The undo also runs when startTransaction itself failed.
                rrm.undo( false );
            }
        }
        else
        {
            super.setTargetValue( target, value );
        }
    }

    /**
     * Interface for something that can provide an expression context.
     */
    public interface ExpressionContextSource
    {
        /**
         * Get expression context.
         *
         * @param target Target object (optional).
         * @param field  Primitive field that will be modified.
         *
         * @return Expression context ({@code null} if not available).
         */
        @Nullable
        ExpressionContext getExpressionContext( @Nullable Object target, @NotNull PrimitiveFieldValue<?> field );
    }
}
