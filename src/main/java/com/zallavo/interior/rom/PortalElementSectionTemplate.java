package com.zallavo.interior.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Collection of wads do create an element section with e.g. one
 * section per door
 */
public class PortalElementSectionTemplate
        extends RomObject
{
    /**
     * Field name for {@link #_height}.
     */
    public static final String HEIGHT = "height";

    /**
     * Height for this section.
     */
    public final FloatValue _height = new FloatValue( this, false, FieldValue.Protection.EVALUATED, HEIGHT );

    /**
     * Field name for {@link #_weight}.
     */
    public static final String WEIGHT = "weight";

    /**
     * Weight for this section.
     */
    public final FloatValue _weight = new FloatValue( this, false, FieldValue.Protection.EVALUATED, WEIGHT );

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

    public PortalElementSectionTemplate( final RomModel<?> model )
    {
        super( model );
        addField( _height );
        addField( _weight );
        addField( _sections );
    }

    /**
     * A given parent's model wins over the model argument.
     */
    public PortalElementSectionTemplate( final RomModel<?> model, @Nullable final RomObject parent )
    {
        this( parent != null ? parent.getROM() : model );
        init  ( parent );
    }

    /**
     * Evaluated expressions take priority and are evaluated against the controlling section, which
     * may be null. An explicit value is returned as is. Otherwise the value is rederived whenever
     * a section is given, even if cached, because the result may depend on that section.
     */
    public double getHeight( final PortalElementSection _controllingSection )
    {
        if ( _height.isEvaluated() )
            return _height.evaluate( _controllingSection ).doubleValue();
        else
        if ( ( !_height.isExplicit() ) && ( ( _controllingSection != null ) || _height.needUpdate() ) )
            return _height.setDerived( deriveHeight( _controllingSection ) );
        else
            return _height.get();
    }

    public double deriveHeight( final PortalElementSection _controllingSection )
    {
        // Default height 0.
        return 0;
    }

    /**
     * Set attribute value "height".
     *
     * @param height New value for "height" attribute.
     */
    public void setHeight( final double height )
    {
        _height.set( height );
    }

    public double getWeight( final PortalElementSection _controllingSection )
    {
        if ( _weight.isEvaluated() )
            return _weight.evaluate( _controllingSection ).doubleValue();
        else
        if ( ( !_weight.isExplicit() ) && ( ( _controllingSection != null ) || _weight.needUpdate() ) )
            return _weight.setDerived( deriveWeight( _controllingSection ) );
        else
            return _weight.get();
    }

    public double deriveWeight( final PortalElementSection _controllingSection )
    {
        // Default weight 1, so sections with no weight set share space equally.
        return 1;
    }

    /**
     * Set attribute value "weight".
     *
     * @param weight New value for "weight" attribute.
     */
    public void setWeight( final double weight )
    {
        _weight.set( weight );
    }

    /**
     * Derived list is empty by default; sections are only what was stored or explicitly added.
     */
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
    @Override
    protected void init( final RomObject parent )
    {
        super.init( parent );
    }

    @Override
    public Object getFieldValue( final String fieldName ) throws NoSuchFieldException
    {
        switch ( fieldName )
        {
            // Field lookup has no controlling section, so null is passed; an expression that needs
            // one gets null.
            case HEIGHT      : return getHeight( null );
            case WEIGHT      : return getWeight( null );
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
}
