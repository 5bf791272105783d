package com.zallavo.layout.rom;

import com.zallavo.db.ProductLine;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * Configuration for layout objects.
 */
@SuppressWarnings( { "FieldCanBeLocal" } )
public class LayoutSettings
	extends RomObject
{
	/**
	 * Name of {@link #getMinimumWallLength() minimumWallLength} property.
	 */
	public static final String MINIMUM_WALL_LENGTH = "minimumWallLength";

	/**
	 * Minimum length (centerline-to-centerline) that can be configured for a
	 * wall in 3D editor.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final FloatValue _minimumWallLength = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MINIMUM_WALL_LENGTH );

	/**
	 * Name of {@link #getDefaultWallThickness() defaultWallThickness} property.
	 */
	public static final String DEFAULT_WALL_THICKNESS = "defaultWallThickness";

	/**
	 * Default wall thickness that is used when adding new walls.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final FloatValue _defaultWallThickness = new FloatValue( this , false , FieldValue.Protection.EDITABLE , DEFAULT_WALL_THICKNESS );

	/**
	 * Create new instance.
	 *
	 * @param model Model for the data.
	 */
	public LayoutSettings( final RomModel<?> model )
	{
		// Both fields must be registered here for the model to expose them.
		super( model );

		addField( _minimumWallLength );
		addField( _defaultWallThickness );
	}

	/**
	 * Create new instance.
	 *
	 * @param model  Model for the data.
	 * @param parent Parent the belongs to.
	 */
	public LayoutSettings( final RomModel<?> model , @Nullable final nobody parent )
	{
		// When a parent is given, its model takes precedence over the model argument.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent );
	}

	/**
	 * Get minimum length (centerline-to-centerline) that can be configured for a
	 * wall in 3D editor.
	 *
	 * @return Minimum length (centerline-to-centerline) that can be configured for a
	 * wall in 3D editor.
	 */
	public double getMinimumWallLength()
	{
		if ( !_minimumWallLength.needUpdate() )
			return _minimumWallLength.get();

		final double derivedValue = deriveMinimumWallLength();
		return _minimumWallLength.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Minimum length (centerline-to-centerline) that can be configured for a
	 * wall in 3D editor.
	 *
	 * @return Derived Minimum length (centerline-to-centerline) that can be configured for a
	 * wall in 3D editor.
	 */
	public double deriveMinimumWallLength()
	{
		// Without a configured value, the minimum wall length is 200 in the model's length unit.
		return 200.;
	}

	/**
	 * Set minimum length (centerline-to-centerline) that can be configured for a
	 * wall in 3D editor.
	 *
	 * @param minimumWallLength Minimum length (centerline-to-centerline) that can be configured for a
	 * wall in 3D editor.
	 */
	public void setMinimumWallLength( final double minimumWallLength )
	{
		_minimumWallLength.set( minimumWallLength );
	}

	/**
	 * Get default wall thickness that is used when adding new walls.
	 *
	 * @return Default wall thickness that is used when adding new walls.
	 */
	public double getDefaultWallThickness()
	{
		if ( !_defaultWallThickness.needUpdate() )
			return _defaultWallThickness.get();

		final double derivedValue = deriveDefaultWallThickness();
		return _defaultWallThickness.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Default wall thickness that is used when adding new walls.
	 *
	 * @return Derived Default wall thickness that is used when adding new walls.
	 */
	public double deriveDefaultWallThickness()
	{
		// Without a configured value, the default wall thickness is also 200, the same as the
		// minimum wall length.
		return 200.;
	}

	/**
	 * Set default wall thickness that is used when adding new walls.
	 *
	 * @param defaultWallThickness Default wall thickness that is used when adding new walls.
	 */
	public void setDefaultWallThickness( final double defaultWallThickness )
	{
		_defaultWallThickness.set( defaultWallThickness );
	}

	/**
	 * Initialize contents of object (during construction).
	 *
	 * @param parent Parent (super reference).
	 */
	protected void init( final nobody parent )
	{
		super.init( parent );
	}

	/**
	 * Get value for a ROM model field.
	 *
	 * @param fieldName Name of field to get.
	 *
	 * @return Value for field with specified name.
	 *
	 * @throws NoSuchFieldException When a field with the specified name does not exist.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		Object result;

		switch ( fieldName )
		{
			case MINIMUM_WALL_LENGTH:
				result = getMinimumWallLength();
				break;

			case DEFAULT_WALL_THICKNESS:
				result = getDefaultWallThickness();
				break;

			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	/**
	 * Get parent that object belongs to.
	 *
	 * @return Parent object. {@code null} is possible, but should only be set in
	 * a root object or if an object isn't part of the model yet.
	 */
	@Override
	public nobody getParent()
	{
		// Settings objects are always roots and never report a parent.
		return null;
	}

	/**
	 * Set parent that object belongs to.
	 *
	 * @param parent Parent object. {@code null} is possible, but should only be
	 *               set in a root object or if an object isn't part of the
	 *               model yet.
	 *
	 * @throws AssertionError When attempted on object that doesn't support a parent.
	 */
	@Override
	public void setParent( final RomObject parent )
	{
		// The superclass receives the parent before the check, so a non-null parent is passed on
		// before the AssertionError is thrown.
		super.setParent( parent );

		if ( parent != null )
			throw new AssertionError( "can't have parent" );
	}

	/**
	 * Get layout settings for a product line.
	 *
	 * @param model       Model to get object for.
	 * @param productLine Product line to get settings for.
	 *
	 * @return Layout settings for product line.
	 */
	public static LayoutSettings forProductLine( final RomModel<?> model , final ProductLine productLine )
	{
		// A null product line is rejected up front with IllegalStateException.
		if ( productLine == null )
			throw new IllegalStateException( "noProductLine" );

		// Settings are looked up as an external object keyed by the product line name, so product
		// lines that share a name share one settings object.
		return model.getExternalObject( LayoutSettings.class , productLine.name );
	}
}
