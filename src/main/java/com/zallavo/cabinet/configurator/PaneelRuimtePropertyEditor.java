/*
 * Edits three shelf properties of a horizontal PaneelRuimte: connector type, carrier count and
 * carrier distance. getTargetObject accepts such a space, or any ROM object whose parent is one,
 * and getTargetField picks the field by name. getState and getTargetValue derive editability and
 * the shown type from the shelf's panel type. updateUI fills the choice lists from the cabinet's
 * ProductSettings, and only when getState is non-zero.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.PaneelRuimte;
import com.zallavo.cabinet.rom.PaneelRuimtePaneel;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.propertyeditors.AbstractPropertyUI;
import com.rentario.propertyeditors.ListSelectionUI;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.List;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

/**
 * {@link RomPropertyEditor RomPropertyEditor} capable of displaying a
 * {@link PaneelRuimte PaneelRuimte}.
 */
public class PaneelRuimtePropertyEditor
	extends RomPropertyEditor
{
	/**
	 * Product configurator shelf type panel name.
	 */
	@SuppressWarnings("JavaDoc")
	public static final String SHELF_TYPE = "shelf.type";

	/**
	 * Product configurator shelf carrier count panel name.
	 */
	@SuppressWarnings("JavaDoc")
	public static final String SHELF_CARRIER_COUNT = "shelf.carrier.count";

	/**
	 * Product configurator shelf carrier distance panel name.
	 */
	@SuppressWarnings( "JavaDoc" )
	public static final String SHELF_CARRIER_DISTANCE = "shelf.carrier.distance";

	/**
	 * Construct new RomPropertyEditor.
	 *
	 * @param name         Property name.
	 * @param propertyInfo Property descriptor.
	 * @param factory      Property UI factory.
	 */
	public PaneelRuimtePropertyEditor( final String name, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory factory )
	{
		super( name, propertyInfo, factory );

		// The template shelf is created in the root space of a new cabinet, and the cabinet is
		// made horizontal before the template is registered with initTemplateField.
		final Kast cabinet = new Kast( null, null );
		final VerdeelRuimte parent = cabinet.getRootRuimte();
		final PaneelRuimte template = new PaneelRuimte( null, parent );
		cabinet.setHorizontaal( true );

		initTemplateField( template );
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
	{
		final PropertyUI result;
		final String name = getName();
		final ResourceBundle bundle = _bundle;
		final PropertyUIFactory uiFactory = getUIFactory();
		if ( SHELF_CARRIER_COUNT.equals( name ) )
		{
			// The current value is shown only when the program feature for this property is not
			// writable at all.
			final boolean showValue = !uiFactory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() );

			// A placeholder list holding the single choice 1. updateUI replaces it with the
			// product's carrier count choices.
			final Object[] optionNames = new Object[] { 1 };
			final int[] optionValues = new int[] { 1 };

			result = uiFactory.createListSelectionUI( name, propertyInfo, bundle, name, showValue, optionNames, optionValues );
		}
		else
		{
			result = super.createUI( propertyInfo );
		}

		return result;
	}

	@Override
	public int getState( final Object target )
	{
		final String name = getName();
		final int result;
		// Returns 0 when the editor is unavailable or no horizontal shelf is found, 3 when the
		// shelf's panel type is FREE_SHELF, and 2 otherwise. Carrier count and distance check
		// getPanelType, while shelf type below checks getProposedType.
		if ( SHELF_CARRIER_COUNT.equals( name ) || SHELF_CARRIER_DISTANCE.equals( name ) )
		{
			final FieldValue<?> field = isAvailable() ? getTargetField( target ) : null;
			if ( field != null )
			{
				final PaneelRuimte shelf = (PaneelRuimte)field.getParent();
				final PaneelRuimtePaneel panel = shelf.getPaneel();
				final Panel.Type panelType = panel.getPanelType();
				final boolean editable = ( panelType == Panel.Type.FREE_SHELF );
				result = editable ? 3 : 2;
			}
			else
			{
				result = 0;
			}
		}
		else if ( SHELF_TYPE.equals( name ) )
		{
			final FieldValue<?> field = isAvailable() ? getTargetField( target ) : null;
			if ( field != null )
			{
				final PaneelRuimte shelf = (PaneelRuimte)field.getParent();
				final PaneelRuimtePaneel panel = shelf.getPaneel();
				final Panel.Type type = panel.getProposedType();
				final boolean editable = ( type == Panel.Type.FREE_SHELF );
				result = editable ? 3 : 2;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = super.getState( target );
		}
		return result;
	}

	@Override
	protected PaneelRuimte getTargetObject( final Object target )
	{
		final PaneelRuimte result;
		if ( target instanceof PaneelRuimte )
		{
			final PaneelRuimte panelSpace = (PaneelRuimte)target;
			// Non-horizontal spaces are rejected, so their fields resolve to null and getState
			// returns 0.
			result = panelSpace.isHorizontaal() ? panelSpace : null;
		}
		else if ( target instanceof RomObject )
		{
			// For a non-shelf ROM object, only its direct parent is tried; higher ancestors are
			// not searched.
			final RomObject parent = ( (RomObject)target ).getParent();
			if ( parent instanceof PaneelRuimte )
			{
				final PaneelRuimte parentSpace = (PaneelRuimte)parent;
				result = parentSpace.isHorizontaal() ? parentSpace : null;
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
	protected String getTargetName( final Object target )
	{
		return "panel";
	}

	@Override
	public FieldValue<?> getTargetField( final Object target )
	{
		final FieldValue<?> result;
		final PaneelRuimte object = getTargetObject( target );
		if ( object != null )
		{
			final String name = getName();
			if ( SHELF_TYPE.equals( name ) )
			{
				result = object._verbinderVoorkeur;
			}
			else if ( SHELF_CARRIER_COUNT.equals( name ) )
			{
				result = object._dragerAantal;
			}
			else if ( SHELF_CARRIER_DISTANCE.equals( name ) )
			{
				result = object._dragerAfstand;
			}
			else
			{
				// Unknown names give a null field here rather than an exception.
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
		final Object result;

		final String name = getName();
		if ( SHELF_TYPE.equals( name ) )
		{
			final FieldValue<?> field = getTargetField( target );
			if ( field != null )
			{
				final PaneelRuimte shelf = (PaneelRuimte)field.getParent();
				final PaneelRuimtePaneel panel = shelf.getPaneel();
				final Panel.Type type = panel.getProposedType();
				// Any shelf whose proposed type is not FREE_SHELF always reports VAST, whatever
				// connector preference is stored.
				result = ( ( type == Panel.Type.FREE_SHELF )
				           ? shelf.getVerbinderVoorkeur()
				           : ProductSettings.Verbinder.VAST );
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
	public void updateUI( final Object target )
	{
		/*
		 * Initialize components.
		 */
		final PropertyUI ui = getUI();
		final int state = getState( target );
		// A state of 0 skips every UI update, leaving the UI as it was.
		if ( 0 != state )
		{
			final String name = getName();
			final ResourceBundle bundle = _bundle;

			if ( SHELF_TYPE.equals( name ) )
			{
				final FieldValue<?> field = getTargetField( target );
				if ( field != null && ui != null )
				{
					final PaneelRuimte shelf = (PaneelRuimte)field.getParent();
					final Kast kast = shelf.getKast();
					final ProductSettings productSettings = kast.getProductSettings();

					final PropertyUIFactory factory = getUIFactory();
					// The enum choices come from the cabinet's ProductSettings, and the selection
					// is the derived value from getTargetValue, so a non-free shelf shows VAST.
					factory.updateEnumUI( (NewListSelectionUI)ui, productSettings.getShelfTypeChoices(), (ProductSettings.Verbinder)getTargetValue( target ) );
				}
			}
			else if ( SHELF_CARRIER_COUNT.equals( name ) )
			{
				final FieldValue<?> field = getTargetField( target );
				if ( field != null && ui != null )
				{
					final PaneelRuimte shelf = (PaneelRuimte)field.getParent();
					final Kast kast = shelf.getKast();
					final ProductSettings productSettings = kast.getProductSettings();

					final List<Integer> carrierCountChoices = productSettings.getShelfCarrierCountChoices();

					final Object[] labels;
					final int[] values;
					// With choices such as [2, 4], each label comes from getValueChoice with keys
					// built from the name and "2" or "4", and the values are 2 and 4. With no
					// choices, the shelf's current count, e.g. 3, becomes the only label and
					// value.
					if ( !carrierCountChoices.isEmpty() )
					{
						labels = carrierCountChoices.toArray( new Object[ 0 ] );
						values = new int[ carrierCountChoices.size() ];

						for ( int i = 0; i < labels.length; ++i )
						{
							final Integer choice = carrierCountChoices.get( i );
							labels[ i ] = AbstractPropertyUI.getValueChoice( bundle, name, String.valueOf( choice ) );
							values[ i ] = choice;
						}
					}
					else
					{
						final int value = shelf.getDragerAantal();
						labels = new Object[] { value };
						values = new int[] { value };
					}

					( (ListSelectionUI)ui ).setValues( labels, values );
					// The shelf's stored carrier count is selected after the list is replaced.
					ui.setValue( shelf.getDragerAantal() );
				}
			}
			else
			{
				// Carrier distance and any other name show the target value directly.
				setValueInUI( getTargetValue( target ) );
			}
		}
	}
}
