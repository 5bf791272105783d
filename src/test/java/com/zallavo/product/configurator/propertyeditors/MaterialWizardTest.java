package com.zallavo.product.configurator.propertyeditors;

import com.rentario.oss.deployment.BasicProgramFeatures;
import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.db.client.StandInResources;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.DesignMaterial;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.server.DatabaseServerStandIn;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The material filter of the material wizard, with the resources the
 * programs use (the database server stand-in).
 */
class MaterialWizardTest
{
	/**
	 * In design-only mode, a design material without a material is left out
	 * of the filtered design materials, and one without a board is kept.
	 *
	 * @throws Exception if a step fails.
	 */
	@Test
	void designMaterialWithoutMaterialIsLeftOut()
	throws Exception
	{
		final DatabaseServerStandIn server = new DatabaseServerStandIn( 0, new File( "stubs/data" ) );
		try
		{
			final BasicResourceProvider resourceProvider = StandInResources.createResourceProvider( server );
			final BasicProgramFeatures programFeatures = new BasicProgramFeatures();
			programFeatures.load( MaterialWizard.ALL_COMBINATIONS + "=NEVER" );
			final ZallavoRomModel<?> model = new ZallavoRomModel<>( resourceProvider );
			final DesignMaterials designMaterials = new DesignMaterials( model, null );
			designMaterials._materials.add( new DesignMaterial( model, designMaterials ) );

			assertTrue( MaterialWizard.filterMaterials( resourceProvider, programFeatures, null, designMaterials, new ArrayList<>(), new ArrayList<>() ).isEmpty() );

			// a material without a board counts as available, as the filter after the prefetch treats it
			final DesignMaterial withoutBoard = new DesignMaterial( model, designMaterials );
			final BoardAndEdgebandMaterial material = new BoardAndEdgebandMaterial( model, withoutBoard, null, null );
			withoutBoard.setMaterial( material );
			designMaterials._materials.add( withoutBoard );
			assertEquals( List.of( material ), MaterialWizard.filterMaterials( resourceProvider, programFeatures, null, designMaterials, new ArrayList<>(), new ArrayList<>() ) );
		}
		finally
		{
			server.stop();
		}
	}
}
