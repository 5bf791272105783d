package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignPanel;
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
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Application of wall mounting hardware to a {@link VastFront}.
 */
public class WallMountingHardwareApplication
extends HardwareArticleApplication
{
	/**
	 * Default constructor, which sets 'model'.
	 * <p>
	 * Please use {@link RomModel#createObject(Class)} to create new objects.
	 *
	 * @param model                  Model.
	 */
	@SuppressWarnings( "unchecked" )
	public WallMountingHardwareApplication( RomModel<?> model )
	{
		super( (RomModel)model );

		// Every field must be registered here before use; the order matches the field order in the
		// class, not the derivation order.
		addField( _hardwareArticle );
		addField( _associatedPanels );
		addField( _parentProduct );
		addField( _behindRearPanel );
		addField( _x );
		addField( _y );
		addField( _z );
		addField( _p2p );
		addField( _dx );
		addField( _dy );
		addField( _dz );
		addField( _depth1 );
		addField( _depth2 );
	}

	/**
	 * Initializing constructor.
	 *
	 * @param model                  ROM model.
	 * @param parent                 Parent VastFront.
	 */
	public WallMountingHardwareApplication( RomModel<?> model,  @Nullable final VastFront parent )
	{
		// A non-null parent supplies the model, so the given model is ignored whenever a parent
		// exists; init runs only after all fields are registered by the delegated constructor.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Check object consistency.
	 *
	 * @throws RomException                 when a consistency problem is found.
	 */
	@Override
	protected void check()
		throws RomException
	{
		super.check();

		// Runs after the base checks, so a base consistency failure is reported before any missing
		// panel or placement problem.
		check_missingPanel();
	}

	/**
	 * Purchased hardware series article.
	 */
	public final ExternalReferenceValue<HardwareArticle>         _hardwareArticle = new ExternalReferenceValue<HardwareArticle>( this, false, FieldValue.Protection.DERIVED, "hardwareArticle", HardwareArticle.class );

	/**
	 * Returns purchased hardware series article.
	 *
	 * @return  Purchased hardware series article.
	 */
	@Override
	public HardwareArticle getHardwareArticle()
	{
		// Cached value is returned until the field is marked for update; setDerived stores and
		// returns the freshly derived article.
		if ( !_hardwareArticle.needUpdate() )
			return _hardwareArticle.get();

		return _hardwareArticle.setDerived( deriveHardwareArticle() );
	}

	/**
	 * Derives hardwareArticle.
	 *
	 * @see #getHardwareArticle
	 *
	 * @return  hardwareArticle derived value.
	 */
	public HardwareArticle deriveHardwareArticle()
	{
		// Follows the parent VastFront's wall mounting article, so changing that article on the
		// front changes this value on the next update.
		return getParent().getWallMounting();
	}

	/**
	 * Panels that this product belongs to. This can affect the
	 * Picture/Flipped flag of pictures in catalog exports.
	 * Pictures of doors must always be shown 'horizontally' as if the panel is
	 * vertical, then viewed from the room outside the cabinet.
	 */
	public final RomAggregation<Product>                         _associatedPanels = new RomAggregation<Product>( this, false, FieldValue.Protection.DERIVED, "associatedPanels", new ReferenceValue<Product>( this, false, FieldValue.Protection.DERIVED, null ) );

	/**
	 * Returns panels that this product belongs to. This can affect the
	 * Picture/Flipped flag of pictures in catalog exports.
	 * Pictures of doors must always be shown 'horizontally' as if the panel is
	 * vertical, then viewed from the room outside the cabinet.
	 *
	 * @return  Panels that this product belongs to. This can affect the
	 *          Picture/Flipped flag of pictures in catalog exports.
	 *          Pictures of doors must always be shown 'horizontally' as if the panel is
	 *          vertical, then viewed from the room outside the cabinet.
	 */
	@Override
	public AugmentedList<Product> getAssociatedPanels()
	{
		if ( !_associatedPanels.needUpdate() )
			return _associatedPanels;

		// The aggregation is filled in place before updateDone clears the update flag; returning
		// earlier would expose a partly filled list.
		deriveAssociatedPanels();
		return _associatedPanels.updateDone();
	}

	/**
	 * Derives associatedPanels.
	 *
	 * @see #getAssociatedPanels
	 */
	public void deriveAssociatedPanels()
	{
		final VastFront          front = getParent();
		final FrontRuimte        area  = front.getParent();

		// Always six slots in a fixed order: left, right, rear, an empty fourth slot, bottom, top;
		// consumers rely on these positions.
		_associatedPanels.setLength( 6 );
		_associatedPanels.set( 0, area.getLeftSide()  .getPanel() );
		_associatedPanels.set( 1, area.getRightSide() .getPanel() );
		_associatedPanels.set( 2, getParent().getPaneel() ); // attached to rear panel
		// Slot 3 is always left null here, so readers of the list must accept null entries.
		_associatedPanels.set( 3, null );
		_associatedPanels.set( 4, area.getBottomSide().getPanel() );
		_associatedPanels.set( 5, area.getTopSide()   .getPanel() );
	}

	/**
	 * Parent product with which this application is associated.
	 */
	public final ReferenceValue<Kast>         _parentProduct = new ReferenceValue<Kast>( this, false, FieldValue.Protection.DERIVED, "parentProduct" );

	/**
	 * Returns parent product with which this application is associated.
	 *
	 * @return  Parent product with which this application is associated.
	 */
	@Override
	public Kast getParentProduct()
	{
		if ( !_parentProduct.needUpdate() )
			return _parentProduct.get();

		return _parentProduct.setDerived( deriveParentProduct() );
	}

	/**
	 * Derives parentProduct.
	 *
	 * @see #getParentProduct
	 *
	 * @return  parentProduct derived value.
	 */
	public Kast deriveParentProduct()
	{
		return getParent().getKast();
	}

	/**
	 * Field name constant.
	 */
	public static final String BEHIND_REAR_PANEL = "behindRearPanel";

	/**
	 * Place item behind the rear panel (for example waffers). When true, no
	 * margin will be added between the hanging rail and the horizontal rail
	 * and the X offset must be set such that the hanging bracket is closer
	 * to the right edge of the cabinet - allowing it to hook of over the rear
	 * panel. When false, a margin will be added between the hanging rail and
	 * the rear panel. The X offset must be given from the clearance of the
	 * rear panel and not from the hole that moves the hanging rail.
	 * Setting is dependent on hardwareType variable.
	 */
	public final BooleanValue                         _behindRearPanel = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "behindRearPanel" );

	/**
	 * Place item behind the rear panel (for example waffers). When true, no
	 * margin will be added between the hanging rail and the horizontal rail
	 * and the X offset must be set such that the hanging bracket is closer
	 * to the right edge of the cabinet - allowing it to hook of over the rear
	 * panel. When false, a margin will be added between the hanging rail and
	 * the rear panel. The X offset must be given from the clearance of the
	 * rear panel and not from the hole that moves the hanging rail.
	 * Setting is dependent on hardwareType variable.
	 *
	 * @return  Place item behind the rear panel (for example waffers). When true, no
	 *          margin will be added between the hanging rail and the horizontal rail
	 *          and the X offset must be set such that the hanging bracket is closer
	 *          to the right edge of the cabinet - allowing it to hook of over the rear
	 *          panel. When false, a margin will be added between the hanging rail and
	 *          the rear panel. The X offset must be given from the clearance of the
	 *          rear panel and not from the hole that moves the hanging rail.
	 *          Setting is dependent on hardwareType variable.
	 */
	public boolean isBehindRearPanel()
	{
		if ( !_behindRearPanel.needUpdate() )
			return _behindRearPanel.get();

		return _behindRearPanel.setDerived( deriveBehindRearPanel() );
	}

	/**
	 * Derives behindRearPanel.
	 *
	 * @see #isBehindRearPanel
	 *
	 * @return  behindRearPanel derived value.
	 */
	public boolean deriveBehindRearPanel()
	{
		// An article without a "behindRearPanel" measure counts as behind the rear panel, because
		// the default 1.0 compares equal; any other stored value means false.
		return (getHardwareArticle().getMeasure( "behindRearPanel", 1.0 ) == 1.0);
	}

	/**
	 * Field name constant.
	 */
	public static final String X = "x";

	/**
	 * Reference position in length direction of back rail.
	 */
	public final FloatValue                           _x = new FloatValue( this, false, FieldValue.Protection.DERIVED, "x" );

	/**
	 * Reference position in length direction of back rail.
	 *
	 * @return  Reference position in length direction of back rail.
	 */
	public double getX()
	{
		if ( !_x.needUpdate() )
			return _x.get();

		return _x.setDerived( deriveX() );
	}

	/**
	 * Derives x.
	 *
	 * @see #getX
	 *
	 * @return  x derived value.
	 */
	public double deriveX()
	{
		final VastFront          front = getParent();
		final FrontRuimte        area  = front.getParent();
		final FrontSide          left  = area.getLeftSide();

		// X starts at the inset coordinate of the left side, so dx added to x reaches the right
		// side inset.
		return left.getInsetCoordinate();
	}

	/**
	 * Field name constant.
	 */
	public static final String Y = "y";

	/**
	 * Reference position in height direction of back rail.
	 */
	public final FloatValue                           _y = new FloatValue( this, false, FieldValue.Protection.DERIVED, "y" );

	/**
	 * Reference position in height direction of back rail.
	 *
	 * @return  Reference position in height direction of back rail.
	 */
	public double getY()
	{
		if ( !_y.needUpdate() )
			return _y.get();

		return _y.setDerived( deriveY() );
	}

	/**
	 * Derives y.
	 *
	 * @see #getY
	 *
	 * @return  y derived value.
	 */
	public double deriveY()
	{
		// Behind the rear panel the rail height comes from the front's Y2, otherwise from Y1;
		// changing behindRearPanel therefore moves the rail.
		return isBehindRearPanel() ? getParent().getKcsY2() : getParent().getKcsY1();
	}

	/**
	 * Field name constant.
	 */
	public static final String Z = "z";

	/**
	 * Reference position in depth direction of back rail.
	 */
	public final FloatValue                           _z = new FloatValue( this, false, FieldValue.Protection.DERIVED, "z" );

	/**
	 * Reference position in depth direction of back rail.
	 *
	 * @return  Reference position in depth direction of back rail.
	 */
	public double getZ()
	{
		if ( !_z.needUpdate() )
			return _z.get();

		return _z.setDerived( deriveZ() );
	}

	/**
	 * Derives z.
	 *
	 * @see #getZ
	 *
	 * @return  z derived value.
	 */
	public double deriveZ()
	{
		final VastFront          front = getParent();
		final FrontRuimte        area  = front.getParent();
		final FrontSide          top   = area.getTopSide();

		// Takes the lower of the top side inset and the front's Z2, so the rail never sits above
		// either limit.
		return Math.min( top.getInsetCoordinate(), front.getKcsZ2() );
	}

	/**
	 * Local-to-parent transformation matrix. The parent and child coordinate
	 * systems are analogous (origin at front lower left with axes in the
	 * direction of the panel dimensions) unless the parent application implies
	 * otherwise.
	 */
	public final Matrix3dValue                        _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

	/**
	 * Returns local-to-parent transformation matrix. The parent and child coordinate
	 * systems are analogous (origin at front lower left with axes in the
	 * direction of the panel dimensions) unless the parent application implies
	 * otherwise.
	 *
	 * @return  Local-to-parent transformation matrix. The parent and child coordinate
	 *          systems are analogous (origin at front lower left with axes in the
	 *          direction of the panel dimensions) unless the parent application implies
	 *          otherwise.
	 */
	@Override
	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();

		return _p2p.setDerived( deriveP2p() );
	}

	/**
	 * Derives p2p.
	 *
	 * @see #getP2p
	 *
	 * @return  p2p derived value.
	 */
	public Matrix3D deriveP2p()
	{
		// Pure translation by (x, y, z) with no rotation; for example x=18, y=5, z=700 moves the
		// local origin to that point in the parent system.
		return new Matrix3D( 1, 0, 0, getX(), 0, 1, 0, getY(), 0, 0, 1, getZ() );
	}

	/**
	 * Extent of this application in X direction (between the inset
	 * coordinates of the left and right side).
	 */
	public final FloatValue                           _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );

	/**
	 * Returns extent of this application in X direction.
	 *
	 * @return  Extent of this application in X direction.
	 */
	@Override
	public double getDx()
	{
		if ( !_dx.needUpdate() )
			return _dx.get();

		return _dx.setDerived( deriveDx() );
	}

	/**
	 * Derives dx.
	 *
	 * @see #getDx
	 *
	 * @return  dx derived value.
	 */
	public double deriveDx()
	{
		// Width between side insets; for example a left inset of 18 and a right inset of 582 give
		// dx = 564.
		return getParent().getParent().getRightSide().getInsetCoordinate() - getParent().getParent().getLeftSide().getInsetCoordinate();
	}

	/**
	 * Extent of this application in Y direction.
	 */
	public final FloatValue                           _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

	/**
	 * Returns extent of this application in Y direction.
	 *
	 * @return  Extent of this application in Y direction.
	 */
	@Override
	public double getDy()
	{
		if ( !_dy.needUpdate() )
			return _dy.get();

		return _dy.setDerived( deriveDy() );
	}

	/**
	 * Derives dy.
	 *
	 * @see #getDy
	 *
	 * @return  dy derived value.
	 */
	public double deriveDy()
	{
		// The application has no extent in Y or Z; only dx is nonzero.
		return 0;
	}

	/**
	 * Extent of this application in Z direction.
	 */
	public final FloatValue                           _dz = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dz" );

	/**
	 * Returns extent of this application in Z direction.
	 *
	 * @return  Extent of this application in Z direction.
	 */
	@Override
	public double getDz()
	{
		if ( !_dz.needUpdate() )
			return _dz.get();

		return _dz.setDerived( deriveDz() );
	}

	/**
	 * Derives dz.
	 *
	 * @see #getDz
	 *
	 * @return  dz derived value.
	 */
	public double deriveDz()
	{
		return 0;
	}

	/**
	 * Field name constant.
	 */
	public static final String DEPTH1 = "depth1";

	/**
	 * Depth of hanging rail preceding depth of horizontal rail and hole from
	 * which the X offset is to be measured behind the rear panel.
	 */
	public final FloatValue                           _depth1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "depth1" );

	/**
	 * Depth of hanging rail preceding depth of horizontal rail and hole from
	 * which the X offset is to be measured behind the rear panel.
	 *
	 * @return  Depth of hanging rail preceding depth of horizontal rail and hole from
	 *          which the X offset is to be measured behind the rear panel.
	 */
	public double getDepth1()
	{
		if ( !_depth1.needUpdate() )
			return _depth1.get();

		return _depth1.setDerived( deriveDepth1() );
	}

	/**
	 * Derives depth1.
	 *
	 * @see #getDepth1
	 *
	 * @return  depth1 derived value.
	 */
	public double deriveDepth1()
	{
		// Missing "depth1" or "depth2" measures yield 0.0.
		return getHardwareArticle().getMeasure( "depth1", 0.0 );
	}

	/**
	 * Field name constant.
	 */
	public static final String DEPTH2 = "depth2";

	/**
	 * Depth of hanging rail preceding depth of horizontal rail and hole from
	 * which the X offset is to be measured before the rear panel or fixed
	 * distance from the inside of the side panel.
	 */
	public final FloatValue                           _depth2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "depth2" );

	/**
	 * Depth of hanging rail preceding depth of horizontal rail and hole from
	 * which the X offset is to be measured before the rear panel or fixed
	 * distance from the inside of the side panel.
	 *
	 * @return  Depth of hanging rail preceding depth of horizontal rail and hole from
	 *          which the X offset is to be measured before the rear panel or fixed
	 *          distance from the inside of the side panel.
	 */
	public double getDepth2()
	{
		if ( !_depth2.needUpdate() )
			return _depth2.get();

		return _depth2.setDerived( deriveDepth2() );
	}

	/**
	 * Derives depth2.
	 *
	 * @see #getDepth2
	 *
	 * @return  depth2 derived value.
	 */
	public double deriveDepth2()
	{
		return getHardwareArticle().getMeasure( "depth2", 0.0 );
	}


	/**
	 * Initialize this object. This can be done internally on construction, but
	 * may be postponed e.g. when parsing an RSF document. Initialization may
	 * trigger other operations, such as the synchronization of side panel
	 * references.
	 *
	 * @param parent                 Parent VastFront.
	 */
	protected void init( final VastFront parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String name )
		throws NoSuchFieldException
	{
		// Unknown names go to the superclass, which throws NoSuchFieldException for fields it does
		// not know either.
		switch ( name )
		{
			case "hardwareArticle":
				return getHardwareArticle();

			case "associatedPanels":
				return getAssociatedPanels();

			case "parentProduct":
				return getParentProduct();

			case BEHIND_REAR_PANEL:
				return isBehindRearPanel();

			case X:
				return getX();

			case Y:
				return getY();

			case Z:
				return getZ();

			case "p2p":
				return getP2p();

			case "dx":
				return getDx();

			case "dy":
				return getDy();

			case "dz":
				return getDz();

			case DEPTH1:
				return getDepth1();

			case DEPTH2:
				return getDepth2();

			default:
				return super.getFieldValue( name );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> recursionStop, final Class<? extends T> className )
	{
		super.getReferencedObjects( result, recursionStop, className );
		// Panels and the parent product are added after the base references; recursionStop guards
		// against cycles through these objects.
		getReferencedObjects( result, recursionStop, className, getAssociatedPanels() );
		getReferencedObjects( result, recursionStop, className, getParentProduct() );
	}

	/**
	 * Returns the parent VastFront.
	 *
	 * @return  Parent VastFront.
	 */
	@Override
	public VastFront getParent()
	{
		return (VastFront)super.getParent();
	}

	/**
	 * Derives whether to create objects for related order articles for which
	 * the purchase method of the hardware set is 'Set'.
	 *
	 * @return  'create root' requirements derived value.
	 */
	@Override
	public boolean deriveCreateRootRequirements()
	{
		// The create-root and create-leaf flags come from the same purchase method, so at most one
		// of them is true.
		return ( getParent().getWallMountingPurchaseMethod() == ConnectionSystem.PurchaseMethod.SET );
	}

	/**
	 * Derives whether to create objects for related order articles for which
	 * the purchase method of the hardware set is 'Parts'.
	 *
	 * @return  'create leaf' requirements derived value.
	 */
	@Override
	public boolean deriveCreateLeafRequirements()
	{
		return ( getParent().getWallMountingPurchaseMethod() == ConnectionSystem.PurchaseMethod.PARTS );
	}

	/**
	 * Checks whether there is no panel specified at a required position, and
	 * whether the side panels are placed at the required hanging depth.
	 *
	 * @throws RomException if this is the case.
	 */
	public void check_missingPanel()
		throws RomException
	{
		final VastFront   front       = getParent();
		final FrontRuimte frontArea   = front.getParent();
		final DesignPanel leftPanel   = frontArea.getLeftSide()  .getPanel();
		final DesignPanel rightPanel  = frontArea.getRightSide() .getPanel();

		// Both sides are required; either missing side fails with the same "missingPanel" key,
		// before any depth is compared.
		if ( leftPanel == null )
			throw new RomException( this, 1, "missingPanel" );

		if ( rightPanel == null )
			throw new RomException( this, 1, "missingPanel" );

		// Only depth2 is compared against the hanging depth; depth1 takes no part in this check.
		final double depth = getDepth2();
		final double kcsY2 = front.getKcsY2();

		/* left side */

		final Bounds3D leftMax       = frontArea.getKast().getKcsBounds( leftPanel );

		// Hanging depth is the side panel's upper Y bound above the front's Y2; for example 620 -
		// 600 gives 20, which must almost equal depth2.
		double         hangingDepth = leftMax.v2.y - kcsY2;

		// almostEqual tolerates rounding error, so a difference of a tiny fraction still passes
		// while a real offset fails.
		if ( !MathTools.almostEqual( hangingDepth, depth ) )
			throw new RomException( this, 1, "invalidPlacement", _model.formatLength( hangingDepth ), _model.formatLength( depth ) );

		/* right side */

		final Bounds3D rightMax = frontArea.getKast().getKcsBounds( rightPanel );

		// The right side is checked only after the left side passes, so the exception always
		// reports the first failing side.
		hangingDepth = rightMax.v2.y - kcsY2;

		if ( !MathTools.almostEqual( hangingDepth, depth ) )
			throw new RomException( this, 1, "invalidPlacement", _model.formatLength( hangingDepth ), _model.formatLength( depth ) );
	}
}
