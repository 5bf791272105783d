package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.HardwareArticleApplication;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Object denoting the application of a drawer glider.
 *
 */
@SuppressWarnings( "WeakerAccess" )
public class DrawerGliderApplication
extends HardwareArticleApplication
{

	/**
	 * Boolean that indicates whether this is the glider at the left side of the
	 * drawer (seen from the front). If false, this is the right glider.
	 */
	public static final String LEFT = "left";

	public final BooleanValue _left = new BooleanValue( this , false , FieldValue.Protection.AUTOMATIC , LEFT );

	/**
	 * Get boolean that indicates whether this is the glider at the left side of
	 * the drawer (seen from the front). If false, this is the right glider.
	 *
	 * @return Whether this is the glider at the left side of the drawer (seen
	 *         from the front).
	 */
	public boolean isLeft()
	{
		// Left is set explicitly in init; the derived value false, meaning right, applies only
		// when it was never set.
		return( this._left.needUpdate() ? this._left.setDerived( deriveLeft() ) : this._left.get() );
	}

	@SuppressWarnings( { "SimplifiableIfStatement" , "MethodMayBeStatic" } )
	public boolean deriveLeft()
	{
		return( false );
	}

	/**
	 * Returns the product {@link #getParentProduct() aggregating} the element.
	 */
	public final ReferenceValue<Product> _parentProduct = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "parentProduct" );

	/**
	 * Returns the product {@link #getParentProduct() aggregating} the element.
	 *
	 * @return Parent product.
	 */
	@Override
	public Product getParentProduct()
	{
		return( this._parentProduct.needUpdate() ? this._parentProduct.setDerived( deriveParentProduct() ) : this._parentProduct.get() );
	}

	public Product deriveParentProduct()
	{
		final AbstractDrawer drawer = getParent();
		// Gliders are attached to the drawer product only when the drawer keeps them with the
		// product; otherwise they belong to the kast.
		return( drawer.isKeepGlidersWithProduct() ? drawer.getProduct() : drawer.getKast() );
	}

	/**
	 * Hardware article to apply.
	 */
	public final ExternalReferenceValue<HardwareArticle> _hardwareArticle = new ExternalReferenceValue<>( this , false , FieldValue.Protection.DERIVED , "hardwareArticle" , HardwareArticle.class );

	/**
	 * Get article for glider, derived by looking up appropriate properties in
	 * article used for drawer.
	 *
	 * @return Article used for this glider.
	 */
	@Override
	public HardwareArticle getHardwareArticle()
	{
		return( this._hardwareArticle.needUpdate() ? this._hardwareArticle.setDerived( deriveHardwareArticle() ) : this._hardwareArticle.get() );
	}

	public HardwareArticle deriveHardwareArticle()
	{
		HardwareArticle result = null;

		final AbstractDrawer  drawer  = getParent();
		final ArticleDSO        article = drawer.getDrawerArticle();
		if ( article != null )
		{
			// The drawer article names the left and right glider articles in separate properties;
			// an empty or missing property leaves the article null.
			final String ref = article.getProperty( isLeft() ? "gliderLeft" : "gliderRight" , "" );
			if ( !ref.equals( "" ) )
			{
				result = this._model.getExternalObject( HardwareArticle.class, ref);
			}
		}

		return( result );
	}

	public final Matrix3dValue _p2p = new Matrix3dValue( this , false , FieldValue.Protection.DERIVED , "p2p" );


	/**
	 * Calculate P2P, relative to the drawer box when the parent product is a
	 * drawer product.
	 *
	 * @return P2P
	 */
	@Override
	public Matrix3D getP2p()
	{
		return( this._p2p.needUpdate() ? this._p2p.setDerived( deriveP2p() ) : this._p2p.get() );
	}

	public Matrix3D deriveP2p()
	{
		// For a drawer product the kast-space position is turned into box-relative space by
		// applying the inverse of box-to-kcs; otherwise the kcs position itself is the P2P.
		return getParentProduct() instanceof DrawerProduct
				? getMcs2kcs().multiply( getParent().getBox2kcs().inverse() )
				: getMcs2kcs();
	}

	/**
	 * Transform that positions the glider within the kast coordinate system.
	 */
	public static final String MCS2KCS = "mcs2kcs";

	public final Matrix3dValue _mcs2kcs = new Matrix3dValue( this , false , FieldValue.Protection.DERIVED , MCS2KCS );

	public Matrix3D getMcs2kcs()
	{
		return( this._mcs2kcs.needUpdate() ? this._mcs2kcs.setDerived( deriveMcs2kcs() ) : this._mcs2kcs.get() );
	}

	public Matrix3D deriveMcs2kcs()
	{
		final AbstractDrawer drawer = getParent();
		final HardwareArticle     drawerHardware = drawer.getDrawerHardware();
		// Throws NullPointerException when the drawer has no hardware article; the gliderZ measure
		// defaults to 0.
		final double                gliderZ = drawerHardware.getMeasure( "gliderZ" , 0 );
		// When mounted at the front, the left glider sits at KcsX1 facing +X and the right at
		// KcsX2 mirrored, both at the front plus the glider offset; at the back the sides swap and
		// the offset is subtracted from the rear position.
		return( drawer.isAanVoorkant()
				? (isLeft() ? new Matrix3D( 0,0,1, drawer.getKcsX1(), 1,0,0, drawer.getVoor()+drawer.getGliderFrontOffset(),  0,1,0, drawer.getKcsZ1()+gliderZ)
				: new Matrix3D( 0,0,-1, drawer.getKcsX2(), -1, 0,0, drawer.getVoor() + drawer.getGliderFrontOffset(),  0,1,0, drawer.getKcsZ1()+gliderZ))
				: (isLeft() ? new Matrix3D( 0,0,-1, drawer.getKcsX2(), -1, 0,0, drawer.getAchter()-drawer.getGliderFrontOffset(),  0,1,0, drawer.getKcsZ1()+gliderZ)
				: new Matrix3D( 0,0,1, drawer.getKcsX1(), 1,0,0, drawer.getAchter() - drawer.getGliderFrontOffset(), 0,1,0, drawer.getKcsZ1()+gliderZ)));
	}

	/**
	 * Panels that are associated with this application.
	 */
	public final RomAggregation<Product> _associatedPanels = new RomAggregation<>( this , false ,    FieldValue.Protection.AUTOMATIC , "associatedPanels" , new ReferenceValue<Product>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AugmentedList<Product> getAssociatedPanels()
	{
		if ( this._associatedPanels.needUpdate() )
		{
			deriveAssociatedPanels();
			// updateDone clears the pending-update state and returns the refreshed list.
			return this._associatedPanels.updateDone();
		}

		return( this._associatedPanels );
	}

	/**
	 * Derive associated panels.
	 */
	public void deriveAssociatedPanels()
	{
		final AbstractDrawer      drawer      = getParent();
		// XOR: a left glider on a front-mounted drawer, or a right glider on a back-mounted one,
		// pairs with the left border panel; the other two combinations pair with the right.
		final DesignPanel grenspaneel = ( isLeft() ^ drawer.isAanVoorkant() ) ? drawer.getRightBorderPanel() : drawer.getLeftBorderPanel();

		if ( grenspaneel != null )
		{
			// The list holds exactly the one border panel, or is empty when the drawer has none on
			// that side.
			this._associatedPanels.setLength( 1 );
			this._associatedPanels.set( 0 , grenspaneel );
		}
		else
		{
			this._associatedPanels.clear();
		}
	}

	/**
	 * Object dimension in X axis.
	 */
	public final FloatValue _dx = new FloatValue(this, false, FieldValue.Protection.DERIVED, "dx");

	/**
	 * Get dimension in X axis.
	 *
	 * @return Object dimension in X axis, in mm.
	 */
	@Override
	public double getDx()
	{
		return( this._dx.needUpdate() ? this._dx.setDerived( deriveDx() ) : this._dx.get() );
	}

	@SuppressWarnings( { "MethodMayBeStatic" , "SameReturnValue" } )
	public double deriveDx()
	{
		// Gliders have no own size; dx, dy and dz are always 0.
		return( 0.0D );
	}

	/**
	 * Object dimension in Y axis.
	 */
	public final FloatValue _dy = new FloatValue(this, false, FieldValue.Protection.DERIVED, "dy");

	/**
	 * Get dimension in Y axis.
	 *
	 * @return Object dimension in Y axis, in mm.
	 */
	@Override
	public double getDy()
	{
		return( this._dy.needUpdate() ? this._dy.setDerived( deriveDy() ) : this._dy.get() );
	}

	@SuppressWarnings( { "MethodMayBeStatic" , "SameReturnValue" } )
	public double deriveDy()
	{
		return( 0.0D );
	}

	/**
	 * Object dimension in Z axis.
	 */
	public final FloatValue _dz = new FloatValue(this, false, FieldValue.Protection.DERIVED, "dz");


	/**
	 * {@inheritDoc}
	 */
	@Override
	public double getDz()
	{
		return( this._dz.needUpdate() ? this._dz.setDerived( deriveDz() ) : this._dz.get() );
	}

	@SuppressWarnings( { "MethodMayBeStatic" , "SameReturnValue" } )
	public double deriveDz()
	{
		return( 0.0D );
	}

	public DrawerGliderApplication( final RomModel<?> model )
	{
		super( model );
		addField( this._left );
		addField( this._parentProduct );
		addField( this._hardwareArticle );
		addField( this._p2p );
		addField( this._mcs2kcs );
		addField( this._associatedPanels );
		addField( this._dx );
		addField( this._dy );
		addField( this._dz );
	}

	/**
	 * Initialize glider application.
	 *
	 * @param model  Model.
	 * @param parent Drawer.
	 * @param left   Whether this is application to the left drawer glider.
	 */
	public DrawerGliderApplication( final RomModel<?> model , @Nullable final AbstractDrawer parent , final boolean left )
	{
		this( parent != null ? parent.getROM() : model );
		init( parent , left );
	}

	protected void init( final AbstractDrawer parent , final boolean left )
	{
		super.init( parent );
		// Set after super.init so the explicit side overrides the derived default.
		this._left.set( left );
	}

	@Override
	public AbstractDrawer getParent()
	{
		return( (AbstractDrawer)super.getParent() );
	}

	@SuppressWarnings( "RedundantIfStatement" )
	@Override
	public boolean deriveCreateRootRequirements()
	{
		return( false );
	}

	@Override
	public boolean deriveCreateLeafRequirements()
	{
		boolean result = false;

		final AbstractDrawer drawer = getParent();
		// No break is needed: only PARTS and BODY_AND_PARTS fall into the true assignment; every
		// other purchase method leaves false.
		switch( drawer.getPurchaseMethod() )
		{
			case PARTS:
			case BODY_AND_PARTS:
				result = true;
		}

		return( result );
	}

	@Override
	public boolean deriveAddArticlePrice()
	{
		final AbstractDrawer drawer = getParent();
		if ( drawer.isKeepGlidersWithProduct() )
		{
			return( super.deriveAddArticlePrice() );
		}
		else
		{
			final DrawerSystem drawerSystem;
			// When gliders go to the kast, their price is added only if a drawer system exists and
			// asks for the drawer hardware price.
			return( ( ( drawerSystem = drawer.getDrawerSystem() ) != null ) && ( drawerSystem.isAddDrawerHardwarePrice() ) );
		}
	}

	@Override
	public Matrix3D deriveVisualP2p()
	{
		final AbstractDrawer drawer = getParent();
		// For a drawer product, the drawer's open transform is undone as well, so the visual
		// position follows the opened drawer.
		return getParentProduct() instanceof DrawerProduct
				? getMcs2kcs().multiply( drawer.getOpenTransform().inverse() ).multiply( drawer.getBox2kcs().inverse() )
				: getP2p();
	}

	@Override
	public double deriveVisualDy()
	{
		final AbstractDrawer drawer = getParent();
		// Visual depth equals the drawer's open distance.
		return( drawer.getOpenDistance() );
	}

	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		final Object result;

		switch( fieldName )
		{
			case LEFT:               result = isLeft(); break;
			case "parentProduct":    result = getParentProduct(); break;
			case "hardwareArticle":  result = getHardwareArticle(); break;
			case "p2p":              result = getP2p(); break;
			case MCS2KCS:            result = getMcs2kcs(); break;
			case "associatedPanels": result = getAssociatedPanels(); break;
			case "dx":               result = getDx(); break;
			case "dy":               result = getDy(); break;
			case "dz":               result = getDz(); break;
			default:                 result = super.getFieldValue( fieldName );
		}
		return( result );
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );
		getReferencedObjects( result , visited , filter , getParentProduct() );
		getReferencedObjects( result , visited , filter , getAssociatedPanels() );
	}
}
