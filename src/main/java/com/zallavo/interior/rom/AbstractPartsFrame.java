package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.PartUsage;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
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
 * Base class for objects that form a frame of parts.
 */
public abstract class AbstractPartsFrame
extends RomObject
{
	/**
	 * Initialize object during construction.
	 *
	 * @param model ROM model for this object.
	 */
	protected AbstractPartsFrame( final RomModel<?> model )
	{
		super( model );

		// Every derived field must be registered here for needUpdate and setDerived to track it.
		addField( _visualFrame2product );
		addField( _associatedPanels );
		addField( _partUsages );
		addField( _leftHeight );
		addField( _rightHeight );
		addField( _topWidth );
		addField( _bottomWidth );
		addField( _sloped );
	}

	public AbstractPartsFrame( final RomModel<?> model, final @Nullable RomObject parent )
	{
		// The parent's ROM is used when there is a parent, so the frame shares its parent's model.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * @return Product.
	 */
	public abstract Product getProduct();

	/**
	 * @return Transformation from the frame's coordinate system to that of the
	 *         product.
	 */
	public abstract Matrix3D getFrame2product();

	/**
	 * Offset (0, 0, 0).
	 */
	public static final Vector3D ZERO = new Vector3D( 0, 0, 0 );

	/**
	 * Positive X axis.
	 */
	public static final Vector3D POSITIVE_X_AXIS = new Vector3D( 1, 0, 0 );

	/**
	 * Negative X axis.
	 */
	public static final Vector3D NEGATIVE_X_AXIS = new Vector3D( -1, 0, 0 );

	/**
	 * Positive Y axis.
	 */
	public static final Vector3D POSITIVE_Y_AXIS = new Vector3D( 0, 1, 0 );

	/**
	 * Negative Y axis.
	 */
	public static final Vector3D NEGATIVE_Y_AXIS = new Vector3D( 0, -1, 0 );

	/**
	 * Positive Z axis.
	 */
	public static final Vector3D POSITIVE_Z_AXIS = new Vector3D( 0, 0, 1 );

	/**
	 * Negative Z axis.
	 */
	public static final Vector3D NEGATIVE_Z_AXIS = new Vector3D( 0, 0, -1 );

	/**
	 * Identity matrix.
	 */
	public static final Matrix3D IDENTITY = new Matrix3D(
		1, 0, 0, 0,
		0, 1, 0, 0,
		0, 0, 1, 0 );

	/**
	 * Name of the {@link #getProduct} property.
	 */
	public static final String PRODUCT = "product";

	/**
	 * Name of the {@link #getFrame2product} property.
	 */
	public static final String FRAME2PRODUCT = "frame2product";

	/**
	 * Name of the {@link #_visualFrame2product} field.
	 */
	public static final String VISUAL_FRAME2PRODUCT = "visualFrame2product";

	/**
	 * Visual frame of reference. By default this is the same as
	 * {@link #getFrame2product}.
	 */
	public final Matrix3dValue _visualFrame2product =
	new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "visualFrame2product" );

	/**
	 * Name of the associated 'associatedPanels' property.
	 */
	public static final String ASSOCIATED_PANELS = "associatedPanels";

	/**
	 * List of products associated with the parts frame.
	 */
	public final RomAggregation<Product> _associatedPanels =
	new RomAggregation<Product>( this, false, FieldValue.Protection.AUTOMATIC, "associatedPanels", new ReferenceValue<Product>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Name of the {@link #getDx} property.
	 */
	public static final String DX = "dx";

	/**
	 * Name of the {@link #getDy} property.
	 */
	public static final String DY = "dy";

	/**
	 * Name of the {@link #getDz} property.
	 */
	public static final String DZ = "dz";

	/**
	 * Name of the {@link #getParts} property.
	 */
	public static final String PARTS = "parts";

	/**
	 * Name of the {@link #_partUsages} property.
	 */
	public static final String PART_USAGES = "partUsages";

	/**
	 * Usage of parts.
	 */
	public final RomAggregation<PartUsage> _partUsages = new RomAggregation<PartUsage>
	(
		this, true, FieldValue.Protection.AUTOMATIC, PART_USAGES,
		new ReferenceValue<PartUsage>( this, false, FieldValue.Protection.AUTOMATIC, null )
	);

	/**
	 * Name of the {@link #_leftHeight} derived field.
	 */
	public static final String LEFT_HEIGHT = "leftHeight";

	/**
	 * Height on the left side of the parts frame.
	 */
	public final FloatValue _leftHeight =
	new FloatValue( this, false, FieldValue.Protection.DERIVED, "leftHeight" );

	/**
	 * Name of the {@link #_rightHeight} derived field.
	 */
	public static final String RIGHT_HEIGHT = "rightHeight";

	/**
	 * Height on the right side of the parts frame.
	 */
	public final FloatValue _rightHeight =
	new FloatValue( this, false, FieldValue.Protection.DERIVED, "rightHeight" );

	/**
	 * Name of the {@link #_topWidth} derived field.
	 */
	public static final String TOP_WIDTH = "topWidth";

	/**
	 * Width of the top of the parts frame.
	 */
	public final FloatValue _topWidth =
	new FloatValue( this, false, FieldValue.Protection.DERIVED, "topWidth" );

	/**
	 * Name of the {@link #_bottomWidth} derived field.
	 */
	public static final String BOTTOM_WIDTH = "bottomWidth";

	/**
	 * Width of the bottom of the parts frame.
	 */
	public final FloatValue _bottomWidth =
	new FloatValue( this, false, FieldValue.Protection.DERIVED, "bottomWidth" );

	/**
	 * Name of the {@link #_sloped} derived field.
	 */
	public static final String SLOPED = "sloped";

	/**
	 * Sloped frame.
	 */
	public final com.rentario.rom.BooleanValue _sloped =
	new com.rentario.rom.BooleanValue( this, false, FieldValue.Protection.DERIVED, "sloped" );

	/**
	 * Name of the {@link #isTopLeftSloped} property.
	 */
	public static final String TOP_LEFT_SLOPED = "topLeftSloped";

	/**
	 * Name of the {@link #getTopLeftWidth} derived property.
	 */
	public static final String TOP_LEFT_WIDTH = "topLeftWidth";

	/**
	 * Name of the {@link #getTopLeftHeight} derived property.
	 */
	public static final String TOP_LEFT_HEIGHT = "topLeftHeight";

	/**
	 * Name of the {@link #getTopLeftLength} derived property.
	 */
	public static final String TOP_LEFT_LENGTH = "topLeftLength";

	/**
	 * Name of the {@link #getTopLeftAngle} derived property.
	 */
	public static final String TOP_LEFT_ANGLE = "topLeftAngle";

	/**
	 * Name of the {@link #getTopLeftGrade} derived property.
	 */
	public static final String TOP_LEFT_GRADE = "topLeftGrade";

	/**
	 * Name of the {@link #getTopLeftSin} derived property.
	 */
	public static final String TOP_LEFT_SIN = "topLeftSin";

	/**
	 * Name of the {@link #getTopLeftCos} derived property.
	 */
	public static final String TOP_LEFT_COS = "topLeftCos";

	/**
	 * Name of the {@link #isTopRightSloped} property.
	 */
	public static final String TOP_RIGHT_SLOPED = "topRightSloped";

	/**
	 * Name of the {@link #getTopRightWidth} derived property.
	 */
	public static final String TOP_RIGHT_WIDTH = "topRightWidth";

	/**
	 * Name of the {@link #getTopRightHeight} derived property.
	 */
	public static final String TOP_RIGHT_HEIGHT = "topRightHeight";

	/**
	 * Name of the {@link #getTopRightLength} derived property.
	 */
	public static final String TOP_RIGHT_LENGTH = "topRightLength";

	/**
	 * Name of the {@link #getTopRightAngle} derived property.
	 */
	public static final String TOP_RIGHT_ANGLE = "topRightAngle";

	/**
	 * Name of the {@link #getTopRightGrade} derived property.
	 */
	public static final String TOP_RIGHT_GRADE = "topRightGrade";

	/**
	 * Name of the {@link #getTopRightSin} derived property.
	 */
	public static final String TOP_RIGHT_SIN = "topRightSin";

	/**
	 * Name of the {@link #getTopRightCos} derived property.
	 */
	public static final String TOP_RIGHT_COS = "topRightCos";

	/**
	 * @return visualFrame2product
	 */
	public Matrix3D getVisualFrame2product()
	{
		if ( !_visualFrame2product.needUpdate() )
		{
			return _visualFrame2product.get();
		}

		return _visualFrame2product.setDerived( deriveVisualFrame2product() );
	}

	/**
	 * @return visualFrame2product
	 */
	public Matrix3D deriveVisualFrame2product()
	{
		return getFrame2product();
	}

	/**
	 * @return Associated panels.
	 */
	public AugmentedList<Product> getAssociatedPanels()
	{
		if ( !_associatedPanels.needUpdate() )
		{
			return _associatedPanels;
		}

		// The list is filled in place and then marked up to date; subclasses populate it by
		// overriding deriveAssociatedPanels.
		deriveAssociatedPanels();
		return _associatedPanels.updateDone();
	}

	/**
	 * Fill AbstractPartsFrame._associatedPanels.
	 */
	public void deriveAssociatedPanels()
	{
		// nothing to do
	}

	/**
	 * @return Outer dimension of the frame in X direction.
	 */
	public abstract double getDx();

	/**
	 * @return Outer dimension of the frame in Y direction.
	 */
	public abstract double getDy();

	/**
	 * @return Outer dimension of the frame in Z direction.
	 */
	public abstract double getDz();

	/**
	 * @return List of parts to use when assembling the frame.
	 */
	public abstract AugmentedList<PartDefinition> getParts();

	/**
	 * @return Usages of parts. Each item matches the corresponding item in
	 *         {@link #getParts}.
	 */
	public AugmentedList<PartUsage> getPartUsages()
	{
		if ( !_partUsages.needUpdate() )
		{
			return _partUsages;
		}

		derivePartUsages();
		return _partUsages.updateDone();
	}

	/**
	 * Fill AbstractPartsFrame._partUsages.
	 */
	public void derivePartUsages()
	{
		final AugmentedList<PartDefinition> parts       = getParts();
		final int                           numberOfParts = parts.size();

		// Collect new set of part usages.
		_partUsages.setLength( numberOfParts );
		// Existing usages are kept and only get their part replaced, so usage objects and their
		// state survive a rederivation; only empty slots get a new usage.
		for ( int i = 0 ; i < numberOfParts ; i++ )
		{
			final PartDefinition part      = parts.get( i );
			final PartUsage      partUsage = _partUsages.get( i );

			if ( partUsage == null )
			{
				_partUsages.set( i, createPartUsage( part ) );
			}
			else
			{
				partUsage._part.set( part );
			}
		}
	}

	/**
	 * @return Left derived height of the parts frame.
	 */
	public double getLeftHeight()
	{
		if ( !_leftHeight.needUpdate() )
		{
			return _leftHeight.get();
		}

		return _leftHeight.setDerived( deriveLeftHeight() );
	}

	/**
	 * @return Left derived height of the parts frame.
	 */
	public double deriveLeftHeight()
	{
		// The sloped top left height is taken off the total, e.g. a 2000 high frame with a 300
		// high slope leaves 1700 on the left.
		return ( getDz() - getTopLeftHeight() );
	}

	/**
	 * @return Right derived height of the parts frame.
	 */
	public double getRightHeight()
	{
		if ( !_rightHeight.needUpdate() )
		{
			return _rightHeight.get();
		}

		return _rightHeight.setDerived( deriveRightHeight() );
	}

	/**
	 * @return Right derived height of the parts frame.
	 */
	public double deriveRightHeight()
	{
		return ( getDz() - getTopRightHeight() );
	}

	/**
	 * @return Width of the top of the frame.
	 */
	public double getTopWidth()
	{
		if ( !_topWidth.needUpdate() )
		{
			return _topWidth.get();
		}

		return _topWidth.setDerived( deriveTopWidth() );
	}

	/**
	 * Calculate value for {@link #getTopWidth}.
	 *
	 * @return Width of the top of the frame.
	 */
	public double deriveTopWidth()
	{
		// Both sloped corner widths are removed, e.g. 1000 wide with corners of 200 and 150 leaves
		// a top width of 650.
		return getDx() - getTopLeftWidth() - getTopRightWidth();
	}

	/**
	 * @return Width of the bottom of the frame.
	 */
	public double getBottomWidth()
	{
		if ( !_bottomWidth.needUpdate() )
		{
			return _bottomWidth.get();
		}

		return _bottomWidth.setDerived( deriveBottomWidth() );
	}

	/**
	 * Calculate the value for {@link #_bottomWidth}.
	 *
	 * @return Width of the bottom of the frame.
	 */
	public double deriveBottomWidth()
	{
		// The bottom is never sloped, so it spans the full outer width.
		return getDx();
	}

	/**
	 * @return Sloped property of the frame.
	 */
	public boolean isSloped()
	{
		if ( !_sloped.needUpdate() )
		{
			return _sloped.get();
		}

		return _sloped.setDerived( deriveSloped() );
	}

	/**
	 * @return Whether the top left or top right of the frame is sloped.
	 */
	public boolean deriveSloped()
	{
		// The frame counts as sloped when either top corner is.
		return isTopLeftSloped() || isTopRightSloped();
	}

	/**
	 * @return Boolean indication if the top left of the side frame is sloped.
	 */
	public abstract boolean isTopLeftSloped();

	/**
	 * @return Outer width of the sloped top left of the frame.
	 */
	public abstract double getTopLeftWidth();

	/**
	 * @return Outer height of the sloped top left of the frame.
	 */
	public abstract double getTopLeftHeight();

	/**
	 * @return topLeftLength
	 */
	public abstract double getTopLeftLength();

	/**
	 * @return topLeftAngle
	 */
	public abstract double getTopLeftAngle();

	/**
	 * @return topLeftGrade
	 */
	public abstract double getTopLeftGrade();

	/**
	 * @return topLeftSin
	 */
	public abstract double getTopLeftSin();

	/**
	 * @return topLeftCos
	 */
	public abstract double getTopLeftCos();

	/**
	 * @return Boolean indication if the top right of the side frame is sloped.
	 */
	public abstract boolean isTopRightSloped();

	/**
	 * @return Outer width of the sloped top right of the frame.
	 */
	public abstract double getTopRightWidth();

	/**
	 * @return Outer height of the sloped top right of the frame.
	 */
	public abstract double getTopRightHeight();

	/**
	 * @return topRightLength
	 */
	public abstract double getTopRightLength();

	/**
	 * @return topRightAngle
	 */
	public abstract double getTopRightAngle();

	/**
	 * @return topRightGrade
	 */
	public abstract double getTopRightGrade();

	/**
	 * @return topRightSin
	 */
	public abstract double getTopRightSin();

	/**
	 * @return topRightCos
	 */
	public abstract double getTopRightCos();

	/**
	 * Called by constructors to initialize the object.
	 *
	 * @param parent Parent object of this object.
	 */
	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	/**
	 * Get field value by name.
	 *
	 * @param fieldName Name of field to get value of.
	 * @return Value of the specified field.
	 *
	 * @throws NoSuchFieldException if field with given name was not found.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case VISUAL_FRAME2PRODUCT:
				return getVisualFrame2product();

			case ASSOCIATED_PANELS:
				return getAssociatedPanels();

			case PART_USAGES:
				return getPartUsages();

			case LEFT_HEIGHT:
				return getLeftHeight();

			case RIGHT_HEIGHT:
				return getRightHeight();

			case TOP_WIDTH:
				return getTopWidth();

			case BOTTOM_WIDTH:
				return getBottomWidth();

			case SLOPED:
				return isSloped();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Add all referenced objects of the requested type to the specified
	 * {@code result} collection. This includes objects referenced by fields that
	 * contain objects.
	 *
	 * @param result   Collection to store the referenced objects in.
	 * @param visited  Collection of already visited objects. This is used to
	 *                 prevent duplicate entries and checking the same objects
	 *                 multiple times.
	 * @param expected Type of objects to get.
	 * @param <T>      Content type of the {@code expected} collection.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> expected )
	{
		super.getReferencedObjects( result, visited, expected );

		// Calling these getters may derive the associated panels and part usages as a side effect.
		getReferencedObjects( result, visited, expected, getAssociatedPanels() );
		getReferencedObjects( result, visited, expected, getPartUsages() );
	}

	/**
	 * Create part usage object for the specified part definition.
	 *
	 * @param part Part to use.
	 * @return Part usage object.
	 */
	public PartUsage createPartUsage( final PartDefinition part )
	{
		// Subclasses override this to create usages of their own type; derivePartUsages relies on
		// it for every new slot.
		return new FramePartUsage( _model, this, part );
	}

	/**
	 * Get the part usage with the specified name.
	 *
	 * @param name Name of the part usage to get.
	 * @return The part usage with the specified name; {@code null} if no part
	 *         with the name exists.
	 */
	public PartUsage getPartUsage( final String name )
	{
		PartUsage result = null;

		for ( final PartUsage partUsage : getPartUsages() )
		{
			// The first usage with a matching name wins; a usage with a null name would throw
			// here.
			if ( partUsage.getName().equals( name ) )
			{
				result = partUsage;
				break;
			}
		}

		return result;
	}

	/**
	 * Accept the specified parts visitor for all parts in the frame.
	 *
	 * @param visitor Parts visitor.
	 */
	public void acceptPartsVisitor( final Visitor visitor )
	{
		for ( final PartUsage partUsage : getPartUsages() )
		{
			partUsage.accept( visitor );
		}
	}

	/**
	 * @param requirements Collection to which to add the generated material
	 *                     requirements.
	 */
	public void generateMaterialRequirements( final AugmentedList<MaterialRequirement> requirements )
	{
		for ( final PartUsage partUsage : getPartUsages() )
		{
			final MaterialRequirement requirement = partUsage.getMaterialRequirement();
			// Usages without a material requirement are skipped rather than adding null entries.
			if ( requirement != null )
			{
				requirements.add( requirement );
			}
		}
	}
}
