package com.zallavo.product.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.HardwareArticle;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This is the base class for ROM objects that represent the application
 * of hardware to a side of a {@link DesignPanel}.
 */
public abstract class PanelHardwareApplication
        extends HardwareApplication
{
// Fields

	/**
	 * Parent product.
	 */
	public final ReferenceValue<Product> _parentProduct;

	/**
	 * Corresponding {@link HardwareArticle}.
	 */
	public final ExternalReferenceValue<HardwareArticle> _hardwareArticle;

	public static final String SIDE2PCS = "side2pcs";

	/**
	 * Transform of side plane to PCS.
	 */
	public final Matrix3dValue _side2pcs;

	public static final String ORIGIN_TRANSFORM = "originTransform";

	/**
	 * Transform to map offset and rotation coordinates to {@link #getSide2pcs()}.
	 */
	public final Matrix3dValue _originTransform;

	public static final String ROTATION_TRANSFORM = "rotationTransform";

	/**
	 * Transform to rotate around Z axis.
	 */
	public final Matrix3dValue _rotationTransform;

	public static final String MCS2PCS = "mcs2pcs";

	/**
	 * Model to panel coordinates transform.
	 */
	public final Matrix3dValue _mcs2pcs;

	/**
	 * Part to panel coordinates transform.
	 */
	public final Matrix3dValue _p2p;

	/**
	 * Products associated with this application.
	 */
	public final RomAggregation<Product> _associatedPanels;

	/**
	 * Delta along X axis.
	 */
	public final FloatValue _dx;

	/**
	 * Delta along Y axis.
	 */
	public final FloatValue _dy;

	/**
	 * Delta along Z axis.
	 */
	public final FloatValue _dz;

	public static final String SIDE = "side";

	/**
	 * Side that the hardware is applied to.
	 */
	public final EnumValue<Panel.Side> _side;

	public static final String HORIZONTAL_ORIGIN = "horizontalOrigin";

	/**
	 * From where the proposed horizontal offset is calculated.
	 */
	public final EnumValue<HorizontalOrigin> _horizontalOrigin;

	public static final String HORIZONTAL_OFFSET = "horizontalOffset";

	/**
	 * Horizontal offset between {@link #getHorizontalOrigin()} and the article's position within the panel.
	 *
	 * @see #getProposedHorizontalOffset()
	 */
	public final FloatValue _horizontalOffset;

	public static final String ADJUSTED_OFFSET = "adjustedOffset";

	/**
	 * Adjusted offset.
	 */
	public final Vector3dValue _adjustedOffset;

	public static final String PROPOSED_HORIZONTAL_OFFSET = "proposedHorizontalOffset";

	/**
	 * Proposed horizontal offset based on applied hardware article.
	 */
	public final FloatValue _proposedHorizontalOffset;

	public static final String VERTICAL_ORIGIN = "verticalOrigin";

	/**
	 * From where the proposed vertical offset is calculated.
	 */
	public final EnumValue<VerticalOrigin> _verticalOrigin;

	public static final String VERTICAL_OFFSET = "verticalOffset";

	/**
	 * Vertical offset between {@link #getVerticalOrigin()} and the article position within the panel.
	 *
	 * @see #getProposedVerticalOffset()
	 */
	public final FloatValue _verticalOffset;

	public static final String PROPOSED_VERTICAL_OFFSET = "proposedVerticalOffset";

	/**
	 * Proposed vertical offset based on applied hardware.
	 */
	public final FloatValue _proposedVerticalOffset;

	public static final String ROTATION = "rotation";

	/**
	 * Applied article's rotation angle in degrees.
	 */
	public final FloatValue _rotation;

	public static final String ROTATED_CONNECT_BOUNDS = "rotatedConnectBounds";

	/**
	 * Connect bounds of the article of this hardware application, transformed by
	 * {@link #getRotationTransform()}.
	 */
	public final Bounds3dValue _rotatedConnectBounds;

	public static final String MINIMUM_HORIZONTAL_OFFSET = "minimumHorizontalOffset";

	/**
	 * The minimum horizontal offset between
	 * {@link #getHorizontalOrigin() horizontal origin} and
	 * {@link #getHorizontalOffset() horizontal offset}.
	 * <p/>
	 * If the proposed horizontal offset lies left of the minimum, the hardware will be "pushed
	 * aside" to lie next to the lower edge of the panel.
	 */
	public final FloatValue _minimumHorizontalOffset;

	public static final String MAXIMUM_HORIZONTAL_OFFSET = "maximumHorizontalOffset";

	/**
	 * The maximum horizontal offset between
	 * {@link #getHorizontalOrigin() horizontal origin} and
	 * {@link #getHorizontalOffset() horizontal offset}.
	 * <p/>
	 * If the proposed horizontal offset lies right of the maximum, the hardware will be
	 * "pushed aside" to lie next to the upper edge of the panel.
	 */
	public final FloatValue _maximumHorizontalOffset;

	public static final String MINIMUM_VERTICAL_OFFSET = "minimumVerticalOffset";

	/**
	 * The minimum vertical offset between
	 * {@link #getVerticalOrigin() vertical origin} and
	 * {@link #getVerticalOffset() vertical offset}.
	 * <p/>
	 * If the proposed vertical offset lies below the minimum, the hardware will be "pushed
	 * aside" to lie next to the lower edge of the panel.
	 */
	public final FloatValue _minimumVerticalOffset;

	public static final String MAXIMUM_VERTICAL_OFFSET = "maximumVerticalOffset";

	/**
	 * The maximum vertical offset between
	 * {@link #getVerticalOrigin() vertical origin} and
	 * {@link #getVerticalOffset() vertical offset}.
	 * <p/>
	 * If the proposed vertical offset lies above the maximum, the hardware will be
	 * "pushed aside" to lie next to the upper edge of the panel.
	 */
	public final FloatValue _maximumVerticalOffset;

// Constructors

	/**
	 * Construct {@link PanelHardwareApplication} instance with given model.
	 *
	 * @param rom Model of the new instance.
	 */
	protected PanelHardwareApplication( final RomModel<?> rom )
	{
		super( rom );

		_parentProduct = new ReferenceValue<Product>(
				this,
				false,
				FieldValue.Protection.DERIVED,
				"parentProduct"
		);
		addField( _parentProduct );

		_hardwareArticle = new ExternalReferenceValue<HardwareArticle>(
				this,
				false,
				FieldValue.Protection.DERIVED,
				"hardwareArticle",
				HardwareArticle.class
		);
		addField( _hardwareArticle );

		_side2pcs = new Matrix3dValue(
				this,
				false,
				FieldValue.Protection.DERIVED,
				SIDE2PCS
		);
		addField( _side2pcs );

		_originTransform = new Matrix3dValue(
				this,
				false,
				FieldValue.Protection.DERIVED,
				ORIGIN_TRANSFORM
		);
		addField( _originTransform );

		_rotationTransform = new Matrix3dValue(
				this,
				false,
				FieldValue.Protection.DERIVED,
				ROTATION_TRANSFORM
		);
		addField( _rotationTransform );

		_mcs2pcs = new Matrix3dValue(
				this,
				false,
				FieldValue.Protection.DERIVED,
				MCS2PCS
		);
		addField( _mcs2pcs );

		_p2p = new Matrix3dValue(
				this,
				false,
				FieldValue.Protection.DERIVED,
				"p2p"
		);
		addField( _p2p );

		_associatedPanels = new RomAggregation<Product>(
				this,
				false,
				FieldValue.Protection.AUTOMATIC,
				"associatedPanels",
				new ReferenceValue<Product>(
						this,
						false,
						FieldValue.Protection.AUTOMATIC,
						null
				)
		);
		addField( _associatedPanels );

		_dx = new FloatValue(
				this,
				false,
				FieldValue.Protection.DERIVED,
				"dx"
		);
		addField( _dx );

		_dy = new FloatValue(
				this,
				false,
				FieldValue.Protection.DERIVED,
				"dy"
		);
		addField( _dy );

		_dz = new FloatValue(
				this,
				false,
				FieldValue.Protection.DERIVED,
				"dz"
		);
		addField( _dz );

		_side = new EnumValue<Panel.Side>(
				this,
				false,
				FieldValue.Protection.EDITABLE,
				SIDE,
				Panel.Side.class
		);
		addField( _side );

		_horizontalOrigin = new EnumValue<HorizontalOrigin>(
				this,
				false,
				FieldValue.Protection.EDITABLE,
				HORIZONTAL_ORIGIN,
				HorizontalOrigin.class
		);
		addField( _horizontalOrigin );

		_horizontalOffset = new FloatValue(
				this,
				false,
				FieldValue.Protection.EDITABLE,
				HORIZONTAL_OFFSET
		);
		addField( _horizontalOffset );

		_adjustedOffset = new Vector3dValue(
				this,
				false,
				FieldValue.Protection.DERIVED,
				ADJUSTED_OFFSET
		);
		addField( _adjustedOffset );

		_proposedHorizontalOffset = new FloatValue(
				this,
				false,
				FieldValue.Protection.DERIVED,
				PROPOSED_HORIZONTAL_OFFSET
		);
		addField( _proposedHorizontalOffset );

		_verticalOrigin = new EnumValue<VerticalOrigin>(
				this,
				false,
				FieldValue.Protection.EDITABLE,
				VERTICAL_ORIGIN,
				VerticalOrigin.class
		);
		addField( _verticalOrigin );

		_verticalOffset = new FloatValue(
				this,
				false,
				FieldValue.Protection.EDITABLE,
				VERTICAL_OFFSET
		);
		addField( _verticalOffset );

		_proposedVerticalOffset = new FloatValue(
				this,
				false,
				FieldValue.Protection.DERIVED,
				PROPOSED_VERTICAL_OFFSET
		);
		addField( _proposedVerticalOffset );

		_rotation = new FloatValue(
				this,
				false,
				FieldValue.Protection.EDITABLE,
				ROTATION
		);
		addField( _rotation );

		_rotatedConnectBounds = new Bounds3dValue(
				this,
				false,
				FieldValue.Protection.DERIVED,
				ROTATED_CONNECT_BOUNDS
		);
		addField( _rotatedConnectBounds );

		_minimumHorizontalOffset = new FloatValue(
				this,
				false,
				FieldValue.Protection.DERIVED,
				MINIMUM_HORIZONTAL_OFFSET
		);
		addField( _minimumHorizontalOffset );

		_maximumHorizontalOffset = new FloatValue(
				this,
				false,
				FieldValue.Protection.DERIVED,
				MAXIMUM_HORIZONTAL_OFFSET
		);
		addField( _maximumHorizontalOffset );

		_minimumVerticalOffset = new FloatValue(
				this,
				false,
				FieldValue.Protection.DERIVED,
				MINIMUM_VERTICAL_OFFSET
		);
		addField( _minimumVerticalOffset );

		_maximumVerticalOffset = new FloatValue(
				this,
				false,
				FieldValue.Protection.DERIVED,
				MAXIMUM_VERTICAL_OFFSET
		);
		addField( _maximumVerticalOffset );
	}

	/**
	 * Construct {@link PanelHardwareApplication} instance with given model and
	 * parent panel.
	 *
	 * @param rom    ROM model of the new product.
	 * @param parent Parent of the new hardware application, or {@code null} for no parent.
	 */
	public PanelHardwareApplication( final RomModel<?> rom , @Nullable final DesignPanel parent )
	{
		// A non-null parent's model overrides the given model, so the application always lives in
		// its panel's model.
		this( ( parent != null ) ? parent.getROM() : rom );

		init( parent );
	}

	@Override
	protected void check()
		throws RomException
	{
		super.check();

		check_hardwareNotAttachedToPanel();
		check_hardwareAppliedToPanelWithForbiddenMaterialType();
	}

	/**
	 * Horizontal offset reference.
	 */
	public enum HorizontalOrigin
	{
		/** Write position is relative to west side. */
		WEST,

		/** Write position is relative to center. */
		CENTER,

		/** Write position is relative to east side. */
		EAST
	}

	/**
	 * Vertical offset reference.
	 */
	public enum VerticalOrigin
	{
		/** Write position is relative to north side. */
		NORTH,

		/** Write position is relative to center. */
		CENTER,

		/** Write position is relative to south side. */
		SOUTH
	}

	// RomObject Methods

	@Override
	@NotNull
	public Product getParentProduct()
 {
		if ( ! _parentProduct.needUpdate() ) {
			return _parentProduct.get();
		}

		return _parentProduct.setDerived( deriveParentProduct() );
	}

	public Product deriveParentProduct()
	{
		return getParent().getParentProduct();
	}

	@Override
	@Nullable
	public HardwareArticle getHardwareArticle()
 {
		if ( ! _hardwareArticle.needUpdate() ) {
			return _hardwareArticle.get();
		}

		return _hardwareArticle.setDerived( deriveHardwareArticle() );
	}

	@Nullable
	public HardwareArticle deriveHardwareArticle()
	{
		HardwareArticle result = null;

		final ArticleDSO article = getArticle();
		if ( article != null )
		{
			// The cached article is reused while its articleID still matches. Otherwise it is
			// fetched again through the model by the current article's ID.
			result = _hardwareArticle.get();

			if ( ( result == null ) || ( result.articleID != article.getID() ) )
			{
				final RomModel<?> model = _model;
				result = model.getExternalObject( HardwareArticle.class , article.getID() );
			}
		}

		return result;
	}

	@NotNull
	public Matrix3D getSide2pcs()
 {
		if ( ! _side2pcs.needUpdate() ) {
			return _side2pcs.get();
		}

		return _side2pcs.setDerived( deriveSide2pcs() );
	}

	@NotNull
	public Matrix3D deriveSide2pcs()
	{
		return getParent().getSideTransform( getSide() );
	}

	public Matrix3D getOriginTransform()
 {
		if ( ! _originTransform.needUpdate() ) {
			return _originTransform.get();
		}

		return _originTransform.setDerived( deriveOriginTransform() );
	}

	public Matrix3D deriveOriginTransform()
	{
		final DesignPanel panel = getParent();

		// Panel extents are transformed from panel coordinates into side coordinates, so the
		// origin is measured on the face the hardware is applied to. sorted() keeps min below max
		// after axes are mirrored by the side transform.
		final Bounds3D panelBounds = getSide2pcs().inverse().transform( new Bounds3D( ZERO, new Vector3D( panel.getDx(), panel.getDy(), panel.getDz() ) ) ).sorted();

		// xx and yy are axis signs. EAST and NORTH flip the axis so that positive offsets point
		// inward from that edge. For a 600-wide side with an EAST origin, offset 50 maps to x =
		// 600 - 50 = 550.
		double xx = 1, yy = 1;
		double xo = 0, yo = 0;

		switch ( getHorizontalOrigin() )
		{
			case CENTER:
				xo = 0.5 * ( panelBounds.minX() + panelBounds.maxX() );
				break;

			case EAST:
				xx = -1;
				xo = panelBounds.maxX();
				break;

			case WEST:
				xo = panelBounds.minX();
				break;
		}

		switch ( getVerticalOrigin() )
		{
			case CENTER:
				yo = 0.5 * ( panelBounds.minY() + panelBounds.maxY() );
				break;

			case NORTH:
				yy = -1;
				yo = panelBounds.maxY();
				break;

			case SOUTH:
				yo = panelBounds.minY();
				break;
		}

		// This is a pure scale-and-translate transform with Z left untouched: x' = xx*x + xo and
		// y' = yy*y + yo.
		return new Matrix3D( xx, 0, 0, xo, 0, yy, 0, yo, 0, 0, 1, 0 );
	}

	public Matrix3D getRotationTransform()
 {
		if ( ! _rotationTransform.needUpdate() ) {
			return _rotationTransform.get();
		}

		return _rotationTransform.setDerived( deriveRotationTransform() );
	}

	public Matrix3D deriveRotationTransform()
	{
		// The rotation field is in degrees about Z and is negated here. A positive stored rotation
		// therefore rotates the article the opposite way to Matrix3D's positive Z angle.
		return Matrix3D.getTransform( 0, 0, -getRotation(), 0, 0, 0 );
	}

	@NotNull
	public Matrix3D getMcs2pcs()
 {
		if ( ! _mcs2pcs.needUpdate() ) {
			return _mcs2pcs.get();
		}

		return _mcs2pcs.setDerived( deriveMcs2pcs() );
	}

	public Matrix3D deriveMcs2pcs()
	{
		// The order is rotate in model space, then translate to the origin-relative offset point,
		// then map from side coordinates to panel coordinates through side2pcs.
		return getRotationTransform().plus( getOriginTransform().transform( getHorizontalOffset() , getVerticalOffset() , 0.0 ) ).multiply( getSide2pcs() );
	}

	@Override
	@NotNull
	public Matrix3D getP2p()
 {
		if ( ! _p2p.needUpdate() ) {
			return _p2p.get();
		}

		return _p2p.setDerived( deriveP2p() );
	}

	@NotNull
	public Matrix3D deriveP2p()
	{
		// This composes the local placement with the parent's part-to-panel transform, so the
		// result follows the panel's own placement.
		return getMcs2pcs().multiply( getParent().getP2p() );
	}

	@Override
	@NotNull
	public AugmentedList<Product> getAssociatedPanels()
 {
		if ( ! _associatedPanels.needUpdate() ) {
			return _associatedPanels;
		}

		deriveAssociatedPanels();

		return _associatedPanels.updateDone();
	}

	public void deriveAssociatedPanels()
	{
		// The parent is added only once, so repeated derivation does not create duplicate entries.
		if ( ! _associatedPanels.contains( getParent() ) ) {
			_associatedPanels.add( getParent() );
		}
	}

	@Override
	public double getDx()
 {
		if ( ! _dx.needUpdate() ) {
			return _dx.get();
		}

		return _dx.setDerived( deriveDx() );
	}

	public double deriveDx()
	{
		return 0;
	}

	@Override
	public double getDy()
 {
		if ( ! _dy.needUpdate() ) {
			return _dy.get();
		}

		return _dy.setDerived( deriveDy() );
	}

	public double deriveDy()
	{
		return 0;
	}

	@Override
	public double getDz()
 {
		if ( ! _dz.needUpdate() ) {
			return _dz.get();
		}

		return _dz.setDerived( deriveDz() );
	}

	public double deriveDz()
	{
		return 0;
	}

	/**
	 * @return Side that the hardware is applied to.
	 */
	public Panel.Side getSide()
 {
		if ( ! _side.needUpdate() ) {
			return _side.get();
		}

		return _side.setDerived( deriveSide() );
	}

	/**
	 * @return Derived value field: side that the hardware is applied to.
	 */
	public Panel.Side deriveSide()
	{
		return Panel.Side.TOP;
	}

	/**
	 * Sets new value for the side field.
	 *
	 * @param side New side value.
	 * @see #getSide
	 */
	public void setSide( final Panel.Side side )
	{
		_side.set( side );
	}

	/**
	 * Get horizontal reference.
	 *
	 * @return From where the proposed horizontal offset is calculated.
	 */
	public HorizontalOrigin getHorizontalOrigin()
	{
		if ( ! _horizontalOrigin.needUpdate() ) {
			return _horizontalOrigin.get();
		}

		return _horizontalOrigin.setDerived( deriveHorizontalOrigin() );
	}

	/**
	 * Get derived horizontal reference.
	 *
	 * @return Derived value for field: from where the proposed horizontal offset is calculated.
	 */
	public HorizontalOrigin deriveHorizontalOrigin()
	{
		HorizontalOrigin result = HorizontalOrigin.CENTER;

		final HardwareArticle hardwareArticle = getHardwareArticle();
		if ( hardwareArticle != null )
		{
			// A factor of -1 means not defined, which keeps CENTER. A factor near 0 pins the
			// article to the west edge and near 1 to the east edge. Other non-negative values also
			// keep CENTER.
			final double presetPositionXFactor = hardwareArticle.getMeasure( "presetPositionXFactor" , -1.0 );
			if ( presetPositionXFactor >= 0 )
			{
				if ( MathTools.almostEqual( presetPositionXFactor , 0 ) )
				{
					result = HorizontalOrigin.WEST;
				}
				else if ( MathTools.almostEqual( presetPositionXFactor , 1 ) )
				{
					result = HorizontalOrigin.EAST;
				}
			}
		}

		return result;
	}

	/**
	 * Sets new value for the horizontal reference field.
	 *
	 * @param horizontalOrigin new value.
	 * @see #getHorizontalOrigin
	 */
	public void setHorizontalOrigin( final HorizontalOrigin horizontalOrigin )
	{
		_horizontalOrigin.set( horizontalOrigin );
	}

	/**
	 * Get horizontal offset.
	 *
	 * @return Horizontal offset between {@link #getHorizontalOrigin()} and the article's position within the panel.
	 */
	public double getHorizontalOffset()
 {
		if ( ! _horizontalOffset.needUpdate() ) {
			return _horizontalOffset.get();
		}

		return _horizontalOffset.setDerived( deriveHorizontalOffset() );
	}

	/**
	 * Derives horizontal offset.
	 *
	 * @return Derived value for field: horizontal offset between {@link #getHorizontalOrigin()} and the article's position within the panel.
	 */
	public double deriveHorizontalOffset()
	{
		return getAdjustedOffset().x;
	}

	/**
	 * Sets new value for the horizontal offset field.
	 *
	 * @param horizontalOffset new value.
	 * @see #getHorizontalOffset
	 */
	public void setHorizontalOffset( final double horizontalOffset )
	{
		_horizontalOffset.set( horizontalOffset );
	}

	/**
	 * Get (MCS) offset adjusted to fit the connect bounds of the panel's mold.
	 * <p/>
	 * Adjusted MCS offset between {@link #getHorizontalOrigin()} and {@link #getVerticalOrigin()} of the article's
	 * position within the panel.
	 *
	 * @return Derived value for field.
	 */
	public Vector3D getAdjustedOffset()
 {
		if ( ! _adjustedOffset.needUpdate() ) {
			return _adjustedOffset.get();
		}

		return _adjustedOffset.setDerived( deriveAdjustedOffset() );
	}

	/**
	 * Derives new value for the adjusted offset field.
	 *
	 * @return Derived value for field: adjusted MCS offset between {@link #getHorizontalOrigin()} and {@link #getVerticalOrigin()} of the article's
	 * position within the panel.
	 */
	public Vector3D deriveAdjustedOffset()
	{
		Vector3D result = new Vector3D( getProposedHorizontalOffset() , getProposedVerticalOffset() , 0 );
		final DesignPanel panel = getParent();

		// Mold fitting is applied only on the TOP side. Other sides keep the proposed offsets
		// unchanged.
		if ( ( getSide() == Panel.Side.TOP ) && ( panel.getMold() != null ) )
		{
			final AugmentedList<PanelMoldFillingBounds> moldConnectBounds = panel.getMold().getConnectBounds();
			if ( ! moldConnectBounds.isEmpty() )
			{
				// Centering is allowed only when the article defines no preset position factor
				final boolean centerX = ( getProposedHorizontalOffset() > 0 ) && ( getMeasure( "presetPositionXFactor" , -1 ) == -1 );
				final boolean centerY = ( getProposedVerticalOffset() > 0 ) && ( getMeasure( "presetPositionYFactor" , -1 ) == -1 );

				// The proposed offset is expressed relative to the chosen origins. It is mapped
				// into side coordinates, fitted to the mold, and then mapped back so the result is
				// again relative to the origins.
				result = getOriginTransform().inverse().transform(
						applyConnectBounds( getOriginTransform().transform( result ) , panel , getHorizontalOrigin() , getVerticalOrigin() , centerX , centerY , getRotatedConnectBounds() )
				);
			}
		}

		return result;
	}

	/**
	 * Get proposed horizontal offset.
	 *
	 * @return Proposed horizontal offset based on applied hardware article.
	 */
	public double getProposedHorizontalOffset()
 {
		if ( ! _proposedHorizontalOffset.needUpdate() ) {
			return _proposedHorizontalOffset.get();
		}

		return _proposedHorizontalOffset.setDerived( deriveProposedHorizontalOffset() );
	}

	/**
	 * Derive proposed horizontal offset.
	 * TODO: Make horizontal offset correct or useable.
	 *
	 * @return Derived value for field: proposed horizontal offset based on applied hardware article.
	 */
	public double deriveProposedHorizontalOffset()
	{
		double preset = 0.0;

		final HardwareArticle hardwareArticle = getHardwareArticle();
		if ( hardwareArticle != null )
		{
			final HorizontalOrigin horizontalOrigin = getHorizontalOrigin();
			if ( horizontalOrigin != HorizontalOrigin.CENTER )
			{
				// Default presets apply only at an edge origin. GRIP and LEG take values from
				// product settings, and other types keep 0 before the article's own measures are
				// consulted.
				switch ( hardwareArticle.type )
				{
					case GRIP:
						switch ( horizontalOrigin )
						{
							case WEST:
							case EAST:
								preset = getParent().getProductSettings().getDefaultHorizontalGripOffset();
								break;
						}
						break;

					case LEG:
						preset = getParent().getProductSettings().getDefaultLegSideOffset();
						break;
				}
			}

			// The article's presetPositionX and per-origin measures override the setting default
			// when they are defined.
			preset = getHorizontalOffsetFromHardware( hardwareArticle , preset );
		}

		// The preset is clamped into [minimum, maximum]. If the minimum exceeds the maximum
		// because the article is wider than the panel, the maximum wins, since Math.min is applied
		// last.
		return Math.min( Math.max( getMinimumHorizontalOffset() , preset ) , getMaximumHorizontalOffset() );
	}

	/**
	 * Get vertical reference.
	 *
	 * @return From where the proposed vertical offset is calculated.
	 */
	public VerticalOrigin getVerticalOrigin()
 {
		if ( ! _verticalOrigin.needUpdate() ) {
			return _verticalOrigin.get();
		}

		return _verticalOrigin.setDerived( deriveVerticalOrigin() );
	}

	/**
	 * Derives vertical origin.
	 *
	 * @return Derived value for field: from where the proposed vertical offset is calculated.
	 */
	public VerticalOrigin deriveVerticalOrigin()
	{
		VerticalOrigin result = VerticalOrigin.CENTER;

		final HardwareArticle hardwareArticle = getHardwareArticle();
		if ( hardwareArticle != null )
		{
			// Same rule as the horizontal factor: near 0 gives SOUTH, near 1 gives NORTH, and
			// anything else keeps CENTER.
			final double presetPositionYFactor = hardwareArticle.getMeasure( "presetPositionYFactor" , -1.0 );
			if ( presetPositionYFactor >= 0 )
			{
				if ( MathTools.almostEqual( presetPositionYFactor , 0 ) )
				{
					result = VerticalOrigin.SOUTH;
				}
				else if ( MathTools.almostEqual( presetPositionYFactor , 1 ) )
				{
					result = VerticalOrigin.NORTH;
				}
			}
		}

		return result;
	}

	/**
	 * Sets new vertical origin for this hardware application.
	 *
	 * @param verticalOrigin new vertical origin.
	 * @see #getVerticalOrigin
	 */
	public void setVerticalOrigin( final VerticalOrigin verticalOrigin )
	{
		_verticalOrigin.set( verticalOrigin );
	}

	/**
	 * Gets vertical offset.
	 *
	 * @return Vertical offset between {@link #getVerticalOrigin()} and the article position within the panel.
	 */
	public double getVerticalOffset()
 {
		if ( ! _verticalOffset.needUpdate() ) {
			return _verticalOffset.get();
		}

		return _verticalOffset.setDerived( deriveVerticalOffset() );
	}

	/**
	 * Get derived vertical offset.
	 *
	 * @return Derived value for field: vertical offset between {@link #getVerticalOrigin()} and the article position within the panel.
	 */
	public double deriveVerticalOffset()
	{
		return getAdjustedOffset().y;
	}

	/**
	 * Sets new value for the vertical offset field.
	 *
	 * @param verticalOffset new vertical offset.
	 * @see #getVerticalOffset
	 */
	public void setVerticalOffset( final double verticalOffset )
	{
		_verticalOffset.set( verticalOffset );
	}

	/**
	 * Get proposed vertical offset.
	 *
	 * @return Proposed vertical offset based on applied hardware.
	 */
	public double getProposedVerticalOffset()
 {
		if ( ! _proposedVerticalOffset.needUpdate() ) {
			return _proposedVerticalOffset.get();
		}

		return _proposedVerticalOffset.setDerived( deriveProposedVerticalOffset() );
	}

	/**
	 * Derive proposed vertical offset.
	 * TODO: Make vertical offset correct or remove it.
	 *
	 * @return Derived value for field: proposed vertical offset based on applied hardware.
	 */
	public double deriveProposedVerticalOffset()
	{
		double preset = 0.0;

		final HardwareArticle hardwareArticle = getHardwareArticle();
		if ( hardwareArticle != null )
		{
			if ( ( hardwareArticle.type == HardwareArticle.Type.GRIP ) && ( getVerticalOrigin() != VerticalOrigin.CENTER ) )
			{
				preset = getParent().getProductSettings().getDefaultVerticalGripOffset();
			}

			preset = getVerticalOffsetFromHardware( hardwareArticle , preset );
		}

		// Same clamping as the horizontal offset: the maximum wins when the limits cross.
		return Math.min( Math.max( getMinimumVerticalOffset() , preset ) , getMaximumVerticalOffset() );
	}

	/**
	 * Gets applied article's rotation angle in degrees.
	 *
	 * @return Applied article's rotation angle in degrees.
	 */
	public double getRotation()
 {
		if ( ! _rotation.needUpdate() ) {
			return _rotation.get();
		}

		return _rotation.setDerived( deriveRotation() );
	}

	/**
	 * Derives value for the rotation field.
	 *
	 * @return Derived value for field: applied article's rotation angle in degrees.
	 */
	public double deriveRotation()
	{
		return getRotationFromHardware( 0 );
	}

	/**
	 * Sets new value for the rotation field.
	 *
	 * @param rotation new applied article's rotation angle in degrees.
	 * @see #getRotation
	 */
	public void setRotation( final double rotation )
	{
		_rotation.set( rotation );
	}

	@NotNull
	public Bounds3D getRotatedConnectBounds()
 {
		if ( ! _rotatedConnectBounds.needUpdate() ) {
			return _rotatedConnectBounds.get();
		}

		return _rotatedConnectBounds.setDerived( deriveRotatedConnectBounds() );
	}

	@NotNull
	public Bounds3D deriveRotatedConnectBounds()
	{
		return getRotationTransform().transform( getConnectBounds() );
	}

	/**
	 * Gets minimum horizontal offset.
	 *
	 * @return The minimum horizontal offset between {@link #getHorizontalOrigin() horizontal origin} and {@link #getHorizontalOffset() horizontal offset}.
	 * <p/>
	 * If the proposed horizontal offset lies left of the minimum, the hardware will be "pushed aside" to lie next to the lower edge of the panel.
	 */
	public double getMinimumHorizontalOffset()
	{
		if ( ! _minimumHorizontalOffset.needUpdate() ) {
			return _minimumHorizontalOffset.get();
		}

		return _minimumHorizontalOffset.setDerived( deriveMinimumHorizontalOffset() );
	}

	public double deriveMinimumHorizontalOffset()
	{
		double result = 0.0;

		switch( getHorizontalOrigin() )
		{
			case WEST:
				// At a WEST origin, the smallest offset that keeps the article's rotated connect
				// bounds from crossing the west edge is minus their minX. For bounds from -20 to
				// 30, that is 20.
				result = -getRotatedConnectBounds().minX();
				break;

			case CENTER:
			{
				final Panel.Side side = getSide();
				// On the LEFT and RIGHT sides, the horizontal axis of the side runs along the
				// panel's Y extent.
				final double pDx = ( ( side != Panel.Side.LEFT ) && ( side != Panel.Side.RIGHT ) ) ? getParent().getDx() : getParent().getDy();

				// At a CENTER origin, the offset range is half the panel width each way, less the
				// article's extent. For width 600 and minX -20, the minimum is 20 - 300 = -280.
				result = -getRotatedConnectBounds().minX() - pDx / 2.0;
				break;
			}

			case EAST:
				// At an EAST origin the X axis is mirrored by the origin transform, so the
				// article's maxX acts as its distance from the east edge.
				result = getRotatedConnectBounds().maxX();
				break;
		}

		return result;
	}

	/**
	 * Gets the maximum horizontal offset between {@link #getHorizontalOrigin() horizontal origin} and {@link #getHorizontalOffset() horizontal offset}.
	 *
	 * @return Maximum horizontal offset.
	 * @see #getHorizontalOrigin()
	 * @see #getHorizontalOffset()
	 */
	public double getMaximumHorizontalOffset()
	{
		if ( ! _maximumHorizontalOffset.needUpdate() ) {
			return _maximumHorizontalOffset.get();
		}

		return _maximumHorizontalOffset.setDerived( deriveMaximumHorizontalOffset() );
	}

	/**
	 * Derives new value for the maximum horizontal offset field.
	 *
	 * @return Derived value for field: maximum horizontal offset between {@link #getHorizontalOrigin() horizontal origin} and {@link #getHorizontalOffset() horizontal offset}.
	 * @see #getHorizontalOrigin()
	 * @see #getHorizontalOffset()
	 */
	public double deriveMaximumHorizontalOffset()
	{
		final Panel.Side side = getSide();
		final double pDx = ( ( side != Panel.Side.LEFT ) && ( side != Panel.Side.RIGHT ) ) ? getParent().getDx() : getParent().getDy();

		switch ( getHorizontalOrigin() )
		{
			case CENTER:
				// For width 600 and maxX 30, the CENTER maximum is -30 + 300 = 270.
				return -getRotatedConnectBounds().maxX() + pDx / 2.0;

			case EAST:
				return getRotatedConnectBounds().minX() + pDx;

			case WEST:
				return -getRotatedConnectBounds().maxX() + pDx;

			default:
				return 0;
		}
	}


	/**
	 * Gets minimum vertical offset.
	 *
	 * @return The minimum vertical offset between {@link #getVerticalOrigin() vertical origin} and {@link #getVerticalOffset() vertical offset}.
	 * <p/>
	 * If the proposed vertical offset lies below the minimum, the hardware will be "pushed aside" to lie next to the lower edge of the panel.
	 */
	public double getMinimumVerticalOffset()
	{
		if ( ! _minimumVerticalOffset.needUpdate() ) {
			return _minimumVerticalOffset.get();
		}

		return _minimumVerticalOffset.setDerived( deriveMinimumVerticalOffset() );
	}

	/**
	 * Derives new value for the minimum vertical offset field.
	 *
	 * @return Derived value for field: minimum vertical offset between {@link #getVerticalOrigin() vertical origin} and {@link #getVerticalOffset() vertical offset}.
	 * <p/>
	 * If the proposed vertical offset lies below the minimum, the hardware will be "pushed aside" to lie next to the lower edge of the panel.
	 */
	public double deriveMinimumVerticalOffset()
	{
		final Panel.Side side = getSide();
		// On the LEFT, RIGHT, FRONT and REAR sides, the vertical axis of the side runs along the
		// panel's Z extent.
		final double pDy = ( ( side != Panel.Side.LEFT ) && ( side != Panel.Side.RIGHT ) && ( side != Panel.Side.FRONT ) && ( side != Panel.Side.REAR ) ) ? getParent().getDy() : getParent().getDz();

		switch( getVerticalOrigin() )
		{
			case CENTER:
				return -getRotatedConnectBounds().minY() - pDy / 2.0;

			case NORTH:
				// At a NORTH origin Y is mirrored, so maxY limits the distance to the north edge.
				return getRotatedConnectBounds().maxY();

			case SOUTH:
				return -getRotatedConnectBounds().minY();

			default:
				return 0;
		}
	}


	/**
	 * Gets maximum vertical offset.
	 *
	 * @return the maximum vertical offset between {@link #getVerticalOrigin() vertical origin} and {@link #getVerticalOffset() vertical offset}.
	 * <p/>
	 * If the proposed vertical offset lies above the maximum, the hardware will be "pushed aside" to lie next to the upper edge of the panel.
	 */
	public double getMaximumVerticalOffset()
	{
		if ( ! _maximumVerticalOffset.needUpdate() ) {
			return _maximumVerticalOffset.get();
		}

		return _maximumVerticalOffset.setDerived( deriveMaximumVerticalOffset() );
	}

	/**
	 * Derives new value for the maximum vertical offset field.
	 *
	 * @return Derived value for field: maximum vertical offset between {@link #getVerticalOrigin() vertical origin} and {@link #getVerticalOffset() vertical offset}.
	 * <p/>
	 * If the proposed vertical offset lies above the maximum, the hardware will be "pushed aside" to lie next to the upper edge of the panel.
	 */
	public double deriveMaximumVerticalOffset()
	{
		final Panel.Side side = getSide();
		final double pDy = ( ( side != Panel.Side.LEFT ) && ( side != Panel.Side.RIGHT ) && ( side != Panel.Side.FRONT ) && ( side != Panel.Side.REAR ) ) ? getParent().getDy() : getParent().getDz();

		switch( getVerticalOrigin() )
		{
			case CENTER:
				return -getRotatedConnectBounds().maxY() + pDy / 2.0;

			case NORTH:
				return getRotatedConnectBounds().minY() + pDy;

			case SOUTH:
				return -getRotatedConnectBounds().maxY() + pDy;

			default:
				return 0;
		}
	}

	/**
	 * Initialize inherited fields.
	 *
	 * @param parent Parent of the new hardware application.
	 */
	protected void init( final DesignPanel parent )
	{
		super.init( parent );
	}

	// FieldSet Methods

	/**
	 * Returns the value of a field.
	 *
	 * @param fieldName Name of the field.
	 * @return Value of the field.
	 * @throws NoSuchFieldException if the field is unknown.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		final Object result;

		switch ( fieldName )
		{
			case "parentProduct":
				result = getParentProduct();
				break;

			case "hardwareArticle":
				result = getHardwareArticle();
				break;

			case SIDE2PCS:
				result = getSide2pcs();
				break;

			case ORIGIN_TRANSFORM:
				result = getOriginTransform();
				break;

			case ROTATION_TRANSFORM:
				result = getRotationTransform();
				break;

			case MCS2PCS:
				result = getMcs2pcs();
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

			case SIDE:
				result = getSide();
				break;

			case HORIZONTAL_ORIGIN:
				result = getHorizontalOrigin();
				break;

			case HORIZONTAL_OFFSET:
				result = getHorizontalOffset();
				break;

			case ADJUSTED_OFFSET:
				result = getAdjustedOffset();
				break;

			case PROPOSED_HORIZONTAL_OFFSET:
				result = getProposedHorizontalOffset();
				break;

			case VERTICAL_ORIGIN:
				result = getVerticalOrigin();
				break;

			case VERTICAL_OFFSET:
				result = getVerticalOffset();
				break;

			case PROPOSED_VERTICAL_OFFSET:
				result = getProposedVerticalOffset();
				break;

			case ROTATION:
				result = getRotation();
				break;

			case ROTATED_CONNECT_BOUNDS:
				result = getRotatedConnectBounds();
				break;

			case MINIMUM_HORIZONTAL_OFFSET:
				result = getMinimumHorizontalOffset();
				break;

			case MAXIMUM_HORIZONTAL_OFFSET:
				result = getMaximumHorizontalOffset();
				break;

			case MINIMUM_VERTICAL_OFFSET:
				result = getMinimumVerticalOffset();
				break;

			case MAXIMUM_VERTICAL_OFFSET:
				result = getMaximumVerticalOffset();
				break;

			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	/**
	 * Adds all objects directly referenced from this object to {@code result}.
	 *
	 * @param result Set to add referenced objects to (not {@code null}).
	 * @param visited Set containing all objects that have previously been visited (not {@code null}).
	 * @param filter Filter object (not {@code null}).
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );

		getReferencedObjects( result , visited , filter , getParentProduct() );
		getReferencedObjects( result , visited , filter , getAssociatedPanels() );
	}

	// HardwareApplication Methods

	@Override
	public DesignPanel getParent()
	{
		return (DesignPanel) super.getParent();
	}

	/**
	 * Gets measure for this hardware.
	 *
	 * @param name         Name of the measure to return.
	 * @param defaultValue Default value if the measure does not exist or is not defined.
	 * @return Requested measure value.
	 */
	@Override
	public double getMeasure( final String name , final double defaultValue )
	{
		double result = defaultValue;

		final HardwareArticle hardwareArticle = getHardwareArticle();
		// Without a hardware article, the caller's default is returned unchanged.
		if ( hardwareArticle != null )
			result = hardwareArticle.getMeasure( name , defaultValue );

		return result;
	}

	// TODO: Apply algorithm on panels without mold? I.e. only translate to non-colliding position (like moving to floor)?
	public static Vector3D applyConnectBounds( final Vector3D position, final DesignPanel panel, final HorizontalOrigin horizontalOrigin, final VerticalOrigin verticalOrigin, final boolean allowCenterX, final boolean allowCenterY, @NotNull final Bounds3D rotatedConnectBounds )
	{
		// Snaps a proposed position, given in side coordinates, into one of the mold's
		// connect-bounds regions so that the rotated connect bounds of the article fit entirely
		// inside it. If the panel has no mold, or the mold has no connect bounds, or no region is
		// large enough, the position is returned unchanged.
		Vector3D result = position; // If there is no mold connect bounds, just use proposed position.

		final PanelMold mold = panel.getMold();
		if ( panel.getMold() != null )
		{
			final AugmentedList<PanelMoldFillingBounds> moldConnectBounds = mold.getConnectBounds();
			if ( ! moldConnectBounds.isEmpty() )
			{
				final Vector3D moldParameter = panel.getMoldParameter();

				// Centering on an axis is used only when the caller allows it and the origin on
				// that axis is an edge. With a CENTER origin the offset is clamped into the region
				// instead of being moved to the region's middle.
				final boolean centerX = ( horizontalOrigin != HorizontalOrigin.CENTER ) && allowCenterX;
				final boolean centerY = ( verticalOrigin != VerticalOrigin.CENTER ) && allowCenterY;

				// An infinite starting distance lets the first admissible candidate always win. It
				// also tells the caller, after a pass, whether any region was admissible at all.
				double nearestDistance = Double.POSITIVE_INFINITY;

				// Pass 0 takes only regions whose sides match the origins. Pass 1 takes only the
				// regions pass 0 skipped, because the XOR with (i > 0) flips the test. The second
				// pass runs only when the first found nothing.
				tryingAllMoldConnectBoundsSides:
				for ( int i = 0 ; i < 2 ; i++ ) // 2 tries: first try matching to appropriate sides of mold connect bounds, if not possible then try the others.
				{
					for ( final PanelMoldFillingBounds bounds : moldConnectBounds )
					{
						// min and max bound the allowed article origin inside this region. For a
						// region from x=100 to x=500 and rotated connect bounds from x=-20 to
						// x=30, min.x is 120 and max.x is 470. Any origin in [120, 470] keeps the
						// article inside.
						final Vector3D min = bounds.position( moldParameter ).minus( rotatedConnectBounds.min() );
						final Vector3D max = bounds.position( moldParameter ).plus( bounds.size( moldParameter ) ).minus( rotatedConnectBounds.max() );

						// A region narrower than the article on either axis gives min greater than
						// max. Such a region is skipped, with MathTools tolerance allowing an
						// exact fit.
						if ( ( MathTools.lessOrAlmostEqual( min.x , max.x ) ) && ( MathTools.lessOrAlmostEqual( min.y , max.y ) ) )
						{
							final Vector3D center = min.plus( max ).multiply( 0.5 );

							// A region matches horizontally when it touches the panel's west edge
							// (position factor 0) for a WEST or CENTER origin. For an EAST origin
							// it must touch the east edge, where position factor plus size factor
							// is 1.
							final boolean horizontalMatch = ( ( horizontalOrigin == HorizontalOrigin.CENTER ) || ( horizontalOrigin == HorizontalOrigin.WEST ) ) ?
									( MathTools.almostEqual( bounds.getPositionFactor().x , 0 ) ) : // center and west offset are only allowed to go to their side
									( MathTools.almostEqual( bounds.getPositionFactor().x + bounds.getSizeFactor().x , 1 ) ); // east offset can always be towards east side
							final boolean verticalMatch = ( ( verticalOrigin == VerticalOrigin.CENTER ) || ( verticalOrigin == VerticalOrigin.SOUTH ) ) ?
									( MathTools.almostEqual( bounds.getPositionFactor().y , 0 ) ) : // center and south offset are only allowed to go to their side
									( MathTools.almostEqual( bounds.getPositionFactor().y + bounds.getSizeFactor().y , 1 ) ); // north offset can always be towards north side

							if ( ( verticalMatch && horizontalMatch ) ^ ( i > 0 ) )
							{
								// Each axis is either centered in the region or clamped into [min,
								// max]. Z is kept from the original position, so only X and Y
								// move.
								final Vector3D candidate = new Vector3D(
										centerX ? center.x : Math.min( Math.max( min.x , position.x ) , max.x ),
										centerY ? center.y : Math.min( Math.max( min.y , position.y ) , max.y ),
										position.z
								);

								// Distance is measured from the original position, so every
								// candidate competes on its distance to the proposed position.
								final double distance = candidate.distanceTo( position );
								if ( distance < nearestDistance)
								{
									result = candidate;
									nearestDistance = distance;

									// An exact hit cannot be improved, so both loops stop at once.
									if ( nearestDistance == 0 )
										break tryingAllMoldConnectBoundsSides;
								}
							}
						}
					}

					// Any candidate found in the matching pass ends the search, so non-matching
					// regions are tried only as a fallback.
					if ( nearestDistance != Double.POSITIVE_INFINITY )
						break tryingAllMoldConnectBoundsSides;
				}
			}
		}

		return result;
	}

	/**
	 * Gets a rule-applied rotation.
	 *
	 * @param defaultRotation the rotation to fall back upon if the rules do not apply to this application.
	 * @return The rule-applied rotation.
	 */
	@SuppressWarnings( "MethodWithTooManyBranches" )
	public double getRotationFromHardware( final double defaultRotation )
	{
		double result = defaultRotation;

		final HardwareArticle hardwareArticle = getHardwareArticle();
		if ( hardwareArticle != null )
		{
			// fixedRotation overrides the default. On TOP and BOTTOM, a measure for the specific
			// origin combination overrides it again. Each lookup falls back to the previous
			// result.
			result = hardwareArticle.getMeasure( "fixedRotation" , result );

			final Panel.Side side = getSide();
			if ( ( side == Panel.Side.TOP ) || ( side == Panel.Side.BOTTOM ) )
			{
				switch ( getVerticalOrigin() )
				{
					case SOUTH:
						switch ( getHorizontalOrigin() )
						{
							case CENTER:
								result = hardwareArticle.getMeasure( "rotationS" , result );
								break;
							case EAST:
								result = hardwareArticle.getMeasure( "rotationSE" , result );
								break;
							case WEST:
								result = hardwareArticle.getMeasure( "rotationSW" , result );
								break;
						}
						break;

					case NORTH:
						switch ( getHorizontalOrigin() )
						{
							case CENTER:
								result = hardwareArticle.getMeasure( "rotationN" , result );
								break;
							case EAST:
								result = hardwareArticle.getMeasure( "rotationNE" , result );
								break;
							case WEST:
								result = hardwareArticle.getMeasure( "rotationNW" , result );
								break;
						}
						break;

					case CENTER:
						switch ( getHorizontalOrigin() )
						{
							case CENTER:
								result = hardwareArticle.getMeasure( "rotationC" , result );
								break;
							case EAST:
								result = hardwareArticle.getMeasure( "rotationE" , result );
								break;
							case WEST:
								result = hardwareArticle.getMeasure( "rotationW" , result );
								break;
						}
						break;
				}
			}
		}

		return result;
	}

	/**
	 * Gets a rule-applied horizontal offset.
	 *
	 * @param hardwareArticle the article to use measure properties from.
	 * @param defaultOffset   the horizontal offset to fall back upon if the rules do not apply to this application.
	 * @return The rule-applied horizontal offset.
	 */
	@SuppressWarnings( "MethodWithTooManyBranches" )
	public double getHorizontalOffsetFromHardware( final HardwareArticle hardwareArticle , final double defaultOffset )
	{
		final HorizontalOrigin horizontalOrigin = getHorizontalOrigin();
		// presetPositionX applies only at an edge origin. At a CENTER origin the caller's default
		// is kept.
		double result = ( horizontalOrigin == HorizontalOrigin.CENTER ) ? defaultOffset : hardwareArticle.getMeasure( "presetPositionX" , defaultOffset );

		final Panel.Side side = getSide();
		if ( ( side == Panel.Side.TOP ) || ( side == Panel.Side.BOTTOM ) )
		{
			switch ( horizontalOrigin )
			{
				case CENTER:
					switch ( getVerticalOrigin() )
					{
						case SOUTH:
							result = hardwareArticle.getMeasure( "horizontalOffsetS" , result );
							break;

						case NORTH:
							result = hardwareArticle.getMeasure( "horizontalOffsetN" , result );
							break;

						case CENTER:
							result = hardwareArticle.getMeasure( "horizontalOffsetC" , result );
							break;
					}
					break;

				case EAST:
					switch ( getVerticalOrigin() )
					{
						case SOUTH:
							result = hardwareArticle.getMeasure( "horizontalOffsetSE" , result );
							break;

						case NORTH:
							result = hardwareArticle.getMeasure( "horizontalOffsetNE" , result );
							break;

						case CENTER:
							result = hardwareArticle.getMeasure( "horizontalOffsetE" , result );
							break;
					}
					break;

				case WEST:
					switch ( getVerticalOrigin() )
					{
						case SOUTH:
							result = hardwareArticle.getMeasure( "horizontalOffsetSW" , result );
							break;

						case NORTH:
							result = hardwareArticle.getMeasure( "horizontalOffsetNW" , result );
							break;

						case CENTER:
							result = hardwareArticle.getMeasure( "horizontalOffsetW" , result );
							break;
					}
					break;
			}
		}

		return result;
	}

	/**
	 * Gets a rule-applied vertical offset.
	 *
	 * @param hardwareArticle the article to use measure properties from.
	 * @param defaultOffset   the vertical offset to fall back upon if the rules do not apply to this application.
	 * @return The rule-applied vertical offset.
	 */
	@SuppressWarnings( "MethodWithTooManyBranches" )
	public double getVerticalOffsetFromHardware( final HardwareArticle hardwareArticle , final double defaultOffset )
	{
		final VerticalOrigin verticalOrigin = getVerticalOrigin();
		// presetPositionY applies only at an edge origin. At a CENTER origin the caller's default
		// is kept.
		double result = ( verticalOrigin == VerticalOrigin.CENTER ) ? defaultOffset : hardwareArticle.getMeasure( "presetPositionY" , defaultOffset );

		final Panel.Side side = getSide();
		if ( ( side == Panel.Side.TOP ) || ( side == Panel.Side.BOTTOM ) )
		{
			switch ( verticalOrigin )
			{
				case SOUTH:
					switch ( getHorizontalOrigin() )
					{
						case CENTER:
							result = hardwareArticle.getMeasure( "verticalOffsetS" , result );
							break;

						case EAST:
							result = hardwareArticle.getMeasure( "verticalOffsetSE" , result );
							break;

						case WEST:
							result = hardwareArticle.getMeasure( "verticalOffsetSW" , result );
							break;
					}
					break;

				case NORTH:
					switch ( getHorizontalOrigin() )
					{
						case CENTER:
							result = hardwareArticle.getMeasure( "verticalOffsetN" , result );
							break;

						case EAST:
							result = hardwareArticle.getMeasure( "verticalOffsetNE" , result );
							break;

						case WEST:
							result = hardwareArticle.getMeasure( "verticalOffsetNW" , result );
							break;
					}
					break;

				case CENTER:
					switch ( getHorizontalOrigin() )
					{
						case CENTER:
							result = hardwareArticle.getMeasure( "verticalOffsetC" , result );
							break;

						case EAST:
							result = hardwareArticle.getMeasure( "verticalOffsetE" , result );
							break;

						case WEST:
							result = hardwareArticle.getMeasure( "verticalOffsetW" , result );
							break;
					}
					break;
			}
		}

		return result;
	}

	/**
	 * Accepts a ROM object visitor. Calls the visitor's
	 * {@link Visitor#visitHardwareApplication}
	 * method if it is {@link Visitor#isInterestedInHardware}.
	 */
	public void accept( final Visitor visitor )
	{
		if ( visitor.isInterestedInHardware() )
			visitor.visitHardwareApplication( this );
	}

	/**
	 * Derives part to panel coordinates transform based on the parent's visual transform.
	 *
	 * @return Part to panel coordinates transform.
	 */
	@Override
	@NotNull
	public Matrix3D deriveVisualP2p()
	{
		// This is the same composition as deriveP2p, but using the parent's visual transform.
		return getMcs2pcs().multiply( getParent().getVisualP2p() );
	}

	// Checks

	/**
	 * Checks whether the hardware is applied, so that bounds of hardware are not outside panel bounds.
	 *
	 * @throws RomException Check failed.
	 */
	public void check_hardwareNotAttachedToPanel()
		throws RomException
	{
		final Matrix3D mcs2pcs = getMcs2pcs();
		final DesignPanel panel = getParent();
		final Bounds3D connectBounds = getConnectBounds();
		// Empty connect bounds skip the attachment check entirely.
		if ( ! connectBounds.isEmpty() )
		{
			// The four corners are transformed individually, because rotation can make any corner
			// the extreme in panel coordinates.
			final Vector3D pcsConnectP1 = mcs2pcs.transform( connectBounds.minX() , connectBounds.minY() , 0.0 );
			final Vector3D pcsConnectP2 = mcs2pcs.transform( connectBounds.maxX() , connectBounds.minY() , 0.0 );
			final Vector3D pcsConnectP3 = mcs2pcs.transform( connectBounds.maxX() , connectBounds.maxY() , 0.0 );
			final Vector3D pcsConnectP4 = mcs2pcs.transform( connectBounds.minX() , connectBounds.maxY() , 0.0 );

			switch ( getSide() )
			{
				case TOP:
				case BOTTOM:
					// Only the two axes lying in the side's plane are checked against the panel
					// extents. The axis normal to the side is not checked.
					if ( ! ( MathTools.greaterOrAlmostEqual( Math.min( Math.min( pcsConnectP1.x , pcsConnectP2.x ) , Math.min( pcsConnectP3.x , pcsConnectP4.x ) ) , 0 ) &&
					         MathTools.lessOrAlmostEqual( Math.max( Math.max( pcsConnectP1.x , pcsConnectP2.x ) , Math.max( pcsConnectP3.x , pcsConnectP4.x ) ) , panel.getDx() ) &&
					         MathTools.greaterOrAlmostEqual( Math.min( Math.min( pcsConnectP1.y , pcsConnectP2.y ) , Math.min( pcsConnectP3.y , pcsConnectP4.y ) ) , 0 ) &&
					         MathTools.lessOrAlmostEqual( Math.max( Math.max( pcsConnectP1.y , pcsConnectP2.y ) , Math.max( pcsConnectP3.y , pcsConnectP4.y ) ) , panel.getDy() ) ) )
					{
						throw new RomException( this , 1 , "hardwareNotAttachedToPanel" );
					}
					break;

				case LEFT:
				case RIGHT:
					if ( ! ( MathTools.greaterOrAlmostEqual( Math.min( Math.min( pcsConnectP1.y , pcsConnectP2.y ) , Math.min( pcsConnectP3.y , pcsConnectP4.y ) ) , 0 ) &&
					         MathTools.lessOrAlmostEqual( Math.max( Math.max( pcsConnectP1.y , pcsConnectP2.y ) , Math.max( pcsConnectP3.y , pcsConnectP4.y ) ) , panel.getDy() ) &&
					         MathTools.greaterOrAlmostEqual( Math.min( Math.min( pcsConnectP1.z , pcsConnectP2.z ) , Math.min( pcsConnectP3.z , pcsConnectP4.z ) ) , 0 ) &&
					         MathTools.lessOrAlmostEqual( Math.max( Math.max( pcsConnectP1.z , pcsConnectP2.z ) , Math.max( pcsConnectP3.z , pcsConnectP4.z ) ) , panel.getDz() ) ) )
					{
						throw new RomException( this , 1 , "hardwareNotAttachedToPanel" );
					}
					break;

				case FRONT:
				case REAR:
					if ( ! ( MathTools.greaterOrAlmostEqual( Math.min( Math.min( pcsConnectP1.x , pcsConnectP2.x ) , Math.min( pcsConnectP3.x , pcsConnectP4.x ) ) , 0 ) &&
					         MathTools.lessOrAlmostEqual( Math.max( Math.max( pcsConnectP1.x , pcsConnectP2.x ) , Math.max( pcsConnectP3.x , pcsConnectP4.x ) ) , panel.getDx() ) &&
					         MathTools.greaterOrAlmostEqual( Math.min( Math.min( pcsConnectP1.z , pcsConnectP2.z ) , Math.min( pcsConnectP3.z , pcsConnectP4.z ) ) , 0 ) &&
					         MathTools.lessOrAlmostEqual( Math.max( Math.max( pcsConnectP1.z , pcsConnectP2.z ) , Math.max( pcsConnectP3.z , pcsConnectP4.z ) ) , panel.getDz() ) ) )
					{
						throw new RomException( this , 1 , "hardwareNotAttachedToPanel" );
					}
					break;
			}
		}
	}

	/**
	 * Checks that the hardware is not applied to a panel with a forbidden material type.
	 *
	 * @throws RomException Check failed.
	 */
	public void check_hardwareAppliedToPanelWithForbiddenMaterialType()
			throws RomException
	{
		final ArticleDSO article = getArticle();
		if ( article != null )
		{
			// The article property is a comma-separated list of material codes. An empty value
			// results in no forbidden types.
			final AugmentedList<String> forbiddenMaterialTypes = split( article.getProperty( "forbiddenMaterialTypes" , "" ) , "," );

			final DesignPanel panel = getParent();
			BoardMaterialType materialType = panel.getMaterialType();
			if ( ( materialType != null ) && ( forbiddenMaterialTypes.contains( materialType.code ) ) )
			{
				throw new RomException( this , 1 , "hardwareAppliedToPanelWithForbiddenMaterialType" , article.getArticleReference() , materialType.code );
			}

			final PanelMaterialDelegate panelMaterialDelegate = panel.getPanelMaterialDelegate();
			// For composite materials, every delegate panel's material is checked too. The first
			// forbidden code found raises the error.
			if ( panelMaterialDelegate instanceof CompositeMaterialDelegate )
			{
				for ( final Panel delegatePanel : ( (CompositeMaterialDelegate) panelMaterialDelegate ).getPanels() )
				{
					materialType = delegatePanel.getMaterialType();
					if ( ( materialType != null ) && ( forbiddenMaterialTypes.contains( materialType.code ) ) )
					{
						throw new RomException( this , 1 , "hardwareAppliedToPanelWithForbiddenMaterialType" , article.getArticleReference() , materialType.code );
					}
				}
			}
		}
	}
}
