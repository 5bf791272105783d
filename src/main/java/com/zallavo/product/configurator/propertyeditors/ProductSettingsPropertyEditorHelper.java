/*
 * Static helpers shared by product settings property editors. One group converts lists of
 * positions between doubles and display strings. In that group, values between -1 and 1 are
 * fractions shown as percentages, and other values are lengths in the user's locale format. The
 * field setter parses the strings inside a ROM transaction and undoes it on bad input. The other
 * group fills list-selection controls with hardware, connection, cabinet rear, plinth and groove
 * systems, adding optional "none" or "default" entries with localized titles, and hands the result
 * to ConfigurableOptionDefinitionTools.updateUI.
 */
package com.zallavo.product.configurator.propertyeditors;

import com.zallavo.db.ArticleStatus;
import com.zallavo.interior.rom.PlinthSystem;
import com.zallavo.product.ConfigurableOptionDefinitionTools;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.GrooveSystem;
import com.zallavo.product.rom.HardwareSystem;
import com.rentario.oss.LengthMeasureFormat;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProductSettingsPropertyEditorHelper
{
	private ProductSettingsPropertyEditorHelper()
	{
	}

	/**
	 * Formats the field's positions with the length format for the factory's locale and length
	 * preferences; the field value must be an iterable of Double.
	 */
	@NotNull
	public static List<String> getPositionsFieldValue( @NotNull final FieldValue<?> field, @NotNull final PropertyUIFactory uiFactory )
	{
		final LengthMeasurePreferences lengthMeasurePreferences = uiFactory.getLengthMeasurePreferences();
		final Locale locale = uiFactory.getLocale();
		final LengthMeasureFormat lengthFormat = lengthMeasurePreferences.getNumberFormat( locale );
		final Iterable<Double> positions = (Iterable<Double>) field.value();
		return getPositionsAsStringList( lengthFormat, positions );
	}

	public static void setPositionsFieldValue( @NotNull final FieldValue<?> field, @NotNull final Iterable<String> value, @NotNull final PropertyUIFactory uiFactory )
	{
		final LengthMeasurePreferences lengthMeasurePreferences = uiFactory.getLengthMeasurePreferences();
		final Locale locale = uiFactory.getLocale();
		final LengthMeasureFormat lengthFormat = lengthMeasurePreferences.getNumberFormat( locale );
		// The positions are parsed into a new list and then set on the field, so the field is left
		// as it was when an entry fails to parse.
		final Collection<Double> positions = new ArrayList<>();

		final RomModel<?> rom = field.getROM();
		// The transaction is named after the class of the field's parent object.
		rom.startTransaction( RomTransaction.Type.PROPERTY, field.getParent().getClassName() );
		// If any entry fails to parse, the transaction is rolled back.
		try
		{
			setPositionsFromStringList( lengthFormat, positions, value );
			field.set( positions );
			rom.commitTransaction();
		}
		catch ( ParseException ignored )
		{
			// Invalid input is ignored: the field keeps its old positions.
			rom.undo( false );
		}
	}

	/**
	 * Values strictly between -1 and 1 are fractions and are shown as percentages with up to two
	 * decimals, e.g. 0.125 gives "12.5%" in an English locale. Values of -1, 1 and beyond are
	 * shown as lengths, so 1.0 becomes a length, not "100%". Output order matches input order.
	 */
	@NotNull
	public static List<String> getPositionsAsStringList( @NotNull final NumberFormat lengthFormat, @NotNull final Iterable<Double> positions )
	{
		final NumberFormat percentFormat = NumberFormat.getPercentInstance();
		percentFormat.setMinimumFractionDigits( 0 );
		percentFormat.setMaximumFractionDigits( 2 );
		final List<String> result = new ArrayList<>();
		for ( final double position : positions )
		{
			if ( position > -1.0 && position < 1.0 )
			{
				result.add( percentFormat.format( position ) );
			}
			else
			{
				result.add( lengthFormat.format( position ) );
			}
		}
		return result;
	}

	/**
	 * Inverse of getPositionsAsStringList: an entry containing "%" is parsed as a percentage, so
	 * "12.5%" gives 0.125, and any other entry is parsed as a length. The target collection is
	 * cleared first, and a ParseException from one entry leaves it holding only the entries before
	 * it. NumberFormat.parse reads from the start of the string and need not consume all of it.
	 */
	public static void setPositionsFromStringList( @NotNull final NumberFormat lengthFormat, @NotNull final Collection<Double> positions, @NotNull final Iterable<String> formattedPositions )
			throws ParseException
	{
		final NumberFormat percentFormat = NumberFormat.getPercentInstance();
		percentFormat.setMinimumFractionDigits( 0 );
		percentFormat.setMaximumFractionDigits( 2 );
		positions.clear();
		for ( final String formattedPosition : formattedPositions )
		{
			final Number position;
			if ( formattedPosition.contains( "%" ) )
			{
				position = percentFormat.parse( formattedPosition );
			}
			else
			{
				position = lengthFormat.parse( formattedPosition );
			}
			positions.add( position.doubleValue() );
		}
	}

	/**
	 * The system whose name equals the current value is always kept, so the selection stays listed
	 * even if it would otherwise be filtered out. Other systems must be constructive, have a
	 * visible article status and be available under the feature name joined to the system name
	 * with a dot, e.g. "feature" and "X" give "feature.X". The filtered list is passed on with no
	 * default entry.
	 */
	public static void updateConstructiveConnectionSystemNameUI( @NotNull final Locale locale, @NotNull final NewListSelectionUI ui, @NotNull final BasicProgramFeatures programFeatures, final String programFeatureName, @NotNull final Collection<ConnectionSystem> connectionSystems, @Nullable final String noneTitle, @Nullable final String value )
	{
		final Collection<ConnectionSystem> availableSystems = new ArrayList<>( connectionSystems.size() );
		for ( final ConnectionSystem system : connectionSystems )
		{
			final ArticleStatus status = system.getStatus();
			if ( ( system.getName().equals( value ) ) || ( system.isConstructive() && ConfigurableOptionDefinitionTools.isArticleStatusVisible( programFeatures, status ) && programFeatures.isAvailableNow( programFeatureName + '.' + system.getName() ) ) )
			{
				availableSystems.add( system );
			}
		}
		updateHardwareSystemNameUI( locale, ui, programFeatures, availableSystems, noneTitle, value );
	}

	/**
	 * Same as the full overload, with no default entry.
	 */
	public static void updateHardwareSystemNameUI( @NotNull final Locale locale, @NotNull final NewListSelectionUI ui, @NotNull final BasicProgramFeatures programFeatures, @NotNull final Collection<? extends HardwareSystem> systems, @Nullable final String noneTitle, @Nullable final String value )
	{
		updateHardwareSystemNameUI( locale, ui, programFeatures, systems, noneTitle, null, value );
	}

	/**
	 * Looks up the localized "none" and "default" titles for this class only when asked; a title
	 * left null adds no entry.
	 */
	public static void updateHardwareSystemNameUI( @NotNull final Locale locale, @NotNull final NewListSelectionUI ui, @NotNull final BasicProgramFeatures programFeatures, @NotNull final Collection<? extends HardwareSystem> systems, final boolean addNone, final boolean addDefault, @Nullable final String value )
	{
		final String noneTitle = ( addNone ) ? ResourceBundleTools.getString( locale, ProductSettingsPropertyEditorHelper.class, "none" ) : null;
		final String defaultTitle = ( addDefault ) ? ResourceBundleTools.getString( locale, ProductSettingsPropertyEditorHelper.class, "default" ) : null;
		updateHardwareSystemNameUI( locale, ui, programFeatures, systems, noneTitle, defaultTitle, value );
	}

	/**
	 * The "none" entry, keyed by the empty string, is added before the "default" entry, keyed by
	 * "default"; both then go with the systems and current value to
	 * ConfigurableOptionDefinitionTools.updateUI.
	 */
	public static void updateHardwareSystemNameUI( @NotNull final Locale locale, @NotNull final NewListSelectionUI ui, @NotNull final BasicProgramFeatures programFeatures, @NotNull final Collection<? extends HardwareSystem> systems, @Nullable final String noneTitle, @Nullable final String defaultTitle, @Nullable final String value )
	{
		final List<ListItem> additionalOptions = new ArrayList<>();
		if ( noneTitle != null )
		{
			additionalOptions.add( new ListItem( "", noneTitle, null, null ) );
		}
		if ( defaultTitle != null )
		{
			additionalOptions.add( new ListItem( "default", defaultTitle, null, null ) );
		}
		ConfigurableOptionDefinitionTools.updateUI( locale, ui, programFeatures, systems, additionalOptions, value, 0, 0 );
	}

	/**
	 * The optional default entry here is keyed by the empty string, not by "default" as in
	 * updateHardwareSystemNameUI.
	 */
	public static void updateCabinetRearSystemNameUI( @NotNull final Locale locale, @NotNull final NewListSelectionUI ui, @NotNull final BasicProgramFeatures programFeatures, @NotNull final Collection<? extends CabinetRearSystem> systems, final boolean addDefault, @NotNull final String value )
	{
		final List<ListItem> additionalListItem = addDefault ? Collections.singletonList( new ListItem( "", ResourceBundleTools.getString( locale, ProductSettingsPropertyEditorHelper.class, "default" ), null, null ) ) : Collections.emptyList();
		ConfigurableOptionDefinitionTools.updateUI( locale, ui, programFeatures, systems, additionalListItem, value, 0, 0 );
	}

	/**
	 * The optional "none" entry is keyed by the empty string, as in updateHardwareSystemNameUI.
	 */
	public static void updatePlinthSystemNameUI( @NotNull final Locale locale, @NotNull final NewListSelectionUI ui, @NotNull final BasicProgramFeatures programFeatures, @NotNull final Collection<? extends PlinthSystem> systems, final boolean addNone, @NotNull final String value )
	{
		final List<ListItem> additionalListItem = addNone ? Collections.singletonList( new ListItem( "", ResourceBundleTools.getString( locale, ProductSettingsPropertyEditorHelper.class, "none" ), null, null ) ) : Collections.emptyList();
		ConfigurableOptionDefinitionTools.updateUI( locale, ui, programFeatures, systems, additionalListItem, value, 0, 0 );
	}

	/**
	 * As in updateCabinetRearSystemNameUI, the optional default entry is keyed by the empty
	 * string.
	 */
	public static void updateGrooveSystemNameUI( @NotNull final Locale locale, @NotNull final NewListSelectionUI ui, @NotNull final BasicProgramFeatures programFeatures, @NotNull final Collection<? extends GrooveSystem> systems, final boolean addDefault, @NotNull final String value )
	{
		final List<ListItem> additionalListItem = addDefault ? Collections.singletonList( new ListItem( "", ResourceBundleTools.getString( locale, ProductSettingsPropertyEditorHelper.class, "default" ), null, null ) ) : Collections.emptyList();
		ConfigurableOptionDefinitionTools.updateUI( locale, ui, programFeatures, systems, additionalListItem, value, 0, 0 );
	}
}
