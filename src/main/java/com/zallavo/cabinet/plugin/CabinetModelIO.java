/*
 * Upgrades stored cabinet model data to DATA_VERSION (35). The ModelData entry point parses the
 * stored XML bytes into a Model and passes it to the Model overload. That overload gets the source
 * version from ProductSettingsIO, given 29 as the lowest version and the target as the highest. It
 * then runs, in ascending order, each step updater whose threshold is above that version, so an
 * older model passes through every later step. Each step walks the model's referenced objects and
 * edits their fields or class names in place; removeProductSettings is public so it can also be
 * used outside an upgrade.
 */
package com.zallavo.cabinet.plugin;

import com.zallavo.cabinet.rom.DoubleFront;
import com.zallavo.commons.ModelData;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.rom.ProductSettingsIO;
import com.rentario.oss.log.ClassLogger;
import com.rentario.rom.xml.Field;
import com.rentario.rom.xml.Model;
import com.rentario.rom.xml.ModelObject;
import com.rentario.rom.xml.RomModelXML;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Reads and updates cabinet {@link Model} data to the current version.
 */
public class CabinetModelIO
{
	/**
	 * {@link ClassLogger} for this class.
	 */
	private static final ClassLogger LOG = ClassLogger.getFor( CabinetModelIO.class );

	/**
	 * {@link Model} version number.
	 */
	final static int DATA_VERSION = 35;

	/**
	 * Get updated cabinet from stored model data.
	 *
	 * @param resourceProvider Resource provider to use.
	 * @param modelData        Stored model data.
	 *
	 * @return Updated cabinet {@link Model}.
	 *
	 * @throws IOException if the data could not be loaded.
	 */
	@NotNull
	public static Model update( @NotNull final ResourceProvider resourceProvider, @NotNull final ModelData modelData )
			throws IOException
	{
		final byte[] storedData = modelData.getData();
		// Stored data not recognised as XML cannot be parsed here, so it fails with an IOException
		// that reports the stored version.
		if ( !RomModelXML.isXmlData( storedData ) )
		{
			throw new IOException( "Too old cabinet model to update, version: " + modelData.getVersion() );
		}

		final Model result = RomModelXML.readXmlDataModel( new ByteArrayInputStream( storedData ) );
		// The parsed model is modified in place; whether anything changed is not reported to this
		// caller.
		update( resourceProvider, result );

		return result;
	}

	/**
	 * Updates the model to the current version.
	 *
	 * @param resourceProvider Resource provider to use.
	 * @param dataModel Stored model.
	 *
	 * @return Whether the model was modified.
	 */
	public static boolean update( @NotNull final ResourceProvider resourceProvider, final Model dataModel )
	{
		boolean result = false;

		final int versionTarget = DATA_VERSION;
		// The returned value is taken as the version the model currently has; 29 and the target
		// are passed as the accepted range.
		final int versionSource = ProductSettingsIO.checkModelDataVersionRange(
				dataModel.getType(),
				dataModel.getVersion(),
				29,
				versionTarget
		);

		final int versionDelta = versionTarget - versionSource;
		// A delta of zero or less leaves the model untouched and returns false; for example,
		// source 32 gives delta 3 and runs the 32to33, 33to34 and 34to35 steps.
		if ( versionDelta > 0 )
		{
			result = true;

			// These are separate ifs, not else-ifs, so every step after the source version also
			// runs, and the steps must stay in ascending order because each expects the output of
			// the one before.
			if ( versionSource < 30 )
			{
				update29to30( dataModel );
			}

			if ( versionSource < 31 )
			{
				update30to31( dataModel );
			}

			if ( versionSource < 32 )
			{
				update31to32( dataModel );
			}

			if ( versionSource < 33 )
			{
				update32to33( dataModel );
			}

			if ( versionSource < 34 )
			{
				update33to34( dataModel );
			}

			if ( versionSource < 35 )
			{
				update34to35( dataModel );
			}
			else if ( versionSource >= versionTarget )
			{
				throw new AssertionError( "Must implement " + dataModel.getType() + " updater from " + versionSource + " to " + versionTarget );
			}

			// Stored as a string, and only after every needed step has run.
			dataModel.setVersion( String.valueOf( versionTarget ) );
		}

		return result;
	}

	private static void update29to30( final Model model )
	{
		for ( final ModelObject modelObject : model.getReferencedObjects() )
		{
			if ( "LadeFront".equals( modelObject.getClassName() ) )
			{
				// The drawer reference is replaced by the drawer's parent under 'drawerArea'; when
				// there is no drawer, 'drawer' is still removed and no 'drawerArea' is added.
				final ModelObject drawer = modelObject.getFieldValue( "drawer", ( ModelObject ) null );
				if ( drawer != null )
				{
					final ModelObject drawerArea = drawer.getFieldValue( "parent", ( ModelObject ) null );
					modelObject.addField( "drawerArea", drawerArea, true );
				}

				modelObject.removeField( "drawer" );
			}
		}
	}

	private static void update30to31( final Model model )
	{
		for ( final ModelObject object : model.getReferencedObjects() )
		{
			final String className = object.getClassName();
			if ( "FrontDrawer".equals( className ) ||
					"InnerDrawer".equals( className ) ||
					"DrawerAreaDrawer".equals( className ) ||
					"RetractableShelfDrawer".equals( className ) )
			{
				// Only these four drawer classes lose 'position'; other classes keep any field of
				// that name.
				object.removeField( "position" );
			}
		}
	}

	private static void update31to32( final Model model )
	{
		for ( final ModelObject object : model.getReferencedObjects() )
		{
			final String className = object.getClassName();
			// The null check is needed because an object may have no class name; the suffix match
			// covers both 'Panel' and 'Paneel' class names.
			if ( ( className != null ) &&
					( className.endsWith( "Panel" ) ||
							className.endsWith( "Paneel" ) ) )
			{
				object.removeField( "connections" );
			}
		}
	}

	private static void update32to33( final Model model )
	{
		for ( final ModelObject object : model.getReferencedObjects() )
		{
			final String className = object.getClassName();
			if ( "DoubleFront".equals( className ) )
			{
				for ( final String side : Arrays.asList( "left", "right" ) )
				{
					// A missing field defaults to NONE, so only sides explicitly marked FREE are
					// changed; for example, leftFrontType FREE with a 'VastFrontPaneel' leftPanel
					// becomes a 'VrijFrontPaneel' without 'connectionSystemName'.
					final DoubleFront.FrontType frontType = object.getFieldValue( side + "FrontType", DoubleFront.FrontType.NONE, DoubleFront.FrontType.class );
					if ( frontType == DoubleFront.FrontType.FREE )
					{
						final ModelObject frontPanel = object.getFieldValue( side + "Panel", ( ModelObject ) null );
						if ( frontPanel != null && "VastFrontPaneel".equals( frontPanel.getClassName() ) )
						{
							frontPanel.setClassName( "VrijFrontPaneel" );
							frontPanel.removeField( "connectionSystemName" );
						}
					}
				}
			}
		}
	}

	private static void update33to34( @NotNull final Model model )
	{
		removeProductSettings( model );
	}

	/**
	 * Remove all 'ProductSettings' related objects and references from the specified
	 * {@link Model}.
	 *
	 * @param model {@link Model} to modify.
	 */
	public static void removeProductSettings( @NotNull final Model model )
	{
		// With no 'ProductSettings' objects the model is left unchanged.
		final Set<ModelObject> productSettingsObjects = model.getReferencedObjects( Collections.singleton( "ProductSettings" ) );
		if ( !productSettingsObjects.isEmpty() )
		{
			LOG.debug( "Removing " + productSettingsObjects.size() + " 'ProductSettings' object(s) from " + model );

			/* Find all objects referenced from the product settings objects. */
			final Set<ModelObject> removedObjects = new LinkedHashSet<>( productSettingsObjects );
			final Collection<ModelObject> visited = new HashSet<>( productSettingsObjects );
			// Each root adds the objects it references to removedObjects; visited is shared by all
			// roots and starts with the roots themselves.
			productSettingsObjects.forEach( root -> root.getReferencedObjects( removedObjects, visited, null ) );

			/* Keep only objects not having an external ID. */
			removedObjects.removeIf( removedObject -> removedObject.getExternalID() != null );

			// Objects that have an external ID were dropped from the set above, so they stay in
			// the model with their fields.
			LOG.debug( "Removing " + removedObjects.size() + " objects from " + model + " that are part of 'ProductSettings'" );

			/* Clear out the objects, so we don't accidentally create cycles in the model when removing links. */
			for ( final ModelObject object : removedObjects )
			{
				// The keys are copied first so that removeField does not change the map being
				// iterated.
				new ArrayList<>( object.getFields().keySet() ).forEach( object::removeField );
			}

			/* Remove fields that refer to removed objects. */
			final Collection<String> fieldsToRemove = new HashSet<>();
			// Every object in the model is then checked for links into the removed set.
			for ( final ModelObject object : model.getReferencedObjects() )
			{
				for ( final Map.Entry<String, Field> fieldEntry : object.getFields().entrySet() )
				{
					final Object value = fieldEntry.getValue().getValue();
					// A field is removed whole if its value is a removed object, or a List holding
					// at least one; a list keeps none of its other elements.
					if ( removedObjects.contains( value ) || ( value instanceof List && ( ( Collection ) value ).stream().anyMatch( removedObjects::contains ) ) )
					{
						fieldsToRemove.add( fieldEntry.getKey() );
					}
				}

				// One set is reused for all objects and cleared after each, so fields of one
				// object are never removed from another.
				if ( !fieldsToRemove.isEmpty() )
				{
					fieldsToRemove.forEach( object::removeField );
					fieldsToRemove.clear();
				}
			}
		}
	}

	private static void update34to35( @NotNull final Model model )
	{
		// Renames the fields of 'Accessoire' objects and maps their values to new names.
		final Collection< ModelObject > objects = model.getReferencedObjects();
		for ( final ModelObject object : objects )
		{
			final String className = object.getClassName();
			if ( "Accessoire".equals( className ) )
			{
				final String kant = object.getFieldValue( "kant", ( String ) null );
				if ( kant != null )
				{
					// An unknown value maps to null, and 'kant' is then left unchanged; for
					// example, 'ONDER' becomes a 'side' field with 'BOTTOM'.
					final String side =
							"BOVEN".equals( kant ) ? "TOP" :
							"ONDER".equals( kant ) ? "BOTTOM" :
							"LINKS".equals( kant ) ? "LEFT" :
							"RECHTS".equals( kant ) ? "RIGHT" :
							"VOOR".equals( kant ) ? "FRONT" :
							"ACHTER".equals( kant ) ? "REAR" : ( String ) null;

					if ( side != null )
					{
						object.removeField( "kant" );
						object.addField( "side", side );
					}
				}

				final String horizontalePositie = object.getFieldValue( "horizontalePositie", ( String ) null );
				if ( horizontalePositie != null )
				{
					// 'WEST' keeps its value and 'CENTRAAL' becomes 'CENTER'; any other value
					// leaves 'horizontalePositie' in place.
					final String horizontalOrigin =
							"WEST".equals( horizontalePositie ) ? "WEST" :
							"CENTRAAL".equals( horizontalePositie ) ? "CENTER" :
							"OOST".equals( horizontalePositie ) ? "EAST" : ( String ) null;

					if ( horizontalOrigin != null )
					{
						object.removeField( "horizontalePositie" );
						object.addField( "horizontalOrigin", horizontalOrigin );
					}
				}
				// The offset is renamed whether or not the origin value could be mapped.
				object.renameField( "horizontaleVerschuiving", "horizontalOffset" );

				final String verticalePositie = object.getFieldValue( "verticalePositie", ( String ) null );
				if ( verticalePositie != null )
				{
					// Same pattern as the horizontal origin, with 'CENTRAAL' again becoming
					// 'CENTER'.
					final String verticalOrigin =
							"NOORD".equals( verticalePositie ) ? "NORTH" :
							"CENTRAAL".equals( verticalePositie ) ? "CENTER" :
							"ZUID".equals( verticalePositie ) ? "SOUTH" : ( String ) null;

					if ( verticalOrigin != null )
					{
						object.removeField( "verticalePositie" );
						object.addField( "verticalOrigin", verticalOrigin );
					}
				}
				object.renameField( "verticaleVerschuiving", "verticalOffset" );

				object.renameField( "rotatie", "rotation" );
			}
		}
	}

	/**
	 * Private constructor to disallow instantiations.
	 */
	private CabinetModelIO()
	{
		// Throwing here also blocks instances created through reflection.
		throw new AssertionError( "This class should not be instantiated." );
	}
}
