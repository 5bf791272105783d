/*
 * Exposes virtual distance properties of an ObjectRuimte (panel offsets
 * left/right/front/rear/bottom/top, an extension past the front, and distances to the previous and
 * next panel) through double-valued editors. getTargetField maps each name to a field, choosing by
 * orientation between the object's own _positie and a distance on a KastGrens boundary.
 * getTargetValue, setTargetValue, isTargetComputable and computeTargetValue then convert between
 * the stored position, which counts from one end of the parent VerdeelRuimte, and the distance
 * seen from the requested side. They do this only when the field belongs to the ObjectRuimte
 * itself; a boundary field is read or written as is. Every edit is wrapped in startTransaction and
 * commitTransaction on the resolved field.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.KastGrens;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.RuimteGrens;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;

/**
 * Property editor for the panel of an {@link ObjectRuimte}.
 */
public class ObjectRuimtePropertyEditor extends RomPropertyEditor
{
	/**
	 * Name of virtual property for distance from left.
	 */
	public static final String PANEL_LEFT_DISTANCE = "panel.left.distance";

	/**
	 * Name of virtual property for distance from right.
	 */
	public static final String PANEL_RIGHT_DISTANCE = "panel.right.distance";

	/**
	 * Name of virtual property for distance from front.
	 */
	public static final String PANEL_FRONT_DISTANCE = "panel.front.distance";

	/**
	 * Name of virtual property for distance from rear.
	 */
	public static final String PANEL_REAR_DISTANCE = "panel.rear.distance";

	/**
	 * Name of virtual property for distance from bottom.
	 */
	public static final String PANEL_BOTTOM_DISTANCE = "panel.bottom.distance";

	/**
	 * Name of virtual property for distance from top.
	 */
	public static final String PANEL_TOP_DISTANCE = "panel.top.distance";

	/**
	 * Name of virtual property for distance from previous panel
	 */
	public static final String DISTANCE_TO_PREVIOUS = "ObjectRuimte.afstandTotVorige";

	/**
	 * Name of virtual property for distance from next panel
	 */
	public static final String DISTANCE_TO_NEXT = "ObjectRuimte.afstandTotVolgende";

	/**
	 * Name of virtual property for panel extending in front of cabinet.
	 */
	public static final String PANEL_EXTEND = "panel.extend";

	/**
	 * Constructs new property.
	 *
	 * @param fieldName    Name of field to manipulate.
	 * @param propertyInfo Property info.
	 * @param uiFactory    UI factory.
	 */
	public ObjectRuimtePropertyEditor( final String fieldName , @NotNull final PropertyInfo propertyInfo , @NotNull final PropertyUIFactory uiFactory )
	{
		super( fieldName , propertyInfo , uiFactory );
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
	{
		final PropertyUIFactory uiFactory = getUIFactory();
		// The editor is read-only for the user when the program feature is not writable at all;
		// otherwise the double editor accepts input.
		final boolean userReadOnly = !uiFactory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() );

		return uiFactory.createDoubleUI( getName() , propertyInfo , userReadOnly );
	}

	@Override
	protected ObjectRuimte getTargetObject( final Object target )
	{
		return getTargetByType( ObjectRuimte.class , target );
	}

	@Override
	public FieldValue<?> getTargetField( final Object target )
	{
		final FieldValue<?> result;

		final ObjectRuimte objectSpace = getTargetObject( target );
		if ( objectSpace != null )
		{
			final String fieldName = getName();

			if ( PANEL_LEFT_DISTANCE.equals( fieldName ) )
			{
				// For a horizontal object, the left distance comes from the lower boundary's
				// _afstandLinks when that boundary is a KastGrens, and is null otherwise; for a
				// vertical object, it is the object's own position.
				if ( objectSpace.isHorizontaal() )
				{
					final RuimteGrens grens = objectSpace.getOndergrens();
					result = grens instanceof KastGrens ? ( (KastGrens) grens )._afstandLinks : null;
				}
				else
				{
					result = objectSpace._positie;
				}
			}
			else if ( PANEL_RIGHT_DISTANCE.equals( fieldName ) )
			{
				// The right distance mirrors the left one, using the upper boundary's
				// _afstandRechts when horizontal and the object's own position when vertical.
				if ( objectSpace.isHorizontaal() )
				{
					final RuimteGrens grens = objectSpace.getBovengrens();
					result = grens instanceof KastGrens ? ( (KastGrens) grens )._afstandRechts : null;
				}
				else
				{
					result = objectSpace._positie;
				}
			}
			else if ( PANEL_FRONT_DISTANCE.equals( fieldName ) )
			{
				result = objectSpace._afstandVoor;
			}
			else if ( PANEL_REAR_DISTANCE.equals( fieldName ) )
			{
				result = objectSpace._afstandAchter;
			}
			else if ( PANEL_EXTEND.equals( fieldName ) )
			{
				// The extend property shares _afstandVoor with the front distance; getTargetValue
				// and setTargetValue turn it into a non-negative overhang.
				result = objectSpace._afstandVoor;
			}
			else if ( PANEL_BOTTOM_DISTANCE.equals( fieldName ) )
			{
				// Bottom and top swap the orientations used for left and right: a horizontal
				// object uses its own position, and a vertical one uses the boundary's bottom or
				// top distance.
				if ( objectSpace.isHorizontaal() )
				{
					result = objectSpace._positie;
				}
				else
				{
					final RuimteGrens grens = objectSpace.getOndergrens();
					result = grens instanceof KastGrens ? ( (KastGrens) grens )._afstandOnder : null;
				}
			}
			else if ( PANEL_TOP_DISTANCE.equals( fieldName ) )
			{
				if ( objectSpace.isHorizontaal() )
				{
					result = objectSpace._positie;
				}
				else
				{
					final RuimteGrens grens = objectSpace.getBovengrens();
					result = grens instanceof KastGrens ? ( (KastGrens) grens )._afstandBoven : null;
				}
			}
			else if ( DISTANCE_TO_PREVIOUS.equals( fieldName ) )
			{
				result = objectSpace._afstandTotVorige;
			}
			else if ( DISTANCE_TO_NEXT.equals( fieldName ) )
			{
				result = objectSpace._afstandTotVolgende;
			}
			else
			{
				// Names this editor does not know resolve to no field.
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
	protected String getTargetName( final Object target )
	{
		return "panel";
	}

	@Override
	public Object getTargetValue( final Object target )
	{
		final Object result;

		final String fieldName = getName();
		if ( PANEL_EXTEND.equals( fieldName ) )
		{
			final FieldValue<?> field = getTargetField( target );

			if ( field != null )
			{
				final double frontDistance = ( (Double) field.value() ).doubleValue();
				// Only a negative front distance counts as extension; for example, a front
				// distance of -12.0 reads as 12.0, and 5.0 reads as 0.0.
				result = frontDistance < 0 ? -frontDistance : 0.0;
			}
			else
			{
				result = null;
			}
		}
		else if ( PANEL_BOTTOM_DISTANCE.equals( fieldName ) || ( PANEL_LEFT_DISTANCE.equals( fieldName ) ) || ( PANEL_TOP_DISTANCE.equals( fieldName ) )
		          || ( PANEL_RIGHT_DISTANCE.equals( fieldName ) )
			)
		{
			final FieldValue<?> field = getTargetField( target );

			if ( field != null )
			{
				// A field owned by a KastGrens is returned unchanged; only the ObjectRuimte's own
				// position is converted below.
				final RomObject object = field.getParent();

				if ( object instanceof ObjectRuimte )
				{
					final ObjectRuimte objectSpace = (ObjectRuimte) object;
					final VerdeelRuimte distributionSpace = objectSpace.getParent();

					// isPositiePositief tells which end the stored position counts from, and
					// asking for top or right flips that sense through the XOR.
					final boolean isPositive = objectSpace.isPositiePositief() ^ ( PANEL_TOP_DISTANCE.equals( fieldName ) || ( PANEL_RIGHT_DISTANCE.equals( fieldName ) ) );
					final double position = objectSpace.getPositie();
					final double size = objectSpace.getGrootte();
					final double available = distributionSpace.getGrootte();

					// Example: with position 100, size 18 and available 600, the near-side
					// distance is 100 and the far-side distance is 600 - (100 + 18) = 482.
					result = isPositive ? position : ( available - ( position + size ) );
				}
				else
				{
					result = field.value();
				}
			}
			else
			{
				result = null;
			}
		}
		else
		{
			result = super.getTargetValue( target );
		}

		return result;
	}

	@Override
	public void setTargetValue( final Object target , final Object value )
	{
		final String fieldName = getName();
		if ( PANEL_EXTEND.equals( fieldName ) )
		{
			final FieldValue<?> field = getTargetField( target );

			if ( field != null )
			{
				final RomObject object = field.getParent();

				startTransaction( field , target );

				final ObjectRuimte objectSpace = (ObjectRuimte) object;
				final double extend = ( (Double) value );
				// A negative extend is clamped to zero, so this editor never stores a positive
				// front distance; for example, extend 12 stores -12 and extend -3 stores zero.
				final double frontDistance = -Math.max( 0 , extend );
				objectSpace.setAfstandVoor( frontDistance );

				commitTransaction( field );
			}
		}
		else if ( PANEL_BOTTOM_DISTANCE.equals( fieldName ) || ( PANEL_LEFT_DISTANCE.equals( fieldName ) ) || ( PANEL_TOP_DISTANCE.equals( fieldName ) )
		          || ( PANEL_RIGHT_DISTANCE.equals( fieldName ) )
			)
		{
			final FieldValue<?> field = getTargetField( target );

			if ( field != null )
			{
				// The transaction opens before the owner type is checked, and both branches end in
				// the same commit.
				startTransaction( field , target );

				final RomObject object = field.getParent();

				if ( object instanceof ObjectRuimte )
				{
					final ObjectRuimte objectSpace = (ObjectRuimte) object;

					// The raw distance is handed to setPositie together with the side it is
					// measured from: bottom and left count from the start, and top and right from
					// the end.
					final boolean fromStart = PANEL_BOTTOM_DISTANCE.equals( fieldName ) || ( PANEL_LEFT_DISTANCE.equals( fieldName ) );
					objectSpace.setPositie( ( (Double) value ).doubleValue() , fromStart );
				}
				else
				{
					field.set( value );
				}

				commitTransaction( field );
			}
		}
		else if ( DISTANCE_TO_PREVIOUS.equals( fieldName ) )
		{
			final FieldValue<?> field = getTargetField( target );

			if ( field != null )
			{
				// The cast holds because _afstandTotVorige and _afstandTotVolgende are fields of
				// the ObjectRuimte itself, so their parent is that object.
				final ObjectRuimte objectSpace = (ObjectRuimte) field.getParent();

				startTransaction( field , target );

				objectSpace.setAfstandTotVorige( ( (Double) value ).doubleValue() );

				commitTransaction( field );
			}
		}
		else if ( DISTANCE_TO_NEXT.equals( fieldName ) )
		{
			final FieldValue<?> field = getTargetField( target );

			if ( field != null )
			{
				final ObjectRuimte objectSpace = (ObjectRuimte) field.getParent();

				startTransaction( field , target );

				objectSpace.setAfstandTotVolgende( ( (Double) value ).doubleValue() );

				commitTransaction( field );
			}
		}
		else
		{
			super.setTargetValue( target , value );
		}
	}

	@Override
	@NotNull
	protected FieldValue.Protection getFieldProtection( final Object target )
	{
		final String fieldName = getName();

		final FieldValue.Protection result;

		if ( DISTANCE_TO_PREVIOUS.equals( fieldName ) || DISTANCE_TO_NEXT.equals( fieldName ) )
		{
			// The previous and next distances bypass the base protection: they are editable
			// whenever the target resolves to an ObjectRuimte and hidden otherwise.
			result = ( getTargetObject( target ) != null ) ? FieldValue.Protection.EDITABLE : FieldValue.Protection.HIDDEN;
		}
		else
		{
			result = super.getFieldProtection( target );
		}

		return result;
	}

	@Override
	public boolean isTargetComputable( final Object target )
	{
		final String fieldName = getName();

		final boolean result;
		if ( PANEL_BOTTOM_DISTANCE.equals( fieldName ) || ( PANEL_LEFT_DISTANCE.equals( fieldName ) ) || ( PANEL_TOP_DISTANCE.equals( fieldName ) )
		     || ( PANEL_RIGHT_DISTANCE.equals( fieldName ) ) || ( DISTANCE_TO_PREVIOUS.equals( fieldName ) ) || ( DISTANCE_TO_NEXT.equals( fieldName ) ) )
		{
			final FieldValue<?> field = getTargetField( target );

			if ( field != null )
			{
				final RomObject object = field.getParent();

				if ( object instanceof ObjectRuimte )
				{
					final ObjectRuimte objectSpace = (ObjectRuimte) object;
					final VerdeelRuimte distributionSpace = objectSpace.getParent();

					// A position distance is computable only under HANDMATIG distribution and only
					// from the side the position is currently stored against; for the other side,
					// this yields false.
					final boolean isManual = distributionSpace.getVerdeling() == VerdeelRuimte.Verdeling.HANDMATIG;
					// DISTANCE_TO_NEXT also flips the sense here, in addition to top and right,
					// matching the flag that computeTargetValue sets.
					final boolean isPositive = objectSpace.isPositiePositief() ^ (
					( DISTANCE_TO_NEXT.equals( fieldName ) ) || ( PANEL_TOP_DISTANCE.equals( fieldName ) ) || ( PANEL_RIGHT_DISTANCE.equals( fieldName ) )
					);

					result = isManual && isPositive;
				}
				else
				{
					// A KastGrens field counts as computable when it holds an explicit value that
					// can be reverted.
					result = field.isExplicit();
				}
			}
			else
			{
				result = false;
			}
		}
		else
		{
			result = super.isTargetComputable( target );
		}

		return result;
	}

	@Override
	public void computeTargetValue( final Object target )
	{
		final String fieldName = getName();

		if ( PANEL_BOTTOM_DISTANCE.equals( fieldName ) || ( PANEL_LEFT_DISTANCE.equals( fieldName ) ) || ( PANEL_TOP_DISTANCE.equals( fieldName ) )
		     || ( PANEL_RIGHT_DISTANCE.equals( fieldName ) ) || ( DISTANCE_TO_PREVIOUS.equals( fieldName ) ) || ( DISTANCE_TO_NEXT.equals( fieldName ) ) )
		{
			final FieldValue<?> field = getTargetField( target );

			if ( field != null )
			{
				final RomObject object = field.getParent();

				if ( object instanceof ObjectRuimte )
				{
					final ObjectRuimte objectSpace = (ObjectRuimte) object;
					final VerdeelRuimte distributionSpace = objectSpace.getParent();

					startTransaction( field , target );

					// The parent distribution is switched to manual, the position sense is set
					// true for next, top and right and false otherwise, and the stored position is
					// replaced by its distance from the other end. For example, with available
					// 600, position 100 and size 18, the new position is 482.
					distributionSpace.stelVerdelingIn( VerdeelRuimte.Verdeling.HANDMATIG );
					objectSpace.setPositiePositief( DISTANCE_TO_NEXT.equals( fieldName ) || PANEL_TOP_DISTANCE.equals( fieldName ) || ( PANEL_RIGHT_DISTANCE.equals( fieldName ) ) );
					objectSpace.setPositie(
						distributionSpace.getGrootte() - ( objectSpace.getPositie() + objectSpace.getGrootte() )
					);

					commitTransaction( field );
				}
				else if ( field.isExplicit() )
				{
					startTransaction( field , target );

					// An explicit boundary field is reverted to its derived value inside its own
					// transaction; a field that is not explicit is left untouched.
					field.toDerived();

					commitTransaction( field );
				}
			}
		}
		else
		{
			super.computeTargetValue( target );
		}
	}
}
