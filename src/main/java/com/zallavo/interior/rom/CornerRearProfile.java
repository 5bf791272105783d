package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.HardwareArticleApplication;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Rear profile.
 */
public class CornerRearProfile
extends HardwareArticleApplication
{
	/**
	 * Reference to hardware article.
	 */
	public final ExternalReferenceValue<HardwareArticle> _hardwareArticle = new ExternalReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "hardwareArticle", HardwareArticle.class );

	/**
	 * Rear offset
	 */
	public static final String REAR_OFFSET = "rearOffset";

	public final FloatValue _rearOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, REAR_OFFSET );

	/**
	 * Rear depth
	 */
	public static final String REAR_DEPTH = "rearDepth";

	public final FloatValue _rearDepth = new FloatValue( this, false, FieldValue.Protection.DERIVED, REAR_DEPTH );

	/**
	 * Product that the part is associated with.
	 */
	public final ReferenceValue<Product> _parentProduct = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "parentProduct" );

	/**
	 * Coordinate transform from parent to part coordinates.
	 */
	public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

	/**
	 * Parts associated with this part.
	 */
	public final RomAggregation<Product> _associatedPanels = new RomAggregation<>( this, false, FieldValue.Protection.DERIVED, "associatedPanels", new ReferenceValue<Product>( this, false, FieldValue.Protection.DERIVED, null ) );

	/**
	 * First end point Z value.
	 */
	public static final String Z1 = "z1";

	public final FloatValue _z1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, Z1 );

	/**
	 * Second end point Z value.
	 */
	public static final String Z2 = "z2";

	public final FloatValue _z2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, Z2 );

	/**
	 * Length.
	 */
	public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );

	/**
	 * Width.
	 */
	public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

	/**
	 * Height.
	 */
	public final FloatValue _dz = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dz" );

	/**
	 * Constructor.
	 *
	 * @param rom ROM-model to use.
	 */
	public CornerRearProfile( final RomModel<?> rom )
	{
		super( rom );
		this.addField( _hardwareArticle );
		this.addField( _rearOffset );
		this.addField( _rearDepth );
		this.addField( _parentProduct );
		this.addField( _p2p );
		this.addField( _associatedPanels );
		this.addField( _z1 );
		this.addField( _z2 );
		this.addField( _dx );
		this.addField( _dy );
		this.addField( _dz );
	}

	/**
	 * Constructor.
	 *
	 * @param rom    ROM-model to use.
	 * @param parent Parent object; determines rom if specified.
	 */
	public CornerRearProfile( @NotNull final RomModel<?> rom, @Nullable final CornerCabinet parent )
	{
		// When a parent is given, its model takes precedence over the rom argument so the part
		// lives in the same model as the cabinet.
		this( ( parent != null ) ? parent.getROM() : rom );
		this.init( parent );
	}

	/**
	 * Corner rear profiles are based on the rear corner profile of their
	 * parent's rear system.
	 *
	 * @return The hardware article that this part is based on. May be {@code null}.
	 */
	@Override
	public HardwareArticle getHardwareArticle()
	{
		// Cached value is returned unless the field is flagged for update; otherwise the freshly
		// derived article is stored and returned, so later reads skip the lookup until
		// invalidated.
		return !_hardwareArticle.needUpdate() ? _hardwareArticle.get() : _hardwareArticle.setDerived( deriveHardwareArticle() );
	}

	/**
	 * Corner rear profiles are based on the rear corner profile of their
	 * parent's rear system.
	 *
	 * @return The hardware article that this part is based on. May be {@code null}.
	 */
	public HardwareArticle deriveHardwareArticle()
	{
		CornerCabinet parent = getParent();
		CabinetRearSystem rearSystem = parent.getRearSystem();
		// Without a rear system there is no corner profile to look up and the result is null;
		// every measure derived from the article then falls back to zero.
		return rearSystem != null ? _model.getExternalObject( HardwareArticle.class, rearSystem.getRearCornerProfile() ) : null;
	}

	/**
	 * Custom behaviour:
	 *
	 * @return Offset of cabinet back to panel back.
	 *
	 */
	public double getRearOffset()
	{
		return ! _rearOffset.needUpdate() ? _rearOffset.get() : _rearOffset.setDerived( deriveRearOffset() );
	}

	/**
	 * Derive offset of cabinet back to panel back.
	 *
	 * @return Offset of cabinet back to panel back.
	 *
	 * @see #getRearOffset()
	 */
	public double deriveRearOffset()
	{
		final HardwareArticle hardwareArticle = getHardwareArticle();
		// A missing article or missing "rearOffset" measure both yield zero, so callers never see
		// a null offset.
		return ( hardwareArticle != null ) ? hardwareArticle.getMeasure( "rearOffset", 0 ) : 0;
	}

	/**
	 * Custom behaviour:
	 *
	 * @return Depth of panel back to front.
	 *
	 */
	public double getRearDepth()
	{
		return ! _rearDepth.needUpdate() ? _rearDepth.get() : _rearDepth.setDerived( deriveRearDepth() );
	}

	/**
	 * Derive depth of panel back to front.
	 *
	 * @return Depth of panel back to front.
	 *
	 * @see #getRearDepth()
	 */
	public double deriveRearDepth()
	{
		final HardwareArticle hardwareArticle = getHardwareArticle();
		// Same fallback as the offset: no article or no "rearDepth" measure gives zero depth.
		return ( hardwareArticle != null ) ? hardwareArticle.getMeasure( "rearDepth", 0 ) : 0;
	}

	/**
	 * Product is associated because it is committing the creation of this
	 * hardware part and will cause it to be deleted if its parent is deleted.
	 *
	 * @return Product that the part is associated with. May be {@code null}.
	 */
	@Override
	public Product getParentProduct()
	{
		return !_parentProduct.needUpdate() ? _parentProduct.get() : _parentProduct.setDerived( deriveParentProduct() );
	}

	/**
	 * Product that the part is associated with.
	 *
	 * @return Product that the part is associated with. May be {@code null}.
	 */
	public Product deriveParentProduct()
	{
		// The parent cabinet is both the structural parent and the parent product, so deleting the
		// cabinet also removes this profile.
		return this.getParent();
	}

	/**
	 * Coordinate transform from parent to part coordinates.
	 *
	 * @return Coordinate transform from parent to part coordinates.
	 */
	@Override
	public Matrix3D getP2p()
	{
		return !_p2p.needUpdate() ? _p2p.get() : _p2p.setDerived( deriveP2p() );
	}

	/**
	 * Coordinate transform from parent to part coordinates.
	 *
	 * @return Coordinate transform from parent to part coordinates.
	 */
	public Matrix3D deriveP2p()
	{
		final CornerCabinet parent = this.getParent();
		double x = 0;

		final CabinetRearSystem rearSystem = parent.getRearSystem();
		// The material thickness and depth offset shift the profile only when there is no rear
		// system or the rear system is inset; a non-inset rear system leaves x at zero.
		if ( rearSystem == null || rearSystem.isInset() )
		{
			final BoardAndEdgebandMaterial material;
			material = parent.getRearMaterial();
			// A missing rear material contributes zero thickness.
			x = ( material != null ) ? material.getTotalThickness() : 0;

			if ( rearSystem != null )
				x += rearSystem.getDepthOffset();
		}

		// The profile sits x in from the cabinet back; for example with dy 600 and an 18 thick
		// inset rear with depth offset 2, x is 20 and y is 580.
		final double y = parent.getDy() - x;
		// Part X runs along parent X, part Y along parent Z and part Z along negative parent Y,
		// with the origin placed at the second end point height z2.
		return new Matrix3D( 1, 0, 0, x, 0, 0, 1, y, 0, -1, 0, this.getZ2() );
	}

	/**
	 * Associated parts.
	 *
	 * @return Parts associated with this part (read-only). May not be {@code null}.
	 */
	@Override
	public AugmentedList<Product> getAssociatedPanels()
	{
		if ( !_associatedPanels.needUpdate() )
			return _associatedPanels;

		this.deriveAssociatedPanels();

		return _associatedPanels.updateDone();
	}

	/**
	 * Associated parts.
	 */
	public void deriveAssociatedPanels()
	{
		final CornerCabinet parent = this.getParent();

		// Always exactly two entries: index 0 is the left rear panel and index 1 the right one.
		_associatedPanels.setLength( 2 );
		_associatedPanels.set( 0, parent.getLeftRearPanel() );
		_associatedPanels.set( 1, parent.getRightRearPanel() );
	}

	/**
	 * Z of first end point.
	 *
	 * @return Z of first end point.
	 */
	public double getZ1()
	{
		return ! _z1.needUpdate() ? _z1.get() : _z1.setDerived( deriveZ1() );
	}

	/**
	 * Z of first end point.
	 *
	 * @return Z of first end point.
	 */
	public double deriveZ1()
	{
		// The profile starts at the higher of the two rear panel bottoms so it stays within both
		// panels.
		final double z = Math.max( this.getParent().getLeftRearPanel().getP2p().zo, this.getParent().getRightRearPanel().getP2p().zo );

		final CabinetRearSystem rearSystem = getParent().getRearSystem();
		final double lengthReduction = ( rearSystem == null ) ? 0 : rearSystem.getRearProfileLengthReduction();

		// Half the length reduction is taken off each end; for example with panel bottoms at 100
		// and 120 and a reduction of 10, z1 is 125.
		return z + lengthReduction / 2;
	}

	/**
	 * Z of second end point.
	 *
	 * @return Z of second end point.
	 */
	public double getZ2()
	{
		return ! _z2.needUpdate() ? _z2.get() : _z2.setDerived( deriveZ2() );
	}

	/**
	 * Z of second end point.
	 *
	 * @return Z of second end point.
	 */
	public double deriveZ2()
	{
		// The profile ends at the lower of the two rear panel tops (origin z plus panel dy), again
		// keeping it within both panels.
		final double z = Math.min( this.getParent().getLeftRearPanel().getP2p().zo + this.getParent().getLeftRearPanel().getDy(), this.getParent().getRightRearPanel().getP2p().zo + this.getParent().getRightRearPanel().getDy() );

		final CabinetRearSystem rearSystem = getParent().getRearSystem();
		final double lengthReduction = ( rearSystem == null ) ? 0 : rearSystem.getRearProfileLengthReduction();

		// The other half of the reduction comes off here; with tops at 800 and 790 and a reduction
		// of 10, z2 is 785, giving a length of 660 with the z1 example.
		return z - lengthReduction / 2;
	}

	/**
	 * Dimension in X direction.
	 *
	 * @return Dimension in X direction.
	 */
	@Override
	public double getDx()
	{
		return ! _dx.needUpdate() ? _dx.get() : _dx.setDerived( deriveDx() );
	}

	/**
	 * Dimension in X direction.
	 *
	 * @return Dimension in X direction.
	 */
	public double deriveDx()
	{
		// Length is the span between the two end points; it turns negative if the reductions
		// exceed the overlap of the rear panels.
		return this.getZ2() - this.getZ1();
	}

	/**
	 * Dimension in Y direction.
	 *
	 * @return Dimension in Y direction.
	 */
	@Override
	public double getDy()
	{
		return ! _dy.needUpdate() ? _dy.get() : _dy.setDerived( deriveDy() );
	}

	/**
	 * Dimension in Y direction.
	 *
	 * @return Dimension in Y direction.
	 */
	public double deriveDy()
	{
		// The profile is modelled as a line, so it has no width or height of its own.
		return 0;
	}

	/**
	 * Dimension in Z direction.
	 *
	 * @return Dimension in Z direction.
	 */
	@Override
	public double getDz()
	{
		return ! _dz.needUpdate() ? _dz.get() : _dz.setDerived( deriveDz() );
	}

	/**
	 * Dimension in Z direction.
	 *
	 * @return Dimension in Z direction.
	 */
	public double deriveDz()
	{
		return 0;
	}

	/**
	 * @param	parent	Parent cabinet.
	 */
	protected void init( @Nullable final CornerCabinet parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String name )
	throws NoSuchFieldException
	{
		switch ( name )
		{
			case "hardwareArticle":
				return getHardwareArticle();

			case REAR_OFFSET:
				return getRearOffset();

			case REAR_DEPTH:
				return getRearDepth();

			case "parentProduct":
				return getParentProduct();

			case "p2p":
				return getP2p();

			case "associatedPanels":
				return getAssociatedPanels();

			case Z1:
				return getZ1();

			case Z2:
				return getZ2();

			case "dx":
				return getDx();

			case "dy":
				return getDy();

			case "dz":
				return getDz();

			default:
				return super.getFieldValue( name );
		}
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection< RomObject > visited, final Class< ? extends T > type )
	{
		super.getReferencedObjects( result, visited, type );
		// Parent product and associated panels are reported as referenced so traversals reach the
		// cabinet and both rear panels.
		this.getReferencedObjects( result, visited, type, this.getParentProduct() );
		this.getReferencedObjects( result, visited, type, this.getAssociatedPanels() );
	}

	@Override
	public CornerCabinet getParent()
	{
		return (CornerCabinet)super.getParent();
	}

	@Override
	public boolean deriveAddArticlePrice()
	{
		final InteriorSystem system = this.getParent().getInteriorSystem();
		// Price is added only when the parent has an interior system that includes functional
		// hardware prices; no system means no price.
		return ( ( system != null ) && system.isIncludeFunctionalHardwarePrices() );
	}
}
