/*
 * Edits the fields of the sliding door configuration that belongs to one interior section, chosen
 * by the section index. getTargetObject finds that configuration, and the other overrides use it
 * per field. getState and getFieldProtection decide whether a field is shown and how it may be
 * edited. createUI and updateUI build and refresh its control, and setTargetValue writes new
 * values. Track count gets a spinner whose range follows the configuration's limits, and pair
 * doors gets a two-item combo box. Door opening width is either stored explicitly or reset to its
 * derived value.
 */
package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.interior.rom.AbstractDoorConfiguration;
import com.zallavo.interior.rom.DoorSystem;
import com.zallavo.interior.rom.InteriorPortalLayout;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.interior.rom.PortalConfiguration;
import com.zallavo.interior.rom.SlidingDoorConfiguration;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.IconResource;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.MutablePropertyInfo;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.RangeUI;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for sliding door configuration.
 */
public class SlidingDoorConfigurationPropertyEditor
	extends RomPropertyEditor
{

	/**
	 * Section index.
	 */
	protected final int _sectionIndex;

	/**
	 * Construct new property editor.
	 *
	 * @param sectionIndex Section index.
	 * @param romField     ROM field to edit.
	 * @param propertyInfo Property information.
	 * @param uiFactory    Factory for creating property user interface.
	 */
	public SlidingDoorConfigurationPropertyEditor( int sectionIndex, final @NotNull FieldValue<?> romField, final @NotNull PropertyInfo propertyInfo, final @NotNull PropertyUIFactory uiFactory )
	{
		// The resource bundle is looked up from the class of the field's parent, so the field must
		// already be attached to a configuration object.
		super( getName( sectionIndex, romField.getName() ),
			   romField,
			   ResourceBundleTools.getBundleHierarchy( romField.getParent().getClass(), uiFactory.getLocale() ),
			   adjustPropertyInfo( romField.getName(), propertyInfo ),
			   uiFactory
		);

		_sectionIndex = sectionIndex;
	}

	/**
	 * Adjust property information as necessary.
	 *
	 * @param fieldName    Name of configuration field.
	 * @param propertyInfo Property information.
	 *
	 * @return Property information.
	 */
	private static @NotNull PropertyInfo adjustPropertyInfo( final String fieldName, final @NotNull PropertyInfo propertyInfo )
	{
		// Only trackCount (0 to 10) and doorOpeningWidth (0 to 100000) get range defaults.
		// createUI reads the trackCount keys for its spinner, and every other field passes through
		// unchanged.
		return ( "trackCount".equals( fieldName )
				 ? propertyInfo.mutable()
							   .putDefault( "rangeMin", 0 )
							   .putDefault( "rangeMax", 10 )
				 : "doorOpeningWidth".equals( fieldName )
				   ? propertyInfo.mutable()
								 .putDefault( "rangeMin", 0.00 )
								 .putDefault( "rangeMax", 100_000.00 )
				   : propertyInfo
		);
	}

	public static String getName( int sectionIndex, final String fieldName )
	{
		// The section index sits in the editor name, so each section gets its own editor: section
		// 2 with field "trackCount" gives "doorConfiguration[2].trackCount".
		return "doorConfiguration" + "[" + sectionIndex + "]" + '.' + fieldName;
	}

	@Override
	protected @Nullable String getTargetName( final Object target )
	{
		return "doorConfiguration";
	}

	@Override
	public @NotNull String getProgramFeatureName()
	{
		// Unlike getName, this leaves out the section index, so program feature rights apply to
		// the same field in every section alike.
		return "doorConfiguration" + '.' + _fieldName;
	}

	@Override
	protected SlidingDoorConfiguration getTargetObject( final Object target )
	{
		// Takes a sliding door configuration directly when the target holds one. Otherwise it
		// walks from the indexed interior section through its portal layout and portal. The result
		// stays null when the section or layout is missing or the door configuration is not a
		// sliding one.
		SlidingDoorConfiguration result = getTargetByType( SlidingDoorConfiguration.class, target );

		if ( result == null )
		{
			final InteriorSection interiorSection = InteriorSectionPropertyEditor.getTargetSection( target, _sectionIndex );
			if ( interiorSection != null )
			{
				final InteriorPortalLayout portalLayout = interiorSection.getPortalLayout();
				if ( portalLayout != null )
				{
					final PortalConfiguration portal = portalLayout.getPortal();
					final AbstractDoorConfiguration doorConfiguration = portal.getDoorConfiguration();
					if ( doorConfiguration instanceof SlidingDoorConfiguration )
						result = (SlidingDoorConfiguration)doorConfiguration;
				}
			}
		}

		return result;
	}

	@Override
	public void setTargetValue( final Object target, final Object value )
	{
		// When the editor is unavailable or no field is found, nothing is written and the base
		// class is not called.
		final FieldValue<?> field = isAvailable() ? getTargetField( target ) : null;
		if ( field != null )
		{
			final SlidingDoorConfiguration doorConfiguration = (SlidingDoorConfiguration)field.getParent();
			if ( field == doorConfiguration._doorOpeningWidth )
			{
				// The transaction is opened before choosing between an explicit value and a reset,
				// so either outcome is committed as one change.
				startTransaction( field, target );

				final Double positiveValue = positiveDouble( field, value );
				// The value stays explicit only if positiveDouble accepts it, it does not exceed
				// the maximum, and it differs from the derived width. With a maximum of 3000 and a
				// derived width of 2400, 2500 is stored, while 2400 or 3500 resets the field to
				// derived.
				if ( ( positiveValue != null ) && ( positiveValue <= doorConfiguration.getMaximumDoorOpeningWidth() ) && ( positiveValue.doubleValue() != doorConfiguration.deriveDoorOpeningWidth() ) )
				{
					doorConfiguration.setDoorOpeningWidth( positiveValue );
				}
				else
				{
					doorConfiguration._doorOpeningWidth.toDerived();
				}

				commitTransaction( field );
			}
			else
			{
				super.setTargetValue( target, value );
			}
		}
	}

	@Override
	protected @NotNull PropertyUI createUI( final @NotNull FieldValue<?> field, final @NotNull PropertyInfo propertyInfo, final @NotNull PropertyUIFactory uiFactory )
	{
		final ResourceBundle bundle = _bundle;
		final SlidingDoorConfiguration doorConfiguration = (SlidingDoorConfiguration)field.getParent();

		final PropertyUI ui;
		if ( field == doorConfiguration._trackCount )
		{
			// A field that is read-only, or whose feature may not be written at all, shows a label
			// instead of a spinner. The spinner falls back to 1 to 99 when the range keys are
			// absent.
			final boolean readOnly = field.getProtection().isReadOnly() || !uiFactory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() );
			ui = readOnly ? uiFactory.createLabelUI( getName(), propertyInfo )
						  : uiFactory.createSpinnerUI( getName(), propertyInfo, propertyInfo.get( "rangeMin", Integer.valueOf( 1 ) ), propertyInfo.get( "rangeMax", Integer.valueOf( 99 ) ) );
		}
		else if ( field == doorConfiguration._pairDoors )
		{
			final MutablePropertyInfo mutablePropertyInfo = propertyInfo.mutable();
			final NewListSelectionUI listSelectionUI = uiFactory.createComboBoxUI( getName(), mutablePropertyInfo );
			// The item texts come from the bundle keys "<field>.false" and "<field>.true".
			// ResourceBundle.getString throws if either key is missing. FALSE is only the initial
			// selection until the UI is updated.
			listSelectionUI.addItem( new ListItem( Boolean.FALSE, bundle.getString( field.getName() + ".false" ), new IconResource( "/interior/slidingDoorPairsFalse.png", 64, 32 ), null ) );
			listSelectionUI.addItem( new ListItem( Boolean.TRUE, bundle.getString( field.getName() + ".true" ), new IconResource( "/interior/slidingDoorPairsTrue.png", 64, 32 ), null ) );
			listSelectionUI.setValue( Boolean.FALSE );
			ui = listSelectionUI;
		}
		else
		{
			ui = super.createUI( field, propertyInfo, uiFactory );
		}

		return ui;
	}

	@Override
	public int getState( final Object target )
	{
		final FieldValue<?> field = isAvailable() ? getTargetField( target ) : null;

		final int state;
		if ( field == null )
		{
			state = 0;
		}
		else
		{
			final SlidingDoorConfiguration sdConfig = (SlidingDoorConfiguration)field.getParent();
			// Dampers stay visible when the door system supports them or when they are already
			// explicitly switched on. This keeps an existing true value editable after the system
			// changes to one without damper support.
			if ( field == sdConfig._dampers )
			{
				final DoorSystem system = sdConfig.getSystem();
				final boolean support = ( system != null ) && system.isDampersSupported();
				final boolean alreadySet = sdConfig._dampers.isExplicit() && sdConfig.isDampers();
				state = ( support || alreadySet ) ? super.getState( target ) : 0;
			}
			else
			{
				state = super.getState( target );
			}
		}
		return state;
	}

	@Override
	protected @NotNull FieldValue.Protection getFieldProtection( final Object target )
	{
		final FieldValue<?> field = getTargetField( target );
		FieldValue.Protection result;

		if ( field != null )
		{
			final SlidingDoorConfiguration sdConfig = (SlidingDoorConfiguration)field.getParent();
			if ( field == sdConfig._trackCount )
			{
				// Editable when the minimum track count is below the maximum. When they are equal,
				// the field is hidden if the maximum is zero or less and otherwise keeps its own
				// protection. For example, min 2 and max 2 keeps the protection, while min 0 and
				// max 0 hides it.
				result = sdConfig.getMinimumTrackCount() < sdConfig.getMaximumTrackCount() ? field.getProtection()
																						   : sdConfig.getMaximumTrackCount() <= 0 ? FieldValue.Protection.HIDDEN
																																  : field.getProtection();
			}
			else if ( field == sdConfig._pairDoors )
			{
				// Pair doors appear only with exactly two tracks and four or more doors, excluding
				// five. When shown, the field is forced to EDITABLE whatever its own protection.
				result = ( sdConfig.getTrackCount() == 2 ) && ( sdConfig.getDoorCount() >= 4 ) && ( sdConfig.getDoorCount() != 5 )
						 ? FieldValue.Protection.EDITABLE
						 : FieldValue.Protection.HIDDEN;
			}
			else
			{
				result = super.getFieldProtection( target );
			}
		}
		else
		{
			result = FieldValue.Protection.HIDDEN;
		}

		return result;
	}

	@Override
	public void updateUI( final Object target )
	{
		final FieldValue<?> field = getTargetField( target );
		final PropertyUI ui = getUI();

		if ( ( ui == null ) || ( field == null ) )
		{
			super.updateUI( target );
		}
		else
		{
			final SlidingDoorConfiguration doorConfiguration = (SlidingDoorConfiguration)field.getParent();
			if ( field == doorConfiguration._trackCount )
			{
				// The range is set again on every update because the minimum and maximum depend on
				// other fields. A label UI is not a RangeUI and only receives the value.
				if ( ui instanceof RangeUI )
					( (RangeUI)ui ).setRange( doorConfiguration.getMinimumTrackCount(),
											  doorConfiguration.getMaximumTrackCount()
					);
				ui.setValue( doorConfiguration.getTrackCount() );
			}
			else
			{
				super.updateUI( target );
			}
		}
	}

}
