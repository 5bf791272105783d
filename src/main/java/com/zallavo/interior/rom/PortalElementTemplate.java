package com.zallavo.interior.rom;

import com.zallavo.product.rom.ConfigurableOptionDefinition;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Collection of wads do create an element section with e.g. one
 * section per door
 */
public class PortalElementTemplate
        extends ConfigurableOptionDefinition
{
    /**
     * Field name for {@link #_sections}.
     */
    public static final String SECTIONS = "sections";

    /**
     * Sections... Teh actual number of sections of an element is determined by
     * the parent section.
     */
    public final RomAggregation<PortalElementSectionTemplate> _sections =
      new RomAggregation<PortalElementSectionTemplate> ( this , false , FieldValue.Protection.AUTOMATIC , SECTIONS ,
        new ReferenceValue<PortalElementSectionTemplate> ( this , false , FieldValue.Protection.AUTOMATIC , null ) );

    public PortalElementTemplate( final RomModel<?> model )
    {
        super( model );
        addField( _sections );
    }

    /**
     * A given parent's model wins over the model argument.
     */
    public PortalElementTemplate( final RomModel<?> model, @Nullable final nobody parent )
    {
        this( parent != null ? parent.getROM() : model );
        init  ( parent );
    }

    public AugmentedList<PortalElementSectionTemplate> getSections()
    {
        if ( !_sections.needUpdate() )
        {
            return _sections;
        }
        deriveSections();
        return _sections.updateDone();
    }

    @SuppressWarnings( "EmptyMethod" )
    public void deriveSections()
    {
    }

    /* ====================== Manual code until here ======================== */

    /**
     * Initialize this object and register it with the specified parent object.
     *
     * @param parent parent object (depth-1 ancestor of this object).
     */
    protected void init( final nobody parent )
    {
        super.init( parent );
    }

    @Override
    public Object getFieldValue( final String fieldName ) throws NoSuchFieldException
    {
        switch ( fieldName )
        {
            // Only sections is handled here; every other name goes to the option definition base
            // class.
            case SECTIONS    : return getSections ();
            default : return super.getFieldValue( fieldName );
        }
    }

    /**
     * Adds all objects referenced directly or indirectly by this object to the
     * given collection, if they are instances of the specified class.
     * Results may contain duplicates.
     *
     * @param result  Collection to which result should be added.
     * @param visited Collection of already visited objects.
     * @param clazz   Class of referenced objects to match.
     * @param <T>     Type of referenced objects to match.
     */
    @SuppressWarnings( "OverlyStrongTypeCast" )
    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> clazz )
    {
        super.getReferencedObjects( result, visited, clazz );
        getReferencedObjects( result, visited, clazz, getSections () );
    }

    /**
     * Always null, so code walking up from a template stops here.
     */
    @Override
    public nobody getParent()
    {
        // Force null here because in a template there is no need (and also no way)
        // to ever support a parent of this object. (defensive programming)
        return null;
    }

    /**
     * The parent is assigned before the check, so a non-null parent still ends up set on the
     * object when the AssertionError is thrown. Only null is accepted without error.
     */
    @Override
    public void setParent( final RomObject parent )
    {
        super.setParent( parent );
        if ( parent != null )
            throw new AssertionError( "can't have parent" );
    }
}
