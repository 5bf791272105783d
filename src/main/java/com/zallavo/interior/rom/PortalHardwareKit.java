package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.MassVisitor;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Visitor;
import com.zallavo.product.rom.VolumeVisitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Product that represents the hardware kit of a portal configuration.
 */
public class PortalHardwareKit
	extends Product
{

	/**
	 * Product type identifier.
	 */
	public static final String PRODUCT_TYPE = "portalHardwareKit";


	/**
	 * Type of this product.
	 */
	public final StringValue _type =  new StringValue ( this, false, FieldValue.Protection.DERIVED, "type" );

	/**
	 * Parent product identifier.
	 */
	public final ReferenceValue< Product > _parentProduct =  new ReferenceValue <> ( this, true, FieldValue.Protection.DERIVED, "parentProduct" );

	/**
	 * Product line of the parent product.
	 */
	public final ExternalReferenceValue< ProductLine > _productLine =  new ExternalReferenceValue <> ( this, true, FieldValue.Protection.DERIVED, "productLine", com.zallavo.db.ProductLine.class );

	/**
	 * Product settings for the hierarchy of products this product is a part of.
	 */
	public final ReferenceValue< ProductSettings > _productSettings =  new ReferenceValue <> ( this, true, FieldValue.Protection.DERIVED, "productSettings" );

	/**
	 * Product-to-place transformation matrix, derived from the parent portal configuration.
	 */
	public final Matrix3dValue _p2p =  new Matrix3dValue ( this, false, FieldValue.Protection.DERIVED, "p2p" );

	/**
	 * Mass of this product, computed by visiting the parts of the parent portal configuration.
	 */
	public final FloatValue _mass =  new FloatValue ( this, false, FieldValue.Protection.DERIVED, "mass" );

	/**
	 * Volume occupied by this product, computed by visiting the parts of the parent portal configuration.
	 */
	public final FloatValue _volume =  new FloatValue ( this, false, FieldValue.Protection.DERIVED, "volume" );

	/**
	 * Value of dx, derived from the parent portal configuration.
	 */
	public final FloatValue _dx =  new FloatValue ( this, false, FieldValue.Protection.DERIVED, "dx" );

	/**
	 * Value of dy, derived from the parent portal configuration.
	 */
	public final FloatValue _dy =  new FloatValue ( this, false, FieldValue.Protection.DERIVED, "dy" );

	/**
	 * Value of dz, derived from the parent portal configuration.
	 */
	public final FloatValue _dz =  new FloatValue ( this, false, FieldValue.Protection.DERIVED, "dz" );

	/**
	 * Name of the system, derived from the parent portal configuration.
	 */
	public static final String SYSTEM_NAME = "systemName";
	public final StringValue _systemName =  new StringValue ( this, true, FieldValue.Protection.DERIVED, SYSTEM_NAME );

	/**
	 * Name of the system variant, derived from the parent portal configuration.
	 */
	public static final String SYSTEM_VARIANT_NAME = "systemVariantName";
	public final StringValue _systemVariantName =  new StringValue ( this, true, FieldValue.Protection.DERIVED, SYSTEM_VARIANT_NAME );

	/**
	 * Flag indicating whether the door configuration of the parent portal configuration is molded.
	 */
	public static final String MOLDED = "molded";
	public final BooleanValue _molded =  new BooleanValue ( this, false, FieldValue.Protection.DERIVED, MOLDED );

	/**
	 * Flag indicating whether the parent portal configuration is sloped.
	 */
	public static final String SLOPED = "sloped";
	public final BooleanValue _sloped =  new BooleanValue ( this, false, FieldValue.Protection.DERIVED, SLOPED );

	/**
	 * Collision checker for this product.
	 */
	public static final String COLLISION_CHECKER = "collisionChecker";
	public final ExternalReferenceValue< PortalCollisionChecker > _collisionChecker =  new ExternalReferenceValue <> ( this, true, FieldValue.Protection.DERIVED, COLLISION_CHECKER, com.zallavo.interior.rom.PortalCollisionChecker.class );

	/**
	 * Instantiate new base PortalHardwareKit object.
	 *
	 * @param rom parent ROM
	 */
	public PortalHardwareKit( @NotNull final RomModel< ? > rom )
	{
		super( rom );
		addField( _type );
		addField( _parentProduct );
		addField( _productLine );
		addField( _productSettings );
		addField( _p2p );
		addField( _mass );
		addField( _volume );
		addField( _dx );
		addField( _dy );
		addField( _dz );
		addField( _systemName );
		addField( _systemVariantName );
		addField( _molded );
		addField( _sloped );
		addField( _collisionChecker );
	}

	/**
	 * Instantiate new PortalHardwareKit object and append it to the parent object.
	 *
	 * @param rom Parent ROM
	 * @param parent Parent object or null
	 */
	public PortalHardwareKit( @NotNull final RomModel< ? > rom, @Nullable final PortalConfiguration parent )
	{
		// When a parent is given its ROM is used and the rom argument is ignored, so the kit
		// always lives in the same model as its portal configuration. This runs the one-argument
		// constructor first, so all fields are registered before init attaches the parent.
		this( ( parent != null ) ? parent.getROM() : rom );
		// Attaching to the parent must come after field registration, because derived getters read
		// through getParent().
		init( parent );
	}


	/**
	 * The base checks run first; the collision check runs only if they did not throw, so it sees a
	 * product that already passed them.
	 */
	@Override
	protected void postCheck()
		throws RomException
	{
		super.postCheck();
		// Any RomException from the collision checker propagates out of postCheck, so a collision
		// fails the whole check.
		check_collision();
	}


	// Getters for fields of this object.


	/**
	 * Get value of {@link #_type}. If the field has derived value, this value is derived from the current state and
	 * {@link #deriveType()} is called to obtain the actual value that will be stored.
	 *
	 * @return Value of {@link #_type}
	 */
	@Override
	public String getType()
	{
		// Every getter below follows this pattern. The stored value is returned while it is
		// current; otherwise the derive method is called and setDerived stores and returns its
		// result, so derivation runs once per invalidation.
		return ( !_type.needUpdate() ) ? _type.get() : _type.setDerived( deriveType() );
	}

	/**
	 * Derive value of {@link #_type} from current state.
	 *
	 * @return derived value
	 */
	public String deriveType()
	{
		return PRODUCT_TYPE;
	}

	/**
	 * Get value of {@link #_parentProduct}. If the field has derived value, this value is derived from the current state
	 * and {@link #deriveParentProduct()} is called to obtain the actual value that will be stored.
	 *
	 * @return Value of {@link #_parentProduct}
	 */
	@Override
	public Product getParentProduct()
	{
		return ( !_parentProduct.needUpdate() ) ? _parentProduct.get() : _parentProduct.setDerived( deriveParentProduct() );
	}

	/**
	 * Derive value of {@link #_parentProduct} from current state.
	 *
	 * @return derived value
	 */
	public Product deriveParentProduct()
	{
		// The portal configuration itself is skipped: the kit reports the configuration's own
		// parent product as its parent product. This needs a parent; without one the call fails
		// with a NullPointerException.
		return getParent().getParentProduct();
	}

	/**
	 * Get value of {@link #_productLine}. If the field has derived value, this value is derived from the current state
	 * and {@link #deriveProductLine()} is called to obtain the actual value that will be stored.
	 *
	 * @return Value of {@link #_productLine}
	 */
	@Override
	public ProductLine getProductLine()
	{
		return ( !_productLine.needUpdate() ) ? _productLine.get() : _productLine.setDerived( deriveProductLine() );
	}

	/**
	 * Derive value of {@link #_productLine} from current state.
	 *
	 * @return derived value
	 */
	public ProductLine deriveProductLine()
	{
		final Product parentProduct = getParentProduct();
		// A kit whose chain has no parent product gets a null product line rather than an error.
		return ( parentProduct != null ) ? parentProduct.getProductLine() : null;
	}

	/**
	 * Get value of {@link #_productSettings}. If the field has derived value, this value is derived from the current
	 * state and {@link #deriveProductSettings()} is called to obtain the actual value that will be stored.
	 *
	 * @return Value of {@link #_productSettings}
	 */
	@Override
	public ProductSettings getProductSettings()
	{
		return ( !_productSettings.needUpdate() ) ? _productSettings.get() : _productSettings.setDerived( deriveProductSettings() );
	}

	/**
	 * Derive value of {@link #_productSettings} from current state.
	 *
	 * @return derived value
	 */
	public ProductSettings deriveProductSettings()
	{
		final Product parentProduct = getParentProduct();
		// As with the product line, a missing parent product yields null settings.
		return ( parentProduct != null ) ? parentProduct.getProductSettings() : null;
	}

	/**
	 * Get value of {@link #_p2p}. If the field has derived value, this value is derived from the current state and
	 * {@link #deriveP2p()} is called to obtain the actual value that will be stored.
	 *
	 * @return Value of {@link #_p2p}
	 */
	@Override
	public Matrix3D getP2p()
	{
		return ( !_p2p.needUpdate() ) ? _p2p.get() : _p2p.setDerived( deriveP2p() );
	}

	/**
	 * Derive value of {@link #_p2p} from current state.
	 *
	 * @return derived value
	 */
	public Matrix3D deriveP2p()
	{
		// The kit takes the configuration's transformation unchanged, so it is placed exactly
		// where the configuration is.
		return getParent().getP2p();
	}

	/**
	 * Get value of {@link #_mass}. If the field has derived value, this value is derived from the current state and
	 * {@link #deriveMass()} is called to obtain the actual value that will be stored.
	 *
	 * @return Value of {@link #_mass}
	 */
	@Override
	public double getMass()
	{
		return ( !_mass.needUpdate() ) ? _mass.get() : _mass.setDerived( deriveMass() );
	}

	/**
	 * Derive value of {@link #_mass} from current state.
	 *
	 * @return derived value
	 */
	public double deriveMass()
	{
		// The mass comes from the overridden accept below, which also walks the parent
		// configuration's parts. The kit's mass therefore includes those parts, not just the kit
		// itself.
		final MassVisitor visitor = new MassVisitor( _model, this );
		accept( visitor );
		return visitor.getMass();
	}

	/**
	 * Get value of {@link #_volume}. If the field has derived value, this value is derived from the current state and
	 * {@link #deriveVolume()} is called to obtain the actual value that will be stored.
	 *
	 * @return Value of {@link #_volume}
	 */
	@Override
	public double getVolume()
	{
		return ( !_volume.needUpdate() ) ? _volume.get() : _volume.setDerived( deriveVolume() );
	}

	/**
	 * Derive value of {@link #_volume} from current state.
	 *
	 * @return derived value
	 */
	public double deriveVolume()
	{
		// The volume is gathered through the same accept path as the mass, so it also covers the
		// parent configuration's parts.
		final VolumeVisitor visitor = new VolumeVisitor( _model, this );
		accept( visitor );
		return visitor.getVolume();
	}

	/**
	 * Get value of {@link #_dx}. If the field has derived value, this value is derived from the current state and {@link
	 * #deriveDx()} is called to obtain the actual value that will be stored.
	 *
	 * @return Value of {@link #_dx}
	 */
	@Override
	public double getDx()
	{
		return ( !_dx.needUpdate() ) ? _dx.get() : _dx.setDerived( deriveDx() );
	}

	/**
	 * Derive value of {@link #_dx} from current state.
	 *
	 * @return derived value
	 */
	public double deriveDx()
	{
		// dx, dy and dz are copied from the parent configuration, so the kit reports the
		// configuration's dimensions.
		return getParent().getDx();
	}

	/**
	 * Get value of {@link #_dy}. If the field has derived value, this value is derived from the current state and {@link
	 * #deriveDy()} is called to obtain the actual value that will be stored.
	 *
	 * @return Value of {@link #_dy}
	 */
	@Override
	public double getDy()
	{
		return ( !_dy.needUpdate() ) ? _dy.get() : _dy.setDerived( deriveDy() );
	}

	/**
	 * Derive value of {@link #_dy} from current state.
	 *
	 * @return derived value
	 */
	public double deriveDy()
	{
		return getParent().getDy();
	}

	/**
	 * Get value of {@link #_dz}. If the field has derived value, this value is derived from the current state and {@link
	 * #deriveDz()} is called to obtain the actual value that will be stored.
	 *
	 * @return Value of {@link #_dz}
	 */
	@Override
	public double getDz()
	{
		return ( !_dz.needUpdate() ) ? _dz.get() : _dz.setDerived( deriveDz() );
	}

	/**
	 * Derive value of {@link #_dz} from current state.
	 *
	 * @return derived value
	 */
	public double deriveDz()
	{
		return getParent().getDz();
	}

	/**
	 * Get value of {@link #_systemName}. If the field has derived value, this value is derived from the current state
	 * and {@link #deriveSystemName()} is called to obtain the actual value that will be stored.
	 *
	 * @return Value of {@link #_systemName}
	 */
	public String getSystemName()
	{
		return ( !_systemName.needUpdate() ) ? _systemName.get() : _systemName.setDerived( deriveSystemName() );
	}

	/**
	 * Derive value of {@link #_systemName} from current state.
	 *
	 * @return derived value
	 */
	public String deriveSystemName()
	{
		return getParent().getSystemName();
	}

	/**
	 * Get value of {@link #_systemVariantName}. If the field has derived value, this value is derived from the current
	 * state and {@link #deriveSystemVariantName()} is called to obtain the actual value that will be stored.
	 *
	 * @return Value of {@link #_systemVariantName}
	 */
	public String getSystemVariantName()
	{
		return ( !_systemVariantName.needUpdate() ) ? _systemVariantName.get() : _systemVariantName.setDerived( deriveSystemVariantName() );
	}

	/**
	 * Derive value of {@link #_systemVariantName} from current state.
	 *
	 * @return derived value
	 */
	public String deriveSystemVariantName()
	{
		return getParent().getSystemVariantName();
	}

	/**
	 * Get value of {@link #_molded}. If the field has derived value, this value is derived from the current state and
	 * {@link #deriveMolded()} is called to obtain the actual value that will be stored.
	 *
	 * @return Value of {@link #_molded}
	 */
	public boolean isMolded()
	{
		return ( !_molded.needUpdate() ) ? _molded.get() : _molded.setDerived( deriveMolded() );
	}

	/**
	 * Derive value of {@link #_molded} from current state.
	 *
	 * @return derived value
	 */
	public boolean deriveMolded()
	{
		// This needs the parent to have a door configuration; a null one fails here with a
		// NullPointerException.
		return getParent().getDoorConfiguration().isMolded();
	}

	/**
	 * Get value of {@link #_sloped}. If the field has derived value, this value is derived from the current state and
	 * {@link #deriveSloped()} is called to obtain the actual value that will be stored.
	 *
	 * @return Value of {@link #_sloped}
	 */
	public boolean isSloped()
	{
		return ( !_sloped.needUpdate() ) ? _sloped.get() : _sloped.setDerived( deriveSloped() );
	}

	/**
	 * Derive value of {@link #_sloped} from current state.
	 *
	 * @return derived value
	 */
	public boolean deriveSloped()
	{
		return getParent().isSloped();
	}

	/**
	 * Get value of {@link #_collisionChecker}. If the field has derived value, this value is derived from the current
	 * state and {@link #deriveCollisionChecker()} is called to obtain the actual value that will be stored.
	 *
	 * @return Value of {@link #_collisionChecker}
	 */
	public PortalCollisionChecker getCollisionChecker()
	{
		return ( !_collisionChecker.needUpdate() ) ? _collisionChecker.get() : _collisionChecker.setDerived( deriveCollisionChecker() );
	}

	/**
	 * Derive value of {@link #_collisionChecker} from current state.
	 *
	 * @return derived value
	 */
	public PortalCollisionChecker deriveCollisionChecker()
	{
		// Any checker already stored is reused, so re-deriving keeps the same instance. A new
		// PortalCollisionChecker is created only when none is stored yet.
		PortalCollisionChecker collisionChecker = _collisionChecker.get();
		return ( collisionChecker != null ) ? collisionChecker : new PortalCollisionChecker();
	}


// Initialization code.

	/**
	 * Initialize the instance variables of this object.
	 *
	 * @param parent Parent object.
	 */
	protected void init( final PortalConfiguration parent )
	{
		super.init( parent );
	}


	// Object methods.
	// Standard object methods that need to take the object state into account.

	@Override
	public Object getFieldValue( final String key )
		throws NoSuchFieldException
	{
		// Each case key must equal the name passed to the matching field constructor, so lookups
		// by name go through the deriving getters. Unknown keys fall through to the superclass,
		// which may throw NoSuchFieldException.
		switch ( key )
		{

			case "type":
			{
				return getType();
			}

			case "parentProduct":
			{
				return getParentProduct();
			}

			case "productLine":
			{
				return getProductLine();
			}

			case "productSettings":
			{
				return getProductSettings();
			}

			case "p2p":
			{
				return getP2p();
			}

			case "mass":
			{
				// Primitive results such as mass and the flags are boxed into Double or Boolean
				// objects here.
				return getMass();
			}

			case "volume":
			{
				return getVolume();
			}

			case "dx":
			{
				return getDx();
			}

			case "dy":
			{
				return getDy();
			}

			case "dz":
			{
				return getDz();
			}

			case SYSTEM_NAME:
			{
				return getSystemName();
			}

			case SYSTEM_VARIANT_NAME:
			{
				return getSystemVariantName();
			}

			case MOLDED:
			{
				return isMolded();
			}

			case SLOPED:
			{
				return isSloped();
			}

			case COLLISION_CHECKER:
			{
				return getCollisionChecker();
			}

			default:
			{
				return super.getFieldValue( key );
			}
		}
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects( @NotNull final Collection< ? super T > result, @NotNull final Collection< RomObject > done, @Nullable final Class< ? extends T > filter )
	{
		super.getReferencedObjects( result, done, filter );
		// The parent product and the product settings are added as references, so a traversal from
		// the kit also reaches them; the done collection is passed along to avoid revisiting
		// objects.
		getReferencedObjects( result, done, filter, getParentProduct() );
		getReferencedObjects( result, done, filter, getProductSettings() );
	}


	// Other methods.

	/**
	 * Get parent. The type of parent is the parent type of this object.
	 *
	 * @return parent
	 */
	@Override
	public PortalConfiguration getParent()
	{
		// This assumes the parent is a PortalConfiguration; any other parent type causes a
		// ClassCastException.
		return (PortalConfiguration) super.getParent();
	}

	@Override
	public void accept( @NotNull Visitor visitor )
	{
		super.accept( visitor );
		// After visiting the kit itself, the visitor is passed over the parent configuration's
		// parts. This is what puts those parts into mass, volume and any other visitor result for
		// the kit.
		getParent().acceptPartsVisitor( visitor, true );
	}

	@Override
	public void generateMaterialRequirements( AugmentedList< MaterialRequirement > materialRequirements )
	{
		// The requirements come entirely from the parent configuration, with the true flag. The
		// superclass implementation is not called, so the kit adds nothing of its own.
		getParent().generateMaterialRequirements( materialRequirements, true );
	}



	@Override
	public Matrix3D deriveVisualP2p()
	{
		// The visual placement follows the configuration's visual transformation, just as p2p
		// follows its p2p.
		return getParent().getVisualP2p();
	}



	public void check_collision()
		throws RomException
	{
		// The checker is obtained through the getter, so one is created on first use if none was
		// stored.
		getCollisionChecker().checkCollisions( this );
	}

}
