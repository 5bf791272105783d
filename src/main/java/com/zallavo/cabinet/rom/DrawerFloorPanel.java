package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.BasicDesignPanel;
import com.zallavo.product.rom.CustomOperation;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Property;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.text.MessageFormat;
import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Bottom panel of drawer.
 *
 */
public class DrawerFloorPanel
        extends BasicDesignPanel
{
    /**
     * Name of {@code drawerSystemName} field.
     */
    public static final String DRAWER_SYSTEM_NAME = "drawerSystemName";

    /**
     * Name of {@code panel2box} field.
     */
    public static final String PANEL2BOX = "panel2box";

    /**
     * Name of {@code sideOffset} field.
     */
    public static final String SIDE_OFFSET = "sideOffset";

    /**
     * Name of {@code sidePanelThickness} field.
     */
    public static final String SIDE_PANEL_THICKNESS = "sidePanelThickness";

    /**
     * Name of {@code frontOffset} field.
     */
    public static final String FRONT_OFFSET = "frontOffset";

    /**
     * Name of {@code rearOffset} field.
     */
    public static final String REAR_OFFSET = "rearOffset";

    /**
     * Name of {@code rearPanelThickness} field.
     */
    public static final String REAR_PANEL_THICKNESS = "rearPanelThickness";

    /**
     * Name of {@code bottomOffset} field.
     */
    public static final String BOTTOM_OFFSET = "bottomOffset";

    /**
     * Name of {@code systemThickness} field.
     */
    public static final String SYSTEM_THICKNESS = "systemThickness";

    /**
     * Name of drawer system.
     */
    public final StringValue _drawerSystemName
            = new StringValue( this , false , FieldValue.Protection.DERIVED , DRAWER_SYSTEM_NAME );

    /**
     * Parent product.
     */
    public final ReferenceValue<Product> _parentProduct
            = new ReferenceValue<Product>( this , true , FieldValue.Protection.DERIVED , "parentProduct" );

    /**
     * Product line.
     */
    public final ExternalReferenceValue<ProductLine> _productLine
            = new ExternalReferenceValue<ProductLine>( this , true , FieldValue.Protection.DERIVED , "productLine" , ProductLine.class );

    /**
     * Product settings
     */
    public final ReferenceValue<ProductSettings> _productSettings
            = new ReferenceValue<ProductSettings>( this , true , FieldValue.Protection.DERIVED , "productSettings" );

    /**
     * Panel to box transformation.
     */
    public final Matrix3dValue _panel2box = new Matrix3dValue( this , false , FieldValue.Protection.DERIVED , PANEL2BOX );

    /**
     * Base P2P matrix.
     */
    public final Matrix3dValue _p2p = new Matrix3dValue( this , false , FieldValue.Protection.DERIVED , "p2p" );

    /**
     * Offset to sides.
     */
    public final FloatValue _sideOffset = new FloatValue( this , false , FieldValue.Protection.DERIVED , SIDE_OFFSET );

    /**
     * Thickness of side panels.
     */
    public final FloatValue _sidePanelThickness = new FloatValue( this , false , FieldValue.Protection.DERIVED , SIDE_PANEL_THICKNESS );

    /**
     * Floor panel width (x).
     */
    public final FloatValue _dx = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dx" );

    /**
     * Offset to front panel.
     */
    public final FloatValue _frontOffset = new FloatValue( this , false , FieldValue.Protection.DERIVED , FRONT_OFFSET );

    /**
     * Offset to rear panel.
     */
    public final FloatValue _rearOffset = new FloatValue( this , false , FieldValue.Protection.DERIVED , REAR_OFFSET );

    /**
     * Thickness of rear panel.
     */
    public final FloatValue _rearPanelThickness = new FloatValue( this , false , FieldValue.Protection.DERIVED , REAR_PANEL_THICKNESS );

    /**
     * Floor panel depth (y).
     */
    public final FloatValue _dy = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dy" );

    /**
     * Offset to the bottom of the drawer.
     */
    public final FloatValue _bottomOffset = new FloatValue( this , false , FieldValue.Protection.DERIVED , BOTTOM_OFFSET );

    /**
     * The thickness of drawer bottom.
     */
    public final FloatValue _systemThickness = new FloatValue( this , false , FieldValue.Protection.DERIVED , SYSTEM_THICKNESS );

    /**
     * Design materials.
     */
    public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<DesignMaterials>( this , true , FieldValue.Protection.DERIVED , "designMaterials" );

    /**
     * Constructor for ROM read support.
     *
     * @param   model   ROM model to which this class belongs.
     */
    public DrawerFloorPanel( final RomModel<?> model )
    {
        super( model );

        // Each field is registered so the ROM model can read, write and invalidate it. A field
        // added to this class but not registered here is never handled by the model.
        addField( _drawerSystemName );
        addField( _parentProduct );
        addField( _productLine );
        addField( _productSettings );
        addField( _panel2box );
        addField( _p2p );
        addField( _sideOffset );
        addField( _sidePanelThickness );
        addField( _dx );
        addField( _frontOffset );
        addField( _rearOffset );
        addField( _rearPanelThickness );
        addField( _dy );
        addField( _bottomOffset );
        addField( _systemThickness );
        addField( _designMaterials );
    }

    /**
     * Constructor for standalone support.
     *
     * @param   model   ROM model.
     * @param   parent  Parent drawer.
     */
    public DrawerFloorPanel( final RomModel<?> model , @Nullable final AbstractDrawer parent )
    {
        // A given parent supplies the model, so the model argument is used only when there is no
        // parent.
        this( ( parent != null ) ? parent.getROM() : model );

        init( parent );
    }

    /**
     * Get name of drawer system.
     *
     * @return  Name of drawer system.
     */
    public String getDrawerSystemName()
    {
        // Each getter below follows the same pattern: it returns the stored value unless an update
        // is needed, and otherwise it derives the value, stores it and returns it.
        if ( !_drawerSystemName.needUpdate() )
            return _drawerSystemName.get();

        return _drawerSystemName.setDerived( deriveDrawerSystemName() );
    }

    /**
     * Derive method for {@code drawerSystemName}: @{Drawer.drawerSystemName} @readable. <pre><tt>getParent().getDrawerSystemName()</tt></pre>
     *
     * @return Derived value for field {@code drawerSystemName}: @{Drawer.drawerSystemName} @readable
     * @see #getDrawerSystemName()
     */
    public String deriveDrawerSystemName()
    {
        return getParent().getDrawerSystemName();
    }

    @Override
    public Product getParentProduct()
    {
        if ( !_parentProduct.needUpdate() )
            return _parentProduct.get();

        return _parentProduct.setDerived( deriveParentProduct() );
    }

    /**
     * Derive method for {@code parentProduct}: @{Part.parentProduct} @readable. <pre><tt>getParent().getProduct()</tt></pre>
     *
     * @return Derived value for field {@code parentProduct}: @{Part.parentProduct} @readable
     * @see #getParentProduct()
     */
    public Product deriveParentProduct()
    {
        return getParent().getProduct();
    }

    @Override
    public ProductLine getProductLine()
    {
        if ( !_productLine.needUpdate() )
            return _productLine.get();

        return _productLine.setDerived( deriveProductLine() );
    }

    /**
     * Derive method for {@code productLine}: @{Product.productLine} @readable. <pre><tt>getParentProduct().getProductLine()</tt></pre>
     *
     * @return Derived value for field {@code productLine}: @{Product.productLine} @readable
     * @see #getProductLine()
     */
    public ProductLine deriveProductLine()
    {
        return getParentProduct().getProductLine();
    }

    @Override
    public ProductSettings getProductSettings()
    {
        if ( !_productSettings.needUpdate() )
            return _productSettings.get();

        return _productSettings.setDerived( deriveProductSettings() );
    }

    /**
     * Derive method for {@code productSettings}: @{Product.productSettings} @readable. <pre><tt>getParentProduct().getProductSettings()</tt></pre>
     *
     * @return Derived value for field {@code productSettings}: @{Product.productSettings} @readable
     * @see #getProductSettings()
     */
    public ProductSettings deriveProductSettings()
    {
        return getParentProduct().getProductSettings();
    }

    /**
     * Get panel to box transformation.
     *
     * @return  Panel to box transformation.
     */
    public Matrix3D getPanel2box()
    {
        if ( !_panel2box.needUpdate() )
            return _panel2box.get();

        return _panel2box.setDerived( derivePanel2box() );
    }

    /**
     * Derive method for {@code panel2box}: @{Panel.panel2box} @readable.
     *
     * @return Derived value for field {@code panel2box}: @{Panel.panel2box} @readable
     * @see #getPanel2box()
     */
    public Matrix3D derivePanel2box()
    {
        // This is a pure translation that places the floor panel's origin at the side, front and
        // bottom offsets inside the drawer box, with no rotation.
        return new Matrix3D(
                1.0d , 0.0d , 0.0d , getSideOffset() ,
                0.0d , 1.0d , 0.0d , getFrontOffset() ,
                0.0d , 0.0d , 1.0d , getBottomOffset() );
    }

    /**
     * Get part to part matrix for product.
     *
     * @return  Part to part matrix.
     */
    @Override
    public Matrix3D getP2p()
    {
        if ( !_p2p.needUpdate() )
            return _p2p.get();

        return _p2p.setDerived( deriveP2p() );
    }

    /**
     * Derive method for {@code p2p}: @{Part.p2p} @readable. <pre><tt>getPanel2box().multiply( getParent().getPartP2p() )</tt></pre>
     *
     * @return Derived value for field {@code p2p}: @{Part.p2p} @readable
     * @see #getP2p()
     */
    public Matrix3D deriveP2p()
    {
        // The panel-to-box translation is applied before the drawer's own part-to-part matrix, so
        // the floor is placed relative to the drawer and then moved with it.
        return getPanel2box().multiply( getParent().getPartP2p() );
    }

    public double getSideOffset()
    {
        if ( !_sideOffset.needUpdate() )
            return _sideOffset.get();

        return _sideOffset.setDerived( deriveSideOffset() );
    }

    /**
     * Derive method for {@code sideOffset}.
     *
     * @return Derived value for field {@code sideOffset}.
     * @see #getSideOffset()
     */
    public double deriveSideOffset()
    {
        double result = 0.0d;

        final AbstractDrawer drawer = getParent();

        final DrawerSystem drawerSystem = drawer.getDrawerSystem();
        if ( drawerSystem != null )
        {
            // A side offset set explicitly on the drawer system wins; only when that field is
            // still derived is the hardware article's "floorPanelSideOffset" measure used, and 0
            // when there is no hardware either.
            if ( !drawerSystem._floorPanelSideOffset.isDerived() )
            {
                result = drawerSystem.getFloorPanelSideOffset( drawer );
            }
            else
            {
                final HardwareArticle drawerHardware = drawer.getDrawerHardware();
                if ( drawerHardware != null )
                    result = drawerHardware.getMeasure( "floorPanelSideOffset" , 0.0d );
            }

            // The side panel thickness is added on top of whichever base offset was chosen, so the
            // floor starts inside the side panel. Example: base 5 with 16 thick sides gives 21.
            // With no drawer system this is skipped and the offset stays 0.
            if ( drawerSystem.isFloorPanelOffsetBySidePanel( drawer ) )
                result += getSidePanelThickness();
        }

        return result;
    }

    /**
     * Get thickness of side panels.
     *
     * @return  Thickness of side panels.
     */
    public double getSidePanelThickness()
    {
        if ( !_sidePanelThickness.needUpdate() )
            return _sidePanelThickness.get();

        return _sidePanelThickness.setDerived( deriveSidePanelThickness() );
    }

    /**
     * Derive method for {@code sidePanelThickness}: @{DrawerFloorPanel.sidePanelThickness} @readable. <pre><tt>getParent().getDrawerLeftSidePanel() != null ? getParent().getDrawerLeftSidePanel().getDz() : ( getParent().getDrawerFoldedSidePanel() != null ? getParent().getDrawerFoldedSidePanel().getDz() : 0d )</tt></pre>
     *
     * @return Derived value for field {@code sidePanelThickness}: @{DrawerFloorPanel.sidePanelThickness} @readable
     * @see #getSidePanelThickness()
     */
    public double deriveSidePanelThickness()
    {
        // The left side panel is preferred; a drawer with only a folded side panel uses that
        // panel's thickness, and a drawer with neither gives 0.
        return ( getParent().getDrawerLeftSidePanel() != null ) ? getParent().getDrawerLeftSidePanel().getDz() : ( ( getParent().getDrawerFoldedSidePanel() != null ) ? getParent().getDrawerFoldedSidePanel().getDz() : 0.0d );
    }

    @Override
    public double getDx()
    {
        if ( !_dx.needUpdate() )
            return _dx.get();

        return _dx.setDerived( deriveDx() );
    }

    /**
     * Derive method for {@code dx}.
     *
     * @return Derived value for field {@code dx}.
     * @see #getDx()
     */
    public double deriveDx()
    {
        final AbstractDrawer drawer = getParent();
        // The side offset is taken off both sides. Example: box width 500 with side offset 21
        // gives a floor width of 458.
        return drawer.getBoxWidth() - 2.0d * getSideOffset();
    }

    public double getFrontOffset()
    {
        if ( !_frontOffset.needUpdate() )
            return _frontOffset.get();

        return _frontOffset.setDerived( deriveFrontOffset() );
    }

    /**
     * Derive method for {@code frontOffset}.
     *
     * @return Derived value for field {@code frontOffset}.
     * @see #getFrontOffset()
     */
    public double deriveFrontOffset()
    {
        double result = 0.0d;

        final AbstractDrawer drawer = getParent();
        final DrawerSystem drawerSystem = drawer.getDrawerSystem();
        final HardwareArticle drawerHardware = drawer.getDrawerHardware();
        if ( drawerSystem != null && !drawerSystem._floorPanelFrontOffset.isDerived() )
            result = drawerSystem.getFloorPanelFrontOffset( drawer );
        else if ( drawerHardware != null )
            result = drawerHardware.getMeasure( "floorPanelFrontOffset", 0.0d );

        return result;
    }

    public double getRearOffset()
    {
        if ( !_rearOffset.needUpdate() )
            return _rearOffset.get();

        return _rearOffset.setDerived( deriveRearOffset() );
    }

    /**
     * Derive method for {@code rearOffset}.
     *
     * @return Derived value for field {@code rearOffset}.
     * @see #getRearOffset()
     */
    public double deriveRearOffset()
    {
        double result = 0.0d;

        final AbstractDrawer drawer = getParent();
        final DrawerSystem drawerSystem = drawer.getDrawerSystem();
        final HardwareArticle drawerHardware = drawer.getDrawerHardware();
        // The drawer system path is taken when either its rear offset or its offset-by-rear-panel
        // flag is set explicitly, so setting only the flag still makes the system's rear offset
        // the base value.
        if ( drawerSystem != null && ( !drawerSystem._floorPanelRearOffset.isDerived() || !drawerSystem._floorPanelOffsetByRearPanel.isDerived() ) )
        {
            result = drawerSystem.getFloorPanelRearOffset( drawer );
            if ( drawerSystem.isFloorPanelOffsetByRearPanel( drawer ) )
                result += getRearPanelThickness();
        }
        else if ( drawerHardware != null )
        {
            result = drawerHardware.getMeasure( "floorPanelRearOffset" , 0.0d );
            // Any nonzero "floorPanelOffsetByRearThickness" measure counts as true; the measure is
            // used as a flag, not as a length.
            if ( drawerHardware.getMeasure( "floorPanelOffsetByRearThickness" , 0.0 ) != 0.0 )
            {
                result += getRearPanelThickness();
            }
        }

        return result;
    }

    /**
     * Get thickness of rear panel.
     *
     * @return  Thickness of rear panel.
     */
    public double getRearPanelThickness()
    {
        if (!_rearPanelThickness.needUpdate())
            return _rearPanelThickness.get();

        return _rearPanelThickness.setDerived(deriveRearPanelThickness());
    }

    /**
     * Derive method for {@code rearPanelThickness}: @{DrawerFloorPanel.rearPanelThickness} @readable. <pre><tt>getParent().getDrawerRearPanel() != null ? getParent().getDrawerRearPanel().getDz() : getParent().getDrawerFoldedSidePanel() != null ? getParent().getDrawerFoldedSidePanel().getDz() : 0d</tt></pre>
     *
     * @return Derived value for field {@code rearPanelThickness}: @{DrawerFloorPanel.rearPanelThickness} @readable
     * @see #getRearPanelThickness()
     */
    public double deriveRearPanelThickness()
    {
        // The rear panel is preferred, then the folded side panel, then 0.
        return getParent().getDrawerRearPanel() != null ? getParent().getDrawerRearPanel().getDz() : getParent().getDrawerFoldedSidePanel() != null ? getParent().getDrawerFoldedSidePanel().getDz() : 0.0d;
    }

    @Override
    public double getDy()
    {
        if ( !_dy.needUpdate() )
            return _dy.get();

        return _dy.setDerived( deriveDy() );
    }

    /**
     * Derive method for {@code dy}.
     *
     * @return Derived value for field {@code dy}.
     * @see #getDy()
     */
    public double deriveDy()
    {
        final AbstractDrawer drawer = getParent();

        // The default depth is the box depth minus the front and rear offsets. Example: box depth
        // 450, front offset 10 and rear offset 26 give 414.
        double result = drawer.getBoxDepth() - getFrontOffset() - getRearOffset();
        final DrawerSystem drawerSystem = drawer.getDrawerSystem();
        final HardwareArticle drawerHardware = drawer.getDrawerHardware();
        // An explicit depth on the drawer system replaces the computed depth outright. The
        // hardware's "floorPanelDepth" measure also replaces it, but falls back to the computed
        // depth when the measure is absent.
        if ( drawerSystem != null && !drawerSystem._floorPanelDepth.isDerived() )
            result = drawerSystem.getFloorPanelDepth( drawer );
        else if ( drawerHardware != null )
            result = drawerHardware.getMeasure( "floorPanelDepth", result );

        return result;
    }

    public double getBottomOffset()
    {
        if ( !_bottomOffset.needUpdate() )
            return _bottomOffset.get();

        return _bottomOffset.setDerived( deriveBottomOffset() );
    }

    /**
     * Derive method for {@code bottomOffset}.
     *
     * @return Derived value for field {@code bottomOffset}.
     * @see #getBottomOffset()
     */
    public double deriveBottomOffset()
    {
        double result = 0.0d;

        final AbstractDrawer drawer = getParent();

        final DrawerSystem drawerSystem = drawer.getDrawerSystem();
        final HardwareArticle drawerHardware = drawer.getDrawerHardware();
        if ( drawerSystem != null && !drawerSystem._floorPanelBottomOffset.isDerived() )
            result = drawerSystem.getFloorPanelBottomOffset( drawer );
        else if ( drawerHardware != null )
            result = drawerHardware.getMeasure( "floorPanelBottomOffset", 0.0d );

        // When a system thickness is known, the panel is lowered by the amount its own thickness
        // exceeds it, so the top faces line up. Example: bottom offset 12, panel dz 16 and system
        // thickness 8 give 12 - (16 - 8) = 4. A zero or negative system thickness leaves the
        // offset unchanged.
        final double thickness = getSystemThickness();
        if ( thickness > 0.0d )
            result -= getDz() - thickness;

        return result;
    }

    public double getSystemThickness()
    {
        if ( !_systemThickness.needUpdate() )
            return _systemThickness.get();

        return _systemThickness.setDerived( deriveSystemThickness() );
    }

    /**
     * Derive method for {@code systemThickness}.
     *
     * @return Derived value for field {@code systemThickness}.
     * @see #getSystemThickness()
     */
    public double deriveSystemThickness()
    {
        double result = 0.0d;

        final AbstractDrawer drawer = getParent();

        final DrawerSystem drawerSystem = drawer.getDrawerSystem();
        // Same precedence as the other offsets: the explicit drawer system value first, then the
        // hardware measure, then 0. A result of 0 turns off the thickness correction in the bottom
        // offset.
        if ( drawerSystem != null && !drawerSystem._floorPanelThickness.isDerived() )
            result = drawerSystem.getFloorPanelThickness( drawer );
        else
        {
            final HardwareArticle drawerHardware = drawer.getDrawerHardware();
            result = drawerHardware == null ? 0.0d : drawerHardware.getMeasure( "floorPanelThickness", 0.0d );
        }

        return result;
    }

    @Override
    public DesignMaterials getDesignMaterials()
    {
        if ( !_designMaterials.needUpdate() )
            return _designMaterials.get();

        return _designMaterials.setDerived( deriveDesignMaterials() );
    }

    /**
     * Derive method for {@code designMaterials}: @{Part.designMaterials} @readable. <pre><tt>getParent().getKast().getMainMaterials()</tt></pre>
     *
     * @return Derived value for field {@code designMaterials}: @{Part.designMaterials} @readable
     * @see #getDesignMaterials()
     */
    public DesignMaterials deriveDesignMaterials()
    {
        return getParent().getKast().getMainMaterials();
    }

    /**
     * Initialize object after it's been set up.
     *
     * @param   parent  Parent of this object.
     */
    protected void init( final AbstractDrawer parent )
    {
        super.init( parent );
    }

    @Override
    public Object getFieldValue( final String fieldName )
            throws NoSuchFieldException
    {
        // Field names here must match the names given when the fields were built. Any name not
        // listed is passed to the superclass.
        switch ( fieldName )
        {
            case DRAWER_SYSTEM_NAME:
                return getDrawerSystemName();

            case "parentProduct":
                return getParentProduct();

            case "productLine":
                return getProductLine();

            case "productSettings":
                return getProductSettings();

            case PANEL2BOX:
                return getPanel2box();

            case "p2p":
                return getP2p();

            case SIDE_OFFSET:
                return getSideOffset();

            case SIDE_PANEL_THICKNESS:
                return getSidePanelThickness();

            case "dx":
                return getDx();

            case FRONT_OFFSET:
                return getFrontOffset();

            case REAR_OFFSET:
                return getRearOffset();

            case REAR_PANEL_THICKNESS:
                return getRearPanelThickness();

            case "dy":
                return getDy();

            case BOTTOM_OFFSET:
                return getBottomOffset();

            case SYSTEM_THICKNESS:
                return getSystemThickness();

            case "designMaterials":
                return getDesignMaterials();

            default:
                return super.getFieldValue( fieldName );
        }
    }

    @Override
    protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result , final Collection< RomObject > visited , final Class< ? extends T > filter )
    {
        super.getReferencedObjects( result , visited , filter );

        // The parent product, the settings and the design materials are also reported as
        // referenced, on top of whatever the superclass reports.
        getReferencedObjects( result , visited , filter , getParentProduct() );
        getReferencedObjects( result , visited , filter , getProductSettings() );
        getReferencedObjects( result , visited , filter , getDesignMaterials() );
    }

    @Override
    public AbstractDrawer getParent()
    {
        return (AbstractDrawer) super.getParent();
    }


    @Override
    public void generateOperations( final AugmentedList< Operation > operations )
    {
        super.generateOperations( operations );

        final AbstractDrawer drawer = getParent();
        final DrawerSystem drawerSystem = drawer.getDrawerSystem();
        if ( drawerSystem != null )
        {
            final String customOperationCode = drawerSystem.getFloorCustomOperationCode( this );
            // An empty operation code means the drawer system defines no custom floor operation,
            // so nothing is added.
            if ( !customOperationCode.equals( ""))
            {
                if ( drawerSystem.isFloorCustomOperationCondition( this ))
                {
                    final CustomOperation customOperation = new CustomOperation( _model , null );
                    customOperation._code.set( customOperationCode );

                    final AugmentedList< Property > properties = customOperation.getProperties();
                    properties.add( new Property( _model , null , "drawerSystem" , getParent().getDrawerSystemName() ) );
                    // Sizes are formatted as whole numbers in the model's locale, so any fraction
                    // is rounded away in the operation properties.
                    properties.add( new Property( _model , null , "width" , new MessageFormat( "{0,number,0}" , _model.getLocale() ).format( new Object[] { getDx() } ) ) );
                    properties.add( new Property( _model , null , "height" , new MessageFormat( "{0,number,0}" , _model.getLocale() ).format( new Object[] { getDy() } ) ) );

                    final ArticleDSO drawerArticle = drawer.getDrawerArticle();
                    if ( drawerArticle != null )
                        properties.add( new Property( _model , null , "drawerHardware" , drawerArticle.getInternalReference() ) );

                    // Only drawers that sit in a drawer area report whether its walls are enabled;
                    // other drawers leave that property out.
                    if ( drawer instanceof final DrawerAreaDrawer drawerAreaDrawer )
                    {
                        final DrawerArea drawerArea = drawerAreaDrawer.getParent();
                        properties.add( new Property( _model , null , "wallsEnabled" , "" + drawerArea.isWallsEnabled() ) );
                    }

                    operations.add( customOperation );
                }
            }
        }
    }

    @Override
    public Panel.Type derivePanelType()
    {
        return Panel.Type.DRAWER_FLOOR;
    }

    @Override
    public boolean deriveProduced()
    {
        boolean result = true;

        final AbstractDrawer drawer = getParent();
        // The floor is produced only when the drawer is bought as a set or as parts.
        // Body-and-parts and complete purchases supply it already made. Any other purchase method
        // fails at once instead of quietly picking a default.
        switch ( drawer.getPurchaseMethod() )
        {
            case SET:
            case PARTS:
                result = true;
                break;

            case BODY_AND_PARTS:
            case COMPLETE:
                result = false;
                break;

            default:
                throw new IllegalStateException( "unknownPurchaseMethod|" + drawer.getPurchaseMethod() );
        }

        return result;
    }

    /**
     * Derive method for {@code visualP2p}: @{Part.p2p} @readable. <pre><tt>getPanel2box().multiply( getParent().getPartVisualP2p() )</tt></pre>
     *
     * @return Derived value for field {@code visualP2p}: @{Part.p2p} @readable
     * @see #getVisualP2p()
     */
    @Override
    public Matrix3D deriveVisualP2p()
    {
        // This uses the same translation as the production p2p, chained onto the drawer's visual
        // matrix instead.
        return getPanel2box().multiply( getParent().getPartVisualP2p() );
    }

    @Override
    public Material deriveMaterial()
    {
        final AbstractDrawer drawer = getParent();

        final HardwareArticle drawerHardware = drawer.getDrawerHardware();

        // When there is no hardware article, or it has no "floorPanelMaximumThickness" measure, 0
        // is passed as the maximum thickness.
        return drawer.getPanelMaterial( _material.get() , drawer.getFloorMaterialPreference() , drawerHardware != null ? drawerHardware.getMeasure( "floorPanelMaximumThickness" , 0.0d ) : 0.0d );
    }
}
