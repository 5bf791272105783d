/*
 * Edits four properties of a DrawerSample: the cabinet's width, depth and height, and the drawer
 * opening. The constructor picks a resource bundle and key for each property's label and tooltip.
 * createUI gives these four properties sliders, and any other name gets a double field.
 * getTargetValue and setTargetValue pass each property to the matching DrawerSample getter or
 * setter. After every set, updateSample is called so the 3D sample is rebuilt. Field names other
 * than the four are accepted by the constructor and createUI, but getTargetValue and
 * setTargetValue throw IllegalStateException for them.
 */
package com.zallavo.product.settings;

import com.zallavo.cabinet.configurator.DrawerPropertyEditor;
import com.zallavo.cabinet.configurator.KastPropertyEditor;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;

import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

/**
 * Property editor for properties of {@link DrawerSample}.
 *
 */
public class DrawerSamplePropertyEditor
extends AbstractPropertyEditor
{
	/**
	 * Construct new property editor for the specified sample field.
	 *
	 * @param fieldName      Field name.
	 * @param propertyInfo       Field information.
	 * @param uiFactory      Factory for user interfaces.
	 */
	public DrawerSamplePropertyEditor( @NotNull final String fieldName, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
	{
		super( fieldName, propertyInfo, uiFactory );

		// The cabinet dimensions reuse the cabinet editor's keys and the opening reuses the drawer
		// editor's key; any other field uses DrawerSample's own bundle, keyed by the field name.
		// For example, "cabinetDepth" reads "cabinet.depth" for the label and "cabinet.depthTip"
		// for the tooltip.
		final String key;
		final ResourceBundle bundle;
		if ( "cabinetWidth".equals( fieldName ) )
		{
			bundle = ResourceBundleTools.getBundleHierarchy( KastPropertyEditor.class, uiFactory.getLocale() );
			key = "cabinet.width";
		}
		else if ( "cabinetDepth".equals( fieldName ) )
		{
			bundle = ResourceBundleTools.getBundleHierarchy( KastPropertyEditor.class, uiFactory.getLocale() );
			key = "cabinet.depth";
		}
		else if ( "cabinetHeight".equals( fieldName ) )
		{
			bundle = ResourceBundleTools.getBundleHierarchy( KastPropertyEditor.class, uiFactory.getLocale() );
			key = "cabinet.height";
		}
		else if ( DrawerSample.OPENING.equals( fieldName ) )
		{
			bundle = ResourceBundleTools.getBundleHierarchy( DrawerPropertyEditor.class, uiFactory.getLocale() );
			key = "drawer.openDistance";
		}
		else
		{
			bundle = ResourceBundleTools.getBundleHierarchy( DrawerSample.class, uiFactory.getLocale() );
			key = fieldName;
		}

		// The key is passed as the label's default and null as the tooltip's default.
		setShortDescription( ResourceBundleTools.getString( bundle, key, key ) );
		setLongDescription( ResourceBundleTools.getString( bundle, key + "Tip", null ) );
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
	{
		final PropertyUIFactory uiFactory = getUIFactory();
		final String fieldName = getName();

		// readOnly is passed only to the double field; the two slider branches do not take it.
		final boolean readOnly = !uiFactory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() );

		final PropertyUI result;
		if ( "cabinetWidth".equals( fieldName ) || "cabinetDepth".equals( fieldName ) || "cabinetHeight".equals( fieldName ) )
		{
			// Each of the three cabinet dimensions uses the same slider limits, 50 and 3000. The
			// opening below uses 0 and 1500, in mm according to DrawerSample.OPENING.
			result = uiFactory.createSliderUI( fieldName, propertyInfo, 50, 3000 );
		}
		else if ( DrawerSample.OPENING.equals( fieldName ) )
		{
			result = uiFactory.createSliderUI( fieldName, propertyInfo, 0, 1500 );
		}
		else
		{
			result = uiFactory.createDoubleUI( fieldName, propertyInfo, readOnly );
		}

		return result;
	}

	@Override
	public int getState( final Object bean )
	{
		// Returns 0 when there is no bean. Otherwise it returns 3 if the program feature named
		// after this property is writable now, and 2 if it is not.
		return ( bean == null )
		       ? 0
		       : ( getUIFactory().getProgramFeatures().isWritableNow( getName() )
		           ? 3
		           : 2 );
	}

	@Override
	public Object getTargetValue( final Object bean )
	{
		final Object result;

		// A bean that is not a DrawerSample gives IllegalArgumentException, and an unknown field
		// name gives IllegalStateException. Each getter's double is autoboxed into the result.
		if ( bean instanceof DrawerSample )
		{
			final DrawerSample normalPart = (DrawerSample)bean;

			final String fieldName = getName();

			if ( "cabinetWidth".equals( fieldName ) )
			{
				result = normalPart.getCabinetWidth();
			}
			else if ( "cabinetDepth".equals( fieldName ) )
			{
				result = normalPart.getCabinetDepth();
			}
			else if ( "cabinetHeight".equals( fieldName ) )
			{
				result = normalPart.getCabinetHeight();
			}
			else if ( DrawerSample.OPENING.equals( fieldName ) )
			{
				result = normalPart.getOpening();
			}
			else
			{
				throw new IllegalStateException( "No such field: " + fieldName );
			}
		}
		else
		{
			throw new IllegalArgumentException( "Target not supported: " + bean );
		}

		return result;
	}

	@Override
	public void setTargetValue( final Object bean, final Object value )
	{
		// value must be a Number; any other type fails the cast. For example, setting
		// "cabinetWidth" to 600 calls setCabinetWidth(600.0) and then updateSample, which rebuilds
		// the cabinet and drawer parts for the new width.
		if ( bean instanceof DrawerSample )
		{
			final DrawerSample normalPart = (DrawerSample)bean;

			final String fieldName = getName();

			if ( "cabinetWidth".equals( fieldName ) )
			{
				normalPart.setCabinetWidth( ( (Number)value ).doubleValue() );
				normalPart.updateSample();
			}
			else if ( "cabinetDepth".equals( fieldName ) )
			{
				normalPart.setCabinetDepth( ( (Number)value ).doubleValue() );
				normalPart.updateSample();
			}
			else if ( "cabinetHeight".equals( fieldName ) )
			{
				normalPart.setCabinetHeight( ( (Number)value ).doubleValue() );
				normalPart.updateSample();
			}
			else if ( DrawerSample.OPENING.equals( fieldName ) )
			{
				normalPart.setOpening( ( (Number)value ).doubleValue() );
				normalPart.updateSample();
			}
			else
			{
				throw new IllegalStateException( "No such field: " + fieldName );
			}
		}
		else
		{
			throw new IllegalArgumentException( "Target not supported: " + bean );
		}
	}
}
