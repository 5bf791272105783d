package com.zallavo.product.settings;

import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.db.MemorySettingsStorage;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.zallavo.interior.plugin.InteriorPlugin;
import com.zallavo.interior.rom.InteriorSettings;
import com.zallavo.product.configurator.ProductConfiguratorLoader;
import com.zallavo.product.configurator.propertyeditors.ProductSettingsPropertyEditorHelper;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.ProductSettingsIO;
import com.zallavo.product.rom.ZallavoRomModel;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The product line editor's job: the settings of the default product line
 * are read as {@link ProductLineEditor#doStart} reads them, one is changed,
 * they are stored as its dialog's apply stores them, and read back.
 */
class ProductLineEditorJobTest
{
	/**
	 * A changed product setting is stored with the product line and read back.
	 *
	 * @throws Exception if the test fails.
	 */
	@Test
	void changedSettingIsStoredAndReadBack()
	throws Exception
	{
		final ProductLine productLine = new ProductLine();
		productLine.ID = 1;
		productLine.name = "default";

		final BasicResourceProvider resourceProvider = new BasicResourceProvider();
		resourceProvider.addResource( new MemorySettingsStorage( productLine ) );

		final ZallavoRomModel<?> model = createModel( resourceProvider );
		final ProductSettings productSettings = ProductSettingsIO.readFromProductLine( model, productLine );
		final PanelSettings panelSettings = ProductSettingsIO.readFromProductLineSettings( model, productLine.getName(), PanelSettings.class );
		final InteriorSettings interiorSettings = ProductSettingsIO.readFromProductLineSettings( model, productLine.getName(), InteriorSettings.class );

		productSettings.setDefaultCabinetWidth( 900.0 );
		ProductSettingsAction.storeProductSettings( resourceProvider, productLine, productSettings, panelSettings, Collections.emptyMap(), interiorSettings );

		final SettingsStorage settingsStorage = resourceProvider.getResource( SettingsStorage.class );
		final ZallavoRomModel<?> readModel = createModel( resourceProvider );
		final ProductSettings read = ProductSettingsIO.readFromProductLine( readModel, settingsStorage.getDefaultProductLine() );
		assertEquals( 900.0, read.getDefaultCabinetWidth( null ), 0.0 );
		assertNotNull( ProductSettingsIO.readFromProductLineSettings( readModel, productLine.getName(), PanelSettings.class ) );
	}

	/**
	 * A position list with an entry that is not a number leaves the
	 * system hole depth positions as they were.
	 */
	@Test
	void invalidPositionListKeepsPositions()
	{
		final ProductLine productLine = new ProductLine();
		productLine.ID = 1;
		productLine.name = "default";

		final BasicResourceProvider resourceProvider = new BasicResourceProvider();
		resourceProvider.addResource( new MemorySettingsStorage( productLine ) );

		final ProductSettings productSettings = ProductSettingsIO.readFromProductLine( createModel( resourceProvider ), productLine );
		final SwingPropertyUIFactory uiFactory = ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, resourceProvider, productLine.getName() );
		ProductSettingsPropertyEditorHelper.setPositionsFieldValue( productSettings._defaultSystemHoleDepthPositions, Arrays.asList( "37", "-37" ), uiFactory );
		ProductSettingsPropertyEditorHelper.setPositionsFieldValue( productSettings._defaultSystemHoleDepthPositions, Arrays.asList( "64", "x" ), uiFactory );
		assertEquals( Arrays.asList( 37.0, -37.0 ), new ArrayList<>( productSettings._defaultSystemHoleDepthPositions ) );
	}

	/**
	 * Create a settings model as the product line editor does.
	 *
	 * @param resourceProvider Resources of the model.
	 *
	 * @return Model.
	 */
	@NotNull
	private static ZallavoRomModel<?> createModel( @NotNull final BasicResourceProvider resourceProvider )
	{
		final ZallavoRomModel<?> result = new ZallavoRomModel<>( resourceProvider );
		new InteriorPlugin().registerTypes( result );
		return result;
	}
}
