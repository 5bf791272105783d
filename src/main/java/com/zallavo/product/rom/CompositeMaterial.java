package com.zallavo.product.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleStatus;
import com.zallavo.db.EdgebandMaterial;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Material that consists of panel composite.
 */
public class CompositeMaterial
    extends Material
{
    /**
     * Panel composite field reference.
     */
    public final ReferenceValue<PanelComposite> _composite;

    /**
     * Panel composite field name.
     */
    public static final String COMPOSITE = "composite";

    /**
     * Article ID field reference.
     */
    public final IntValue _articleID;

    /**
     * Total thickness field reference.
     */
    public final FloatValue _totalThickness;

    /**
     * Material symmetry field reference.
     */
    public final BooleanValue _asymmetrical;

    /**
     * Allocate generic CompositeMaterial.
     *
     * @param model Containing model.
     */
    public CompositeMaterial( final RomModel<?> model )
    {
        super( model );
        // The composite is a set value, while the other three fields are derived from it on
        // demand.
        _composite = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, COMPOSITE );
        _articleID = new IntValue( this, false, FieldValue.Protection.DERIVED, "articleID" );
        _totalThickness = new FloatValue( this, false, FieldValue.Protection.DERIVED, "totalThickness" );
        _asymmetrical = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "asymmetrical" );

        addField( _composite );
        addField( _articleID );
        addField( _totalThickness );
        addField( _asymmetrical );
    }

    /**
     * Allocate new CompositeMaterial with the specified parent.
     *
     * @param model   Containing model.
     * @param parent  Parent node (must be backed by same ROM as {@code model}).
     */
    public CompositeMaterial( final RomModel<?> model, @Nullable final RomObject parent )
    {
        this( ( parent != null ) ? parent.getROM() : model );
        init( parent );
    }

    /**
     * Allocate new CompositeMaterial with the specified parent and content.
     *
     * @param model   Containing model.
     * @param parent  Parent node (must be backed by same ROM as {@code model}).
     * @param composite Panel composite
     */
    public CompositeMaterial( final RomModel<?> model, @Nullable final RomObject parent,
                              final PanelComposite composite )
    {
        this( ( parent != null ) ? parent.getROM() : model );
        init( parent, composite );
    }

    /**
     * Get panel composite.
     *
     * @return  Panel composite.
     */
    public PanelComposite getComposite()
    {
        // Derived lazily; deriveComposite() returns null, so a value set in init() or copied in is
        // needed before the composite is used.
        return _composite.needUpdate() ? _composite.setDerived( deriveComposite() ) : _composite.get();
    }

    /**
     * Derive panel composite.
     *
     * @return  Panel composite.
     */
    public PanelComposite deriveComposite()
    {
        return null;
    }

    /**
     * Get article ID of the material.
     *
     * @return article ID of the material.
     */
    @Override
    public int getArticleID()
    {
        return _articleID.needUpdate() ? _articleID.setDerived( deriveArticleID() ) : _articleID.get();
    }

    /**
     * Derive article ID of the material.
     *
     * @return article ID of the material.
     */
    public int deriveArticleID()
    {
        // Fails with a NullPointerException when no composite has been set.
        return getComposite().getArticleId();
    }

    /**
     * Get total thickness of the material.
     *
     * @return total thickness of the material.
     */
    @Override
    public double getTotalThickness()
    {
        return _totalThickness.needUpdate() ? _totalThickness.setDerived( deriveTotalThickness() ) : _totalThickness.get();
    }

    /**
     * Derive total thickness of the material.
     *
     * @return total thickness of the material.
     */
    public double deriveTotalThickness()
    {
        return getComposite().getTotalThickness();
    }

    /**
     * Determines if the material is asymmetrical.
     *
     * @return <code>true</code> if the material is asymmetrical.
     */
    @Override
    public boolean isAsymmetrical()
    {
        return _asymmetrical.needUpdate() ? _asymmetrical.setDerived( deriveAsymmetrical() ) : _asymmetrical.get();
    }

    /**
     * Derive asymmetrical flag for the material.
     *
     * @return  True if material is asymmetrical.
     */
    public boolean deriveAsymmetrical()
    {
        // Composite materials are always reported as asymmetrical.
        return true;
    }

    /**
     * Initialize new CompositeMaterial with the specified parent.
     *
     * @param parent  Parent node (must be backed by same ROM as {@code model}).
     */
    @Override
    protected void init( final RomObject parent )
    {
        super.init( parent );
    }

    /**
     * Initialize new CompositeMaterial with the specified parent and composite.
     *
     * @param parent  Parent node (must be backed by same ROM as {@code model}).
     * @param composite Panel composite
     */
    protected void init( final RomObject parent, final PanelComposite composite )
    {
        super.init( parent );
        _composite.set( composite );
    }

    @Override
    public Object getFieldValue( final String fieldName )
        throws NoSuchFieldException
    {
        Object result;
        switch ( fieldName )
        {
            case COMPOSITE:
                result = getComposite();
                break;

            case "articleID":
                result = getArticleID();
                break;

            case "totalThickness":
                result = getTotalThickness();
                break;

            case "asymmetrical":
                result = isAsymmetrical();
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
        // The composite is traversed as well, so objects reachable through its parts are included.
        getReferencedObjects( result, visited, filter, getComposite() );
    }

    @Override
    public Material copy( final RomObject newParent )
    {
        // The new copy shares the same composite object instead of duplicating it.
        return new CompositeMaterial( _model, newParent, getComposite() );
    }

    /**
     * Create {@link CompositeMaterialDelegate} for this material
     *
     * @param panel     Parent panel for the delegate
     * @param existing  Existing delegate
     * @return  Created delegate for this material
     */
    @Override
    public PanelMaterialDelegate getDelegate( final Panel panel, final PanelMaterialDelegate existing )
    {
        final CompositeMaterialDelegate result;
        if ( existing instanceof CompositeMaterialDelegate )
        {
            result = (CompositeMaterialDelegate) existing;
            // An existing composite delegate is reused and only repointed at this material.
            result._material.set( this );
        }
        else if ( !( panel instanceof DesignPanel ) )
        {
            // A new delegate needs a DesignPanel parent; any other panel type is rejected.
            throw new IllegalStateException( "invalidPanel|" + panel );
        }
        else
        {
            result = new CompositeMaterialDelegate( _model, (DesignPanel) panel, this );
        }
        return result;
    }

    /**
     * Get the mass of an instance of this material with the specified dimensions.
     *
     * The mass is calculated by summing the masses of individual parts without
     * bonding material.
     *
     *
     * @param width     Width of the panel.
     * @param height    Height of the panel.
     *
     * @return  The mass of a panel with the specified dimensions made from this
     *          material.
     */
    @Override
    public double mass( double width, double height )
    {
        double result = 0.0;

        final PanelComposite composite = getComposite();
        // Parts without a material add nothing, so an empty composite weighs 0.0.
        for ( final PanelCompositePart part : composite.getParts() )
        {
            final Material material = part.getMaterial();
            if ( material != null )
            {
                result += material.mass( width, height );
            }
        }

        return result;
    }

    @Override
    public boolean sameAs( Material other )
    {
        boolean result = other instanceof CompositeMaterial;
        if ( result )
        {
            final CompositeMaterial otherMaterial = (CompositeMaterial) other;
            // Identity comparison: two materials are only the same when they share one composite
            // instance.
            result = getComposite() == otherMaterial.getComposite();
        }
        return result;
    }

    /**
     * Get edgeband material for the specified side finish type. Composite
     * materials provide no edgeband material.
     *
     * @param wetEdgeType side finish type
     * @param product     product
     * @return always <code>null</code>
     */
    @Override
    public EdgebandMaterial getEdgebandMaterial( final PanelSettings.SideFinishType wetEdgeType, Product product )
    {
        return null;
    }

    /**
     * Get material by part name
     *
     * @param name  Name of the part
     * @return  Material of the part ({@code null} if the part is not found)
     */
    public Material getMaterial( final String name )
    {
        final PanelCompositePart part = getComposite().getPart( name );

        return part == null ? null : part.getMaterial();
    }

    /**
     * Generate compose operation if requested
     *
     * @param operations   Target list to receive the generated operations.
     * @param panel        Panel to generate operations for
     */
    @Override
    public void generateOperations( final AugmentedList<Operation> operations, final Panel panel )
    {
        final PanelComposite composite = getComposite();
        // A compose step is only generated when the composite is kept as one panel and the panel
        // uses normal production.
        if ( composite.isKeepCompositePanel() && ( panel.getProductionMethod( false ) == Product.ProductionMethod.NORMAL ) )
        {
            operations.add( new ComposeOperation( _model, null ) );
        }
    }

    /**
     * Derive combined status of the material and its sub-materials
     *
     * @return Combined status of the material and its sub-materials
     */
    @Override
    public ArticleStatus deriveCombinedStatus()
    {
        ArticleStatus result = super.deriveCombinedStatus();

        // The result starts from this material's own status and is combined with each part's
        // status in turn.
        for ( final PanelCompositePart part : getComposite().getParts() )
        {
            final Material material = part.getMaterial();
            if ( material != null )
            {
                result = ArticleDSO.combineStatus( result , material.getCombinedStatus() );
            }
        }

        return result;
    }

}
