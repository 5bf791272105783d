package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.CuttingPlane;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.Paneel;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Property editor for {@link CuttingPlane}.
 */
public class CuttingPlanePropertyEditor
extends RomPropertyEditor
{
	/**
	 * Field name for control of the {@link CuttingPlane#_a}s value.
	 */
	public static final String CUTTING_PLANE_A = "cutting.plane.a";

	/**
	 * Field name for control of the {@link CuttingPlane#_b}s value.
	 */
	public static final String CUTTING_PLANE_B = "cutting.plane.b";

	/**
	 * Orientation of the cutting plane.
	 */
	@NotNull
	private final Paneel.Orientatie _orientation;

	/**
	 * Index of the plane, see {@link Kast#getFrontalCuttingPlanes()}, {@link Kast#getVerticalCuttingPlanes()} and {@link Kast#getHorizontalCuttingPlanes()}.
	 */
	private final int _planeIndex;

	/**
	 * Constructs a new property editor with the given specification.
	 *
	 * @param name         Name of the property editor.
	 * @param propertyInfo Property info that describes the property.
	 * @param uiFactory    Factory for various proprety editor UI's.
	 * @param orientation  Orientation of the cutting plane.
	 * @param planeIndex   Index of the plane, see {@link Kast#getFrontalCuttingPlanes()}, {@link Kast#getVerticalCuttingPlanes()} and {@link Kast#getHorizontalCuttingPlanes()}.
	 */
	public CuttingPlanePropertyEditor( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory, @NotNull final Paneel.Orientatie orientation, final int planeIndex )
	{
		// The editor name joins the field name, orientation and plane index so each plane gets its
		// own editor, while the field name stays shared for bundle lookups.
		super( name + "." + orientation + "." + planeIndex, name, ResourceBundleTools.getBundleHierarchy( CuttingPlanePropertyEditor.class, uiFactory.getLocale() ), propertyInfo, uiFactory );
		setShortDescription( ResourceBundleTools.getString( _bundle, _fieldName, _fieldName ) );
		setLongDescription( ResourceBundleTools.getString( _bundle, _fieldName + "Tip", null ) );

		_orientation = orientation;
		_planeIndex = planeIndex;
	}

	/**
	 * Returns the orientation of this cutting plane.
	 *
	 * @return Orientation of the cutting plane.
	 */
	@NotNull
	public Paneel.Orientatie getOrientation()
	{
		return _orientation;
	}

	/**
	 * Returns the index of the plane, see {@link Kast#getFrontalCuttingPlanes()}, {@link Kast#getVerticalCuttingPlanes()} and {@link Kast#getHorizontalCuttingPlanes()}.
	 *
	 * @return Index of the plane, see {@link Kast#getFrontalCuttingPlanes()}, {@link Kast#getVerticalCuttingPlanes()} and {@link Kast#getHorizontalCuttingPlanes()}.
	 */
	public int getPlaneIndex()
	{
		return _planeIndex;
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
	{
		final PropertyUIFactory factory = getUIFactory();
		// The float UI is read-only when the program feature is not writable at all.
		return factory.createFloatUI( getName(), propertyInfo, !factory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() ) );
	}

	@Override
	protected CuttingPlane getTargetObject( final Object target )
	{
		final CuttingPlane result;

		if ( target instanceof Kast )
		{
			final Kast parent = (Kast)target;

			final List<CuttingPlane> planes;
			switch ( _orientation )
			{
				case FRONTAAL:
					planes = parent.getFrontalCuttingPlanes();
					break;

				case VERTICAAL:
					planes = parent.getVerticalCuttingPlanes();
					break;

				// Any orientation other than frontal or vertical is treated as horizontal.
				default: //noinspection DefaultNotLastCaseInSwitch
				case HORIZONTAAL:
					planes = parent.getHorizontalCuttingPlanes();
					break;
			}
			// List.get throws when the plane index is past the end of the cabinet's plane list for
			// this orientation.
			result = planes.get( _planeIndex );
		}
		else
		{
			result = null;
		}

		return result;
	}

	@Override
	public FieldValue<?> getTargetField( final Object target )
	{
		final FieldValue<?> result;

		final CuttingPlane parent = getTargetObject( target );
		if ( parent != null )
		{
			// Dispatches on the shared field name, not the editor name, because the editor name
			// carries the orientation and index suffix.
			final String name = _fieldName;

			if ( CUTTING_PLANE_A.equals( name ) )
			{
				result = parent._a;
			}
			else if ( CUTTING_PLANE_B.equals( name ) )
			{
				result = parent._b;
			}
			else
			{
				result = null;
			}
		}
		else
		{
			result = null;
		}

		return result;
	}

	@Override
	public Object getTargetValue( final Object target )
	{
		Object result = super.getTargetValue( target );
		// The stored value is shown with its sign flipped for planes measured from the opposite
		// side, so the user always sees a positive distance.
		if ( ( result instanceof Double ) && isValueNegated() )
		{
			result = -(Double)result;
		}
		return result;
	}

	@Override
	public void setTargetValue( final Object target, final Object value )
	{
		if ( value instanceof Number )
		{
			final double distance = ( (Number)value ).doubleValue();
			// Reverses the negation applied in getTargetValue so a round trip of get then set
			// leaves the stored value unchanged.
			final double distanceToCenter = isValueNegated() ? -distance : distance;

			super.setTargetValue( target, distanceToCenter );
		}
		else
		{
			// Non-numeric values, including null, are passed on without any sign handling.
			super.setTargetValue( target, value );
		}
	}

	@Override
	public void computeTargetValue( final Object target )
	{
		final FieldValue<?> field = getTargetField( target );
		if ( field != null )
		{
			// The reset to the derived value runs inside a transaction so it is committed as one
			// change on the target.
			startTransaction( field, target );
			field.toDerived();
			commitTransaction( field );
		}
	}

	/**
	 * Checks if positive value should be negated.
	 *
	 * The value is negated if negative value actually represents positive (e.g. distance from the opposite side from zero point). See {@link Kast#getFrontalCuttingPlanes()}, {@link Kast#getVerticalCuttingPlanes()} and {@link Kast#getHorizontalCuttingPlanes()} for explanation of the planes.
	 *
	 * @return {@code true} if the value of this editor's field is negated for this plane index; {@code false} otherwise.
	 */
	private boolean isValueNegated()
	{
		final boolean result;
		switch ( _planeIndex )
		{
			// Index 0 never negates; index 1 negates only field a; index 2 negates both; index 3
			// negates only field b. For example, at index 2 a stored -150 shows as 150, and
			// entering 150 stores -150.
			case 0:
				result = false;
				break;
			case 1:
				result = CUTTING_PLANE_A.equals( _fieldName );
				break;
			case 2:
				result = true;
				break;
			case 3:
				result = !CUTTING_PLANE_A.equals( _fieldName );
				break;
			default:
				// Only plane indexes 0 to 3 are supported; any other index fails here on first
				// value access.
				throw new AssertionError( "planeIndex: " + _planeIndex );
		}
		return result;
	}

}
