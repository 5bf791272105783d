package com.zallavo.product.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Vector3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.Board;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.Decor;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.Grain;
import com.zallavo.db.SideFinishingMethod;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.LineSegment3D;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Segment3D;

import java.text.MessageFormat;
import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * This class provides the implementation for a design panel.
 */
@SuppressWarnings( { "ConstantConditions", "UnusedAssignment", "UnusedDeclaration" } )
public abstract class DesignPanel
    extends Panel
{
    /**
     * This field provides access to the derived panel settings for the {@link Panel}.
     */
    public final ReferenceValue<PanelSettings> _panelSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "panelSettings" );

    /**
     * Handling of beveled edges.
     */
    public static final String BEVELED_EDGE_HANDLING = "beveledEdgeHandling";

    /**
     * Handling of beveled edges.
     */
    public final EnumValue<BeveledEdgeHandling> _beveledEdgeHandling = new EnumValue<>(
        this, false, FieldValue.Protection.DERIVED, BEVELED_EDGE_HANDLING, BeveledEdgeHandling.class );

    /**
     * Flag indicating if formatting a panel with a beveled edge must result in an additional
     * band around the full panel.
     */
    public static final String BEVELED_EDGEBAND_APPLIED = "beveledEdgebandApplied";

    /**
     * Flag indicating if formatting a panel with a beveled edge must result in an additional
     * band around the full panel.
     */
    public final BooleanValue _beveledEdgebandApplied = new BooleanValue(
        this, false, FieldValue.Protection.DERIVED, BEVELED_EDGEBAND_APPLIED );

    /**
     * Indicates if and how the panel should be glued (bonded).
     */
    public static final String GLUE = "glue";

    /**
     * Mold that must be used (if any) to produce spatial parts of panel.
     */
    public static final String MOLD = "mold";

    /**
     * Mold point for the mold.
     */
    public static final String MOLD_PARAMETER = "moldParameter";

    /**
     * Mold path point for the mold. This defaults to the mold point.
     */
    public static final String MOLD_PATH_PARAMETER = "moldPathParameter";

    /**
     * Mold path point for the mold. This defaults to the mold point.
     */
    public final Vector3dValue _moldPathParameter = new Vector3dValue(
        this, false, FieldValue.Protection.DERIVED, MOLD_PATH_PARAMETER );

    /**
     * Strategy used when formatting panel.
     */
    public static final String FORMAT_STRATEGY = "formatStrategy";

    /**
     * Strategy used when formatting panel.
     */
    public final EnumValue<BoardMaterialType.FormatStrategy> _formatStrategy = new EnumValue<>(
        this, false, FieldValue.Protection.EDITABLE, FORMAT_STRATEGY, BoardMaterialType.FormatStrategy.class );

    /**
     * Oversize to account for on each side when cutting panel (in mm).
     */
    public static final String SAW_OVERSIZE = "sawOversize";

    /**
     * Oversize to account for on each side when cutting panel (in mm).
     */
    public final FloatValue _sawOversize = new FloatValue(
        this, false, FieldValue.Protection.EDITABLE, SAW_OVERSIZE );

    /**
     * Materials for the panel. Certain types of panels may have additional materials like a face
     * material.
     */
    public static final String DESIGN_MATERIALS = "designMaterials";

    /**
     * Materials used for the panel's front face.
     */
    public static final String EXTRA_DESIGN_MATERIALS = "extraDesignMaterials";

    /**
     * Materials used for the panel's front face.
     */
    public final ReferenceValue<DesignMaterials> _extraDesignMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, EXTRA_DESIGN_MATERIALS );

    /**
     * Method which is used to finish the panel's sides (outline).
     */
    public static final String SIDE_FINISHING_METHOD = "sideFinishingMethod";

    /**
     * Method which is used to finish the panel's sides (outline).
     */
    public final ExternalReferenceValue<SideFinishingMethod> _sideFinishingMethod = new ExternalReferenceValue<>(
        this, false, FieldValue.Protection.EDITABLE, SIDE_FINISHING_METHOD, SideFinishingMethod.class );

    /**
     * Flag indicating if side finish is allowed for this panel, based on the material. (Optional operation)
     */
    public static final String SIDE_FINISH_ALLOWED = "sideFinishAllowed";

    /**
     * Flag indicating if side finish is allowed for this panel, based on the material. (Optional operation)
     */
    public final BooleanValue _sideFinishAllowed = new BooleanValue(
        this, false, FieldValue.Protection.DERIVED, SIDE_FINISH_ALLOWED );

    /**
     * Flag indicating if side finishes have been applied to this panel. (Optional operation)
     */
    public static final String SIDE_FINISH_APPLIED = "sideFinishApplied";

    /**
     * Flag indicating if side finishes have been applied to this panel. (Optional operation)
     */
    public final BooleanValue _sideFinishApplied = new BooleanValue(
        this, false, FieldValue.Protection.DERIVED, SIDE_FINISH_APPLIED );

    /**
     * Flag indicating if edgeband has been applied to this panel. (Optional operation)
     */
    public static final String EDGEBAND_APPLIED = "edgebandApplied";

    /**
     * Flag indicating if edgeband has been applied to this panel. (Optional operation)
     */
    public final BooleanValue _edgebandApplied = new BooleanValue(
        this, false, FieldValue.Protection.DERIVED, EDGEBAND_APPLIED );

    /**
     * Article Id of edgeband material used. (Optional operation)
     */
    public static final String EDGEBAND_MATERIAL_ARTICLE_ID = "edgebandMaterialArticleId";

    /**
     * Article Id of edgeband material used. (Optional operation)
     */
    public final IntValue _edgebandMaterialArticleId = new IntValue(
        this, false, FieldValue.Protection.DERIVED, EDGEBAND_MATERIAL_ARTICLE_ID );

    /**
     * This flag indicates whether the panel is production by the manufacturer. If {@code false},
     * the panel is generated, but not produced. This means machining will not be done for this
     * panel and it will be packaged separately.
     */
    public static final String PRODUCED = "produced";

    /**
     * This flag indicates whether the panel is production by the manufacturer. If {@code false},
     * the panel is generated, but not produced. This means machining will not be done for this
     * panel and it will be packaged separately.
     */
    public final BooleanValue _produced = new BooleanValue(
        this, false, FieldValue.Protection.EDITABLE, PRODUCED );

    /**
     * Flag indicating that this panel is outsourced, based on the material.
     */
    public static final String OUTSOURCED = "outsourced";

    /**
     * Flag indicating that this panel is outsourced, based on the material.
     */
    public final BooleanValue _outsourced = new BooleanValue(
        this, false, FieldValue.Protection.DERIVED, OUTSOURCED );

    /**
     * Connections to adjacent panels.
     */
    public static final String CONNECTIONS = "connections";

    /**
     * Connections to adjacent panels.
     */
    public final RomAggregation<AbstractPanelConnection> _connections = new RomAggregation<>(
        this, true, FieldValue.Protection.AUTOMATIC, CONNECTIONS,
        new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );


    /**
     * Best board match score.
     */
    public static final String BEST_BOARD_MATCH = "bestBoardMatch";

    /**
     * Best board match score.
     */
    public final IntValue _bestBoardMatch = new IntValue(
        this, false, FieldValue.Protection.DERIVED, BEST_BOARD_MATCH );

    /**
     * Preferred grain orientation as implied by the panel properties where the algorithm picks a
     * "smart default".
     */
    public static final String PREFERRED_GRAIN = "preferredGrain";

    /**
     * Preferred grain orientation as implied by the panel properties where the algorithm picks a
     * "smart default".
     */
    public final EnumValue<Grain> _preferredGrain = new EnumValue<>(
        this, false, FieldValue.Protection.DERIVED, PREFERRED_GRAIN, Grain.class );

    /**
     * Determines whether or not to use the other board side. Note that {@link #FLIP_BOARD} is only
     * used if the grain does not specify a value.
     */
    public static final String FLIP_BOARD = "flipBoard";

    /**
     * Determines whether or not to use the other board side. Note that {@link #FLIP_BOARD} is only
     * used if the grain does not specify a value.
     */
    public final BooleanValue _flipBoard = new BooleanValue(
        this, false, FieldValue.Protection.DERIVED, FLIP_BOARD );

    /**
     * This flag can be set to {@code true} to indicate that the grain and flip side
     * settings are fixed (must be accepted).
     */
    public static final String FLIP_BOARD_FIXED = "flipBoardFixed";

    /**
     * This flag can be set to {@code true} to indicate that the grain and flip side
     * settings are fixed (must be accepted).
     */
    public final BooleanValue _flipBoardFixed = new BooleanValue(
        this, false, FieldValue.Protection.DERIVED, FLIP_BOARD_FIXED );

    /**
     * Construct top-level object in specified model.
     *
     * @param   model   Model that this object belongs to.
     */
    protected DesignPanel( final RomModel<?> model )
    {
        super( model );

        addField( _panelSettings );
        addField( _beveledEdgeHandling );
        addField( _beveledEdgebandApplied );
        addField( _moldPathParameter );
        addField( _formatStrategy );
        addField( _sawOversize );
        addField( _extraDesignMaterials );
        addField( _sideFinishingMethod );
        addField( _sideFinishAllowed );
        addField( _sideFinishApplied );
        addField( _edgebandApplied );
        addField( _edgebandMaterialArticleId );
        addField( _produced );
        addField( _outsourced );
        addField( _connections );
        addField( _bestBoardMatch );
        addField( _preferredGrain );
        addField( _flipBoard );
        addField( _flipBoardFixed );
    }


    /**
     * Construct object in specified collection.
     *
     * @param   model   Model that this object belongs to.
     * @param   parent  Parent object (if any, {@code null} for top-level object).
     */
    public DesignPanel( final RomModel<?> model, @Nullable final RomObject parent )
    {
        // A parent's model takes precedence over the model argument.
        this( parent != null ? parent.getROM() : model );
        init( parent );
    }

    @Override
    protected void check()
        throws RomException
    {
        super.check();

        /* Check panel size. */
        check_panelSize();

        /* Check if panel operations are allowed. */
        check_operationsAllowed();
    }

    /**
     * This type defines how beveled edges must be handled (e.g. for barn doors).
     */
    public enum BeveledEdgeHandling
    {
        /**
         * Beveled edges must be finished with bevel / chamfer.
         */
        BEVEL,

        /**
         * Beveled edges must be finished by trimming.
         */
        TRIM,

        /**
         * Beveled edges must be finished by extending the opposite edge.
         */
        EXTEND
    };


    //----  Derived field implementations  -----------------------------------------------------------

    /**
     * Gets the derived panel settings for panel.
     *
     * @return  Derived panel settings.
     */
    @Override
    public PanelSettings getPanelSettings()
    {
        // This is the lazy-derive pattern used by every getter below: the stored value is returned
        // unless it is stale, and setDerived stores the derived value and returns it.
        return ( !_panelSettings.needUpdate() ) ? _panelSettings.get() : _panelSettings.setDerived( derivePanelSettings() );
    }

    /**
     * Derives panel settings for panel.
     *
     * @return  Derived panel settings.
     */
    public PanelSettings derivePanelSettings()
    {
        return PanelSettings.forProductLine( _model, getProductLine() );
    }

    /**
     * Get beveled edge handling setting.
     *
     * @return  How beveled edges for this panels settting must be handled.
     */
    public BeveledEdgeHandling getBeveledEdgeHandling()
    {
        return ( !_beveledEdgeHandling.needUpdate() ) ? _beveledEdgeHandling.get() : _beveledEdgeHandling.setDerived( deriveBeveledEdgeHandling() );
    }

    /**
     * Derive beveled edge handling setting.
     *
     * @return  How beveled edges for this panel setting must be handled.
     */
    public BeveledEdgeHandling deriveBeveledEdgeHandling()
    {
        return BeveledEdgeHandling.BEVEL;
    }

    /**
     * Get flag indicating if formatting a panel with a beveled edge must result in an additional
     * band around the full panel.
     *
     * @return  Flag indicating if an additional band must be applied around the panel.
     */
    public boolean isBeveledEdgebandApplied()
    {
        return ( ! _beveledEdgebandApplied.needUpdate() ) ? _beveledEdgebandApplied.get() : _beveledEdgebandApplied.setDerived( deriveBeveledEdgebandApplied() );
    }

    /**
     * Derive flag indicating if formatting a panel with a beveled edge must result in an additional
     * band around the full panel.
     *
     * @return  Flag indicating if an additional band must be applied around the panel.
     */
    public boolean deriveBeveledEdgebandApplied()
    {
        return false;
    }

    /**
     * Gets the mold that must be used (if any) to produce spatial parts of panel.
     *
     * @return  Mold to be used, or {@code null} if no mold must be used.
     */
    public abstract PanelMold getMold();

    /**
     * Gets the mold point for the mold. The field is only used if a mold is specified for the
     * panel.
     *
     * @return  Mold point of original (unfolded) panel.
     */
    public abstract Vector3D getMoldParameter();

    /**
     * Gets the mold path point for the mold. This is the mold point to be used for path of
     * operation. By default this is the same as the mold point. The field is only used if a mold
     * is specified for the panel.
     *
     * @return  Mold path point of original (unfolded) panel.
     */
    public Vector3D getMoldPathParameter()
    {
        return ( !_moldPathParameter.needUpdate() ) ? _moldPathParameter.get() : _moldPathParameter.setDerived( deriveMoldPathParameter() );
    }

    /**
     * Derives the mold path point for the mold. This is the mold point to be used for path of
     * operation. By default this is the same as the mold point. The field is only used if a mold
     * is specified for the panel.
     *
     * @return  Mold path point of original (unfolded) panel.
     */
    public Vector3D deriveMoldPathParameter()
    {
        return getMoldParameter();
    }

    /**
     * Gets the strategy used when formatting the panel.
     *
     * @return  Panel formatting strategy.
     */
    public BoardMaterialType.FormatStrategy getFormatStrategy()
    {
        return ( !_formatStrategy.needUpdate() ) ? _formatStrategy.get() : _formatStrategy.setDerived( deriveFormatStrategy() );
    }

    /**
     * Derive strategy used when formatting the panel.
     *
     * @return  Panel formatting strategy.
     */
    public BoardMaterialType.FormatStrategy deriveFormatStrategy()
    {
        BoardMaterialType.FormatStrategy formatStrategy = BoardMaterialType.FormatStrategy.PREFORMATTED;

        // The material type's strategy applies only to normal production. Removed, outsourced or
        // other panels stay PREFORMATTED.
        if ( getProductionMethod( false ) == Product.ProductionMethod.NORMAL )
        {
            final BoardMaterialType materialType = getMaterialType();
            if ( materialType != null )
                formatStrategy = materialType.formatStrategy;
        }

        return formatStrategy;
    }

    /**
     * Sets the strategy used when formatting the panel.
     *
     * @param   formatStrategy  Panel formatting strategy.
     */
    public void setFormatStrategy( final BoardMaterialType.FormatStrategy formatStrategy )
    {
        _formatStrategy.set( formatStrategy );
    }

    /**
     * Gets the oversize to account for on each side when cutting panel (in mm).
     * This value can be negative, in that case "slight oversize" is used where content of the
     * panel is not supposed to go more than half the oversize out of the panel. The part that
     * is outside the panel is cut away. (The total outside part will be 0.5 * oversize)
     * If unspecified (-1, default) product line default will be used.
     * If product line default is also -1, the full required oversize will be added.
     *
     * @return  Oversize on each side, {@code -1} for undefined.
     */
    public double getSawOversize()
    {
        return ( !_sawOversize.needUpdate() ) ? _sawOversize.get() : _sawOversize.setDerived( deriveSawOversize() );
    }

    /**
     * Derives the oversize to account for on each side when cutting panel (in mm).
     * This value can be negative, in that case "slight oversize" is used where content of the
     * panel is not supposed to go more than half the oversize out of the panel. The part that
     * is outside the panel is cut away. (The total outside part will be 0.5 * oversize)
     * If unspecified (-1, default) product line default will be used.
     * If product line default is also -1, the full required oversize will be added.
     *
     * @return  Oversize on each side, {@code -1} for undefined.
     */
    public double deriveSawOversize()
    {
        return -1.0;
    }

    /**
     * Sets the oversize to account for on each side when cutting panel (in mm).
     * This value can be negative, in that case "slight oversize" is used where content of the
     * panel is not supposed to go more than half the oversize out of the panel. The part that
     * is outside the panel is cut away. (The total outside part will be 0.5 * oversize)
     * If unspecified (-1, default) product line default will be used.
     * If product line default is also -1, the full required oversize will be added.
     *
     * @param   sawOversize Oversize on each side, {@code -1} for undefined.
     */
    public void setSawOversize( final double sawOversize )
    {
        _sawOversize.set( sawOversize );
    }

    /**
     * Gets the materials for the panel. Certain types of panels may have additional materials like
     * a face material.
     *
     * @return  DesignMaterials used for the panel. The material may be derived from the panel's
     *          reference to a design (if any), or prescribed explicitly for the panel.
     */
    public abstract DesignMaterials getDesignMaterials();

    /**
     * Gets the material used for front of the panel.
     *
     * @return  DesignMaterials used for the panel's front. Only relevant for certain types of
     *          panels that have a front particular face. Undefined if not set manually.
     */
    public DesignMaterials getExtraDesignMaterials()
    {
        return ( !_extraDesignMaterials.needUpdate() ) ? _extraDesignMaterials.get() : _extraDesignMaterials.setDerived( deriveExtraDesignMaterials() );
    }

    /**
     * Derives the material used for front of the panel.
     *
     * @return  DesignMaterials used for the panel's front. Only relevant for certain types of
     *          panels that have a front particular face. Undefined if not set manually.
     */
    public DesignMaterials deriveExtraDesignMaterials()
    {
        return null;
    }

    /**
     * Gets the method which is used to finish the panel's sides (outline).
     *
     * @return  Method for finishing the panel's sides.
     */
    public SideFinishingMethod getSideFinishingMethod()
    {
        return ( !_sideFinishingMethod.needUpdate() ) ? _sideFinishingMethod.get() : _sideFinishingMethod.setDerived( deriveSideFinishingMethod() );
    }

    /**
     * Derives the method which is used to finish the panel's sides (outline).
     *
     * @return  Method for finishing the panel's sides ({@code null} if the material does not
     *          define one).
     */
    public SideFinishingMethod deriveSideFinishingMethod()
    {
        SideFinishingMethod sideFinishingMethod = null;

        final Material material = getMaterial();
        if ( material instanceof BoardAndEdgebandMaterial )
            sideFinishingMethod = ((BoardAndEdgebandMaterial)material).getSideFinishingMethod();

        return sideFinishingMethod;
    }

    /**
     * Sets the method which is used to finish the panel's sides (outline).
     *
     * @param   sideFinishingMethod Method for finishing the panel's sides.
     */
    public void setSideFinishingMethod( final SideFinishingMethod sideFinishingMethod )
    {
        _sideFinishingMethod.set( sideFinishingMethod );
    }

    /**
     * Flag indicating if side finish is allowed for this panel, based on the material. (Optional operation)
     *
     * @return  {@code true} if allowed;
     *          {@code false} otherwise.
     */
    public boolean isSideFinishAllowed()
    {
        return ( !_sideFinishAllowed.needUpdate() ) ? _sideFinishAllowed.get() : _sideFinishAllowed.setDerived( deriveSideFinishAllowed() );
    }

    /**
     * Derives the flag indicating if side finish is allowed for this panel, based on the material. (Optional operation)
     *
     * @return  {@code true} if allowed;
     *          {@code false} otherwise.
     */
    public boolean deriveSideFinishAllowed()
    {
        boolean result = false;

        final Material material = getMaterial();
        if ( material instanceof BoardAndEdgebandMaterial )
        {
            final BoardMaterialType boardMaterialType = ((BoardAndEdgebandMaterial)material).getBoardMaterialType();
            // A board material without a type allows side finishes by default.
            result = ( boardMaterialType == null ) || boardMaterialType.supportsEdgeband;
        }

        return result;
    }

    /**
     * Flag indicating if side finishes have been applied to this panel. (Optional operation)
     *
     * @return  {@code true} if side finishes have been applied;
     *          {@code false} otherwise.
     */
    public boolean isSideFinishApplied()
    {
        return ( ! _sideFinishApplied.needUpdate() ) ? _sideFinishApplied.get() : _sideFinishApplied.setDerived( deriveSideFinishApplied() );
    }

    /**
     * Derives the flag indicating if side finishes have been applied to this panel. (Optional operation)
     *
     * @return  {@code true} if side finishes have been applied;
     *          {@code false} otherwise.
     */
    public boolean deriveSideFinishApplied()
    {
        return ( ! getSideFinishes().isEmpty() );
    }

    /**
     * Flag indicating if edgeband has been applied to this panel. (Optional operation)
     *
     * @return  {@code true} if edgeband has been applied;
     *          {@code false} otherwise.
     */
    public boolean isEdgebandApplied()
    {
        return ( ! _edgebandApplied.needUpdate() ) ? _edgebandApplied.get() : _edgebandApplied.setDerived( deriveEdgebandApplied() );
    }

    /**
     * Derives the flag indicating if edgeband has been applied to this panel. (Optional operation)
     *
     * @return  {@code true} if edgeband has been applied;
     *          {@code false} otherwise.
     */
    public boolean deriveEdgebandApplied()
    {
        boolean result = false;

        for ( final SideFinish sideFinish : getSideFinishes() )
        {
            if ( sideFinish.getEdgebandMaterial() != null )
            {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Article Id of edgeband material used. (Optional operation)
     *
     * @return  Article Id of edgeband material used.
     */
    public int getEdgebandMaterialArticleId()
    {
        return ( ! _edgebandMaterialArticleId.needUpdate() ) ? _edgebandMaterialArticleId.get() : _edgebandMaterialArticleId.setDerived( deriveEdgebandMaterialArticleId() );
    }

    /**
     * Derives the article Id of edgeband material used. (Optional operation)
     *
     * @return  Article Id of edgeband material used.
     */
    public int deriveEdgebandMaterialArticleId()
    {
        // The result is -1 when no side finish carries an edgeband material.
        int articleID = -1;

        EdgebandMaterial maxEdgebandMaterial = null;
        double maxLength = 0.0;
        for ( final SideFinish sideFinish : getSideFinishes() )
        {
            if ( sideFinish.getEdgebandMaterial() != null )
            {
                // The edgeband of the longest finished segment by chord length is used. On a tie,
                // the first such segment wins.
                if ( ( maxEdgebandMaterial == null )|| ( sideFinish.getSegment().getChordLength() > maxLength ) )
                {
                    maxEdgebandMaterial = sideFinish.getEdgebandMaterial();
                    maxLength = sideFinish.getSegment().getChordLength();
                }
            }
        }


        if ( maxEdgebandMaterial != null )
            articleID = maxEdgebandMaterial.articleID;

        return articleID;
    }

    /**
     * Gets the flag indicating whether the panel is production by the manufacturer. If {@code
     * false}, the panel is generated, but not produced. This means machining will not be done for
     * this panel and it will be packaged separately.
     *
     * @return  Production flag.
     *
     * @see     Product.ProductionMethod#REMOVE
     */
    public boolean isProduced()
    {
        return ( ! _produced.needUpdate() ) ? _produced.get() : _produced.setDerived( deriveProduced() );
    }

    /**
     * Derive the flag indicating whether the panel is production by the manufacturer. If {@code
     * false}, the panel is generated, but not produced. This means machining will not be done for
     * this panel and it will be packaged separately.
     *
     * @return  Production flag.
     *
     * @see     Product.ProductionMethod#REMOVE
     */
    public boolean deriveProduced()
    {
        return true;
    }

    /**
     * Sets the flag indicating whether the panel is production by the manufacturer. If {@code
     * false}, the panel is generated, but not produced. This means machining will not be done for
     * this panel and it will be packaged separately.
     *
     * @param   produced    New production flag.
     *
     * @see     Product.ProductionMethod#REMOVE
     */
    public void setProduced( final boolean produced )
    {
        _produced.set( produced );
    }

    /**
     * Flag indicating that this panel is outsourced, based on the material.
     *
     * @return  {@code true} if the panel is outsourced;<br> {@code false} otherwise.
     */
    public boolean isOutsourced()
    {
        return ( ! _outsourced.needUpdate() ) ? _outsourced.get() : _outsourced.setDerived( deriveOutsourced() );
    }

    /**
     * Derive the flag indicating that this panel is outsourced, based on the material.
     *
     * @return  {@code true} if the panel is outsourced;<br> {@code false} otherwise.
     */
    public boolean deriveOutsourced()
    {
        boolean result = false;

        // Panels that are not produced are never marked as outsourced, whatever their material.
        if ( isProduced() )
        {
            final BoardMaterialType materialType = getMaterialType();
            result = ( materialType != null ) && materialType.outsourced;
        }

        return result;
    }

    /**
     * Gets the connections to adjacent panels (if any).
     *
     * @return  Full list of connections.
     */
    public AugmentedList<AbstractPanelConnection> getConnections()
    {
        // When no update is needed, the live aggregation is returned directly. Otherwise the
        // subclass refills it, and updateDone marks it current.
        if ( ! _connections.needUpdate() )
            return _connections;

        deriveConnections();
        return _connections.updateDone();
    }

    /**
     * Derive the connections to adjacent panels (if any). Does nothing by default.
     */
    public void deriveConnections()
    {
    }

    /**
     * Gets the best match score for one of the boards.
     *
     * @return  Best match score for any of the boards (may be {@code 0} if no match);
     *          {@code 1} if a match;
     *          {@code 2} for a cut fit; or
     *          {@code 3} for a perfect fit
     */
    public int getBestBoardMatch()
    {
        return ( ! _bestBoardMatch.needUpdate() ) ? _bestBoardMatch.get() : _bestBoardMatch.setDerived( deriveBestBoardMatch() );
    }

    /**
     * Derive the best match score for one of the boards.
     *
     * @return  Best match score for any of the boards (may be {@code 0} if no match);
     *          {@code 1} if a match;
     *          {@code 2} for a cut fit; or
     *          {@code 3} for a perfect fit
     */
    public int deriveBestBoardMatch()
    {
        int result = 0;

        if ( getMaterial() instanceof BoardAndEdgebandMaterial )
        {
            final BoardAndEdgebandMaterial material = (BoardAndEdgebandMaterial)getMaterial();
            final AugmentedList<Board> boards = material.getBoards();
            if ( ! boards.isEmpty() )
            {
                final Grain panelGrain = getGrain();
                final BoardMaterial boardMaterial = material.getBoardMaterial();

                boolean testAligned = true;
                boolean testFlipped = true;

                final Grain materialGrain = boardMaterial.getGrain();
                // The test is restricted to a single orientation only when both the material and
                // the panel have a grain. An equal grain allows aligned matches only, and a
                // differing grain allows flipped matches only.
                if ( ( materialGrain != Grain.NONE ) && ( panelGrain != Grain.NONE ) )
                {
                    if ( panelGrain == materialGrain )
                        testFlipped = false;
                    else
                        testAligned = false;
                }

                // This list is reused for every board, and matchBoard resizes it to 4 entries each
                // time.
                final AugmentedList<Integer> boardMatch = new AugmentedArrayList<>();

                // The result is the best score over every board and every orientation, from 0 to
                // 3.
                for ( final Board board : boards )
                {
                    matchBoard( boardMatch, board, testAligned, testFlipped );
                    result = Math.max( result, boardMatch.get( 0 ) );
                    result = Math.max( result, boardMatch.get( 1 ) );
                    result = Math.max( result, boardMatch.get( 2 ) );
                    result = Math.max( result, boardMatch.get( 3 ) );
                }
            }
        }
        return result;
    }

    /**
     * Get the preferred grain orientation as implied by the panel properties where the algorithm
     * picks a "smart default".
     *
     * @return  Preferred grain direction.
     */
    public Grain getPreferredGrain()
    {
        return ( ! _preferredGrain.needUpdate() ) ? _preferredGrain.get() : _preferredGrain.setDerived( derivePreferredGrain() );
    }

    /**
     * Derive the preferred grain orientation as implied by the panel properties where the algorithm
     * picks a "smart default".
     *
     * @return  Preferred grain direction.
     */
    public Grain derivePreferredGrain()
    {
        return Grain.NONE;
    }

    /**
     * Determines whether or not to use the other board side. Note that {@link #FLIP_BOARD} is only
     * used if the grain does not specify a value.
     *
     * @return  {@code true} if the back side of the board must be used.
     */
    public boolean isFlipBoard()
    {
        return ( ! _flipBoard.needUpdate() ) ? _flipBoard.get() : _flipBoard.setDerived( deriveFlipBoard() );
    }

    /**
     * Derive whether or not to use the other board side. Note that {@link #FLIP_BOARD} is only
     * used if the grain does not specify a value.
     *
     * @return  {@code true} if the back side of the board must be used.
     */
    public boolean deriveFlipBoard()
    {
        boolean result = false;

        // An explicit grain decides the flip directly. Only grainless panels are decided by board
        // availability.
        if ( getGrain( false ) == Grain.NONE )
        {
            if ( getMaterial() instanceof BoardAndEdgebandMaterial )
            {
                final BoardAndEdgebandMaterial material = (BoardAndEdgebandMaterial)getMaterial();
                final AugmentedList<Board> boards = material.getBoards();
                if ( boards.isEmpty() == false )
                {
                    boolean matchAligned = false;
                    boolean matchFlipped = false;

                    final AugmentedList<Integer> boardMatch = new AugmentedArrayList<>();

                    for ( final Board board : boards )
                    {
                        // Once an orientation has matched, it is no longer tested, which saves
                        // work on later boards.
                        matchBoard( boardMatch, board, ( matchAligned == false ), ( matchFlipped == false ) );

                        matchAligned |= ( ( boardMatch.get( 0 ) > 0 ) || ( boardMatch.get( 2 ) > 0 ) );
                        matchFlipped |= ( ( boardMatch.get( 1 ) > 0 ) || ( boardMatch.get( 3 ) > 0 ) );

                        if ( matchAligned && matchFlipped )
                            break;
                    }

                    // Flipping is chosen only when no aligned board fits but a flipped one does.
                    // When both fit, or neither fits, the board is not flipped.
                    result = matchAligned == false && matchFlipped;
                    // This returns early, so for a grainless panel with boards the final return is
                    // not reached.
                    return result;
                }
            }
        }
        else
        {
            result = isFlipGrain();
        }
        return result;
    }

    /**
     * This flag can be set to {@code true} to indicate that the grain and flip side settings are
     * fixed (must be accepted). This is a derived field.
     *
     * @return  {@code true} if grain and flip side settings are fixed.
     */
    public boolean isFlipBoardFixed()
    {
        return ( ! _flipBoardFixed.needUpdate() ) ? _flipBoardFixed.get() : _flipBoardFixed.setDerived( deriveFlipBoardFixed() );
    }

    /**
     * Derive whether the grain and flip side settings are fixed (must be accepted).
     *
     * @return  {@code true} if grain and flip side settings are fixed.
     */
    public boolean deriveFlipBoardFixed()
    {
        boolean result = false;

        if ( getMaterial() instanceof BoardAndEdgebandMaterial )
        {
            final BoardAndEdgebandMaterial material = (BoardAndEdgebandMaterial)getMaterial();
            final AugmentedList<Board> boards = material.getBoards();

            if ( ! boards.isEmpty() )
            {
                // The setting counts as fixed unless some board also fits in the opposite
                // orientation to the chosen one.
                result = true;

                final AugmentedList<Integer> boardMatch = new AugmentedArrayList<>();

                // This test depends on isFlipBoard, so the flip board value is derived first if
                // needed.
                if ( isFlipBoard() )
                {
                    for ( final Board board : boards )
                    {
                        matchBoard( boardMatch, board, true, false );
                        if ( ( boardMatch.get( 0 ) > 0 ) || ( boardMatch.get( 2 ) > 0 ) )
                        {
                            result = false;
                            break;
                        }
                    }
                }
                else
                {
                    for ( final Board board : boards )
                    {
                        matchBoard( boardMatch, board, false, true );
                        if ( ( boardMatch.get( 1 ) > 0 ) || ( boardMatch.get( 3 ) > 0 ) )
                        {
                            result = false;
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Initialize after construction of new object. The object is part of specified collection in
     * the data model (if any).
     *
     * @param   parent  Parent object (if any, {@code null} for top-level object).
     */
    @Override
    protected void init( final RomObject parent )
    {
        super.init( parent );
    }

    /**
     * Get the value of the field with the specified name. This also supports the "." qualifier to
     * get at nested values.
     * <p>
     * The method is typically implemented by a {@code switch} statement on the field name, with a
     * {@code case} for each of the fields ({@code return} getter value)
     *
     * @param   fieldName   Name of the desired field.
     *
     * @return  Value of specified field. This may be a {@link FieldValue}, {@link RomObject} or
     *          array or collection of these.
     *
     * @throws  NoSuchFieldException    The field is unknown.
     */
    @Override
    public Object getFieldValue( final String fieldName )
        throws NoSuchFieldException
    {
        switch ( fieldName )
        {
            case "panelSettings":
                return getPanelSettings();
            case BEVELED_EDGE_HANDLING:
                return getBeveledEdgeHandling();
            case BEVELED_EDGEBAND_APPLIED:
                return isBeveledEdgebandApplied();
            case MOLD_PATH_PARAMETER:
                return getMoldPathParameter();
            case FORMAT_STRATEGY:
                return getFormatStrategy();
            case SAW_OVERSIZE:
                return getSawOversize();
            case EXTRA_DESIGN_MATERIALS:
                return getExtraDesignMaterials();
            case SIDE_FINISHING_METHOD:
                return getSideFinishingMethod();
            case SIDE_FINISH_ALLOWED:
                return isSideFinishAllowed();
            case SIDE_FINISH_APPLIED:
                return isSideFinishApplied();
            case EDGEBAND_APPLIED:
                return isEdgebandApplied();
            case EDGEBAND_MATERIAL_ARTICLE_ID:
                return getEdgebandMaterialArticleId();
            case PRODUCED:
                return isProduced();
            case OUTSOURCED:
                return isOutsourced();
            case CONNECTIONS:
                return getConnections();
            case BEST_BOARD_MATCH:
                return getBestBoardMatch();
            case PREFERRED_GRAIN:
                return getPreferredGrain();
            case FLIP_BOARD:
                return isFlipBoard();
            case FLIP_BOARD_FIXED:
                return isFlipBoardFixed();
            default:
                return super.getFieldValue( fieldName );
        }
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
    {
        super.getReferencedObjects( result, visited, filter );

        // Besides the superclass's references, this reports the settings, extra materials and
        // connections, so they are included in reference traversal.
        getReferencedObjects( result, visited, filter, getPanelSettings() );
        getReferencedObjects( result, visited, filter, getExtraDesignMaterials() );
        getReferencedObjects( result, visited, filter, getConnections() );
    }

    //----  Support  ---------------------------------------------------------------------------------

    /**
     * Add (or remove) side finish by index.
     *
     * @param   segmentIndex    Index of segment of outline that side finish must apply to.
     * @param   type            Type of side finish.
     */
    public void setSideFinish( final int segmentIndex, final PanelSettings.SideFinishType type )
    {
        setSideFinish( getOutline().getSegments().get( segmentIndex ), type, 0.0, null );
    }

    /**
     * Add (or remove) side finish by index.
     *
     * @param   segmentIndex    Index of segment of outline that side finish must apply to.
     * @param   miterAngle      New miter angle (must be specified).
     */
    public void setSideFinish( final int segmentIndex, final double miterAngle )
    {
        setSideFinish( getOutline().getSegments().get( segmentIndex ), PanelSettings.SideFinishType.NONE, miterAngle, null );
    }

    /**
     * Add (or remove) side finish by index.
     *
     * @param   segmentIndex    Index of segment of outline that side finish must apply to.
     * @param   type            Type of side finish.
     * @param   miterAngle      New miter angle (must be specified).
     */
    public void setSideFinish( final int segmentIndex, final PanelSettings.SideFinishType type, final double miterAngle )
    {
        setSideFinish( getOutline().getSegments().get( segmentIndex ), type, null, miterAngle, null );
    }

    /**
     * Add (or remove) side finish by index.
     *
     * @param   segmentIndex    Index of segment of outline that side finish must apply to.
     * @param   type            Type of side finish.
     * @param   miterAngle      New miter angle (must be specified).
     * @param   finishingMethod Method which is used to finish the panel's sides (outline).
     */
    public void setSideFinish( final int segmentIndex, final PanelSettings.SideFinishType type, final double miterAngle, final SideFinishingMethod finishingMethod )
    {
        setSideFinish( getOutline().getSegments().get( segmentIndex ), type, null, miterAngle, finishingMethod );
    }

    /**
     * Add (or remove) side finish by index.
     *
     * @param   segmentIndex    Index of segment of outline that side finish must apply to.
     * @param   type            Type of side finish.
     * @param   edgebandMaterial Edgeband Material to apply.
     * @param   miterAngle      New miter angle (must be specified).
     * @param   finishingMethod Method which is used to finish the panel's sides (outline).
     */
    public void setSideFinish( final int segmentIndex, final PanelSettings.SideFinishType type, final EdgebandMaterial edgebandMaterial, final double miterAngle, final SideFinishingMethod finishingMethod )
    {
        setSideFinish( getOutline().getSegments().get( segmentIndex ), type, edgebandMaterial, miterAngle, finishingMethod );
    }

    /**
     * Add (or remove) side finish.
     *
     * @param   segment         Outline segment that side finish must apply to.
     * @param   type            Type of side finish.
     */
    public void setSideFinish( final Segment3D segment, final PanelSettings.SideFinishType type )
    {
        setSideFinish( segment, type, null, 0.0, null );
    }

    /**
     * Add (or remove) side finish.
     *
     * @param   segment         Outline segment that side finish must apply to.
     * @param   miterAngle      New miter angle (must be specified).
     */
    public void setSideFinish( final Segment3D segment, final double miterAngle )
    {
        setSideFinish( segment, PanelSettings.SideFinishType.NONE, null, miterAngle, null );
    }

    /**
     * Add (or remove) side finish.
     *
     * @param   segment         Outline segment that side finish must apply to.
     * @param   type            Type of side finish.
     * @param   miterAngle      New miter angle (must be specified).
     */
    public void setSideFinish( final Segment3D segment, final PanelSettings.SideFinishType type, final double miterAngle )
    {
        setSideFinish( segment, type, null, miterAngle, null );
    }

    /**
     * Add (or remove) side finish.
     *
     * @param   segment         Outline segment that side finish must apply to.
     * @param   type            Type of side finish.
     * @param   miterAngle      New miter angle (must be specified).
     * @param   finishingMethod Method which is used to finish the panel's sides (outline).
     */
    public void setSideFinish( final Segment3D segment, final PanelSettings.SideFinishType type, final double miterAngle, final SideFinishingMethod finishingMethod )
    {
        setSideFinish( segment, type, null, miterAngle, finishingMethod );
    }

    /**
     * Add (or remove) side finish.
     *
     * @param   segment         Outline segment that side finish must apply to.
     * @param   type            Type of side finish.
     * @param   edgebandMaterial Edgeband Material to apply.
     * @param   miterAngle      New miter angle (must be specified).
     * @param   finishingMethod Method which is used to finish the panel's sides (outline).
     */
    public void setSideFinish( final Segment3D segment, final PanelSettings.SideFinishType type,final EdgebandMaterial edgebandMaterial, final double miterAngle, final SideFinishingMethod finishingMethod )
    {
        setSideFinish( getSideFinishes(), segment, type, edgebandMaterial, miterAngle, finishingMethod );
    }

    /**
     * Add (or remove) side finish by index.
     *
     * @param   sideFinishes    Collection to add side fnishes to.
     * @param   segmentIndex    Index of segment of outline that side finish must apply to.
     * @param   type            Type of side finish.
     * @param   miterAngle      New miter angle (must be specified).
     * @param   finishingMethod Method which is used to finish the panel's sides (outline). Note that
     *                          if {@code null} is specified only side finishes that use the default
     *                          finishing method are kept. To leave side finishes with a
     *                          non-default finishing method untouched, specify the non-default
     *                          method here.
     */
    public void setSideFinish( final AugmentedList<SideFinish> sideFinishes, final int segmentIndex, final PanelSettings.SideFinishType type, final double miterAngle, final SideFinishingMethod finishingMethod )
    {
        setSideFinish( sideFinishes, getOutline().getSegments().get( segmentIndex ), type, null, miterAngle, finishingMethod );
    }

    /**
     * Add (or remove) side finish.
     *
     * @param   sideFinishes    Collection to add side fnishes to.
     * @param   segment         Outline segment that side finish must apply to.
     * @param   type            Type of side finish.
     * @param   edgebandMaterial  Edgeband Material to apply.
     * @param   miterAngle      New miter angle (must be specified).
     * @param   finishingMethod Method which is used to finish the panel's sides (outline). Note that
     *                          if {@code null} is specified only side finishes that use the default
     *                          finishing method are kept. To leave side finishes with a
     *                          non-default finishing method untouched, specify the non-default
     *                          method here.
     */
    public void setSideFinish( final AugmentedList<SideFinish> sideFinishes, final Segment3D segment, final PanelSettings.SideFinishType type, final EdgebandMaterial edgebandMaterial, final double miterAngle, final SideFinishingMethod finishingMethod )
    {
        // When every argument is neutral, the call removes the finish for this segment, at most
        // one, instead of adding one.
        if ( ( miterAngle == 0.0 ) && ( edgebandMaterial == null ) && ( type == PanelSettings.SideFinishType.NONE ) && ( finishingMethod == null ) )
        {
            for ( int i = 0; i < sideFinishes.size(); i++ )
            {
                // Segments are matched by identity, not by equality. The segment must be the same
                // instance as the outline's segment.
                if ( sideFinishes.get( i ).getSegment() == segment )
                {
                    sideFinishes.remove( i );
                    return;
                }
            }
            return;
        }

        SideFinish sideFinish = null;
        for ( final SideFinish sf : sideFinishes )
        {
            if ( sf.getSegment() == segment )
            {
                sideFinish = sf;
                break;
            }
        }

        if ( sideFinish == null )
        {
            sideFinish = new SideFinish( _model, this );
            sideFinish._segment.set( segment );

            /* Add to set of side fnishes. */
            sideFinishes.add( sideFinish );
        }

        if ( type != sideFinish.getType() )
        {
            // The value is reset to derived first, and is stored as explicit only if the derived
            // value still differs, so matching values stay derived.
            sideFinish._type.toDerived();
            if ( type != sideFinish.getType() )
                sideFinish._type.set( type );
        }

        // A null material clears any explicit edgeband and falls back to the derived one, rather
        // than leaving the old value in place.
        if ( edgebandMaterial != null  )
                sideFinish._edgebandMaterial.set( edgebandMaterial );
        else
            sideFinish._edgebandMaterial.toDerived();


        if ( miterAngle != sideFinish.getMiterAngle() )
        {
            sideFinish._miterAngle.toDerived();
            if ( miterAngle != sideFinish.getMiterAngle() )
                sideFinish._miterAngle.set( miterAngle );
        }

        // A null finishing method always resets to the derived method, even when the current
        // method is non-default.
        if ( ( finishingMethod == null ) || ( finishingMethod != sideFinish.getFinishingMethod() ) )
        {
            sideFinish._finishingMethod.toDerived();
            if ( ( finishingMethod != null ) && ( finishingMethod != sideFinish.getFinishingMethod() ) )
                sideFinish._finishingMethod.set( finishingMethod );
        }
    }

    /**
     * Add side finish to collection, reusing any existing side finish if available.
     *
     * @param   newSideFinishes The new side finishes are added to this collection.
     * @param   oldSideFinishes Existing side finishes are copied from this collection. Note that
     *                          {@code oldSideFinishes} may be the same collection as {@code
     *                          newSideFinishes}.
     * @param   segmentIndex    Index of segment of outline that side finish must apply to.
     * @param   type            Type of side finish.
     * @param   miterAngle      New miter angle (must be specified).
     * @param   finishingMethod Method which is used to finish the panel's sides (outline). Note that
     *                          if {@code null} is specified only side finishes that use the default
     *                          finishing method are kept. To leave side finishes with a
     *                          non-default finishing method untouched, specify the non-default
     *                          method here.
     *
     * @return  Created side finish reference ({@code null} if none was created/added).
     */
    public SideFinish addSideFinish( final AugmentedList<SideFinish> newSideFinishes, final AugmentedList<SideFinish> oldSideFinishes, final int segmentIndex, final PanelSettings.SideFinishType type, final double miterAngle,
                                     final SideFinishingMethod finishingMethod )
    {
        return addSideFinish( newSideFinishes, oldSideFinishes, getOutline().getSegments().get( segmentIndex ), type, null, miterAngle, finishingMethod );
    }

    /**
     * Add side finish to collection, reusing any existing side finish if available.
     *
     * @param   newSideFinishes The new side finishes are added to this collection.
     * @param   oldSideFinishes Existing side finishes are copied from this collection. Note that
     *                          {@code oldSideFinishes} may be the same collection as {@code
     *                          newSideFinishes}.
     * @param   segment         Outline segment that side finish must apply to.
     * @param   type            Type of side finish.
     * @param   edgebandMaterial  Edgeband Material to apply.
     * @param   miterAngle      New miter angle (must be specified).
     * @param   finishingMethod Method which is used to finish the panel's sides (outline). Note that
     *                          if {@code null} is specified only side finishes that use the default
     *                          finishing method are kept. To leave side finishes with a
     *                          non-default finishing method untouched, specify the non-default
     *                          method here.
     *
     * @return  Created side finish reference ({@code null} if none was created/added).
     */
    public SideFinish addSideFinish( final AugmentedList<SideFinish> newSideFinishes, final AugmentedList<SideFinish> oldSideFinishes, final Segment3D segment, final PanelSettings.SideFinishType type, final EdgebandMaterial edgebandMaterial, final double miterAngle, final SideFinishingMethod finishingMethod )
    {
        SideFinish sideFinish = null;

        // Neutral arguments create nothing, and the method returns null.
        if ( ( miterAngle != 0.0 ) || ( edgebandMaterial != null) || ( type != PanelSettings.SideFinishType.NONE ) || ( finishingMethod != null ) )
        {
            // An existing finish from oldSideFinishes is reused, so its identity and any unchanged
            // explicit values survive a rebuild.
            for ( final SideFinish sf : oldSideFinishes )
            {
                if ( sf.getSegment() == segment )
                {
                    sideFinish = sf;
                    break;
                }
            }

            if ( sideFinish == null )
            {
                sideFinish = new SideFinish( _model, this );
                sideFinish._segment.set( segment );
            }

            /* Add side finish to array. */
            newSideFinishes.add( sideFinish );

            if ( type != sideFinish.getType() )
            {
                sideFinish._type.toDerived();
                if ( type != sideFinish.getType() )
                    sideFinish._type.set( type );
            }

            if ( edgebandMaterial != null  )
                sideFinish._edgebandMaterial.set( edgebandMaterial );
            else
                sideFinish._edgebandMaterial.toDerived();

            if ( miterAngle != sideFinish.getMiterAngle() )
            {
                sideFinish._miterAngle.toDerived();
                if ( miterAngle != sideFinish.getMiterAngle() )
                    sideFinish._miterAngle.set( miterAngle );
            }

            // When the requested method already equals the current one, the method returns before
            // resetting to derived, so an explicit value stays explicit.
            if ( ( finishingMethod != null ) && ( finishingMethod == sideFinish.getFinishingMethod() ) )
                return sideFinish;

            sideFinish._finishingMethod.toDerived();
            if ( ( finishingMethod != null ) && ( finishingMethod != sideFinish.getFinishingMethod() ) )
                sideFinish._finishingMethod.set( finishingMethod );
        }
        return sideFinish;
    }

    //----  Methods  ---------------------------------------------------------------------------------

    /**
     * Get the method for producing the panel.
     *
     * @param   useParentProductionMethod   Flag indicating if parent (product) production method
     *                                      should be used or not. Note that in some cases the
     *                                      implementation may ignore this setting.
     *
     * @return  Method for producing the panel.
     */
    @Override
    public Product.ProductionMethod getProductionMethod( final boolean useParentProductionMethod )
    {
        Product.ProductionMethod productionMethod = Product.ProductionMethod.NORMAL;

        // The order of precedence is not produced, then outsourced, then the material delegate.
        // Removal wins over outsourcing.
        if ( ! isProduced() )
            productionMethod = Product.ProductionMethod.REMOVE;

        else if ( isOutsourced() )
            productionMethod = Product.ProductionMethod.OUTSOURCE;

        else
        {
            final PanelMaterialDelegate panelMaterialDelegate = getPanelMaterialDelegate();
            if ( panelMaterialDelegate != null )
                productionMethod = panelMaterialDelegate.getProductionMethod();
        }

        return productionMethod;
    }

    @Override
    public void accept( final Visitor visitor )
    {
        super.accept( visitor );

        if ( visitor.isInterestedInConnections() )
        {
            for ( final AbstractPanelConnection connection : getConnections() )
                connection.accept( visitor );
        }
    }

    /**
     * Check panel size for given board.
     *
     * @param dx        Size in x direction (in mm).
     * @param dy        Size in y direction (in mm).
     * @param thickness Panel thickness (in mm).
     *
     * @return Resource key for error message ("" means OK).
     */
    public String checkPanelSize( final double dx, final double dy, final double thickness )
    {
        String result = "";

        // The minimum size is checked first, so a panel that is both too small and too large
        // reports checkPanelSizeMin. The thickness is not used.
        if ( !checkMinimumPanelSize( dx, dy ) )
            result = "checkPanelSizeMin";
        else if ( !checkMaximumPanelSize( dx, dy ) )
            result = "checkPanelSizeMax";

        return result;
    }

    /**
     * Check the minimum panel size for given board.
     *
     * @param   dx  Size in x direction (in mm).
     * @param   dy  Size in y direction (in mm).
     *
     * @return  {@code true} if panel size is valid;
     *          {@code false} if panel is too small on one or both dimensions.
     */
    public boolean checkMinimumPanelSize( final double dx, final double dy )
    {
        final AugmentedList<ConditionalVector3d> minimumPanelSizes = getPanelSettings().getMinimumPanelSizes();
        // An empty limit list means there is no restriction. Otherwise at least one applicable
        // limit must be met.
        boolean result = minimumPanelSizes.isEmpty();

        if ( result == false )
        {
            for ( final ConditionalVector3d limit : minimumPanelSizes )
            {
                if ( limit.isCondition( this ) )
                {
                    final Vector3D v = limit.getVector();

                    // Each limit may be met in either orientation. Example: a limit of 100 x 300
                    // accepts a 350 x 120 panel rotated.
                    if ( ( ( ( dx >= v.x ) && ( dy >= v.y ) ) || ( ( dx >= v.y ) && ( dy >= v.x ) ) ) )
                    {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Check the maximum panel size for given board.
     *
     * @param   dx  Size in x direction (in mm).
     * @param   dy  Size in y direction (in mm).
     *
     * @return  {@code true} if panel size is valid;
     *          {@code false} if panel is too large on one or both dimensions.
     */
    public boolean checkMaximumPanelSize( final double dx, final double dy )
    {
        final AugmentedList<ConditionalVector3d>    maximumPanelSizes = getPanelSettings().getMaximumPanelSizes();
        boolean result = maximumPanelSizes.isEmpty();

        if ( result == false )
        {
            for ( final ConditionalVector3d limit : maximumPanelSizes )
            {
                if ( limit.isCondition( this ) )
                {
                    final Vector3D v = limit.getVector();

                    if ( ( ( ( dx <= v.x ) && ( dy <= v.y ) ) || ( ( dx <= v.y ) && ( dy <= v.x ) ) ) )
                    {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Check if a board with the specified grain is available for this panel.
     *
     * @param   panelGrain  Grain of board.
     *
     * @return  {@code true} if valid grain;
     *          {@code false} if not.
     */
    public boolean isBoardAvailable( final Grain panelGrain )
    {
        boolean result = true;

        if ( getMaterial() instanceof BoardAndEdgebandMaterial )
        {
            final BoardAndEdgebandMaterial material = (BoardAndEdgebandMaterial)getMaterial();
            final AugmentedList<Board> boards = material.getBoards();
            if ( boards.isEmpty() == false )
            {
                final BoardMaterial boardMaterial = material.getBoardMaterial();

                boolean testAligned = true;
                boolean testFlipped = true;

                final Grain materialGrain = boardMaterial.getGrain();
                if ( ( materialGrain != Grain.NONE ) && ( panelGrain != Grain.NONE ) )
                {
                    if ( panelGrain == materialGrain )
                        testFlipped = false;
                    else
                        testAligned = false;
                }

                // When boards exist, at least one must fit. With no boards or no board material
                // the result stays true.
                result = false;
                final AugmentedList<Integer> boardMatch = new AugmentedArrayList<>();
                for ( final Board board : boards )
                {
                    matchBoard( boardMatch, board, testAligned, testFlipped );

                    if ( ( boardMatch.get( 0 ) > 0 ) || ( boardMatch.get( 1 ) > 0 ) || ( boardMatch.get( 2 ) > 0 ) || ( boardMatch.get( 3 ) > 0 ) )
                    {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Try to match panel to the specified board.
     *
     * @param   result          List to store result in (must not be shared, may be resized).
     * @param   board           Board to be matched.
     * @param   testAligned     Test non-rotated matches?
     * @param   testFlipped     Test 90 degree rotated matches?
     */
    public void matchBoard( final AugmentedList<Integer> result, final Board board, final boolean testAligned, final boolean testFlipped )
    {
        // All eight oversize limits are read once here and then passed on to the full overload.
        final double oversizeLeftMin = getOversizeLeftMin();
        final double oversizeLeftMax = getOversizeLeftMax();
        final double oversizeRightMin = getOversizeRightMin();
        final double oversizeRightMax = getOversizeRightMax();
        final double oversizeFrontMin = getOversizeFrontMin();
        final double oversizeFrontMax = getOversizeFrontMax();
        final double oversizeRearMin = getOversizeRearMin();
        final double oversizeRearMax = getOversizeRearMax();

        matchBoard( result, board, testAligned, testFlipped, oversizeLeftMin, oversizeLeftMax, oversizeRightMin, oversizeRightMax, oversizeFrontMin, oversizeFrontMax, oversizeRearMin, oversizeRearMax );
    }

    /**
     * Try to match panel to the specified board.
     *
     * @param   result          List to store result in (must not be shared, may be resized).
     * @param   board           Board to be matched.
     * @param   testAligned     Test non-rotated matches?
     * @param   testFlipped     Test 90 degree rotated matches?
     * @param   oversizeLeftMin Minimum oversize of panel to the left.
     * @param   oversizeLeftMax Maximum oversize of panel to the left.
     * @param   oversizeRightMin Minimum oversize of panel to the right.
     * @param   oversizeRightMax Maximum oversize of panel to the right.
     * @param   oversizeFrontMin Minimum oversize of panel to the front.
     * @param   oversizeFrontMax Maximum oversize of panel to the front.
     * @param   oversizeRearMin Minimum oversize of panel to the rear.
     * @param   oversizeRearMax Maximum oversize of panel to the rear.
     */
    public void matchBoard( final AugmentedList<Integer> result, final Board board, final boolean testAligned, final boolean testFlipped, final double oversizeLeftMin, final double oversizeLeftMax, final double oversizeRightMin,
                            final double oversizeRightMax, final double oversizeFrontMin, final double oversizeFrontMax, final double oversizeRearMin, final double oversizeRearMax )
    {
        final double dx = getDx();
        final double dy = getDy();
        // The minimum total oversize per axis is the sum of both sides. Example: left 3 plus right
        // 2 gives 5, so a 600 mm panel needs 605 mm of board.
        final double oversizeMinX = oversizeLeftMin + oversizeRightMin;
        final double oversizeMinY = oversizeFrontMin + oversizeRearMin;
        final double cutMinDx = dx + oversizeMinX;
        final double cutMinDy = dy + oversizeMinY;

        final double uncutBoardWidth = board.width;
        final double uncutBoardHeight = board.height;
        // Insets are removed from the board edges before fit testing, so the usable area shrinks
        // by both insets on each axis.
        final double cutBoardWidth = uncutBoardWidth - board.insetLeft - board.insetRight;
        final double cutBoardHeight = uncutBoardHeight - board.insetBottom - board.insetTop;

        // An uncut match means the full board equals the panel plus its minimum oversize, so no
        // insets are trimmed. Example: a 600 x 400 panel with 5 mm minimum oversize on every side
        // matches an uncut 610 x 410 board.
        final boolean uncutAligned = testAligned && MathTools.almostEqual( uncutBoardWidth, cutMinDx ) && MathTools.almostEqual( uncutBoardHeight, cutMinDy );
        final boolean uncutFlipped = testFlipped && MathTools.almostEqual( uncutBoardWidth, cutMinDy ) && MathTools.almostEqual( uncutBoardHeight, cutMinDx );
        // An uncut match counts as a fit even when the inset-trimmed board would be too small for
        // the panel.
        final boolean fitAligned = uncutAligned || ( testAligned && MathTools.greaterOrAlmostEqual( cutBoardWidth, cutMinDx ) && MathTools.greaterOrAlmostEqual( cutBoardHeight, cutMinDy ) );
        final boolean fitFlipped = uncutFlipped || ( testFlipped && MathTools.greaterOrAlmostEqual( cutBoardWidth, cutMinDy ) && MathTools.greaterOrAlmostEqual( cutBoardHeight, cutMinDx ) );

        int result0 = 0;
        int result90 = 0;
        int result180 = 0;
        int result270 = 0;

        if ( fitAligned || fitFlipped )
        {
            boolean fit0 = fitAligned;
            boolean fit180 = fitAligned;
            boolean fit90 = fitFlipped;
            boolean fit270 = fitFlipped;

            final double lippingLeftMin = getLippingLeftMin();
            final double lippingRightMin = getLippingRightMin();
            final double lippingFrontMin = getLippingFrontMin();
            final double lippingRearMin = getLippingRearMin();
            final double lippingMinX = lippingLeftMin + lippingRightMin;
            final double lippingMinY = lippingFrontMin + lippingRearMin;

            // The lipping test only runs when some lipping is required. Otherwise the fit0 to
            // fit270 values keep the plain size-fit results.
            if ( ( lippingMinX > 0.0 ) || ( lippingMinY > 0.0 ) )
            {
                final ArticleDSO boardArticle = _model.getExternalObject( ArticleDSO.class, board.articleID );
                // If the board article cannot be resolved, the lipping checks are skipped and the
                // plain size fit is kept.
                if ( boardArticle != null )
                {
                    final double uncutBoardLippingLeft = boardArticle.getProperty( "lippingLeft", 0.0 );
                    final double uncutBoardLippingRight = boardArticle.getProperty( "lippingRight", 0.0 );
                    final double uncutBoardLippingFront = boardArticle.getProperty( "lippingFront", 0.0 );
                    final double uncutBoardLippingRear = boardArticle.getProperty( "lippingRear", 0.0 );

                    // After the board is trimmed by its inset, the remaining lipping is clamped at
                    // zero, so an inset wider than the lipping leaves no lipping at all.
                    final double cutBoardLippingLeft = Math.max( 0.0, uncutBoardLippingLeft - board.insetLeft );
                    final double cutBoardLippingRight = Math.max( 0.0, uncutBoardLippingRight - board.insetRight );
                    final double cutBoardLippingFront = Math.max( 0.0, uncutBoardLippingFront - board.insetBottom );
                    final double cutBoardLippingRear = Math.max( 0.0, uncutBoardLippingRear - board.insetTop );

                    if ( fitAligned )
                    {
                        // The oversize is measured against the untrimmed board for an uncut match
                        // and against the trimmed board otherwise, so the lipping values are taken
                        // from the same variant.
                        final double alignedOversizeX = uncutAligned ? uncutBoardWidth - dx : cutBoardWidth - dx;
                        final double alignedOversizeY = uncutAligned ? uncutBoardHeight - dy : cutBoardHeight - dy;
                        final double alignedLippingLeft = uncutAligned ? uncutBoardLippingLeft : cutBoardLippingLeft;
                        final double alignedLippingRight = uncutAligned ? uncutBoardLippingRight : cutBoardLippingRight;
                        final double alignedLippingFront = uncutAligned ? uncutBoardLippingFront : cutBoardLippingFront;
                        final double alignedLippingRear = uncutAligned ? uncutBoardLippingRear : cutBoardLippingRear;

                        fit0 = matchOversizeAndLipping( alignedOversizeX, alignedLippingLeft, alignedLippingRight, oversizeLeftMin, oversizeRightMin, lippingLeftMin, lippingRightMin ) &&
                            matchOversizeAndLipping( alignedOversizeY, alignedLippingFront, alignedLippingRear, oversizeFrontMin, oversizeRearMin, lippingFrontMin, lippingRearMin );

                        // A 180 degree rotation swaps the left/right and front/rear lipping, while
                        // the panel's own requirements stay on their sides.
                        fit180 = matchOversizeAndLipping( alignedOversizeX, alignedLippingRight, alignedLippingLeft, oversizeLeftMin, oversizeRightMin, lippingLeftMin, lippingRightMin ) &&
                            matchOversizeAndLipping( alignedOversizeY, alignedLippingRear, alignedLippingFront, oversizeFrontMin, oversizeRearMin, lippingFrontMin, lippingRearMin );
                    }

                    if ( fitFlipped )
                    {
                        final double flippedOversizeX = uncutFlipped ? uncutBoardHeight - dx : cutBoardHeight - dx;
                        final double flippedOversizeY = uncutFlipped ? uncutBoardWidth - dy : cutBoardWidth - dy;
                        // A 90 degree rotation maps the board's rear and front lipping onto the
                        // panel's left and right, and the board's left and right onto the panel's
                        // front and rear.
                        final double flippedLippingLeft = uncutFlipped ? uncutBoardLippingRear : cutBoardLippingRear;
                        final double flippedLippingRight = uncutFlipped ? uncutBoardLippingFront : cutBoardLippingFront;
                        final double flippedLippingFront = uncutFlipped ? uncutBoardLippingLeft : cutBoardLippingLeft;
                        final double flippedLippingRear = uncutFlipped ? uncutBoardLippingRight : cutBoardLippingRight;

                        fit90 = matchOversizeAndLipping( flippedOversizeX, flippedLippingLeft, flippedLippingRight, oversizeLeftMin, oversizeRightMin, lippingLeftMin, lippingRightMin ) &&
                            matchOversizeAndLipping( flippedOversizeY, flippedLippingFront, flippedLippingRear, oversizeFrontMin, oversizeRearMin, lippingFrontMin, lippingRearMin );

                        fit270 = matchOversizeAndLipping( flippedOversizeX, flippedLippingRight, flippedLippingLeft, oversizeLeftMin, oversizeRightMin, lippingLeftMin, lippingRightMin ) &&
                            matchOversizeAndLipping( flippedOversizeY, flippedLippingRear, flippedLippingFront, oversizeFrontMin, oversizeRearMin, lippingFrontMin, lippingRearMin );
                    }
                }
            }

            final double oversizeMaxX = oversizeLeftMax + oversizeRightMax;
            final double oversizeMaxY = oversizeFrontMax + oversizeRearMax;

            if ( fit0 || fit180 )
            {
                // in this case 'board' refers to the uncut board, 'panel' may refer to the partially cut board:
                int fitness;
                // The fitness score is 3 when both axes are within the maximum oversize, 2 when
                // one axis is, and 1 when neither is. It is computed against the uncut board.
                if ( MathTools.lessOrAlmostEqual( uncutBoardWidth, dx + oversizeMaxX ) )
                    fitness = MathTools.lessOrAlmostEqual( uncutBoardHeight, dy + oversizeMaxY ) ? 3 : 2;
                else
                    fitness = MathTools.lessOrAlmostEqual( uncutBoardHeight, dy + oversizeMaxY ) ? 2 : 1;

                if ( fit0 )
                    result0 = fitness;

                if ( fit180 )
                    result180 = fitness;
            }

            if ( fit90 || fit270 )
            {
                // in this case 'board' refers to the uncut board, 'panel' may refer to the partially cut board:
                int fitness;
                // For the rotated orientations the board height is checked against the panel's X
                // axis and the board width against its Y axis.
                if ( MathTools.lessOrAlmostEqual( uncutBoardHeight, dx + oversizeMaxX ) )
                    fitness = MathTools.lessOrAlmostEqual( uncutBoardWidth, dy + oversizeMaxY ) ? 3 : 2;
                else
                    fitness = MathTools.lessOrAlmostEqual( uncutBoardWidth, dy + oversizeMaxY ) ? 2 : 1;

                if ( fit90 )
                    result90 = fitness;

                if ( fit270 )
                    result270 = fitness;
            }
        }

        // The result list always ends up with exactly 4 entries: 0, 90, 180 and 270 degrees, in
        // that order. Callers read indices 0 and 2 as aligned and 1 and 3 as flipped.
        result.setLength( 4 );
        result.set( 0, result0 );
        result.set( 1, result90 );
        result.set( 2, result180 );
        result.set( 3, result270 );
    }

    /**
     * Check if panel fits on board.
     *
     * @param oversize     Panel oversize in current direction.
     * @param lipping1     Lipping on top side of panel.
     * @param lipping2     Lipping on bottom side of panel.
     * @param oversizeMin1 Oversize requirement on top side.
     * @param oversizeMin2 Oversize requirement on bottom side.
     * @param lippingMin1  Lipping requirement on top side.
     * @param lippingMin2  Lipping requirement on bottom side.
     *
     * @return {@code true} if lipping fits;
     * {@code false} if not.
     */
    public static boolean matchOversizeAndLipping( final double oversize, final double lipping1, final double lipping2, final double oversizeMin1, final double oversizeMin2, final double lippingMin1, final double lippingMin2 )
    {
        // When a side needs lipping, the cut on that side may remove at most the lipping beyond
        // the required minimum. Without a lipping requirement the whole oversize may go to that
        // side.
        final double limit1 = lippingMin1 > 0.0 ? lipping1 - lippingMin1 : oversize;
        final double limit2 = lippingMin2 > 0.0 ? lipping2 - lippingMin2 : oversize;
        // Feasible iff some split of the total oversize gives side 1 at least oversizeMin1 and at
        // most limit1, while side 2 gets at least oversizeMin2 and at most limit2. Example:
        // oversize 10, minimums 2 and 2, no lipping: max(2, 0) = 2 <= min(8, 10) = 8, so it fits.
        return Math.max( oversizeMin1, oversize - limit2 ) <= Math.min( oversize - oversizeMin2, limit1 );
    }

    /**
     * Match pre-applied edgeband on board. Note that edgeband that is orthogonal to the panel is
     * also matched on the side of the panel.
     *
     * @param   board               Board information.
     *
     * @param   orientation         Orientation of board: 0 = Upper Left, Horizontal, 1 = Upper
     *                              Left, Vertical, 2 = Upper Right, Horizontal, etc..
     * @param   minimumAmountToRemove   Minimum amount to remove for cut fit. This must be taken
     *                              into account in case e.g. the PVC band is exactly the same as
     *                              the edgeband that must be applied (thickness-wise), so that the
     *                              part of the board that is covered by that PVC band is not
     *                              considered part of the board for e.g. the oversize specs in the
     *                              panel settings.
     *
     * @return  {@code true} if the board fits.
     */
    public boolean matchPreAppliedEdgeband( final Board board, final int orientation, final double minimumAmountToRemove )
    {
        boolean result = false;

        if ( getOutline().isOrthogonalRectangle() )
        {
            // Odd orientation values are rotated by 90 degrees, so the panel's width and height
            // are swapped, each including its minimum oversize.
            final boolean flipped = ( orientation & 1 ) == 1;
            double panelWidth = flipped ? getDy() + getOversizeFrontMin() + getOversizeRearMin() : getDx() + getOversizeLeftMin() + getOversizeRightMin();
            double panelHeight = flipped ? getDx() + getOversizeLeftMin() + getOversizeRightMin() : getDy() + getOversizeFrontMin() + getOversizeRearMin();

            // These map the board's sides onto 1-based side finish indices that are rotated by the
            // orientation. Example: orientation 1 gives bottom 2, right 3, top 4, left 1.
            final int orientationBottom = ( 0 + orientation ) % 4 + 1;
            final int orientationRight  = ( 1 + orientation ) % 4 + 1;
            final int orientationTop    = ( 2 + orientation ) % 4 + 1;
            final int orientationLeft   = ( 3 + orientation ) % 4 + 1;

            boolean usePreAppliedEdgebandBottom = false;
            boolean usePreAppliedEdgebandRight  = false;
            boolean usePreAppliedEdgebandTop    = false;
            boolean usePreAppliedEdgebandLeft   = false;

            double boardWidth  = board.width  - board.insetLeft - board.insetRight;
            double boardHeight = board.height - board.insetBottom - board.insetTop;

            // A value of -1 means no edgeband is pre-applied on that board side. A pre-applied
            // band that does not match the panel's finish must be cut away, which shrinks the
            // board.
            if ( board.edgebandBottom != -1 )
            {
                final SideFinish sideFinishBottom = getSideFinish( orientationBottom );
                usePreAppliedEdgebandBottom = ( sideFinishBottom != null ) && ( sideFinishBottom.getEdgebandMaterial() != null ) && ( sideFinishBottom.getEdgebandMaterial().articleID == board.edgebandBottom );
                if ( ! usePreAppliedEdgebandBottom )
                    boardHeight -= minimumAmountToRemove;
            }

            if ( board.edgebandRight != -1 )
            {
                final SideFinish sideFinishRight = getSideFinish( orientationRight );
                usePreAppliedEdgebandRight = ( sideFinishRight != null ) && ( sideFinishRight.getEdgebandMaterial() != null ) && ( board.edgebandRight == sideFinishRight.getEdgebandMaterial().articleID );
                if ( ! usePreAppliedEdgebandRight )
                    boardWidth -= minimumAmountToRemove;
            }

            if ( board.edgebandTop != -1 )
            {
                final SideFinish sideFinishTop = getSideFinish( orientationTop );
                usePreAppliedEdgebandTop = ( sideFinishTop != null ) && ( sideFinishTop.getEdgebandMaterial() != null ) && ( board.edgebandTop == sideFinishTop.getEdgebandMaterial().articleID );
                if ( ! usePreAppliedEdgebandTop )
                    boardHeight -= minimumAmountToRemove;
            }

            if ( board.edgebandLeft != -1 )
            {
                final SideFinish sideFinishLeft = getSideFinish( orientationLeft );
                usePreAppliedEdgebandLeft = ( sideFinishLeft != null ) && ( sideFinishLeft.getEdgebandMaterial() != null ) && ( board.edgebandLeft == sideFinishLeft.getEdgebandMaterial().articleID );
                if ( ! usePreAppliedEdgebandLeft )
                    boardWidth -= minimumAmountToRemove;
            }

            // When both opposite bands are kept, the board must match the panel exactly. Otherwise
            // a cut is needed, and that cut costs the minimum removal.
            if ( usePreAppliedEdgebandLeft && usePreAppliedEdgebandRight && ! MathTools.almostEqual( boardWidth, panelWidth ) )
                boardWidth -= minimumAmountToRemove;

            if ( usePreAppliedEdgebandBottom && usePreAppliedEdgebandTop && ! MathTools.almostEqual( boardHeight, panelHeight ) )
                boardHeight -= minimumAmountToRemove;

            result =
                MathTools.greaterOrAlmostEqual( boardWidth, panelWidth ) &&
                MathTools.greaterOrAlmostEqual( boardHeight, panelHeight );
        }
        else
        {
            // Non-rectangular outlines are not checked and always count as a fit.
            result = true;
        }

        return result;
    }

    /**
     * Get preferred 'flip grain' setting for panel. This does not take any decors into account.
     * If the panel has a grain orientation that differs from the preferred grain, flipping is
     * suggested; this suggestion is inverted if no board is available for the resulting grain
     * while a board is available for the opposite grain. If the panel has no grain orientation
     * or no board material, {@code false} is returned.
     *
     * @param   defaultGrain    Preferred grain setting, {@code Grain.NONE} for none.
     *
     * @return  Preferred 'flip grain' setting:
     *          {@code true} if panel should be flipped (but it is allowed to be overridden for
     *          material reasons);
     *          {@code false} if panel should not be flipped.
     */
    public boolean getAutomaticFlipGrain( final Grain defaultGrain )
    {
        boolean result = false;

        final Material material = getMaterial();
        if ( material instanceof BoardAndEdgebandMaterial )
        {
            Grain grain = getGrain( false  );
            if ( grain != Grain.NONE )
            {
                // Example: a panel grain of VERTICAL with a preferred grain of HORIZONTAL turns
                // the grain to HORIZONTAL and suggests a flip.
                if ( ( defaultGrain != Grain.NONE ) && ( grain != defaultGrain ) )
                {
                    grain = (grain == Grain.HORIZONTAL) ? Grain.VERTICAL : Grain.HORIZONTAL;
                    result = true;
                }

                // The suggestion is inverted only when the chosen grain has no board and the
                // opposite grain does. If neither has a board, the suggestion stays as it is.
                if ( ! isBoardAvailable( grain ) )
                {
                    if ( isBoardAvailable( (grain == Grain.HORIZONTAL) ? Grain.VERTICAL : Grain.HORIZONTAL ) )
                        result = ! result;
                }
            }
        }

        return result;
    }

    @Override
    public void generateOperations( final AugmentedList<Operation> operations )
    {
        final BoardMaterialType materialType = getMaterialType();

        /* Add glue operation. */
        if ( ( materialType != null ) && materialType.glued )
        {
            final Operation operation = createGlueOperation();
            if ( operation != null )
                operations.add( operation );
        }

        /* Add lamination operation. */
        if ( (materialType != null) && materialType.laminated )
        {
            final Operation operation = createLaminateOperation();
            if ( operation != null )
                operations.add( operation );
        }

        final Material material;

        /* Generate additional operations for panel materials. */
        if ( ( material = getMaterial() ) != null)
            material.generateOperations( operations, this );

        /* Add mold operation. */
        if ( getMold() != null )
        {
            final Operation moldOperation = createMoldOperation();
            if ( moldOperation != null )
                operations.add( moldOperation );
        }

        super.generateOperations( operations );
    }

    /**
     * Create custom operation to glue panel.
     *
     * @return  {@link CustomOperation} instance with relevant properties.
     */
    public CustomOperation createGlueOperation()
    {
        final CustomOperation result = new CustomOperation( _model, null );
        result._code.set( "glue" );
        return result;
    }

    /**
     * Create custom operation to laminate panel.
     *
     * @return  {@link LaminateOperation} instance with relevant properties.
     */
    public LaminateOperation createLaminateOperation()
    {
        final LaminateOperation result = new LaminateOperation( _model, null );
        if ( getMaterial() instanceof BoardAndEdgebandMaterial )
        {
            final BoardAndEdgebandMaterial material = (BoardAndEdgebandMaterial)getMaterial();
            final BoardMaterial boardMaterial = material.getBoardMaterial();

            if ( boardMaterial.topArticleID != -1 )
                result._topArticle.set( _model.getExternalObject( ArticleDSO.class, boardMaterial.topArticleID ) );

            if ( boardMaterial.bottomArticleID != -1 )
                result._bottomArticle.set( _model.getExternalObject( ArticleDSO.class, boardMaterial.bottomArticleID ) );
        }

        return result;
    }

    /**
     * Create custom operation for the panel's mold.
     *
     * @return  {@link CustomOperation} instance with relevant properties, or {@code null} if
     *          operation does not need to be added.
     */
    @Nullable
    public Operation createMoldOperation()
    {
        CustomOperation result = null;
        final PanelMold mold = getMold();
        // The mold operation is only created when the mold has a non-empty custom operation code.
        if ( ! mold.getCustomOperationCode().equals( "" ) )
            result = createMoldOperation( mold.getName(), mold.getCustomOperationCode() );
        return result;
    }

    /**
     * Create custom operation that is specific for mold.
     *
     * @param   moldName            Code for mold type.
     * @param   customOperationCode Custom operation code specific for mold.
     *
     * @return  Custom operation.
     */
    public CustomOperation createMoldOperation( final String moldName, final String customOperationCode )
    {
        final double dx = getDx();
        final double dy = getDy();
        double topWidth = 0;
        double bottomWidth = 0;
        double leftHeight = 0;
        double rightHeight = 0;

        final Path3D outline = getOutline();
        final Bounds3D bounds = outline.getBounds().sorted();
        for ( final Segment3D segment : outline.getSegments() )
        {
            // Only straight segments count toward the side lengths. Arcs are ignored.
            if ( ( segment instanceof LineSegment3D ) || ( segment instanceof CloseSegment3D ) )
            {
                final double length = segment.getLength();
                if ( length > 0.0 )
                {
                    final Vector3D start = segment.getStartPoint();
                    final Vector3D end = segment.getEndPoint();
                    // A segment counts as a side only when both of its ends lie on the same
                    // bounding-box edge. The longest such segment wins for each side.
                    if ( MathTools.almostEqual( start.x, bounds.minX() ) && MathTools.almostEqual( end.x, bounds.minX() ) )
                        leftHeight = Math.max( leftHeight, length );
                    else if ( MathTools.almostEqual( start.x, bounds.maxX() ) && MathTools.almostEqual( end.x, bounds.maxX() ) )
                        rightHeight = Math.max( rightHeight, length );
                    else if ( MathTools.almostEqual( start.y, bounds.minY() ) && MathTools.almostEqual( end.y, bounds.minY() ) )
                        bottomWidth = Math.max( bottomWidth, length );
                    else if ( MathTools.almostEqual( start.y, bounds.maxY() ) && MathTools.almostEqual( end.y, bounds.maxY() ) )
                        topWidth = Math.max( topWidth, length );
                }
            }
        }

        // A side with no straight edge on its bound falls back to the panel's full dy or dx.
        if ( leftHeight == 0.0 )
            leftHeight = dy;
        if ( rightHeight == 0.0 )
            rightHeight = dy;
        if ( topWidth == 0.0 )
            topWidth = dx;
        if ( bottomWidth == 0.0 )
            bottomWidth = dx;

        final CustomOperation operation = new CustomOperation( _model, null );

        operation._code.set( customOperationCode );

        final AugmentedList<Property> properties = operation.getProperties();

        properties.add( new Property( _model, null, "moldName", moldName ) );

        final Vector3D moldParameter = getMoldParameter();
        // Values are formatted with the model's locale and rounded to whole numbers. Only the
        // panel mass keeps three decimals.
        properties.add( new Property( _model, null, "moldParameter.x", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{moldParameter.x} ) ) );
        properties.add( new Property( _model, null, "moldParameter.y", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{moldParameter.y} ) ) );
        properties.add( new Property( _model, null, "moldParameter.z", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{moldParameter.z} ) ) );

        final Vector3D moldPathParameter = getMoldPathParameter();
        properties.add( new Property( _model, null, "moldPathParameter.x", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{moldPathParameter.x} ) ) );
        properties.add( new Property( _model, null, "moldPathParameter.y", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{moldPathParameter.y} ) ) );
        properties.add( new Property( _model, null, "moldPathParameter.z", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{moldPathParameter.z} ) ) );

        properties.add( new Property( _model, null, "materialType", getMaterialTypeCode() ) );
        properties.add( new Property( _model, null, "materialCategory", getMaterialCategory() ) );
        properties.add( new Property( _model, null, "productLine", getProductLineName() ) );

        properties.add( new Property( _model, null, "width", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{dx} ) ) );
        properties.add( new Property( _model, null, "height", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{dy} ) ) );
        properties.add( new Property( _model, null, "topWidth", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{topWidth} ) ) );
        properties.add( new Property( _model, null, "bottomWidth", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{bottomWidth} ) ) );
        properties.add( new Property( _model, null, "leftHeight", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{leftHeight} ) ) );
        properties.add( new Property( _model, null, "rightHeight", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{rightHeight} ) ) );
        properties.add( new Property( _model, null, "panelMass", new MessageFormat( "{0,number,0.000}", _model.getLocale() ).format( new Object[]{getMass()} ) ) );

        final Material material = getMaterial();

        if ( material instanceof BoardAndEdgebandMaterial )
        {
            final Decor topDecor = ( (BoardAndEdgebandMaterial)material ).getBoardMaterialTopDecor();
            if ( topDecor != null )
            {
                properties.add( new Property( _model, null, "topDecor.vendorCode", topDecor.vendorCode ) );
                properties.add( new Property( _model, null, "topDecor.decorCode", topDecor.decorCode ) );
                properties.add( new Property( _model, null, "topDecor.textureCode", topDecor.textureCode ) );
                properties.add( new Property( _model, null, "topDecor.category", topDecor.category ) );
            }

            final Decor bottomDecor = ( (BoardAndEdgebandMaterial)material ).getBoardMaterialBottomDecor();
            if ( bottomDecor != null )
            {
                properties.add( new Property( _model, null, "bottomDecor.vendorCode", bottomDecor.vendorCode ) );
                properties.add( new Property( _model, null, "bottomDecor.decorCode", bottomDecor.decorCode ) );
                properties.add( new Property( _model, null, "bottomDecor.textureCode", bottomDecor.textureCode ) );
                properties.add( new Property( _model, null, "bottomDecor.category", bottomDecor.category ) );
            }
        }

        // Panel properties are added last, after the fixed properties.
        for ( final Property property : getProperties() )
            setOptionalProperty( properties, property.getName(), property.getPropertyValue( this ), true );

        return operation;
    }

    //----  DerivedPanel Implementation Overrides  ------------------------------------------------------

    @Override
    public PanelSettings.EdgebandOrder deriveEdgebandOrder()
    {
        PanelSettings.EdgebandOrder result = PanelSettings.EdgebandOrder.SHORT_LONG_HOR_VER;

        switch( getPanelType() )
        {
            case DOOR:
            case DRAWER_FRONT:
            case FIXED_FRONT:
            case FREE_FRONT:
            case REAR:
                result = getPanelSettings().getFrontEdgebandOrder();
                break;

            default:
                result =  getPanelSettings().getDefaultEdgebandOrder();
                break;
        }

        return result;
    }

    @Override
    public boolean deriveFlipGrain()
    {
        /* Determine if automatically calculated setting for flip grain should be applied. */
        return getAutomaticFlipGrain( getPreferredGrain() );
    }

    @Override
    public void check_panelSize()
        throws RomException
    {
        final double dx = getDx();
        final double dy = getDy();
        final double dz = getDz();

        // Any non-positive dimension is rejected even for panels that are not produced, because
        // this test runs before the production check.
        if ( ( dx <= 0.0 ) || ( dy <= 0.0 ) || ( dz <= 0.0 ) )
            throw new RomException( this, 1, "tooSmall", _model.formatLength( dx, dy, dz ) );

        /* Skip size check if the panel will not be produced. */
        if ( !isProduced() )
            return;

        final PanelMaterialDelegate panelMaterialDelegate = getPanelMaterialDelegate();

        // The board and size checks apply only to normally produced panels.
        if ( ( panelMaterialDelegate != null ) && ( panelMaterialDelegate.getProductionMethod() != Product.ProductionMethod.NORMAL ) )
            return;

        final Material material = getMaterial();

        /* Check panel size with respect to board and product line. */
        String problem = checkPanelSize( dx, dy, material.getTotalThickness() );
        if ( !problem.equals( "" ) )
            throw new RomException( this, 1, problem, _model.formatLength( dx, dy, material.getTotalThickness() ) );

        /* Check if material fits on board. */
        if ( ( material instanceof BoardAndEdgebandMaterial ) && !( panelMaterialDelegate instanceof CompositeMaterialDelegate ) )
        {
            if ( getProductionMethod( false ) == Product.ProductionMethod.NORMAL )
            {
                /* Check if panel fits on available boards. */
                if ( isBoardAvailable( getGrain() ) == false )
                {
                    final Grain grain = getGrain();
                    // The reported board sizes are swapped when a grain is set and flipped, so
                    // they match the panel's orientation.
                    final boolean flipSize = ( grain != Grain.NONE ) && isFlipGrain();
                    final AugmentedList<Board> boards = ( (BoardAndEdgebandMaterial)material ).getBoards();
                    final int boardCount = boards.size();
                    String boardInfo = "";

                    for ( int i = 0; i < boardCount; i++ )
                    {
                        final Board board = boards.get( i );
                        final double width = board.width - board.insetLeft - board.insetRight;
                        final double height = board.height - board.insetTop - board.insetBottom;

                        boardInfo += ( i == 0 ? "" : ", " ) + _model.formatLength( flipSize ? height : width, flipSize ? width : height );
                    }

                    if ( isLippingRequired() )
                        boardInfo += ", lipping: left=" + _model.formatLength( getLippingLeftMin() ) + ", right=" + _model.formatLength( getLippingRightMin() ) + ", front=" + _model.formatLength( getLippingFrontMin() ) +
                            ", rear=" + _model.formatLength( getLippingRearMin() );

                    final ArticleDSO article = material.getArticle();
                    throw new RomException( this, 1, "checkPanelBoards", _model.formatLength( dx, dy ), grain, ( article == null ? "" : article.getArticleReference() ), boardCount, boardInfo );
                }
            }
        }
    }

    /**
     * Check if panel operations are allowed.
     *
     * @throws  RomException    if not.
     */
    public void check_operationsAllowed()
        throws RomException
    {
        final ProductSettings productSettings = getProductSettings();

        /* Check if operations exist that are not allowed (based on product settings). */
        for( final Operation operation : getOperations() )
        {
            if ( operation instanceof PanelHole )
            {
                if ( ! productSettings.isArbitraryHoleAllowed() )
                {
                    final Vector3D holeDirection = ((PanelHole)operation).getDirection( this );

                    // This branch covers only holes that lie in the panel plane, with z almost 0.
                    // Holes that are neither vertical nor horizontal pass unchecked.
                    if ( ! MathTools.almostEqual( Math.abs( holeDirection.z ), 1.0 ) && MathTools.almostEqual( holeDirection.z, 0.0 ) )
                    {
                        if ( ! productSettings.isArbitraryHorizontalHoleAllowed() )
                        {
                            if ( productSettings.isCoaxialHorizontalHoleAllowed() || productSettings.isBoundingBoxHorizontalHoleAllowed() )
                            {
                                if ( MathTools.almostEqual( Math.abs( holeDirection.x ), 1.0 ) || MathTools.almostEqual( Math.abs( holeDirection.y ), 1.0 ) )
                                {
                                    /* In case force allow coaxial holes is enabled, everything is allowed at this point. */
                                    if ( ! productSettings.isCoaxialHorizontalHoleAllowed() )
                                    {
                                        final Bounds3D bounds = getOutline().getBounds().sorted();

                                        final Vector3D holeStart = ((PanelHole)operation).getStart( this );

                                        // With bounding-box holes, a hole must start on a bounding
                                        // edge and also on the outline itself.
                                        if ( MathTools.almostEqual( holeStart.x, bounds.v1.x ) || MathTools.almostEqual( holeStart.y, bounds.v1.y ) || MathTools.almostEqual( holeStart.x, bounds.v2.x ) || MathTools.almostEqual( holeStart.y, bounds.v2.y ) )
                                        {
                                            /* If part of general bounding box, check if part also lies on outline. */
                                            boolean onOutline = false;
                                            for ( final Segment3D segment : getOutline().getSegments() )
                                            {
                                                final Vector3D nearest = segment.nearest( holeStart );
                                                if ( MathTools.almostEqual( nearest.x, holeStart.x ) && MathTools.almostEqual( nearest.y, holeStart.y ) )
                                                {
                                                    onOutline = true;
                                                    break;
                                                }
                                            }

                                            if ( ! onOutline )
                                                throw new RomException( this, 1, "noCoaxialBoundingBoxHole" );
                                        }
                                        else
                                        {
                                            throw new RomException( this, 1, "noCoaxialBoundingBoxHole" );
                                        }
                                    }
                                }
                                else
                                {
                                    throw new RomException( this, 1, "noCoaxialHorizontalHole" );
                                }
                            }
                            else
                            {
                                throw new RomException( this, 1, "noHorizontalHole" );
                            }
                        }
                    }
                }
            }
        }
    }
}
