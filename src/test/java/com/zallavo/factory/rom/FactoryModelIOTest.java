package com.zallavo.factory.rom;

import com.rentario.rom.geom.Path3D;
import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.product.rom.GeneralPathOperation;
import com.zallavo.product.rom.RootDesignPanel;
import com.zallavo.product.rom.ZallavoRomModel;

import ab.j3d.Vector3D;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The factory model's IO: production settings on the model the program's
 * loader supplies them on, and a production job, are written and read back
 * into new models; and what the factory's resources can reach and take.
 */
class FactoryModelIOTest
{
	/**
	 * Production settings that saw on the CNC machine, with settings for one
	 * product, are written and read back equal.
	 */
	@Test
	void productionSettingsAreWrittenAndReadBack()
	{
		final BasicResourceProvider resourceProvider = new BasicResourceProvider();
		final ProductionSettings settings = new ProductionSettings( new ZallavoRomModel<>( resourceProvider ) );
		settings.setSawUsingCNC( true );
		final ProductProductionSettings productSettings = new ProductProductionSettings( settings.getROM(), null );
		productSettings.setMaximumLotSize( 5 );
		settings.getProductProductionSettings().add( productSettings );

		final String written = ProductionSettingsIO.write( settings );
		// The text is read into a new model, so equality has to come from the written text and not
		// from shared objects.
		final ProductionSettings read = ProductionSettingsIO.read( new ZallavoRomModel<>( resourceProvider ), written );

		// Passing the written text as the message shows it when the check fails.
		assertTrue( settings.deepEquals( read ), written );
	}

	/**
	 * A job that routes a path through a panel is written and read back equal.
	 *
	 * @throws Exception if the job could not be read.
	 */
	@Test
	void jobIsWrittenAndReadBack()
	throws Exception
	{
		final BasicResourceProvider resourceProvider = new BasicResourceProvider();
		final ZallavoRomModel<?> model = new ZallavoRomModel<>( resourceProvider );
		RomMetaInfo.registerTypes( model );
		final Job job = new Job( model, null );
		final Path3D path = new Path3D( model, null );
		// The path runs 600 mm along X at Y 100, Z 18.
		path.addStartSegment( new Vector3D( 0.0, 100.0, 18.0 ) );
		path.addLineSegment( new Vector3D( 600.0, 100.0, 18.0 ) );
		final GeneralPathOperation route = new GeneralPathOperation( model, null );
		route.setPath( path );
		route.setToolName( "router" );
		route.setDepth( 8.0 );
		job.getOperations().add( route );

		// The job is read into a new model, so deepEquals compares the written copy with the
		// original.
		final Job read = ProductionRouteIO.readJob( new ZallavoRomModel<>( resourceProvider ), ProductionRouteIO.writeJob( job ) );

		assertTrue( job.deepEquals( read ) );
	}

	/**
	 * A spindle whose horizontal range runs from 350 through 0 to 10 degrees
	 * reaches a tool pointing along X (0 degrees), not one along Y.
	 */
	@Test
	void spindleRangeAcrossZeroDegrees()
	{
		final CNCSpindle spindle = new CNCSpindle( new ZallavoRomModel<>( new BasicResourceProvider() ) );
		// The range runs from 350 over 20 degrees to 10 degrees past 0, so the check has to wrap
		// at 360. Then 0 degrees (X) is inside the range and 90 degrees (Y) is not.
		spindle.setAngle1Offset( 350.0 );
		spindle.setAngle1Range( 20.0 );

		assertTrue( spindle.isToolDirectionInRange( new Vector3D( 1.0, 0.0, 0.0 ) ) );
		assertFalse( spindle.isToolDirectionInRange( new Vector3D( 0.0, 1.0, 0.0 ) ) );
	}

	/**
	 * An edgebander whose largest panel is 3000 mm long, with no limit to its
	 * width or thickness (zero), takes a 700 × 400 mm panel.
	 */
	@Test
	void edgebanderWithUnlimitedWidthTakesPanel()
	{
		final ZallavoRomModel<?> model = new ZallavoRomModel<>( new BasicResourceProvider() );
		final EdgebanderResource edgebander = new EdgebanderResource( model );
		// A zero component means no limit in that direction, so only the panel's 700 mm length is
		// checked against 3000.
		edgebander.getMaximumPanelSizes().add( new Vector3D( 3000.0, 0.0, 0.0 ) );
		final RootDesignPanel panel = new RootDesignPanel( model );
		panel.setDx( 700.0 );
		panel.setDy( 400.0 );

		assertTrue( edgebander.supportsProduct( panel ) );
	}
}
