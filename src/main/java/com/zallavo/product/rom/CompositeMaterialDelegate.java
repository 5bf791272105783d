package com.zallavo.product.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Delegate for panels made from composite materials
 */
public class CompositeMaterialDelegate
    extends PanelMaterialDelegate
{
    /**
     * Material field name.
     */
    public static final String MATERIAL = "material";

    /**
     * Material field.
     */
    public final ReferenceValue<CompositeMaterial> _material;

    /**
     * Composite field name.
     */
    public static final String COMPOSITE = "composite";

    /**
     * Composite field.
     */
    public final ReferenceValue<PanelComposite> _composite;

    /**
     * Panels field name.
     */
    public static final String PANELS = "panels";

    /**
     * Panels field.
     */
    public final RomAggregation<CompositeMaterialPanel> _panels;

    /**
     * Allocate generic CompositeMaterialDelegate.
     *
     * @param model Containing model.
     */
    public CompositeMaterialDelegate( final RomModel<?> model )
    {
        super( model );

        _material = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, MATERIAL );
        // Unlike the other fields, the composite field is created with true as its second
        // argument.
        _composite =
            new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, COMPOSITE );
        _panels =
            new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, PANELS,
                                  new ReferenceValue<CompositeMaterialPanel>( this, false,
                                                                              FieldValue.Protection.AUTOMATIC,
                                                                              null ) );

        addField( _material );
        addField( _composite );
        addField( _panels );
    }

    /**
     * Allocate new CompositeMaterialDelegate with the specified parent and material.
     *
     * @param model   Containing model.
     * @param parent  Parent node (must be backed by same ROM as {@code model}).
     * @param material Composite material
     */
    public CompositeMaterialDelegate( final RomModel<?> model, @Nullable final DesignPanel parent,
                                      final CompositeMaterial material )
    {
        this( ( parent != null ) ? parent.getROM() : model );
        init( parent, material );
    }

    /**
     * Get material.
     *
     * @return  Material.
     */
    public CompositeMaterial getMaterial()
    {
        return _material.needUpdate() ? _material.setDerived( deriveMaterial() ) : _material.get();
    }

    /**
     * Derive material.
     *
     * @return  Material.
     */
    public CompositeMaterial deriveMaterial()
    {
        final Material material = getParent().getMaterial();
        // A non-composite parent material yields null, which makes deriveComposite() fail.
        return material instanceof CompositeMaterial ? (CompositeMaterial)getParent().getMaterial() : null;
    }

    /**
     * Get composite.
     *
     * @return  Composite.
     */
    public PanelComposite getComposite()
    {
        return _composite.needUpdate() ? _composite.setDerived( deriveComposite() ) : _composite.get();
    }

    /**
     * Derive composite.
     *
     * @return  Composite.
     */
    public PanelComposite deriveComposite()
    {
        return getMaterial().getComposite();
    }

    /**
     * Get panels.
     *
     * @return  Panels.
     */
    public AugmentedList<CompositeMaterialPanel> getPanels()
    {
        if ( _panels.needUpdate() )
        {
            derivePanels();
            return _panels.updateDone();
        }
        else
        {
            return _panels;
        }
    }

    /**
     * Derive panels, one for each part of the composite.
     */
    public void derivePanels()
    {
        final PanelComposite composite = getComposite();
        final AugmentedList<PanelCompositePart> parts = composite.getParts();
        int index = 0;
        // Growing to the part count first lets the loop address each slot by index.
        _panels.setLength( parts.size() );
        for ( final PanelCompositePart part : parts )
        {
            final CompositeMaterialPanel panel = _panels.get( index );
            if ( panel == null )
            {
                // Empty slots get a new panel; existing panels are reused so their identity
                // survives a rederive.
                _panels.set( index, new CompositeMaterialPanel( _model, this, part ) );
            }
            else if ( panel.getPart() != part )
            {
                // A reused panel is only repointed when its part object changed.
                panel._part.set( part );
            }
            index++;
        }
        // Trims any panels beyond the part count, for example three panels left after the
        // composite shrank to two parts.
        _panels.setLength( index );
    }

    /**
     * Initialize new CompositeMaterialDelegate with the specified parent and material.
     *
     * @param parent  Parent node (must be backed by same ROM as {@code model}).
     * @param material Composite material
     */
    protected void init( final DesignPanel parent, final CompositeMaterial material )
    {
        super.init( parent );
        _material.set( material );
    }

    @Override
    public Object getFieldValue( final String fieldName )
        throws NoSuchFieldException
    {
        Object result;
        switch ( fieldName )
        {
            case MATERIAL:
                result = getMaterial();
                break;

            case COMPOSITE:
                result = getComposite();
                break;

            case PANELS:
                result = getPanels();
                break;

            default:
                result = super.getFieldValue( fieldName );
                break;
        }
        return result;
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result,
                                                               final Collection<RomObject> visited,
                                                               final Class<? extends T> filter )
    {
        super.getReferencedObjects( result, visited, filter );
        getReferencedObjects( result, visited, filter, getMaterial() );
        getReferencedObjects( result, visited, filter, getComposite() );
        getReferencedObjects( result, visited, filter, getPanels() );
    }

    @Override
    public DesignPanel getParent()
    {
        return (DesignPanel)super.getParent();
    }

    /**
     * Get composite material panel by corresponding part name
     *
     * @param name  Part name
     * @return  Panel for the part or null
     */
    public CompositeMaterialPanel getPanelByPart( final String name )
    {
        CompositeMaterialPanel result = null;
        for ( final CompositeMaterialPanel panel : getPanels() )
        {
            // Part names are assumed non-null; the first match wins and no match gives null.
            if ( panel.getPart().getName().equals( name ) )
            {
                result = panel;
                break;
            }
        }
        return result;
    }

    /**
     * Accept visitor on the panels.
     *
     * @param visitor   Visitor instance.
     */
    @Override
    public void accept( final Visitor visitor )
    {
        // Visitors see the per-part panels, not the delegate itself.
        for ( final Panel panel : getPanels() )
        {
            panel.accept( visitor );
        }
    }

    @Override
    public Product.ProductionMethod deriveProductionMethod()
    {
        final PanelComposite composite = getComposite();
        // A kept composite is produced as one panel; otherwise it is decomposed into its parts.
        return composite.isKeepCompositePanel() ? Product.ProductionMethod.NORMAL : Product.ProductionMethod.DECOMPOSE;
    }
}
