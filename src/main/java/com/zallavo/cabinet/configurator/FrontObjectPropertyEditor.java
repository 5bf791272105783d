/*
 * Edits the properties of a FrontObject, where each editor instance serves one property name and
 * every override branches on getName() to pick its behaviour. The composite gap property builds a
 * MultiplePropertyUI of four child editors (top, left, right, bottom), and for that name the
 * update, state, value, set and compute calls all go to that UI. The state of each side gap looks
 * at the connection type of the matching side of the parent FrontRuimte. The depth value is
 * formatted through a MessageFormat that only createUI builds, so createUI must run before depth
 * values are read. Writing the weight also puts the height back to derived inside the same
 * transaction.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.FrontObject;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.FrontSide;
import com.zallavo.cabinet.rom.VastFront;
import com.rentario.propertyeditors.MutablePropertyInfo;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.MultiplePropertyUI;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.editor.RomPropertyEditor;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Specific property editor for the {@link FrontObject}'s properties.
 *
 */
public class FrontObjectPropertyEditor extends RomPropertyEditor
{
	public static final String FRONT_OBJECT_DEPTH = "front.object.depth";

	public static final String FRONT_OBJECT_WEIGHT = "front.object.weight";

	public static final String FRONT_OBJECT_HEIGHT = "front.object.height";

	public static final String FRONT_OBJECT_GAP = "front.object.gap";

	public static final String FRONT_OBJECT_GAP_LEFT = FRONT_OBJECT_GAP + ".left";

	public static final String FRONT_OBJECT_GAP_RIGHT = FRONT_OBJECT_GAP + ".right";

	public static final String FRONT_OBJECT_GAP_BOTTOM = FRONT_OBJECT_GAP + ".bottom";

	public static final String FRONT_OBJECT_GAP_TOP = FRONT_OBJECT_GAP + ".top";

	/**
	 * Built only by createUI for the depth property, from the bundle key
	 * "front.object.depth.value"; it stays null for every other property name.
	 */
	private MessageFormat _valueFormat = null;

	/**
	 * Creates a new property editor.
	 *
	 * @param name             Name of property to edit.
	 * @param propertyInfo     Property information for property.
	 * @param UIFactory Configuration for {@link PropertyUI} to create.
	 */
	public FrontObjectPropertyEditor( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory UIFactory )
	{
		// The adjustment is a static helper because it has to run inside the super(...) argument
		// list, before the instance exists.
		super( name, adjustPropertyInfo( name, propertyInfo ), UIFactory );

		// Gives the base class a template object to take field information from: a VastFront
		// inside a new FrontRuimte, both created with a null first argument.
		final FrontRuimte frontArea = new FrontRuimte( null );
		initTemplateField( new VastFront( null, frontArea ) );
	}

	/**
	 * Adjust property information for certain property names.
	 *
	 * @param name         Property name.
	 * @param propertyInfo Original property info.
	 *
	 * @return Property information (can be the same instance as {@code propertyInfo}).
	 */
	@NotNull
	private static PropertyInfo adjustPropertyInfo( final String name, @NotNull final PropertyInfo propertyInfo )
	{
		// Only the weight property gets a mutable copy with a default quantityType of NUMBER;
		// every other name gets back the same instance it passed in.
		return ( FRONT_OBJECT_WEIGHT.equals( name ) ? propertyInfo.mutable().putDefault( "quantityType", PropertyInfo.QuantityType.NUMBER ) : propertyInfo );
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
	{
		PropertyUI propertyUI;

		final String name = getName();
		final Locale locale = getLocale();
		final PropertyUIFactory uiFactory = getUIFactory();
		final ResourceBundle bundle = _bundle;

		// Depth is shown through a label UI, and its text comes from getTargetValue using the
		// format built here.
		if ( FRONT_OBJECT_DEPTH.equals( name ) )
		{
			propertyUI = uiFactory.createLabelUI( name, propertyInfo );
			_valueFormat = new MessageFormat( bundle.getString( name + ".value" ), locale );
		}
		else if ( FRONT_OBJECT_GAP.equals( name ) )
		{
			final GridBagConstraints gbc = new GridBagConstraints();
			// A 4-pixel margin on each side of every child cell in the composite gap layout.
			gbc.insets = new Insets( 4, 4, 4, 4 );

			// Each child is a full FrontObjectPropertyEditor with a side-specific name,
			// PropertyInfo.DEFAULT and the same factory, so each child reaches its own branch
			// below.
			propertyUI = new MultiplePropertyUI(
					name,
					null,
					new FrontObjectPropertyEditor( FRONT_OBJECT_GAP_TOP, PropertyInfo.DEFAULT, uiFactory ),
					null,
					new FrontObjectPropertyEditor( FRONT_OBJECT_GAP_LEFT, PropertyInfo.DEFAULT, uiFactory ),
					null,
					new FrontObjectPropertyEditor( FRONT_OBJECT_GAP_RIGHT, PropertyInfo.DEFAULT, uiFactory ),
					null,
					new FrontObjectPropertyEditor( FRONT_OBJECT_GAP_BOTTOM, PropertyInfo.DEFAULT, uiFactory ),
					null,
					gbc,
					true,
					false,
					false
			);
		}
		else if ( FRONT_OBJECT_GAP_LEFT.equals( name ) || FRONT_OBJECT_GAP_RIGHT.equals( name ) || FRONT_OBJECT_GAP_BOTTOM.equals( name ) || FRONT_OBJECT_GAP_TOP.equals( name ) )
		{
			final MutablePropertyInfo mutablePropertyInfo = propertyInfo.mutable();
			// Sets a default visible width of 4 for each single gap field.
			mutablePropertyInfo.putDefault( "visibleWidth", Integer.valueOf( 4 ) );

			// Each side gap is edited as a double, and it is made read-only when the program
			// feature is not writable at all.
			propertyUI = uiFactory.createUI(
					name,
					mutablePropertyInfo,
					bundle,
					name,
					double.class,
					!uiFactory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() )
			);
		}
		else
		{
			propertyUI = super.createUI( propertyInfo );
		}

		return propertyUI;
	}

	@Override
	public void updateUI( @Nullable final Object target )
	{
		// The composite gap has no single field of its own, so its UI refresh goes through its
		// child UIs; if the UI has not been created yet, nothing happens.
		if ( FRONT_OBJECT_GAP.equals( getName() ) )
		{
			final MultiplePropertyUI ui = (MultiplePropertyUI)getUI();
			if ( ui != null )
			{
				ui.updateUI( target );
			}
		}
		else
		{
			super.updateUI( target );
		}
	}

	@Override
	public int getState( final Object target )
	{
		int result;
		final String name = getName();

		if ( FRONT_OBJECT_GAP.equals( getName() ) )
		{
			final MultiplePropertyUI ui = (MultiplePropertyUI)getUI();
			// Without a UI the composite gap reports state 0.
			result = ( ui != null ) ? ui.getState( target ) : 0;
		}
		else if ( FRONT_OBJECT_GAP_LEFT.equals( name ) || FRONT_OBJECT_GAP_RIGHT.equals( name ) || FRONT_OBJECT_GAP_BOTTOM.equals( name ) || FRONT_OBJECT_GAP_TOP.equals( name ) )
		{
			// Gives state 0 when the editor is not available or when the target does not lead to a
			// FrontObject.
			final FrontObject frontObject = ( isAvailable() ? getTargetObject( target ) : null );

			if ( frontObject == null )
			{
				result = 0;
			}
			else
			{
				final FrontRuimte frontArea = frontObject.getParent();

				if ( FRONT_OBJECT_GAP_LEFT.equals( name ) )
				{
					result = getFrontGapState( target, frontArea.getLeftSide() );
				}
				else if ( FRONT_OBJECT_GAP_RIGHT.equals( name ) )
				{
					result = getFrontGapState( target, frontArea.getRightSide() );
				}
				else if ( FRONT_OBJECT_GAP_BOTTOM.equals( name ) )
				{
					// The bottom gap uses the connection check only when isOnderste is true for
					// this front; otherwise it gives the plain base state. The top gap follows the
					// same rule with isBovenste.
					result = ( frontArea.isOnderste( frontObject ) ? getFrontGapState( target, frontArea.getBottomSide() ) : super.getState( target ) );
				}
				else
				{
					// assume FRONT_OBJECT_GAP_TOP
					result = ( frontArea.isBovenste( frontObject ) ? getFrontGapState( target, frontArea.getTopSide() ) : super.getState( target ) );
				}
			}
		}
		else
		{
			result = super.getState( target );
		}

		return result;
	}

	private int getFrontGapState( final Object target, final FrontSide side )
	{
		// Starts from the base state and changes only the value 3. For example, base state 3 on a
		// side with GROOVE_REAR gives 2, base state 3 on a side with any other connection stays 3,
		// and base state 2 stays 2.
		int result = super.getState( target );

		// on a grooved side, state 3 is reported as state 2
		if ( result == 3 )
		{
			switch ( side.getConnection() )
			{
				case GROOVE:
				case GROOVE_FRONT:
				case GROOVE_REAR:
					result = 2;
					break;
			}
		}

		return result;
	}

	@Override
	protected String getTargetName( final Object target )
	{
		// Gives the same name for every target, including null.
		return "front";
	}

	@Override
	public FrontObject getTargetObject( final Object target )
	{
		// Accepts a FrontObject itself, or a RomObject whose direct parent is a FrontObject, in
		// which case it returns that parent; it looks only one level up, and every other target,
		// including null, gives null.
		return ( ( target instanceof FrontObject ) ? (FrontObject)target : ( ( target instanceof RomObject ) && ( ( (RomObject)target ).getParent() instanceof FrontObject ) ? (FrontObject)( (RomObject)target ).getParent() : null ) );
	}

	@Override
	public FieldValue< ? > getTargetField( final Object target )
	{
		final FrontObject frontObject = getTargetObject( target );
		final FieldValue< ? > result;

		if ( frontObject != null )
		{
			final String name = getName();

			if ( FRONT_OBJECT_DEPTH.equals( name ) )
			{
				result = frontObject._diepte;
			}
			else if ( FRONT_OBJECT_HEIGHT.equals( name ) )
			{
				result = frontObject._hoogte;
			}
			else if ( FRONT_OBJECT_WEIGHT.equals( name ) )
			{
				result = frontObject._gewicht;
			}
			else if ( FRONT_OBJECT_GAP.equals( name ) || FRONT_OBJECT_GAP_LEFT.equals( name ) )
			{
				// The composite gap name maps to the left gap field, so base-class operations that
				// work through getTargetField act on the left gap for that name.
				result = frontObject._gapLeft;
			}
			else if ( FRONT_OBJECT_GAP_RIGHT.equals( name ) )
			{
				result = frontObject._gapRight;
			}
			else if ( FRONT_OBJECT_GAP_BOTTOM.equals( name ) )
			{
				result = frontObject._gapBottom;
			}
			else if ( FRONT_OBJECT_GAP_TOP.equals( name ) )
			{
				result = frontObject._gapTop;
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
		final String name = getName();
		final Object result;

		if ( FRONT_OBJECT_DEPTH.equals( name ) )
		{
			final FieldValue< ? > targetField = getTargetField( target );
			// Formats the depth as the value with "mm" as the second argument, so a depth of 18
			// with a pattern such as "{0} {1}" gives "18 mm"; without a field the result is null.
			result = ( ( targetField != null ) ? _valueFormat.format( new Object[]{ targetField.value(), "mm" } ) : null );
		}
		else if ( FRONT_OBJECT_GAP.equals( getName() ) )
		{
			final MultiplePropertyUI ui = (MultiplePropertyUI)getUI();
			result = ( ui != null ) ? ui.getTargetValue( target ) : null;
		}
		else
		{
			result = super.getTargetValue( target );
		}

		return result;
	}

	@Override
	public void setTargetValue( final Object target, final Object value )
	{
		final String name = getName();

		if ( name.equals( FRONT_OBJECT_WEIGHT ) )
		{
			final FieldValue< ? > field = getTargetField( target );
			if ( field != null )
			{
				// The weight change and the reset of the height share one transaction, which is
				// committed only after both steps.
				startTransaction( field, target );
				field.set( value );

				// The cast holds because the field is frontObject._gewicht, whose parent is the
				// front object.
				final FrontObject frontObject = ( FrontObject )field.getParent();
				frontObject._hoogte.toDerived();

				commitTransaction( field );
			}
		}
		else if ( FRONT_OBJECT_GAP.equals( getName() ) )
		{
			final MultiplePropertyUI ui = (MultiplePropertyUI)getUI();
			if ( ui != null )
			{
				ui.setTargetValue( target, value );
			}
		}
		else
		{
			super.setTargetValue( target, value );
		}
	}

	@Override
	public boolean isTargetComputable( final Object target )
	{
		boolean result;

		if ( FRONT_OBJECT_GAP.equals( getName() ) )
		{
			final MultiplePropertyUI ui = (MultiplePropertyUI)getUI();
			// True only when the composite UI exists and reports its target as computable.
			result = ( ui != null ) && ui.isTargetComputable( target );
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
		if ( FRONT_OBJECT_GAP.equals( getName() ) )
		{
			// Computing the composite gap is left to the child editors through the UI; without a
			// UI nothing happens.
			final MultiplePropertyUI ui = (MultiplePropertyUI)getUI();
			if ( ui != null )
			{
				ui.computeTargetValue( target );
			}
		}
		else
		{
			super.computeTargetValue( target );
		}
	}
}
