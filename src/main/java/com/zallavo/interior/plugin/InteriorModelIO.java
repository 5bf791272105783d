/*
 * Migrates stored interior models from older data versions, from 6 up to DATA_VERSION, by
 * rewriting their object graph in place: renaming classes and fields, dropping obsolete fields and
 * building new child objects. The update entry point checks the model type and version, then runs
 * each stepwise updater whose target version is above the stored one, always in ascending order,
 * because later steps expect the class and field names left by earlier ones. Only the step to
 * version 9 needs external data: it looks up board thicknesses and hardware measures from the
 * article and board material libraries fetched from the resource provider. After all steps succeed
 * the model is stamped with the current version.
 */
package com.zallavo.interior.plugin;

import com.zallavo.cabinet.plugin.CabinetModelIO;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.ProductSettingsIO;
import com.rentario.oss.ensemble.Trio;
import com.rentario.rom.xml.Field;
import com.rentario.rom.xml.Model;
import com.rentario.rom.xml.ModelObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

class InteriorModelIO
{
	/**
	 * Version that update brings every model up to; raising it needs a matching updater branch in
	 * update, or the final else throws.
	 */
	static final int DATA_VERSION = 15;

	private InteriorModelIO()
	{
	}

	/**
	 * Returns true only when the model was older than DATA_VERSION and has been rewritten; a
	 * current model is left untouched and yields false.
	 */
	static boolean update( @NotNull ResourceProvider resourceProvider, @NotNull Model model )
	{
		if ( !InteriorPlugin.SUPPORTED_PRODUCT_TYPES.contains( model.getType() ) )
		{
			throw new IllegalArgumentException( "Bad model type: " + model.getType() + " (expected any of: " + InteriorPlugin.SUPPORTED_PRODUCT_TYPES + ")" );
		}

		final int dataVersion = DATA_VERSION;
		// Passes 6 as the oldest and DATA_VERSION as the newest accepted version; the returned
		// number decides which steps below run, so a model at version 8 runs every step from 8to9
		// onward.
		final int version = ProductSettingsIO.checkModelDataVersionRange( model.getType(), model.getVersion(), 6 , dataVersion );
		final boolean result = version < dataVersion;
		if ( result )
		{
			if ( version < 7 )
			{
				update6to7( model );
			}
			if ( version < 8 )
			{
				update7to8( model );
			}
			if ( version < 9 )
			{
				// The libraries are requested only when the 8to9 step actually runs, so newer
				// models do not depend on these resources.
				final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
				final BoardMaterialLibrary boardMaterialLibrary = resourceProvider.getResource( BoardMaterialLibrary.class );
				update8to9( model, articleLibrary, boardMaterialLibrary );
			}
			if ( version < 10 )
			{
				update9to10( model );
			}
			if ( version < 11 )
			{
				update10to11( model );
			}
			if ( version < 12 )
			{
				update11to12( model );
			}
			if ( version < 13 )
			{
				update12to13( model );
			}
			if ( version < 14 )
			{
				update13to14( model );
			}
			// Inside this block version is below DATA_VERSION, so reaching the else means
			// DATA_VERSION was raised past 15 without a new step for the missing versions.
			if ( version < 15 )
			{
				update14to15( model );
			}
			else
			{
				throw new AssertionError( "Must implement " + model.getType() + " updater from " + version + " to " + dataVersion );
			}
			// Stored as a string because the model keeps its version in text form; set only after
			// every step has completed without throwing.
			model.setVersion( String.valueOf( dataVersion ) );
		}

		return result;
	}

	private static void update6to7( final Model model )
	{
		// Only field removals happen here, so objects of any other class pass through unchanged.
		for ( final ModelObject object : model.getReferencedObjects() )
		{
			final String className = object.getClassName();
			if ( "FrontDrawer".equals( className ) || "InnerDrawer".equals( className ) || "DrawerAreaDrawer".equals( className ) || "RetractableShelfDrawer".equals( className ) )
			{
				object.removeField( "position" );
			}
			else if ( "RetractableShelf".equals( className ) )
			{
				object.removeField( "drawerPosition" );
			}
			else if ( "LayoutCabinet".equals( className ) )
			{
				object.removeField( "rearPanel" );
			}
		}
	}

	private static void update7to8( final Model model )
	{
		for ( final ModelObject object : model.getReferencedObjects() )
		{
			final String className = object.getClassName();

			// The null check guards endsWith; any class whose name ends in Panel or Paneel loses
			// its connections field.
			if ( className != null && ( className.endsWith( "Panel" ) || className.endsWith( "Paneel" ) ) )
			{
				object.removeField( "connections" );
			}
			else if ( "LayoutCabinetPlinth".equals( className ) )
			{
				object.removeField( "leftCabinet" );
			}
			else if ( "BoxedMounting".equals( className ) )
			{
				object.removeField( "connectBounds" );
			}
			else if ( "ProductSettings".equals( className ) || "ConnectionSystem".equals( className ) )
			{
				// For these two classes the objects themselves stay, but every field elsewhere
				// that points at them is removed, using the owner object and field name from each
				// reference trio.
				for ( final Trio<ModelObject, String, Field> reference : model.findReferencesTo( object ) )
				{
					reference.getValue1().removeField( reference.getValue2() );
				}
			}
		}
	}

	private static void update8to9( @NotNull final Model model, @NotNull final ArticleLibrary articleLibrary, @NotNull final BoardMaterialLibrary boardMaterialLibrary )
	{
		final ModelObject root = model.getRoot();
		final double vasteAfstand = 334.0;
		// Default shelf thickness, replaced only when the root's shelfMaterial, its boardMaterial,
		// that object's external ID and the library lookup all resolve; any missing link keeps 18.
		double shelfThickness = 18.0;

		final ModelObject shelfMaterial = root.getFieldValue( "shelfMaterial", (ModelObject)null );
		if ( shelfMaterial != null )
		{
			final ModelObject externalBoardMaterial = shelfMaterial.getFieldValue( "boardMaterial", (ModelObject)null );

			if ( externalBoardMaterial != null )
			{
				final Integer boardMaterialArticleId = externalBoardMaterial.getExternalID();

				if ( boardMaterialArticleId != null )
				{
					final BoardMaterial boardMaterial = boardMaterialLibrary.getBoardMaterialByArticleID( boardMaterialArticleId );

					if ( boardMaterial != null )
					{
						shelfThickness = boardMaterial.getTotalThickness();
					}
				}
			}
		}

		for ( final ModelObject object : model.getReferencedObjects() )
		{
			// Every referenced object must have a class name here; a null one throws
			// NullPointerException and aborts the update.
			final String className = Objects.requireNonNull( object.getClassName() );
			switch ( className )
			{
				case "RasterRuimteBoxedAccessoire":
				{
					// Rename this class.
					object.setClassName( "BoxedAccessoire" );

					// A positionZ that is already present is kept; only objects without one get a
					// computed value, and even then only for non-last raster positions.
					if ( !object.hasField( "positionZ" ) )
					{

						final ModelObject rasterRuimtePositie = object.getFieldValue( "rasterRuimtePositie", (ModelObject)null );

						if ( rasterRuimtePositie != null )
						{
							final ModelObject rasterVerdeelRuimte = rasterRuimtePositie.getFieldValue( "parent", (ModelObject)null );

							// Throws if the raster position has no parent or the parent lacks the
							// rasterRuimtePosities list; the list is read here before the second
							// pass below removes it.
							final List<ModelObject> rasterRuimtePosities = (List<ModelObject>)Objects.requireNonNull( Objects.requireNonNull( rasterVerdeelRuimte ).getField( "rasterRuimtePosities" ), rasterVerdeelRuimte + "has no 'rasterRuimtePosities" ).getValue();

							final boolean isLast = rasterRuimtePosities.indexOf( rasterRuimtePositie ) == rasterRuimtePosities.size() - 1;

							if ( !isLast )
							{
								// Fallback used when no hardware article can be resolved: factor
								// 1.0 and offset -100.0.
								double presetPositionZFactor = 1.0;
								double presetPositionZ = -100.0;

								final ModelObject article = object.getFieldValue( "article", (ModelObject)null );

								if ( article != null )
								{
									final Integer articleId = article.getExternalID();

									if ( articleId != null )
									{
										final HardwareArticle hardwareArticle = articleLibrary.getHardwareArticleByArticleID( articleId );

										if ( hardwareArticle != null )
										{
											// Once an article is found, missing measures default
											// to 0.0, so such an accessory lands exactly at kcsZ1.
											presetPositionZFactor = hardwareArticle.getMeasure( "presetPosZFactor", 0.0 );
											presetPositionZ = hardwareArticle.getMeasure( "presetPosZ", 0.0 );
										}
									}
								}

								final int rasterRuimteIndex = rasterRuimtePositie.getFieldValue( "index", 0 );

								// Each index step spans vasteAfstand plus shelfThickness, 352 with
								// defaults; for index 2 with no article, kcsZ1 = 704, kcsZ2 = 1038
								// and positionZ = 704 - 100 + 1.0 * 334 = 938.
								final double kcsZ1 = rasterRuimteIndex * ( vasteAfstand + shelfThickness );
								final double kcsZ2 = kcsZ1 + vasteAfstand;

								final double positionZ = kcsZ1 + presetPositionZ + presetPositionZFactor * ( kcsZ2 - kcsZ1 );

								object.addField( "positionZ", positionZ );
							}
						}
					}
					// The old raster link is dropped in every case, including when positionZ
					// already existed or the position was last.
					object.removeField( "rasterRuimtePositie" );

					break;
				}
				case "LayoutCabinetShelf":
				{
					// Determine old position.
					final ModelObject parent = Objects.requireNonNull( object.getFieldValue( "parent", (ModelObject)null ), object + " has no parent" );
					final Iterable<ModelObject> objecten = (Iterable<ModelObject>)Objects.requireNonNull( parent.getField( "objecten" ), parent + "has no 'objecten'" ).getValue();
					final List<ModelObject> verdeeldeObjecten = new ArrayList<>();
					for ( final ModelObject modelObject : objecten )
					{
						// Only shelves and PaneelRuimte entries count, so index matches the order
						// of entries in the parent's objectPosities list.
						if ( "LayoutCabinetShelf".equals( modelObject.getClassName() ) || "PaneelRuimte".equals( modelObject.getClassName() ) )
						{
							verdeeldeObjecten.add( modelObject );
						}
					}
					// If the shelf is not among the filtered siblings, indexOf gives -1 and the
					// get below throws, so the parent's lists must be consistent.
					final int index = verdeeldeObjecten.indexOf( object );
					final List<Integer> objectPosities = (List<Integer>)Objects.requireNonNull( parent.getField( "objectPosities" ), parent + "has no 'objectPosities'" ).getValue();
					final Integer objectPositie = objectPosities.get( index );
					// With defaults and objectPositie 1 this is 334 + 1 * 352 = 686.
					double standaardPositie = vasteAfstand + objectPositie * ( vasteAfstand + shelfThickness );

					// For glass shelves with shelf carriers, add an offset of 16mm, so it will have the same position when shelf carriers are removed.
					final ModelObject panel = object.getFieldValue( "panel", (ModelObject)null );
					if ( panel != null && "glassShelfCarrier".equals( panel.getFieldValue( "connectionSystemName", "" ) ) )
					{
						final double fixedCarryHeight = -8.0;
						final double carryHeight = 8.0;
						// Adds 8 - (-8) = 16, so the example above becomes 702.
						standaardPositie += carryHeight - fixedCarryHeight;
					}

					object.addField( "positie", standaardPositie );
					object.removeField( "positiePositief" ); // not used.
					break;
				}
				// Remove position fields and all fields related to box.
				case "Mounting":
				case "BoxedMounting":
				{
					object.removeField( "parent" );
					object.removeField( "physicalBounds" );
					object.removeField( "connectBounds" );
					break;
				}
				case "CornerCabinet":
				{
					// The iterator works on the field's own list, so removing entries through it
					// changes the stored panelPositions in place.
					final Iterable<ModelObject> panelPositions = (Iterable<ModelObject>)Objects.requireNonNull( object.getField( "panelPositions" ), object + "has no 'panelPositions'" ).getValue();
					final Iterator<ModelObject> iterator = panelPositions.iterator();
					while ( iterator.hasNext() )
					{
						final ModelObject panelPosition = iterator.next();
						// Entries without a containsPanel field are treated as holding a panel and
						// kept.
						final boolean containsPanel = panelPosition.getFieldValue( "containsPanel", true );

						if ( containsPanel )
						{
							panelPosition.removeField( "containsPanel" );

							final int index = panelPosition.getFieldValue( "index", 0 );
							panelPosition.removeField( "index" );

							// The last entry gets no position field; an earlier entry with index 3
							// gets 3 * 352 = 1056 with defaults.
							if ( iterator.hasNext() )
							{
								panelPosition.addField( "position", index * ( vasteAfstand + shelfThickness ) );
							}
						}
						else
						{
							iterator.remove();
						}
					}

					break;
				}
			}
		}

		// A second pass is needed because the first pass reads rasterRuimtePosities and
		// objectPosities from these parents; removing them in one pass could delete data before a
		// later child reads it.
		for ( final ModelObject object : model.getReferencedObjects() )
		{
			// Let's remove all VerdeelRuimte fields after update from v8.
			final String className = Objects.requireNonNull( object.getClassName(), object + "has no class name" );
			switch ( className )
			{
				case "RasterVerdeelRuimte":
					// Rename this class.
					object.setClassName( "VerdeelRuimte" );
					//$FALL-THROUGH$

				case "LayoutCabinetVerdeelRuimte":
					object.removeField( "rasterRuimtePosities" );
					object.removeField( "rasterObjectPosities" );
					object.removeField( "objectPosities" );
					break;
			}
		}
	}

	private static void update9to10( @NotNull final Model model )
	{
		// Keep track of renamed hardware kits whose parent must be set to the portal after all class names have been renamed.
		final Collection<ModelObject> portalHardwareKits = new ArrayList<>();
		for ( final ModelObject object : model.getReferencedObjects() )
		{
			final String className = Objects.requireNonNull( object.getClassName(), object + "has no class name" );
			switch ( className )
			{
				case "InteriorLayout":
					object.renameField( "combinedSlidingDoorLayoutProduct", "combinedPortalLayoutProduct" );
					object.renameField( "slidingDoorLayouts", "portalLayouts" );
					object.renameField( "slidingDoorSystemName", "doorSystemName" );
					object.renameField( "slidingDoorSystemVariantName", "doorSystemVariantName" );
					break;

				case "InteriorSection":
					object.renameField( "slidingDoorLayout", "portalLayout" );
					break;

				case "InteriorSlidingDoorLayout":
					object.setClassName( "InteriorPortalLayout" );

					// Removing first and reusing the returned field keeps the original
					// configuration object, which is then moved under the new portal.
					final Field configurationField = object.removeField( "configuration" );
					if ( configurationField != null )
					{
						final ModelObject configuration = (ModelObject)configurationField.getValue();
						if ( configuration != null )
						{
							// Create new frame because original structure does not have one.
							final ModelObject frame = new ModelObject( "InteriorPortalLayoutFrame" );
							// The new objects are wired both ways: each child's parent field
							// points up and the owner's field points down, matching the structure
							// of a current model.
							frame.addField( "parent", object, true );
							object.addField( "frame", frame, /* explicit = */ false ); // added as "optional child" to preserve explicit flag

							// Add portal with layout and original configuration.
							final ModelObject portal = new ModelObject( "InteriorPortalConfiguration" );
							portal.addField( "parent", frame, true );
							portal.addField( "portalLayout", object, true );
							portal.addField( "doorConfiguration", configuration, /* explicit = */ false ); // otherwise no reason for "portal" (which is a new optional child)
							object.addField( "portal", portal, /* explicit = */ false ); // not explicit because new (optional child)

							// Update parent fields for existing structure to be up-to-date.
							configuration.setFieldValue( "parent", portal );
						}
					}
					break;

				case "InteriorSlidingDoorConfiguration":
					object.removeField( "parentProduct" );
					break;

				case "CombinedSlidingDoorLayoutProduct":
					object.setClassName( "CombinedPortalLayoutProduct" );
					break;

				case "SlidingDoorHardwareKit":
					object.setClassName( "PortalHardwareKit" );
					portalHardwareKits.add( object );
					break;

				case "SlidingMoldedDoor":
					object.setClassName( "SlidingDoor" );

					// The old single panel becomes the only section of the door, which now keeps a
					// list of sections.
					final ModelObject panel = object.getFieldValue( "panel", (ModelObject)null );
					if ( panel != null )
					{
						// Create default section using old panel and add it to a "sections" list field.
						object.removeField( "panel" );

						final ModelObject portalElementSection = new ModelObject( "PortalElementSection" );
						portalElementSection.addField( "parent", object, true );
						portalElementSection.addField( "panel", panel, /* explicit = */ false ); // own references, see below...
						object.addField( "sections", Collections.singletonList( portalElementSection ) ); // ...so not explicit here

						// Update parent in panel.
						panel.setClassName( "PortalElementSectionPanel" );
						// The panel's back link to the door is removed, and its parent becomes the
						// new section instead.
						panel.removeField( "door" );
						panel.setFieldValue( "parent", portalElementSection );
					}
					break;

				case "SlidingMoldedDoorFillingFrame":
					object.setClassName( "DoorMoldFillingFrame" );
					break;

				case "SlidingMoldedDoorFillingPanel":
					object.setClassName( "DoorMoldFillingFramePanel" );
					object.removeField( "door" );
					break;

				case "SlidingPanelDoor":
					object.setClassName( "SlidingDoor" );
					break;

				case "SlidingPanelDoorSection":
					object.setClassName( "PortalElementSection" );
					break;

				case "SlidingPanelDoorPanel":
					object.setClassName( "PortalElementSectionPanel" );
					break;

				case "SlidingDoorProduct":
					object.setClassName( "DoorProduct" );
					break;
			}
		}

		for ( final ModelObject portalHardwareKit : portalHardwareKits )
		{
			// Find portal reference that was created during update process above.
			final ModelObject configuration = portalHardwareKit.getFieldValue( "parent", (ModelObject)null );
			if ( configuration != null )
			{
				final ModelObject portal = configuration.getFieldValue( "parent", (ModelObject)null );
				if ( portal != null )
				{
					portalHardwareKit.setFieldValue( "parent", portal );
				}
			}
		}
	}

	private static void update10to11( final Model model )
	{
		for ( final ModelObject object : model.getReferencedObjects() )
		{
			final String className = Objects.requireNonNull( object.getClassName(), object + "has no class name" );

			// Both class names share the same field rename; objects that lack the field are passed
			// to renameField anyway.
			if ( "InteriorLayout".equals( className ) || "InteriorSection".equals( className ) )
				object.renameField( "addSlidingDoors", "addDoors" );

			if ( "InteriorLayout".equals( className ) || "CabinetLayout".equals( className ) || "LayoutCabinet".equals( className ) )
			{
				// Applies to the inset and overlay fronts, for every class that carries these
				// material fields; missing composite or base fields throw.
				updateCompositeMaterial10to11( object, "insetFrontMaterial", "insetFrontBaseMaterial", "insetFrontExtraMaterial" );
				updateCompositeMaterial10to11( object, "overlayFrontMaterial", "overlayFrontBaseMaterial", "overlayFrontExtraMaterial" );
			}

			if ( "LayoutCabinetVerdeelRuimte".equals( className ) )
			{
				// The distribution space must reference its cabinet through the kast field; a
				// missing one throws IllegalArgumentException.
				final ModelObject cabinet = (ModelObject)object.getFieldValue( "kast" );
				if ( cabinet == null )
					throw new IllegalArgumentException( "No cabinet found for 'LayoutCabinetVerdeelRuimte'." );

				final Field allowUpdates = object.removeField( "allowUpdates" );
				// An existing templateDisabled on the cabinet wins, so several distribution spaces
				// of one cabinet do not overwrite each other; the first one handled sets the
				// value.
				if ( ( allowUpdates != null ) && !cabinet.hasField( "templateDisabled" ) )
				{
					// Reverse the switch and move it to the LayoutCabinet level
					allowUpdates.setValue( !(Boolean)allowUpdates.getValue() );
					// The removed field object itself is attached to the cabinet, with its value
					// inverted, so allowUpdates true becomes templateDisabled false.
					cabinet.addField( "templateDisabled", allowUpdates );
				}
			}
		}
	}

	/**
	 * Reset field "useLeadingDoorProperties" to {@code false} on all 'InteriorLayout' modelObjects.
	 *
	 * @param model Model loaded from older file version.
	 */
	private static void update11to12( final Model model )
	{
		// Only objects whose class name is InteriorLayout are visited.
		final Iterable<ModelObject> modelObjects = model.getReferencedObjects( Collections.singleton( "InteriorLayout" ) );
		for ( final ModelObject modelObject : modelObjects )
		{
			// Removing first means the field ends up false whether or not the old model stored it.
			modelObject.removeField( "useLeadingDoorProperties" );
			modelObject.addField( "useLeadingDoorProperties", false );
		}
	}
	/**
	 * Remove product settings from the model.
	 *
	 * @param model Model loaded from older file version.
	 */
	private static void update12to13( @NotNull final Model model )
	{
		// The removal itself is done by the cabinet model updater.
		CabinetModelIO.removeProductSettings( model );
	}

	private static void updateCompositeMaterial10to11( @NotNull final ModelObject object, @NotNull String compositeFieldName, @NotNull String baseFieldName, @NotNull String extraFieldName )
	{
		// The composite and base fields are required and throw when absent; the extra field is
		// optional.
		final Field compositeField = object.getField( compositeFieldName );
		if ( compositeField == null )
			throw new IllegalArgumentException( "Missing 'composite' field: " + object.getClassName() + '.' + compositeFieldName );

		final Field baseField = object.getField( baseFieldName );
		if ( baseField == null )
			throw new IllegalArgumentException( "Missing 'base' field: " + object.getClassName() + '.' + baseFieldName );

		final Field extraField = object.getField( extraFieldName );

		// The composite field is explicit if any of the other fields are explicit.
		final boolean explicit = baseField.isExplicit() || ( ( extraField != null ) && extraField.isExplicit() );
		// If neither source field is explicit, the composite turns non-explicit and nothing else
		// changes.
		compositeField.setExplicit( explicit );

		if ( explicit )
		{
			// Create new a composite material if there is extra (as usual), or reuse existing one (when the base/extra fields are not set).
			final ModelObject insetFrontBaseMaterial = (ModelObject)baseField.getValue();
			final ModelObject insetFrontExtraMaterial = ( extraField == null ) ? null : (ModelObject)extraField.getValue();
			// When there is no extra material value, the existing composite value stays as it is
			// and only the explicit flags change.
			if ( insetFrontExtraMaterial != null )
				compositeField.setValue( createDerivedCompositeMaterial( (ModelObject)compositeField.getValue(), insetFrontBaseMaterial, insetFrontExtraMaterial ) );

			// Mark fields that are no longer used to determine values as non-explicit (they should not be serialized).
			baseField.setExplicit( false );
			if ( extraField != null )
				extraField.setExplicit( false );
		}
	}

	/**
	 * Create new modified version of composite material using new (base, extra) material parts.
	 *
	 * @param original Original "composite" material {@link ModelObject}.
	 * @param baseMaterial Base material instance to use for base part.
	 * @param extraMaterial Extra material instance to use for extra part.
	 *
	 * @return New "composite" material with copies of the original parts (stored in new {@link ModelObject} instances, so the originals remain valid in the original model).
	 */
	@NotNull
	private static ModelObject createDerivedCompositeMaterial( @NotNull final ModelObject original, @NotNull final ModelObject baseMaterial, @NotNull final ModelObject extraMaterial )
	{
		final ModelObject originalComposite = (ModelObject)original.getFieldValue( "composite" );
		if ( originalComposite == null )
			throw new IllegalArgumentException( "Missing field: " + original.getClassName() + ".composite" );

		// The parts list must hold at least two entries: index 0 is treated as the base part and
		// index 1 as the extra part; a shorter list throws IndexOutOfBoundsException.
		final List<ModelObject> originalParts = (List<ModelObject>)originalComposite.getFieldValue( "parts" );
		if ( originalParts == null )
			throw new IllegalArgumentException( "Missing field: " + originalComposite.getClassName() + ".parts" );
		final ModelObject originalBase = originalParts.get( 0 );
		final ModelObject originalExtra = originalParts.get( 1 );

		// New objects are built for each level of the chain, then linked: result to composite,
		// composite to a two-element parts list, each part to its new material.
		final ModelObject result = new ModelObject( original );
		final ModelObject resultComposite = new ModelObject( originalComposite );
		final ModelObject resultBase = new ModelObject( originalBase );
		final ModelObject resultExtra = new ModelObject( originalExtra );

		result.setFieldValue( "composite", resultComposite );
		// Arrays.asList gives a fixed-size list, so code that later adds or removes parts on this
		// value would throw.
		resultComposite.setFieldValue( "parts", Arrays.asList( resultBase, resultExtra ) );
		resultBase.setFieldValue( "material", baseMaterial );
		resultExtra.setFieldValue( "material", extraMaterial );

		return result;
	}

	private static void update13to14( @NotNull final Model model )
	{
		// Only these two classes are visited, and each loses its leveler fields.
		Iterable<ModelObject> modelObjects = model.getReferencedObjects( Arrays.asList( "LayoutCabinet", "LayoutCabinetFloor" ) );
		for ( final ModelObject object : modelObjects )
		{
			object.removeField( "levelerApplications" );
			object.removeField( "levelerWalls" );
		}
	}

	private static void update14to15( @NotNull final Model model )
	{
		for ( final ModelObject object : model.getReferencedObjects() )
		{
			// Objects without a class name are skipped here rather than rejected as in earlier
			// steps.
			if ( object.getClassName() != null )
			{
				switch ( object.getClassName() )
				{
					case "CornerPanel":
						object.setClassName( "MoldedCornerPanel" );
						break;
					case "CornerPanelPosition":
						// The single panel reference becomes a one-element panels list; a missing
						// field or null value leaves the position with no panels field at all.
						final Field panelField = object.removeField( "panel" );
						if ( panelField != null )
						{
							final ModelObject panelObject = (ModelObject) panelField.getValue();
							if ( panelObject != null )
								object.addField( "panels", Collections.singletonList( panelObject ) );
						}
						break;
					case "LayoutCabinet":
						// These three old grid and thickness fields are removed from each
						// LayoutCabinet.
						object.removeField( "oldShelfThickness" );
						object.removeField( "oldGridSpacing" );
						object.removeField( "oldGridOrigin" );
						break;
				}
			}
		}
	}

}
