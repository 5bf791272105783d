package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.CompositeMaterialDelegate;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelMaterialDelegate;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Hardware application for accessory hardware articles.
 */
public class AccessoryHardwareApplication
        extends HardwareApplication
{
    /**
     * Panel to which this hardware application applies.
     */
    public static final String      PANEL = "panel";
    public final ReferenceValue<Panel> _panel = new ReferenceValue<>( this, true, FieldValue.Protection.AUTOMATIC, PANEL );

    /**
     * Hardware article used for application.
     */
    public final ExternalReferenceValue<ArticleDSO> _article = new ExternalReferenceValue<>( this, true, FieldValue.Protection.AUTOMATIC, "article", ArticleDSO.class );

    /**
     * Hardware {@link ArticleDSO} for {@link #getArticle()}.
     */
    public final ExternalReferenceValue<HardwareArticle> _hardwareArticle = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "hardwareArticle", HardwareArticle.class );

    /**
     * Parent product of this hardware application.
     */
    public final ReferenceValue<Product> _parentProduct = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "parentProduct" );

    /**
     * Determines whether the accessory is on top of the panel.
     */
    public static final String      ON_TOP_OF_PANEL = "onTopOfPanel";
    public final BooleanValue _onTopOfPanel = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, ON_TOP_OF_PANEL );

    /**
     * Rotation angle.
     */
    public static final String      ANGLE = "angle";
    public final FloatValue _angle = new FloatValue( this, false, FieldValue.Protection.EDITABLE, ANGLE );

    /**
     * X-coordinate of the hardware origin on the panel.
     */
    public static final String      POSITION_X = "positionX";
    public final FloatValue _positionX = new FloatValue( this, false, FieldValue.Protection.DERIVED, POSITION_X );

    /**
     * Y-coordinate of the hardware origin on the panel.
     */
    public static final String      POSITION_Y = "positionY";
    public final FloatValue _positionY = new FloatValue( this, false, FieldValue.Protection.DERIVED, POSITION_Y );

    /**
     * Transformation from the hardware space to the panel space.
     */
    public static final String      HARDWARE_TO_PANEL = "hardwareToPanel";
    public final Matrix3dValue _hardwareToPanel = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, HARDWARE_TO_PANEL );

    /**
     * Transformation of the hardware to the parent product space.
     */
    public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

    /**
     * Collection of panels associated with this hardware application.
     */
    public final RomAggregation<Product> _associatedPanels = new RomAggregation<>( this, true, FieldValue.Protection.DERIVED, "associatedPanels", new ReferenceValue<Product>( this, false, FieldValue.Protection.DERIVED, null ) );

    /**
     * Amount of dilatation in the dx direction as a constant.
     */
    public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );

    /**
     * Amount of dilatation in the dy direction as a constant.
     */
    public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

    /**
     * Amount of dilatation in the dz direction as a constant.
     */
    public final FloatValue _dz = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dz" );

    /**
     * Constructs a new {@link AccessoryHardwareApplication}
     *
     * @param rom The ROM model.
     */
    public AccessoryHardwareApplication( final RomModel<?> rom )
    {
        super( rom );
        addField( _panel );
        addField( _article );
        addField( _hardwareArticle );
        addField( _parentProduct );
        addField( _onTopOfPanel );
        addField( _angle );
        addField( _positionX );
        addField( _positionY );
        addField( _hardwareToPanel );
        addField( _p2p );
        addField( _associatedPanels );
        addField( _dx );
        addField( _dy );
        addField( _dz );
    }

    /**
     * Constructs a new {@link AccessoryHardwareApplication} and attaches it to the given parent.
     *
     * @param rom    The ROM model.
     * @param parent The parent object.
     */
    public AccessoryHardwareApplication( final RomModel<?> rom, @Nullable final RomObject parent )
    {
        // The parent's model takes precedence over the given model so this object always lives in
        // the same model as its parent.
        this( ( parent != null ) ? parent.getROM() : rom );
        init( parent );
    }

    @Override
    protected void check() throws RomException
    {
        super.check();

        // These checks run after the base checks and stop at the first failure by throwing.
        check_hardwareAppliedToPanelWithForbiddenMaterialType();
        check_accessoryOutsidePanelBounds();
    }

    /**
     * Panel to which this hardware application applies.
     *
     * @return {@link Panel} to which this hardware application applies.
     */
    public Panel getPanel()
    {
        // Every derived getter follows this pattern: derive and store only when the field is
        // flagged for update, otherwise return the stored value.
        return _panel.needUpdate() ? _panel.setDerived( derivePanel() ) : _panel.get();
    }

    /**
     * Derive {@link #getPanel()}.
     *
     * @return Derived {@link Panel}.
     */
    public Panel derivePanel()
    {
        return null;
    }

    @Override
    public ArticleDSO getArticle()
    {
        return _article.needUpdate() ? _article.setDerived( deriveArticle() ) : _article.get();
    }

    /**
     * Derive {@link #getArticle()}.
     *
     * @return Derived {@link ArticleDSO}.
     */
    public ArticleDSO deriveArticle()
    {
        return null;
    }

    @Override
    public HardwareArticle getHardwareArticle()
    {
        return _hardwareArticle.needUpdate() ? _hardwareArticle.setDerived( deriveHardwareArticle() ) : _hardwareArticle.get();
    }

    /**
     * Derive {@link #getHardwareArticle()}.
     *
     * @return Derived {@link HardwareArticle}.
     */
    public HardwareArticle deriveHardwareArticle()
    {
        HardwareArticle result = null;

        final ArticleDSO article = getArticle();
        if ( article != null )
        {
            result = _hardwareArticle.get();
            // The cached hardware article is reused only while it still belongs to the current
            // article, so changing the article forces a new lookup.
            if ( ( result == null ) || ( result.articleID != article.getID() ) )
            {
                result = _model.getExternalObject( HardwareArticle.class, article.getID() );
            }
        }

        return result;
    }

    @Override
    public Product getParentProduct()
    {
        return _parentProduct.needUpdate() ? _parentProduct.setDerived( deriveParentProduct() ) : _parentProduct.get();
    }

    /**
     * Derive {@link #getParentProduct()}.
     *
     * @return Parent product of the panel to which this hardware is applied.
     */
    public Product deriveParentProduct()
    {
        // Requires a panel; with no panel set this throws a NullPointerException, as do the other
        // getters that reach through getPanel().
        return getPanel().getParentProduct();
    }

    public boolean isOnTopOfPanel()
    {
        return _onTopOfPanel.needUpdate() ? _onTopOfPanel.setDerived( deriveOnTopOfPanel() ) : _onTopOfPanel.get();
    }

    /**
     * Derive {@link #isOnTopOfPanel()}
     *
     * @return Derived setting.
     */
    public boolean deriveOnTopOfPanel()
    {
        return true;
    }

    public void setOnTopOfPanel( final boolean onTopOfPanel )
    {
        _onTopOfPanel.set( onTopOfPanel );
    }

    public double getAngle()
    {
        return _angle.needUpdate() ? _angle.setDerived( deriveAngle() ) : _angle.get();
    }

    /**
     * Derive angle of the hardware relative to the panel.
     *
     * @return Derived angle (in degrees).
     */
    public double deriveAngle()
    {
        return 0.0;
    }

    public void setAngle( final double angle )
    {
        _angle.set( angle );
    }

    public double getPositionX()
    {
        return _positionX.needUpdate() ? _positionX.setDerived( derivePositionX() ) : _positionX.get();
    }

    public double derivePositionX()
    {
        double result = 0.0;

        final HardwareArticle hardwareArticle = getHardwareArticle();
        if ( hardwareArticle != null )
        {
            final double factor = hardwareArticle.getMeasure( "presetPositionXFactor", 0.5 );
            // A factor of exactly 0 or 1 anchors the hardware to a panel edge, so only then is the
            // preset offset added; any other factor centres on a fraction of the panel width and
            // ignores the offset. Example: factor 0.5 on a 600 wide panel gives 300, while factor
            // 0 with presetPositionX 37 gives 37.
            final double offset = ( !MathTools.almostEqual( factor, 0.0 ) && !MathTools.almostEqual( factor, 1.0 ) ) ? 0.0 : hardwareArticle.getMeasure( "presetPositionX", 0.0 );

            result = offset + factor * getPanel().getDx();
        }

        return result;
    }

    public double getPositionY()
    {
        return _positionY.needUpdate() ? _positionY.setDerived( derivePositionY() ) : _positionY.get();
    }

    public double derivePositionY()
    {
        double result = 0.0;

        final HardwareArticle hardwareArticle = getHardwareArticle();
        if ( hardwareArticle != null )
        {
            final double factor = hardwareArticle.getMeasure( "presetPositionYFactor", 0.5 );
            // Same edge rule as for X: the preset offset applies only when the factor is 0 or 1,
            // so factor 1 with presetPositionY -20 on a 720 high panel gives 700.
            final double offset = ( !MathTools.almostEqual( factor, 0.0 ) && !MathTools.almostEqual( factor, 1.0 ) ) ? 0.0 : hardwareArticle.getMeasure( "presetPositionY", 0.0 );

            result = offset + factor * getPanel().getDy();
        }

        return result;
    }

    public Matrix3D getHardwareToPanel()
    {
        return _hardwareToPanel.needUpdate() ? _hardwareToPanel.setDerived( deriveHardwareToPanel() ) : _hardwareToPanel.get();
    }

    public Matrix3D deriveHardwareToPanel()
    {
        // Off-top hardware is flipped 180 degrees about Y and stays at z 0, while on-top hardware
        // sits at the panel thickness (panel dz) with no flip.
        return Matrix3D.getTransform( 0.0, isOnTopOfPanel() ? 0.0 : 180.0, getAngle(), getPositionX(), getPositionY(), isOnTopOfPanel() ? getPanel().getDz() : 0.0 );
    }

    /**
     * Transformation of the hardware to the {@link #getParentProduct()} coordinate space.
     *
     * @return Transformation from the hardware space to the product space.
     */
    @Override
    public Matrix3D getP2p()
    {
        return _p2p.needUpdate() ? _p2p.setDerived( deriveP2p() ) : _p2p.get();
    }

    /**
     * Derive value of {@link #getP2p()}.
     *
     * @return Derived transformation.
     */
    public Matrix3D deriveP2p()
    {
        // Hardware-to-panel is applied first, then the panel's own transform, so the result maps
        // hardware space straight into the parent product space.
        return ( getHardwareToPanel().multiply( getPanel().getP2p() ) );
    }

    /**
     * Collection of {@link Panel Panels} associated with this hardware application.
     *
     * @return {@link AugmentedList} containing the  {@link Panel Panels} associated with this
     * hardware application.
     */
    @Override
    public AugmentedList<Product> getAssociatedPanels()
    {
        if ( _associatedPanels.needUpdate() )
        {
            deriveAssociatedPanels();
            return _associatedPanels.updateDone();
        }

        return _associatedPanels;
    }

    public void deriveAssociatedPanels()
    {
        // The aggregation always holds exactly the one anchor panel, which may be null.
        _associatedPanels.setLength( 1 );
        _associatedPanels.set( 0, getPanel() );
    }

    @Override
    public double getDx()
    {
        return _dx.needUpdate() ? _dx.setDerived( deriveDx() ) : _dx.get();
    }

    public double deriveDx()
    {
        return 0.0;
    }

    @Override
    public double getDy()
    {
        return _dy.needUpdate() ? _dy.setDerived( deriveDy() ) : _dy.get();
    }

    public double deriveDy()
    {
        return 0.0;
    }

    @Override
    public double getDz()
    {
        return _dz.needUpdate() ? _dz.setDerived( deriveDz() ) : _dz.get();
    }

    public double deriveDz()
    {
        return 0.0;
    }

    /**
     * Initializes the specified object.
     *
     * @param parent the parent object.
     */
    @Override
    protected void init( final RomObject parent )
    {
        super.init( parent );
    }

    @Override
    public Object getFieldValue( final String name )
            throws NoSuchFieldException
    {
        Object result;
        switch ( name )
        {
            case PANEL:
                result = getPanel();
                break;
            case "article":
                result = getArticle();
                break;
            case "hardwareArticle":
                result = getHardwareArticle();
                break;
            case HARDWARE_TO_PANEL:
                result = getHardwareToPanel();
                break;
            case "parentProduct":
                result = getParentProduct();
                break;
            case ON_TOP_OF_PANEL:
                result = isOnTopOfPanel();
                break;
            case POSITION_X:
                result = getPositionX();
                break;
            case POSITION_Y:
                result = getPositionY();
                break;
            case ANGLE:
                result = getAngle();
                break;
            case "p2p":
                result = getP2p();
                break;
            case "associatedPanels":
                result = getAssociatedPanels();
                break;
            case "dx":
                result = getDx();
                break;
            case "dy":
                result = getDy();
                break;
            case "dz":
                result = getDz();
                break;
            default:
                result = super.getFieldValue( name );
                break;
        }
        return result;
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> type )
    {
        super.getReferencedObjects( result, visited, type );

        getReferencedObjects( result, visited, type, getPanel() );
        getReferencedObjects( result, visited, type, getParentProduct() );
        getReferencedObjects( result, visited, type, getAssociatedPanels() );
    }

    /**
     * Modifies an existing {@link AccessoryHardwareApplication} object to conform to newly
     * specified data.
     *
     * @param panel   Anchor panel for the application.
     * @param article Article that this hardware application uses.
     *
     * @return This {@link AccessoryHardwareApplication} if both panel and article are given;
     * {@code null} otherwise.
     */
    public AccessoryHardwareApplication update( final Panel panel, final ArticleDSO article )
    {
        AccessoryHardwareApplication result = null;
        // A missing panel or article leaves this object unchanged and returns null; fields are
        // only set when the value differs, which avoids needless invalidation.
        if ( ( panel != null ) && ( article != null ) )
        {
            result = this;

            if ( getPanel() != panel )
            {
                _panel.set( panel );
            }
            if ( getArticle() != article )
            {
                _article.set( article );
            }
        }

        return result;
    }

    @Override
    public Matrix3D deriveVisualP2p()
    {
        return ( getHardwareToPanel().multiply( ( getPanel().getVisualP2p() ) ) );
    }

    public void check_hardwareAppliedToPanelWithForbiddenMaterialType()
            throws RomException
    {
        final ArticleDSO article = getArticle();
        if ( article != null )
        {
            // The article property is a comma separated list of material type codes; an absent
            // property yields no forbidden types.
            final AugmentedList<String> forbiddenMaterialTypes = split( article.getProperty( "forbiddenMaterialTypes", "" ), "," );

            final Panel panel = getPanel();

            // check base material type
            BoardMaterialType materialType = panel.getMaterialType();
            if ( materialType != null )
            {
                if ( forbiddenMaterialTypes.contains( materialType.code ) )
                {
                    throw new RomException( this, 1, "hardwareAppliedToPanelWithForbiddenMaterialType", article.getArticleReference(), materialType.code );
                }
            }

            // check for composite material delegates as well
            final PanelMaterialDelegate panelMaterialDelegate = panel.getPanelMaterialDelegate();
            // For composite panels each layer panel is checked too, so a forbidden material in any
            // layer rejects the hardware.
            if ( panelMaterialDelegate instanceof CompositeMaterialDelegate )
            {
                final CompositeMaterialDelegate compositeMaterialDelegate = (CompositeMaterialDelegate) panelMaterialDelegate;
                final Iterable<? extends Panel> panels = compositeMaterialDelegate.getPanels();
                for ( final Panel panel2 : panels )
                {
                    materialType = panel2.getMaterialType();
                    if ( materialType != null )
                    {
                        if ( forbiddenMaterialTypes.contains( materialType.code ) )
                        {
                            throw new RomException( this, 1, "hardwareAppliedToPanelWithForbiddenMaterialType", article.getArticleReference(), materialType.code );
                        }
                    }
                }
            }
        }
    }

    public void check_accessoryOutsidePanelBounds()
            throws RomException
    {
        // get transformed connect-bounds
        final Matrix3D hardwareToPanel = getHardwareToPanel();
        final Bounds3D connectBounds = getConnectBounds();

        // All four corners are transformed, because after rotation by the angle the extremes in X
        // and Y may come from any corner.
        final Vector3D p0 = hardwareToPanel.transform( connectBounds.minX(), connectBounds.minY(), 0.0 );
        final Vector3D p1 = hardwareToPanel.transform( connectBounds.maxX(), connectBounds.minY(), 0.0 );
        final Vector3D p2 = hardwareToPanel.transform( connectBounds.maxX(), connectBounds.maxY(), 0.0 );
        final Vector3D p3 = hardwareToPanel.transform( connectBounds.minX(), connectBounds.maxY(), 0.0 );

        //  determine min/max x- and y-coordinates
        final double minX = Math.min( Math.min( p0.x, p1.x ), Math.min( p2.x, p3.x ) );
        final double maxX = Math.max( Math.max( p0.x, p1.x ), Math.max( p2.x, p3.x ) );
        final double minY = Math.min( Math.min( p0.y, p1.y ), Math.min( p2.y, p3.y ) );
        final double maxY = Math.max( Math.max( p0.y, p1.y ), Math.max( p2.y, p3.y ) );

        // skip the check if the connect-bounds are empty in both directions
        if ( ( minX < maxX ) || ( minY < maxY ) )
        {
            // check against panel bounds
            final Panel panel = getPanel();
            // Edges may touch the panel border within MathTools tolerance; any corner beyond 0 or
            // beyond the panel dx or dy fails the check.
            if ( !MathTools.greaterOrAlmostEqual( minX, 0.0 ) || !MathTools.lessOrAlmostEqual( maxX, panel.getDx() ) || !MathTools.greaterOrAlmostEqual( minY, 0.0 ) || !MathTools.lessOrAlmostEqual( maxY, panel.getDy() ) )
            {
                throw new RomException( this, 1, "accessoryOutsidePanelBounds" );
            }
        }
    }
}
