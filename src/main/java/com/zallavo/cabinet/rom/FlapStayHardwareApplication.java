package com.zallavo.cabinet.rom;

import static ab.j3d.Matrix3D.getTransform;
import static java.lang.Math.toDegrees;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.FlapSystem;
import com.zallavo.product.rom.HardwareArticleApplication;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue.Protection;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FlapStayHardwareApplication
extends HardwareArticleApplication
{
	/**
	 * Hardware article used in application.
	 */
	@NotNull
	public final ExternalReferenceValue<HardwareArticle> _hardwareArticle = new ExternalReferenceValue<HardwareArticle>( this, false, Protection.AUTOMATIC, "hardwareArticle", HardwareArticle.class );

	/**
	 * Product in which the stay is to be applied.
	 */
	@NotNull
	public final ReferenceValue<Kast> _parentProduct = new ReferenceValue<Kast>( this, false, Protection.DERIVED, "parentProduct" );

	/**
	 * Product placement from origin of sub-unit of product for closed flap.
	 */
	@NotNull
	public final Matrix3dValue _p2p = new Matrix3dValue( this, false, Protection.DERIVED, "p2p" );

	/**
	 * Panels of the flaps associated with this stay.
	 */
	@NotNull
	public final RomAggregation<Product> _associatedPanels = new RomAggregation<Product>( this, false, Protection.AUTOMATIC, "associatedPanels", new ReferenceValue<Product>( this, false, Protection.AUTOMATIC, null ) );

	/**
	 * Part of x-tolerance to be spent on changing length.
	 */
	@NotNull
	public final FloatValue _dx = new FloatValue( this, false, Protection.DERIVED, "dx" );

	/**
	 * Part of y-tolerance to be spent on changing length.
	 */
	@NotNull
	public final FloatValue _dy = new FloatValue( this, false, Protection.DERIVED, "dy" );

	/**
	 * Part of z-tolerance to be spent on changing length.
	 */
	@NotNull
	public final FloatValue _dz = new FloatValue( this, false, Protection.DERIVED, "dz" );

	/**
	 * Name of the system field.
	 */
	public static final String SYSTEM = "system";

	@NotNull
	public final ReferenceValue<FlapSystem> _system =
			new ReferenceValue<FlapSystem>( this, true, Protection.DERIVED, SYSTEM );

	/**
	 * Construct new instance.
	 *
	 * @param rom ROM in which instance is stored.
	 */
	public FlapStayHardwareApplication( @NotNull final RomModel<?> rom )
	{
		super( rom );

		// Fields are registered in the order they are declared here.
		addField( _hardwareArticle );
		addField( _parentProduct );
		addField( _p2p );
		addField( _associatedPanels );
		addField( _dx );
		addField( _dy );
		addField( _dz );
		addField( _system );
	}

	/**
	 * Construct new instance.
	 *
	 * @param rom             ROM in which instance is stored.
	 * @param parent          Parent object.
	 * @param hardwareArticle Hardware article used in application.
	 */
	public FlapStayHardwareApplication( @NotNull final RomModel<?> rom, @Nullable final FlapStay parent, final HardwareArticle hardwareArticle )
	{
		// Without a parent the given ROM is used; with a parent, the parent's ROM takes
		// precedence, so the given ROM is ignored.
		this( ( parent == null ) ? rom : parent.getROM() );

		init( parent, hardwareArticle );
	}

	/**
	 * @return Hardware article used in application. Value may be {@code null}.
	 */
	@Override
	@Nullable
	public HardwareArticle getHardwareArticle()
	{
		// Each getter returns the stored value unless it is marked for update, and only then
		// stores and returns the derived value.
		if ( !_hardwareArticle.needUpdate() )
			return _hardwareArticle.get();

		return _hardwareArticle.setDerived( deriveHardwareArticle() );
	}

	/**
	 * @return Derived hardware article for the stay.
	 */
	@Nullable
	public HardwareArticle deriveHardwareArticle()
	{
		return null;
	}

	/**
	 * @return Product in which the stay is to be applied. Value may be {@code null}.
	 */
	@Override
	@Nullable
	public Kast getParentProduct()
	{
		if ( !_parentProduct.needUpdate() )
			return _parentProduct.get();

		return _parentProduct.setDerived( deriveParentProduct() );
	}

	/**
	 * @return Derived product to which the stay is applied.
	 */
	@Nullable
	public Kast deriveParentProduct()
	{
		// The parent product is found two levels up, through the flap stay and then its flap.
		return getParent().getParent().getKast();
	}

	/**
	 * @return Product placement from origin of sub-unit of product for closed flap. Value may be {@code null}.
	 */
	@Override
	@Nullable
	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();

		return _p2p.setDerived( deriveP2p() );
	}

	/**
	 * @return Derived product placement.
	 */
	@Nullable
	public Matrix3D deriveP2p()
	{
		// The stay placement is computed for the closed flap, then combined with the parent's
		// MCS-to-KCS matrix so the result is expressed in the other coordinate system.
		return calculateP2p( getParent().getClosedPlacement() ).multiply( getParent().getMcsToKcs() );
	}

	/**
	 * @return All associated flap's panels.
	 */
	@Override
	@NotNull
	public AugmentedList<Product> getAssociatedPanels()
	{
		// The aggregation is returned itself, not a copy, so callers see later updates to it.
		if ( !_associatedPanels.needUpdate() )
			return _associatedPanels;

		deriveAssociatedPanels();
		return _associatedPanels.updateDone();
	}

	/**
	 * Update derived associated flap's panels.
	 */
	public void deriveAssociatedPanels()
	{
		_associatedPanels.setAll( getParent().getAssociatedPanels() );
	}

	/**
	 * @return Part of x-tolerance to be spent on changing length.
	 */
	@Override
	public double getDx()
	{
		if ( !_dx.needUpdate() )
			return _dx.get();

		return _dx.setDerived( deriveDx() );
	}

	/**
	 * @return Derived part of x-tolerance to be spent on changing length.
	 */
	public double deriveDx()
	{
		return 0.;
	}

	/**
	 * @return Part of y-tolerance to be spent on changing length.
	 */
	@Override
	public double getDy()
	{
		if ( !_dy.needUpdate() )
			return _dy.get();

		return _dy.setDerived( deriveDy() );
	}

	/**
	 * @return Derived Part of y-tolerance to be spent on changing length.
	 */
	public double deriveDy()
	{
		return 0.;
	}

	/**
	 * @return Part of z-tolerance to be spent on changing length.
	 */
	@Override
	public double getDz()
	{
		if ( !_dz.needUpdate() )
			return _dz.get();

		return _dz.setDerived( deriveDz() );
	}

	/**
	 * @return Derived part of z-tolerance to be spent on changing length.
	 */
	public double deriveDz()
	{
		return 0.;
	}

	/**
	 * @return FlapSystem defining stay/hinge components. Value may be {@code null}.
	 */
	@Nullable
	public FlapSystem getSystem()
	{
		if ( !_system.needUpdate() )
			return _system.get();

		return _system.setDerived( deriveSystem() );
	}

	/**
	 * @return Derived flap system.
	 */
	@Nullable
	public FlapSystem deriveSystem()
	{
		final FlapStay stay = getParent();
		final Flap flap = stay.getParent();

		return flap.getSystem();
	}

	/**
	 * Initialize instance.
	 *
	 * @param parent          Parent object.
	 * @param hardwareArticle Hardware article used in application.
	 */
	protected void init( @Nullable final FlapStay parent, final HardwareArticle hardwareArticle )
	{
		super.init( parent );

		_hardwareArticle.set( hardwareArticle );
	}

	/**
	 * @param fieldName Name of field.
	 *
	 * @return The value of the indicated field.
	 *
	 * @throws NoSuchFieldException If the specified field does not exist.
	 */
	@Override
	public Object getFieldValue( @NotNull final String fieldName )
	throws NoSuchFieldException
	{
		switch( fieldName )
		{
			case "hardwareArticle":
				return getHardwareArticle();

			case "parentProduct":
				return getParentProduct();

			case "p2p":
				return getP2p();

			case "associatedPanels":
				return getAssociatedPanels();

			case "dx":
				return getDx();

			case "dy":
				return getDy();

			case "dz":
				return getDz();

			// This case uses the constant, so the field name and the switch label stay the same
			// string.
			case SYSTEM:
				return getSystem();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Add referenced objects to given collection.
	 *
	 * @param <T>           Interface type for referenced objects.
	 * @param result        Collection to add results to.
	 * @param alreadyListed Already listed objects (prevents infinite recursion).
	 * @param typeFilter    Filter for interface type.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result, @NotNull final Collection<RomObject> alreadyListed, @NotNull final Class<? extends T> typeFilter )
	{
		super.getReferencedObjects( result, alreadyListed, typeFilter );

		// Derived references are listed after those of the superclass; each getter may derive its
		// value as a side effect.
		getReferencedObjects( result, alreadyListed, typeFilter, getParentProduct() );
		getReferencedObjects( result, alreadyListed, typeFilter, getAssociatedPanels() );
		getReferencedObjects( result, alreadyListed, typeFilter, getSystem() );
	}

	/**
	 * @return Stay to which this object is attached. This is the same as the parent.
	 */
	@NotNull
	@Override
	public FlapStay getParent()
	{
		// The cast assumes the parent is always a flap stay; any other parent makes this throw
		// ClassCastException.
		return (FlapStay)super.getParent();
	}

	/**
	 * Generates a {@link Matrix3D} describing the placement of this hardware
	 * article, based on its type and the given flap stay placement.
	 *
	 * @param placement the flap stay placement.
	 *
	 * @return Transformation matrix.
	 */
	@NotNull
	public Matrix3D calculateP2p( @NotNull final FlapStayPlacement placement )
	{
		Vector3D Wc = Vector3D.ZERO;
		double   Rx = 0.;
		double   Ry = 0.;
		double   Rz = 0.;
		// Rotation and position depend on which part of the stay the article is; a type outside
		// these three cases leaves the zero vector and zero angles, giving an identity placement.
		// A null hardware article fails here with a NullPointerException, since the getter may
		// return null.
		switch( getHardwareArticle().type )
		{
			case STAY_DOOR_BRACKET:
				Wc = placement.getDoorBracketPosition();
				// The door normal is converted to degrees because the transform takes its
				// rotations in degrees; it is negated for the x rotation.
				Rx = -toDegrees( placement.getDoorNormal() );
				Ry = 0.;
				Rz = 0.;
				break;

			case STAY:
				Wc = placement.getDoorPivot();
				Rx = 0.;
				Ry = ( getParent().getWallSide() == Paneel.Kant.LINKS ) ? 90. : -90.;
				// The stay angle is negated on the left wall side because the stay is turned the
				// other way about y (+90 instead of -90), so the same opening angle must be
				// mirrored to swing the same way.
				Rz = ( getParent().getWallSide() == Paneel.Kant.LINKS ) ? -placement.getStayAngle() : placement.getStayAngle();
				break;

			case STAY_WALL_BRACKET:
				Wc = placement.getWallBracketPosition();
				Rx = 0.;
				// The wall bracket is turned opposite to the stay itself: -90 degrees on the left
				// wall side where the stay gets +90, and the reverse on the right.
				Ry = ( getParent().getWallSide() == Paneel.Kant.LINKS ) ? -90. : 90.;
				Rz = 0.;
				break;
		}

		return getTransform( Rx, Ry, Rz, Wc.x, Wc.y, Wc.z );
	}

	@NotNull
	@Override
	public Matrix3D deriveVisualP2p()
	{
		// Same as the closed placement, but based on the parent's visual placement.
		return calculateP2p( getParent().getVisualPlacement() ).multiply( getParent().getMcsToKcs() );
	}

	@Override
	public double deriveVisualDx()
	{
		// Length change left after the fixed minimum length and the maximum adjustment are taken
		// from the visual stay length; for example a length of 300 with minimum 250 and adjustment
		// 20 gives 30.
		return getParent().getVisualPlacement().getStayLength() - getParent().getConnectorSpec().getMinimumLength() - getParent().getConnectorSpec().getMaximumAdjustment();
	}

	@Override
	public boolean deriveCreateRootRequirements()
	{
		// Root requirements are created only when connectors are purchased as a set; with no
		// system neither root nor leaf requirements are created.
		return getSystem() != null && getSystem().getConnectorPurchaseMethod() == ConnectionSystem.PurchaseMethod.SET;
	}

	@Override
	public boolean deriveCreateLeafRequirements()
	{
		// Leaf requirements are the counterpart of root requirements: they are created only when
		// connectors are purchased as separate parts.
		return getSystem() != null && getSystem().getConnectorPurchaseMethod() == ConnectionSystem.PurchaseMethod.PARTS;
	}
}
