/*
 * Describes a vertical support wall panel inside a drawer area, deriving its placement, size,
 * materials and connection system from the parent drawer area and its Kast. Every getter follows
 * one pattern: it returns the stored field if that field does not need an update, and otherwise
 * computes the value with the matching derive method and stores it via setDerived. Values chain
 * through each other: the parent product feeds the product line, product settings and materials;
 * product settings plus the connection system name give the connection system; isLeft picks the
 * placement branch. The connection system then decides whether deriveConnections creates wall
 * connections to the area's bottom and top panels.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.Grain;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.BasicDesignPanel;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.geom.Segment3D;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * This is a panel that is placed along a wall.
 */
public class DrawerAreaWallPanel
        extends BasicDesignPanel
{
    // Fields.

    /**
     * Parent product.
     */
    public final ReferenceValue<Kast> _parentProduct = new ReferenceValue<Kast>( this , true , FieldValue.Protection.DERIVED , "parentProduct" );

    /**
     * Parent product family.
     */
    public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<ProductLine>( this , true , FieldValue.Protection.DERIVED , "productLine" , ProductLine.class );

    /**
     * Product family-specific product settings.
     */
    public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<ProductSettings>( this , true , FieldValue.Protection.DERIVED , "productSettings" );

    /**
     * Name of property that indicates this is a left wall.
     */
    public static final String LEFT = "left";

    /**
     * Indicates that this is the left wall.
     */
    public final BooleanValue _left = new BooleanValue( this , false , FieldValue.Protection.DERIVED, LEFT );

    /**
     * Pivot-to-parent transformation matrix.
     */
    public final Matrix3dValue _p2p = new Matrix3dValue( this , false , FieldValue.Protection.DERIVED , "p2p" );

    /**
     * Horizontal size of panel.
     */
    public final FloatValue _dx = new FloatValue( this , false , FieldValue.Protection.EDITABLE , "dx" );

    /**
     * Vertical size of panel.
     */
    public final FloatValue _dy = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dy" );

    /**
     * Materials to be used in design.
     */
    public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<DesignMaterials>( this , true , FieldValue.Protection.DERIVED , "designMaterials" );

    /**
     * Name of connection system used by the panels of this drawer area. This
     * determines the look and functionality of the panel.
     */
    public static final String CONNECTION_SYSTEM_NAME = "connectionSystemName";

    /**
     * Name of connection system used by the panels of this drawer area. This
     * determines the look and functionality of the panel.
     */
    public final StringValue _connectionSystemName = new StringValue( this , false , FieldValue.Protection.EDITABLE , CONNECTION_SYSTEM_NAME );

    /**
     * Property for connection system used by the panels of this drawer area.
     */
    public static final String CONNECTION_SYSTEM = "connectionSystem";

    /**
     * Connection system used by the panels of this drawer area. This determines
     * the look and functionality of the panel.
     */
    public final ReferenceValue<ConnectionSystem> _connectionSystem = new ReferenceValue<ConnectionSystem>( this , true , FieldValue.Protection.DERIVED , CONNECTION_SYSTEM );

    // Constructors.

    /**
     * Construct a new object.
     *
     * @param   romModel    used to construct :)
     */
    public DrawerAreaWallPanel( final RomModel<?> romModel )
    {
        // Registers all ten fields through addField; getFieldValue answers for the same ten names.
        super( romModel );
        addField( this._parentProduct );
        addField( this._productLine );
        addField( this._productSettings );
        addField( this._left );
        addField( this._p2p );
        addField( this._dx );
        addField( this._dy );
        addField( this._designMaterials );
        addField( this._connectionSystemName );
        addField( this._connectionSystem );
    }

    /**
     * Construct a new object.
     *
     * @param   ownerOrROM  owning object or ROM.
     */
    public DrawerAreaWallPanel( final RomModel<?> ownerOrROM , @Nullable final DrawerArea parent )
    {
        // Takes the model from the parent drawer area when there is one, falling back to
        // ownerOrROM only for a null parent.
        this( ( ( parent != null ) ? parent.getROM() : ownerOrROM ) );
        init( parent );
    }

    // Getters/setters.

    @Override
    public Kast getParentProduct()
    {
        // A stored Kast is reused until the field needs an update; then the Kast of the parent
        // drawer area is derived and stored.
        final Kast result;
        if ( !this._parentProduct.needUpdate() )
        {
            result = this._parentProduct.get();
        }
        else
        {
            result = this._parentProduct.setDerived( deriveParentProduct() );
        }
        return result;
    }

    public Kast deriveParentProduct()
    {
        return this.getParent().getKast();
    }

    @Override
    public ProductLine getProductLine()
    {
        final ProductLine result;
        if ( !this._productLine.needUpdate() )
        {
            result = this._productLine.get();
        }
        else
        {
            result = this._productLine.setDerived( deriveProductLine() );
        }
        return result;
    }

    /**
     * Product line and product settings both come from the parent product, so they go through
     * getParentProduct and its cached value.
     */
    public ProductLine deriveProductLine()
    {
        return this.getParentProduct().getProductLine();
    }

    @Override
    public ProductSettings getProductSettings()
    {
        final ProductSettings result;
        if ( !this._productSettings.needUpdate() )
        {
            result = this._productSettings.get();
        }
        else
        {
            result = this._productSettings.setDerived( deriveProductSettings() );
        }
        return result;
    }

    public ProductSettings deriveProductSettings()
    {
        return this.getParentProduct().getProductSettings();
    }

    public boolean isLeft()
    {
        final boolean result;
        if ( !this._left.needUpdate() )
        {
            result = this._left.get();
        }
        else
        {
            result = this._left.setDerived( deriveLeft() );
        }
        return result;
    }

    /**
     * Compares by identity with the parent's left wall, so only the object the drawer area names
     * as its left wall yields true; every other wall panel of the area takes the right-hand
     * branches.
     */
    public boolean deriveLeft()
    {
        return this.getParent().getLeftWall() == this;
    }

    @Override
    public Matrix3D getP2p()
    {
        final Matrix3D result;
        if ( !this._p2p.needUpdate() )
        {
            result = this._p2p.get();
        }
        else
        {
            result = this._p2p.setDerived( deriveP2p() );
        }
        return result;
    }

    /**
     * Both branches use the same rotation part and differ only in the X translation. The Y origin
     * is getKcsY1 when the wall is extended and getVoor otherwise, and Z starts at getKcsZ1, the
     * same lower bound that deriveDy measures from.
     */
    public Matrix3D deriveP2p()
    {
        final Matrix3D result;
        final DrawerArea drawerArea = getParent();

        if ( isLeft() )
        {
            // Left wall X is kcsX1 plus the left side offset minus getDz, e.g. kcsX1 0, offset 18
            // and dz 18 give 0.
            result = new Matrix3D(
                    -0 , 0 , 1 , drawerArea.getKcsX1() + drawerArea.getLeftSideOffset() - getDz() ,
                    1  , 0 , 0 , ( drawerArea.isWallExtended() ? drawerArea.getKcsY1() : drawerArea.getVoor() ) ,
                    0  , 1 , 0 , drawerArea.getKcsZ1() );
        }
        else
        {
            // Right wall X is kcsX2 minus the right side offset with no getDz term, e.g. kcsX2 600
            // and offset 18 give 582.
            result = new Matrix3D(
                    0 , 0 , 1 , drawerArea.getKcsX2() - drawerArea.getRightSideOffset() ,
                    1 , 0 , 0 , ( drawerArea.isWallExtended() ? drawerArea.getKcsY1() : drawerArea.getVoor() ) ,
                    0 , 1 , 0 , drawerArea.getKcsZ1() );
        }
        return ( result );
    }

    @Override
    public double getDx()
    {
        final double result;
        if ( !this._dx.needUpdate() )
        {
            result = this._dx.get();
        }
        else
        {
            result = this._dx.setDerived( deriveDx() );
        }
        return result;
    }

    /**
     * The default horizontal size is the parent's wall depth; because the field is editable, a
     * value stored by setDx is what getDx returns while the field does not need an update.
     */
    public double deriveDx()
    {
        return getParent().getWallDepth();
    }

    public void setDx( final double dx )
    {
        this._dx.set( dx );
    }

    @Override
    public double getDy()
    {
        final double result;
        if ( !this._dy.needUpdate() )
        {
            result = this._dy.get();
        }
        else
        {
            result = this._dy.setDerived( deriveDy() );
        }
        return result;
    }

    /**
     * Height spans the drawer area from kcsZ1 to kcsZ2, e.g. 100 and 820 give 720.
     */
    public double deriveDy()
    {
        final DrawerArea drawerArea = getParent();
        return drawerArea.getKcsZ2() - drawerArea.getKcsZ1();
    }

    @Override
    public DesignMaterials getDesignMaterials()
    {
        final DesignMaterials result;
        if ( !this._designMaterials.needUpdate() )
        {
            result = this._designMaterials.get();
        }
        else
        {
            result = this._designMaterials.setDerived( deriveDesignMaterials() );
        }
        return result;
    }

    /**
     * Uses the main materials of the same Kast that getParentProduct caches.
     */
    public DesignMaterials deriveDesignMaterials()
    {
        return this.getParentProduct().getMainMaterials();
    }

    public String getConnectionSystemName()
    {
        final String result;
        if ( !this._connectionSystemName.needUpdate() )
        {
            result = this._connectionSystemName.get();
        }
        else
        {
            result = this._connectionSystemName.setDerived( deriveConnectionSystemName() );
        }
        return result;
    }

    /**
     * Reads the name from product settings first; the fallback reads the Kast directly through
     * getParent().getKast(), not through the cached getParentProduct value.
     */
    public String deriveConnectionSystemName()
    {
        final ProductSettings productSettings = getProductSettings();
        String result = productSettings.getDrawerAreaWallConnectionSystemName();

        /*
         * If no connection system is defined for this product family, then use the default.
         */
        if ( result.equals( "" ) )
            result = getParent().getKast().getDefaultConnectionSystemName();

        return result;
    }

    /**
     * Stores an explicit name in the editable field; deriveConnectionSystem reads it through
     * getConnectionSystemName when the system needs an update.
     */
    public void setConnectionSystemName( final String connectionSystem )
    {
        this._connectionSystemName.set( connectionSystem );
    }

    public ConnectionSystem getConnectionSystem()
    {
        final ConnectionSystem result;
        if ( !this._connectionSystem.needUpdate() )
        {
            result = this._connectionSystem.get();
        }
        else
        {
            result = this._connectionSystem.setDerived( deriveConnectionSystem() );
        }
        return result;
    }

    /**
     * Resolves the name, whether derived or set, to a system through the product settings;
     * deriveConnections checks the result for null and then builds no connections.
     */
    public ConnectionSystem deriveConnectionSystem()
    {
        final ProductSettings settings = getProductSettings();
        return settings.getConnectionSystem( getConnectionSystemName() );
    }

    /**
     * Initialize the object.
     *
     * @param   parent  Parent {@link DrawerArea}.
     */
    protected void init( final DrawerArea parent )
    {
        // Only attaches the parent; most getters derive their values from the parent set here.
        super.init( parent );
    }

    @Override
    public Object getFieldValue( final String fieldName )
            throws NoSuchFieldException
    {
        // Maps each of the ten field names to its getter, using the LEFT, CONNECTION_SYSTEM_NAME
        // and CONNECTION_SYSTEM constants where they exist, so reads by name also derive stale
        // values; unknown names go to the superclass, which may throw NoSuchFieldException.
        switch ( fieldName )
        {
            case "parentProduct":
                return getParentProduct();

            case "productLine":
                return getProductLine();

            case "productSettings":
                return getProductSettings();

            case LEFT:
                return isLeft();

            case "p2p":
                return getP2p();

            case "dx":
                return getDx();

            case "dy":
                return getDy();

            case "designMaterials":
                return getDesignMaterials();

            case CONNECTION_SYSTEM_NAME:
                return getConnectionSystemName();

            case CONNECTION_SYSTEM:
                return getConnectionSystem();

            default:
                return super.getFieldValue( fieldName );
        }
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> alreadyExamined, final Class<? extends T> flt )
    {
        // Adds the parent product, product settings, design materials and connection system after
        // the superclass references, sharing the examined collection and filter.
        super.getReferencedObjects( result, alreadyExamined, flt );
        getReferencedObjects( result, alreadyExamined, flt, getParentProduct() );
        getReferencedObjects( result, alreadyExamined, flt, getProductSettings() );
        getReferencedObjects( result, alreadyExamined, flt, getDesignMaterials() );
        getReferencedObjects( result, alreadyExamined, flt, getConnectionSystem() );
    }

    @Override
    public DrawerArea getParent()
    {
        // Narrows the inherited parent to DrawerArea; the cast relies on init having been given a
        // drawer area.
        return (DrawerArea) super.getParent();
    }

    /**
     * @see Panel#derivePanelType()
     */
    @Override
    public Panel.Type derivePanelType()
    {
        // The type is fixed: every panel of this class is a support wall.
        return ( Panel.Type.SUPPORT_WALL );
    }

    /**
     * @see Panel#deriveMaterial()
     */
    @Override
    public Material deriveMaterial()
    {
        // Material comes from the parent product's getHoofdmateriaal, separately from
        // getDesignMaterials, which uses its getMainMaterials.
        return ( getParentProduct().getHoofdmateriaal() );
    }

    @Override
    public Grain derivePreferredGrain()
    {
        // Grain is fixed to vertical whatever the panel's size.
        return Grain.VERTICAL;
    }

    @Override
    public void deriveConnections()
    {
        // i counts the connections written so far and is passed as the next slot; the index
        // returned by addConnection replaces it.
        int i = 0;
        final ConnectionSystem connectionSystem = getConnectionSystem();
        // Without a connection system no connections are built, and the list is cut to zero length
        // below.
        if ( connectionSystem != null )
        {
            final DrawerArea drawerArea = getParent();

            // The bottom connection is added before the top one, so with both present the bottom
            // takes slot 0 and the top slot 1; with only a top panel, the top takes slot 0.
            if ( drawerArea.getBottomPanel() != null )
            {
                i = AbstractPanelConnection.addConnection( this._connections, i, new DrawerAreaWallPanelConnection( this._model, this, drawerArea.getBottomPanel() ) );
            }

            if ( drawerArea.getTopPanel() != null )
            {
                i = AbstractPanelConnection.addConnection( this._connections, i, new DrawerAreaWallPanelConnection( this._model, this, drawerArea.getTopPanel() ) );
            }
        }

        // Truncating to i drops entries left from an earlier derivation, e.g. two old connections
        // and only a top panel now leave a length of 1.
        this._connections.setLength( i );
    }

    @Override
    public void deriveSideFinishes()
    {
        // Only the outline segment at index 4 gets a side finish, so the outline needs at least
        // five segments.
        final AugmentedList<Segment3D> segments = getOutline().getSegments();

        final Segment3D segment = segments.get( 4 );
        // The finish type is the default and the overwritten thickness is 0.0; the finishing
        // method comes from getSideFinishingMethod.
        final PanelSettings.SideFinishType finishType = PanelSettings.SideFinishType.DEFAULT;
        final double overwrittenPanelSizeThickness = 0.0;

        setSideFinish( segment, finishType, overwrittenPanelSizeThickness, getSideFinishingMethod() );
    }
}
