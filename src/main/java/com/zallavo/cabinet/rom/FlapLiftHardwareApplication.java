package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.FlapSystem;
import com.zallavo.product.rom.HardwareArticleApplication;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.rentario.rom.FieldValue.Protection.AUTOMATIC;
import static com.rentario.rom.FieldValue.Protection.DERIVED;
import static com.rentario.rom.FieldValue.Protection.HIDDEN;

/**
 * A hardware component element for an integrated flap lift system.
 *
 * @see HardwareArticle
 */
public class FlapLiftHardwareApplication
extends HardwareArticleApplication
{
	/**
	 * Hardware article used in this product.
	 */
	public final ExternalReferenceValue< HardwareArticle > _hardwareArticle = new ExternalReferenceValue<>( this, false, AUTOMATIC, "hardwareArticle", HardwareArticle.class );

	/**
	 * Name of {@link #type} field.
	 */
	public static final String TYPE = "type";

	/**
	 * Type of the component.
	 */
	public final EnumValue< Type > _type = new EnumValue<>( this, false, HIDDEN, TYPE, Type.class );

	/**
	 * Product in which this component is used.
	 */
	public final ReferenceValue< Kast > _parentProduct = new ReferenceValue<>( this, false, DERIVED, "parentProduct" );

	/**
	 * Product-to-panel matrix.
	 */
	public final Matrix3dValue _p2p = new Matrix3dValue( this, false, DERIVED, "p2p" );

	/**
	 * Panels associated with this component.
	 */
	public final RomAggregation< Product > _associatedPanels = new RomAggregation<>( this, false, AUTOMATIC, "associatedPanels",
	                                                                                new ReferenceValue<>( this, false, AUTOMATIC, null ) );

	/**
	 * Product width.
	 */
	public final FloatValue _dx = new FloatValue( this, false, DERIVED, "dx" );

	/**
	 * Product height.
	 */
	public final FloatValue _dy = new FloatValue( this, false, DERIVED, "dy" );

	/**
	 * Product depth.
	 */
	public final FloatValue _dz = new FloatValue( this, false, DERIVED, "dz" );

	/**
	 * Name of {@link #system} field.
	 */
	public static final String SYSTEM = "system";

	/**
	 * The flap system in which this component is used.
	 */
	public final ReferenceValue< FlapSystem > _system = new ReferenceValue<>( this, true, DERIVED, SYSTEM );

	/**
	 * Constructor. Only initializes the class,
	 * {@link #init} should be used to really initialize the object.
	 *
	 * @param model ROM that will contain the new object.
	 */
	public FlapLiftHardwareApplication( @NotNull RomModel< ? > model )
	{
		super( model );
		addField( _hardwareArticle );
		addField( _type );
		addField( _parentProduct );
		addField( _p2p );
		addField( _associatedPanels );
		addField( _dx );
		addField( _dy );
		addField( _dz );
		addField( _system );
	}

	/**
	 * Constructor. Sets up and initializes the object.
	 *
	 * @param model           ROM that will contain the new object.
	 * @param parent      Parent container.
	 * @param hardwareArticle The hardware article.
	 * @param type            The component type.
	 */
	public FlapLiftHardwareApplication( @NotNull final RomModel< ? > model, @Nullable final FlapLift parent, @NotNull final HardwareArticle hardwareArticle, @NotNull final Type type )
	{
		// When a parent is given, its model is used and the model argument is ignored.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent, hardwareArticle, type );
	}

	/**
	 * Type of component.
	 */
	public enum Type
	{
		/**
		 * This component is part of the mechanism that lives on the door.
		 */
		FIXED_DOOR,

		/**
		 * This component is part of the wall-side mechanism.
		 */
		FIXED_WALL
	}

	@Override
	public HardwareArticle getHardwareArticle()
	{
		if ( !_hardwareArticle.needUpdate() )
			return _hardwareArticle.get();

		// The default derivation gives null, so the article set by init is the only source of a
		// value.
		return _hardwareArticle.setDerived( deriveHardwareArticle() );
	}

	/**
	 * Derives {@link #hardwareArticle} field.
	 * To be overridden in derived classes for which derivation is applicable.
	 *
	 * @return derived value.
	 */
	@SuppressWarnings( "ReturnOfNull" )
	public HardwareArticle deriveHardwareArticle()
	{
		return null;
	}

	protected Type getType()
	{
		if ( !_type.needUpdate() )
			return _type.get();

		return _type.setDerived( deriveType() );
	}

	/**
	 * Derives {@link #type} field.
	 * To be overridden in derived classes for which derivation is applicable.
	 *
	 * @return derived value.
	 */
	public Type deriveType()
	{
		// Used only if no type was set; the constructor with a type always sets one.
		return Type.FIXED_DOOR;
	}

	/**
	 * Returns the product in which this connector is used.
	 *
	 * @return Parent product.
	 */
	@Override
	public Kast getParentProduct()
	{
		if ( !_parentProduct.needUpdate() )
			return _parentProduct.get();

		return _parentProduct.setDerived( deriveParentProduct() );
	}

	/**
	 * Derives {@link #parentProduct} field.
	 * To be overridden in derived classes for which derivation is applicable.
	 *
	 * @return derived value.
	 */
	@SuppressWarnings( "ReturnOfNull" )
	public Kast deriveParentProduct()
	{
		// Expects the lift's parent to be a flap; throws a NullPointerException when either parent
		// is missing.
		return getParent().getParent().getKast();
	}

	/**
	 * Get product-to-panel matrix. This matrix describes the orientation/
	 * position of the connector, relative to the parent panel.
	 *
	 * @return Product-to-panel matrix.
	 */
	@Override
	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();

		return _p2p.setDerived( deriveP2p() );
	}

	/**
	 * Derives {@link #p2p} field.
	 * To be overridden in derived classes for which derivation is applicable.
	 *
	 * @return derived value.
	 */
	@SuppressWarnings( "ReturnOfNull" )
	public Matrix3D deriveP2p()
	{
		// Placement is applied first, then the connector-to-cabinet transform from the lift.
		return calculateP2p( getParent().getClosedPlacement() ).multiply( getParent().getMcsToKcs() );
	}

	/**
	 * Gets the panels associated with this component, taken from the
	 * parent connector.
	 *
	 * @return Associated panels.
	 */
	@Override
	public AugmentedList< Product > getAssociatedPanels()
	{
		if ( !_associatedPanels.needUpdate() )
			return _associatedPanels;

		// The list is refilled from the parent lift on each update, so local edits are lost once
		// an update is needed.
		deriveAssociatedPanels();
		return _associatedPanels.updateDone();
	}

	/**
	 * Derive {@link #associatedPanels}.
	 */
	public void deriveAssociatedPanels()
	{
		_associatedPanels.setAll( getParent().getAssociatedPanels() );
	}

	/**
	 * Get product width.
	 *
	 * @return Product width (m)
	 */
	@Override
	public double getDx()
	{
		if ( !_dx.needUpdate() )
			return _dx.get();

		return _dx.setDerived( deriveDx() );
	}

	/**
	 * Derives {@link #dx} field.
	 * To be overridden in derived classes for which derivation is applicable.
	 *
	 * @return derived value.
	 */
	public double deriveDx()
	{
		// Size is not derived here and stays 0 unless set elsewhere.
		return 0;
	}

	/**
	 * Get product height.
	 *
	 * @return Product height (m)
	 */
	@Override
	public double getDy()
	{
		if ( !_dy.needUpdate() )
			return _dy.get();

		return _dy.setDerived( deriveDy() );
	}

	/**
	 * Derives {@link #dy} field.
	 * To be overridden in derived classes for which derivation is applicable.
	 *
	 * @return derived value.
	 */
	public double deriveDy()
	{
		return 0;
	}

	/**
	 * Get product depth.
	 *
	 * @return Product depth (m)
	 */
	@Override
	public double getDz()
	{
		if ( !_dz.needUpdate() )
			return _dz.get();

		return _dz.setDerived( deriveDz() );
	}

	/**
	 * Derives {@link #dz} field.
	 * To be overridden in derived classes for which derivation is applicable.
	 *
	 * @return derived value.
	 */
	public double deriveDz()
	{
		return 0;
	}

	/**
	 * Gets flap system in which this component is used.
	 *
	 * @return value of {@link #system} field.
	 */
	public FlapSystem getSystem()
	{
		if ( !_system.needUpdate() )
			return _system.get();

		return _system.setDerived( deriveSystem() );
	}

	/**
	 * Derives {@link #system} field.
	 * To be overridden in derived classes for which derivation is applicable.
	 *
	 * @return derived value.
	 */
	public FlapSystem deriveSystem()
	{
		final FlapLift lift = getParent();
		final Flap flap = lift.getParent();
		// Throws a NullPointerException without a lift or flap parent; a flap without a system
		// gives null.
		return flap.getSystem();
	}

	/**
	 * Initialize object with given parent and other properties.
	 *
	 * @param parent Parent container.
	 * @param hardwareArticle  The articles.
	 * @param type   The type of component.
	 */
	protected void init( final FlapLift parent, @NotNull final HardwareArticle hardwareArticle, @NotNull final Type type )
	{
		// The parent is set before the article and type so that derived values refer to the right
		// lift.
		super.init( parent );
		_hardwareArticle.set( hardwareArticle );
		_type.set( type );
	}

	/**
	 * Gets value of specific field.
	 *
	 * @param fieldName Field name to get value for.
	 *
	 * @return Fields value.
	 *
	 * @throws NoSuchFieldException if the class does not have the given field.
	 */
	@Override
	public Object getFieldValue( @NotNull @NonNls final String fieldName )
					throws NoSuchFieldException
	{
		final Object value;

		switch ( fieldName )
		{
			case "hardwareArticle":
				value = getHardwareArticle();
				break;

			case TYPE:
				value = getType();
				break;

			case "parentProduct":
				value = getParentProduct();
				break;

			case "p2p":
				value = getP2p();
				break;

			case "associatedPanels":
				value = getAssociatedPanels();
				break;

			case "dx":
				value = getDx();
				break;

			case "dy":
				value = getDy();
				break;

			case "dz":
				value = getDz();
				break;

			case SYSTEM:
				value = getSystem();
				break;

			default:
				value = super.getFieldValue( fieldName );
		}

		return value;
	}

	/**
	 * Get referenced objects. The default implementation returns an empty list,
	 * derived classes must override this method if they contain object
	 * references.
	 *
	 * @param result  List to add results to.
	 * @param visited List of visited objects.
	 * @param type    Type of objects to return.
	 */
	@Override
	protected < T extends RomObject > void getReferencedObjects( @NotNull final Collection< ? super T > result, @NotNull final Collection< RomObject > visited, @NotNull final Class< ? extends T > type )
	{
		super.getReferencedObjects( result, visited, type );

		getReferencedObjects( result, visited, type, getParentProduct() );
		getReferencedObjects( result, visited, type, getAssociatedPanels() );
		getReferencedObjects( result, visited, type, getSystem() );
	}

	@Override
	public FlapLift getParent()
	{
		return (FlapLift)super.getParent();
	}

	/**
	 * Calculates the product-to-panel matrix.
	 *
	 * @param placement The placement specification from which to calculate the product-to-panel matrix.
	 *
	 * @return The product-to-panel matrix.
	 */
	public Matrix3D calculateP2p( @NotNull final FlapLiftPlacement placement  )
	{
		Vector3D position = Vector3D.ZERO;
		double xDegrees = 0.0, yDegrees = 0.0, zDegrees = 0.0;

		switch ( getType() )
		{
			case FIXED_DOOR:
				position = placement.getDoorBracketPosition();
				// The door normal is in radians and is negated, turning the door part back about
				// the X axis; for example 0.5 rad gives about -28.6 degrees.
				xDegrees = -Math.toDegrees( placement.getDoorNormal() );
				yDegrees = 0.0;
				zDegrees = 0.0;
				break;

			// The wall part is placed without rotation, only moved to the wall bracket position.
			case FIXED_WALL:
				position = placement.getWallBracketPosition();
				xDegrees = 0.0;
				yDegrees = 0.0;
				zDegrees = 0.0;
				break;
		}

		// With an unset type no case matches, and the part is placed at the origin without
		// rotation.
		return Matrix3D.getTransform( xDegrees, yDegrees, zDegrees, position.x, position.y, position.z );
	}

	/**
	 * Get visual product-to-panel matrix. This matrix describes the orientation
	 * of the connector, relative to the parent panel. The visual matrix is
	 * used to render the connector of the {@link Kast}.
	 *
	 * @return Visual product-to-panel matrix.
	 */
	@Override
	public Matrix3D deriveVisualP2p()
	{
		// Same as the closed matrix, but built from the visual placement used for rendering.
		return calculateP2p( getParent().getVisualPlacement() ).multiply( getParent().getMcsToKcs() );
	}

	/**
	 * Decide if requirements should be created for this product, that is,
	 * if the createRequirements flag should be true.
	 *
	 * @return Whether the flag should be true or not.
	 */
	@Override
	public boolean deriveCreateRootRequirements()
	{
		// Root requirements are made only when the connector is purchased as a set; with no
		// system, none are made.
		return ( getSystem() != null ) && ( getSystem().getConnectorPurchaseMethod() == ConnectionSystem.PurchaseMethod.SET );
	}

	/**
	 * Decide if requirements should be created for this product, that is,
	 * if the createRequirements flag should be true.
	 *
	 * @return Whether the flag should be true or not.
	 */
	@Override
	public boolean deriveCreateLeafRequirements()
	{
		// Leaf requirements are made only for purchase by parts, so a component never gets both
		// kinds.
		return ( getSystem() != null ) && ( getSystem().getConnectorPurchaseMethod() == ConnectionSystem.PurchaseMethod.PARTS );
	}
}
