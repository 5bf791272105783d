package com.zallavo.interior.rom;
import com.rentario.propertyeditors.expression.BinaryExpression;
import com.rentario.propertyeditors.expression.BracketExpression;
import com.rentario.propertyeditors.expression.ConditionalExpression;
import com.rentario.propertyeditors.expression.ConstantExpression;
import com.rentario.propertyeditors.expression.FieldAccess;
import com.rentario.propertyeditors.expression.MethodCall;
import com.rentario.propertyeditors.expression.ParamExpression;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomObject;
import com.rentario.rom.nobody;

import java.util.Collection;

/**
 * Door system with its variants, price components, options, validation rules
 * and door templates.
 */
public class DoorSystem
    extends RomObject
{
    /**
     * Depth of the door system; an evaluated field.
     */
    public final FloatValue _depth = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "depth" );

    /**
     * Walks every material, variant, price component, option, validation rule and door template
     * this system refers to, after the inherited references, passing the same visited collection
     * to every call.
     */
    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
    {
        super.getReferencedObjects( result , visited , filter );
        getReferencedObjects( result , visited , filter , getDefaultPanelMaterial() );
        getReferencedObjects( result , visited , filter , getSecondaryPanelMaterial() );
        getReferencedObjects( result , visited , filter , getVariants() );
        getReferencedObjects( result , visited , filter , getPortalPriceComponents() );
        getReferencedObjects( result , visited , filter , getSidePriceComponents() );
        getReferencedObjects( result , visited , filter , getSideSectionPriceComponents() );
        getReferencedObjects( result , visited , filter , getTopPriceComponents() );
        getReferencedObjects( result , visited , filter , getTopSectionPriceComponents() );
        getReferencedObjects( result , visited , filter , getDoorConfigurationPriceComponents() );
        getReferencedObjects( result , visited , filter , getTrackPriceComponents() );
        getReferencedObjects( result , visited , filter , getDoorPriceComponents() );
        getReferencedObjects( result , visited , filter , getFixedElementPriceComponents() );
        getReferencedObjects( result , visited , filter , getElementSectionPriceComponents() );
        getReferencedObjects( result , visited , filter , getPanelPriceComponents() );
        getReferencedObjects( result , visited , filter , getPortalOptions() );
        getReferencedObjects( result , visited , filter , getDoorConfigurationOptions() );
        getReferencedObjects( result , visited , filter , getDoorOptions() );
        getReferencedObjects( result , visited , filter , getSectionOptions() );
        getReferencedObjects( result , visited , filter , getDefaultOptions() );
        getReferencedObjects( result , visited , filter , getPortalValidationRules() );
        getReferencedObjects( result , visited , filter , getDoorConfigurationValidationRules() );
        getReferencedObjects( result , visited , filter , getDoorValidationRules() );
        getReferencedObjects( result , visited , filter , getFixedElementValidationRules() );
        getReferencedObjects( result , visited , filter , getDoorTemplates() );
    }

    /**
     * Returns the parent object that owns this object.
     *
     * @return Always {@code null}; a door system has no owner.
     */
    @SuppressWarnings ( "PublicMethodNotExposedInInterface" )
    @Override
    public nobody getParent()
    {
        return null;
    }

    /**
     * Set new owner for this object. A door system can't have an owner.
     *
     * @param parent New owner object.
     *
     * @throws AssertionError if {@code parent} is not {@code null}.
     */
    @Override
    public void setParent( final RomObject parent )
    {
        super.setParent( parent );

        // A null parent passes, so clearing the owner still goes through the inherited setter.
        if ( parent != null )
            throw new AssertionError( "can't have parent" );
    }

    /**
     * Returns the variant for this door system with the given name.
     *
     * @param name Name of variant to find.
     *
     * @return Requested variant; {@code null} if no such variant exists.
     */
    public DoorSystemVariant getVariant( final String name )
    {
        DoorSystemVariant result = null;

        // Returns the first match in list order, so with duplicate names later variants are never
        // found; a null name matches nothing and yields null.
        for ( final DoorSystemVariant variant : getVariants() )
        {
            if ( variant.getName().equals( name ) )
            {
                result = variant;
                break;
            }
        }

        return result;
    }

    /**
     * Returns the variant for this door system with the given name, or adds a new variant with the given name if it does
     * not exist yet.
     *
     * @param name Name of variant.
     *
     * @return Requested variant (possibly new).
     */
    public DoorSystemVariant getOrAddVariant( final String name )
    {
        // Reuses the lookup, so a second call with the same name returns the variant added here
        // instead of adding another.
        DoorSystemVariant result = getVariant( name );
        if ( result == null )
        {
            result = new DoorSystemVariant( _model , null );
            result._name.set( name );
            // The new variant is only added to this system's list; it gets the given name and
            // nothing else.
            getVariants().add( result );
        }
        return result;
    }

    /**
     * Returns the door template for this door system with the given name.
     *
     * @param name Name of door template to find.
     *
     * @return Requested door template; {@code null} if no such template exists.
     */
    public PortalElementTemplate getDoorTemplate( final String name )
    {
        PortalElementTemplate result = null;

        // Returns the first template in list order with this name; a null name yields null.
        for ( final PortalElementTemplate template : getDoorTemplates() )
        {
            if ( template.getName().equals( name ) )
            {
                result = template;
                break;
            }
        }

        return result;
    }

    /**
     * Sets the default expression for a derived depth: for sliding doors the
     * offsets of the outermost tracks are added, otherwise the depth is 100.
     *
     * @throws RomException if the expression can't be set.
     */
    public void check_depth()
            throws RomException
    {
        // Only a derived depth gets the default expression; an explicitly set depth is left as it
        // is.
        if ( _depth.isDerived() )
        {
            // For sliding doors the depth is the offset of the last track plus that of the first:
            // with trackCount 3 it is getTrackOffset(2) + getTrackOffset(0), so offsets 50 and 10
            // give 60. Any other door type gets 100.
            _depth.setExpression( new ConditionalExpression(new BracketExpression(new BinaryExpression(new FieldAccess(new ParamExpression("system"), false, "doorType"), BinaryExpression.Operator.EQUAL, new ConstantExpression("SLIDING"))), new BinaryExpression(new MethodCall(null, false, "getTrackOffset", new BinaryExpression(new ParamExpression("trackCount"), BinaryExpression.Operator.MINUS, new ConstantExpression(Integer.valueOf(1)))), BinaryExpression.Operator.PLUS, new MethodCall(null, false, "getTrackOffset", new ConstantExpression(Integer.valueOf(0)))), new ConstantExpression(100)));
        }
    }
}
