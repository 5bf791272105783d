package com.zallavo.layout.rom;

import com.rentario.rom.RomClassRegistry;
import com.rentario.rom.RomModel;

/**
 * ROM class information for the classes of this package.
 *
 */
@SuppressWarnings( "RedundantSuppression" )
public class RomMetaInfo
	extends RomClassRegistry
{
	/**
	 * The single instance of this class.
	 */
	private static final RomMetaInfo INSTANCE = new RomMetaInfo();

	/**
	 * Register source classes used in ROM.
	 *
	 * @param model ROM model to register classes with.
	 */
	public static void registerTypes( RomModel model )
	{
		// Dependent packages register their types first, so classes they define are known before
		// this package's classes are added.
		com.rentario.rom.geom.RomMetaInfo.registerTypes( model );
		com.zallavo.product.rom.RomMetaInfo.registerTypes( model );
		com.zallavo.cabinet.rom.RomMetaInfo.registerTypes( model );
		com.zallavo.interior.rom.RomMetaInfo.registerTypes( model );
		// The shared instance is registered last; its name table is filled once, when the class is
		// loaded.
		model.register( INSTANCE );
	}

	/**
	 * Create new {@link RomMetaInfo} instance.
	 */
	private RomMetaInfo()
	{
		// Each name must be unique and match the class's simple name, because these names map
		// stored objects back to their classes.
		register( "DXFLayer" , DXFLayer.class );
		register( "Element" , Element.class );
		register( "ExternalObject3D" , ExternalObject3D.class );
		register( "InteriorElement" , InteriorElement.class );
		register( "Layout" , Layout.class );
		register( "LayoutSettings" , LayoutSettings.class );
		register( "Light" , Light.class );
		register( "ProductElement" , ProductElement.class );
		register( "ProductView" , ProductView.class );
		register( "Wall" , Wall.class );
		register( "WallObject" , WallObject.class );
		register( "Area" , Area.class );
		register( "DimensionLine" , DimensionLine.class );
		register( "ExternalDXFObject3D" , ExternalDXFObject3D.class );
		register( "ExternalElement" , ExternalElement.class );
		register( "FloorPlan" , FloorPlan.class );
		register( "WallArea" , WallArea.class );
	}
}
