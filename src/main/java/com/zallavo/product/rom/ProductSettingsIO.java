package com.zallavo.product.rom;

import ab.j3d.Vector3D;
import ab.xml.XMLException;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.rentario.oss.TextTools;
import com.rentario.rom.RomObject;
import com.rentario.rom.xml.Field;
import com.rentario.rom.xml.Model;
import com.rentario.rom.xml.ModelObject;
import com.rentario.rom.xml.RomModelXML;
import com.rentario.rom.xml.RomXmlWriter;
import com.rentario.rom.xml.XMLParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ProductSettings I/O manager.
 */
public class ProductSettingsIO
{
	/**
	 * XML tag for model type.
	 */
	public static final String MODEL_TYPE = "productSettings";

	/**
	 * Model version for product settings objects produced by the current version.
	 *
	 * <ul>
	 * <li>8: Multi-material support in design (migrated from BoardAndEdgebandMaterial to
	 * DesignMaterials).</li>
	 * <li>9: Article references in parts replaced by internal article references.</li>
	 * <li>10: Removed <code>InteriorSystem.templates</code> field.</li>
	 * <li>11: Support for doors.</li>
	 * <li>12: Changes in <code>DoorSystemInfo</code>.</li>
	 * <li>13: Changes <code>PartDefinition</code>.</li>
	 * <li>14: <code>ProductSettings</code> panel size restrictions stored as conditional vectors.</li>
	 * <li>15: Removed interior and custom product settings from <code>ProductSettings</code>.</li>
	 * </ul>
	 */
	public static final int MODEL_DATA_VERSION = 15;

	/**
	 * Private constructor prevents instantiation.
	 */
	private ProductSettingsIO()
	{
		// Thrown so that reflective instantiation fails as well.
		throw new AssertionError();
	}

	/**
	 * Check version number from supplied model data.
	 *
	 * @param modelType    Name of model type.
	 * @param modelVersion Version number string to check.
	 * @param firstVersion First model version to allow.
	 * @param lastVersion  Last model version to allow.
	 *
	 * @throws IllegalArgumentException if the version is not within the supplied range.
	 */
	public static int checkModelDataVersionRange( @Nullable String modelType,
	                                              @Nullable String modelVersion,
	                                              int firstVersion,
	                                              int lastVersion )
	{
		if ( TextTools.isEmpty( modelVersion ) )
			throw new IllegalArgumentException( "Missing version from " + ( modelType != null ? modelType : "(unknown)" ) + " model data" );

		final int result;
		try
		{
			// Anything other than a plain integer, such as "15a", is rejected as malformed.
			result = Integer.parseInt( modelVersion );
		}
		catch ( NumberFormatException nfe )
		{
			throw new IllegalArgumentException( "Malformed version string '" + modelVersion + "' encountered in " + ( modelType != null ? modelType : "(unknown)" ) + " model data (must be integer value)" );
		}

		if ( result < firstVersion )
			throw new IllegalArgumentException( "Unsupported " + ( modelType != null ? modelType : "(unknown)" ) + " model version " + modelVersion + ". Minimum supported version is " + firstVersion );

		if ( result > lastVersion )
			throw new IllegalArgumentException( "Unsupported " + ( modelType != null ? modelType : "(unknown)" ) + " model version " + modelVersion + ". Maximum supported version is " + lastVersion );

		return result;
	}

	/**
	 * Read product settings object from product line.
	 *
	 * @param rom         ROM model to use for object construction.
	 * @param productLine {@link ProductLine} to obtain settings from.
	 *
	 * @return {@link ProductSettings}.
	 */
	@NotNull
	public static ProductSettings readFromProductLine( @NotNull final ZallavoRomModel<?> rom, @NotNull final ProductLine productLine )
	{
		return read( rom, productLine.productSettings );
	}

	/**
	 * Read settings object from product line settings.
	 *
	 * @param rom             The model to use.
	 * @param productLineName Name of product line to read settings for.
	 * @param settingsClass   Type of settings to read.
	 * @param <T>             Type of settings to read.
	 *
	 * @return Settings object (new or existing one).
	 */
	public static <T extends RomObject> T readFromProductLineSettings( final ZallavoRomModel<?> rom, final String productLineName, final Class<T> settingsClass )
	{
		return readFromProductLineSettings( rom, productLineName, settingsClass, rom.getClassName( settingsClass ) );
	}

	/**
	 * Read settings object from product line settings.
	 *
	 * @param rom             The model to use.
	 * @param productLineName Name of product line to read settings for.
	 * @param settingsClass   Type of settings to read.
	 * @param settingsName    Name of {@code settings} to read.
	 * @param <T>             Type of settings to read.
	 *
	 * @return Settings object (new or existing one).
	 */
	public static <T extends RomObject> T readFromProductLineSettings( final ZallavoRomModel<?> rom, final String productLineName, final Class<T> settingsClass, final String settingsName )
	{
		final SettingsStorage settingsStorage = rom.getResource( SettingsStorage.class );
		final String modelData = settingsStorage.getProductLineSettings( productLineName, settingsName );
		// When nothing is stored for this product line, a new default object of the requested
		// class is returned.
		if ( modelData == null )
			return (T)rom.construct( rom.getClassName( settingsClass ), rom, null );

		return (T)readAny( rom, modelData );
	}

	/**
	 * Read product settings object.
	 *
	 * @param rom       ROM model to use for object construction.
	 * @param modelData Model data to load from (can be <code>null</code>).
	 *
	 * @return {@link ProductSettings}.
	 */
	@NotNull
	public static ProductSettings read( final ZallavoRomModel<?> rom, final byte @Nullable [] modelData )
	{
		final ProductSettings result;
		// Null or empty data gives new default settings instead of an error.
		if ( modelData == null || modelData.length <= 0 )
		{
			result = new ProductSettings( rom, null );
		}
		else
		{
			try
			{
				final Model xmlModel = XMLParser.parseModel( new ByteArrayInputStream( modelData ) );
				// Data without a model type is assumed to be product settings at version 8.
				if ( xmlModel.getType() == null )
				{
					xmlModel.setType( MODEL_TYPE );
					xmlModel.setVersion( "8" );
				}
				result = read( rom, xmlModel );
			}
			catch ( final IOException e )
			{
				throw new RuntimeException( "Failed to read XML: " + e, e );
			}
		}
		return result;
	}

	/**
	 * Read the product settings object from model data.
	 *
	 * @param model Model to use.
	 * @param in    {@link InputStream} to read from.
	 *
	 * @return New instance of the object.
	 */
	@NotNull
	public static ProductSettings read( @NotNull final ZallavoRomModel<?> model, @NotNull final InputStream in )
	{
		try
		{
			return read( model, XMLParser.parseModel( in ) );
		}
		catch ( final IOException e )
		{
			throw new RuntimeException( "Failed to read XML: " + e, e );
		}
	}

	/**
	 * Read the product settings object from model data.
	 *
	 * @param model    Model to use.
	 * @param xmlModel Model filed to read product settings from.
	 *
	 * @return New instance of the object.
	 */
	@NotNull
	public static ProductSettings read( @NotNull final ZallavoRomModel<?> model, @NotNull final Model xmlModel )
	{
		final ModelObject productSettings = xmlModel.getRoot();
		// The root is checked before readAny so that other settings types are rejected here.
		// readAny itself accepts any root class.
		if ( !"ProductSettings".equals( productSettings.getClassName() ) )
			throw new IllegalArgumentException( "Bad root object class: " + productSettings.getClassName() );

		return (ProductSettings)readAny( model, xmlModel );
	}

	/**
	 * Reads any settings from XML stream. This tries to figure out what type of settings object
	 * should be returned.
	 *
	 * @param model     Model to use.
	 * @param modelData XML data to read from.
	 *
	 * @return Result {@link RomObject}.
	 */
	@NotNull
	public static RomObject readAny( @NotNull final ZallavoRomModel<?> model, final byte[] modelData )
	{
		final Model xmlModel;
		try
		{
			xmlModel = RomModelXML.readXmlDataModel( new ByteArrayInputStream( modelData ) );
		}
		catch ( final IOException e )
		{
			throw new RuntimeException( "Failed to read XML model: " + e, e );
		}

		// Data without a model type is assumed to be product settings at version 8, so the
		// migration steps from 8 to 9 onward are applied to it.
		if ( xmlModel.getType() == null )
		{
			xmlModel.setType( MODEL_TYPE );
			xmlModel.setVersion( "8" );
		}

		return readAny( model, xmlModel );
	}

	/**
	 * Reads any settings from XML stream. This tries to figure out what type of settings object
	 * should be returned.
	 *
	 * @param model       Model to use.
	 * @param xmlDocument XML data to read from.
	 *
	 * @return Result {@link RomObject}.
	 */
	@NotNull
	public static RomObject readAny( @NotNull final ZallavoRomModel<?> model, @NotNull final String xmlDocument )
	{
		try
		{
			final Model xmlModel = XMLParser.parseModel( xmlDocument );
			return readAny( model, xmlModel );
		}
		catch ( final IOException e )
		{
			throw new RuntimeException( "Failed to read XML: " + e, e );
		}
	}

	/**
	 * Reads any settings from XML stream. This tries to figure out what type of settings object
	 * should be returned.
	 *
	 * @param model    The model to use.
	 * @param xmlModel The XML model to read from.
	 *
	 * @return Result {@link RomObject}.
	 */
	@NotNull
	public static RomObject readAny( @NotNull final ZallavoRomModel<?> model, @NotNull final Model xmlModel )
	{
		if ( !MODEL_TYPE.equals( xmlModel.getType() ) )
			throw new IllegalArgumentException( "Bad model type: " + xmlModel.getType() + " (expected: " + MODEL_TYPE + ')' );

		// Migration has to run before the model is read, so that RomModelXML sees only class and
		// field names of the current version.
		update( model.getResourceProvider(), xmlModel );
		// This runs after the migration, so it also catches hardware sets that the version 5 to 6
		// step created without a parent field.
		fixHardwareSetParent( xmlModel );

		try
		{
			return RomModelXML.read( model, xmlModel );
		}
		catch ( final IOException e )
		{
			throw new RuntimeException( "Failed to construct model (type='" + xmlModel.getType() + "', version=" + TextTools.quote( xmlModel.getVersion() ) + "): " + e, e );
		}
	}

	/**
	 * Patch model document if required to restore the parent of hardware sets.
	 *
	 * @param model Model to patch.
	 */
	private static void fixHardwareSetParent( @NotNull final Model model )
	{
		final ModelObject rootObject = model.getRoot();
		if ( "ProductSettings".equals( rootObject.getClassName() ) )
		{
			// Every referenced object is checked and not only direct children of the root, but the
			// parent is always set to the root object.
			for ( final ModelObject object : model.getReferencedObjects() )
			{
				final String className = object.getClassName();

				if (    ( "FrontDrawerSystem".equals( className ) )
				     || ( "InnerDrawerSystem".equals( className ) )
				     || ( "RetractableShelfSystem".equals( className ) )
				     || ( "AccessorySet".equals( className ) )
				     || ( "HingeSystem".equals( className ) )
				     || ( "DamperSystem".equals( className ) )
				   )
				{
					final Field parentField = object.getField( "parent" );
					if ( parentField == null )
					{
						/*
						 * Add missing parent field.
						 */
						object.addField( "parent", rootObject, true );
					}
					else
					{
						final Object value = parentField.getValue();
						if ( value == null )
						{
							/*
							 * Set parent value.
							 */
							parentField.setValue( rootObject );
							parentField.setExplicit( true );
						}
					}
				}
			}
		}
	}

	/**
	 * Update file version from old formats.
	 *
	 * @param resourceProvider {@link ResourceProvider} to obtain resources from.
	 * @param model            XML model to update.
	 */
	private static void update( @NotNull final ResourceProvider resourceProvider, @NotNull final Model model )
	{
		// Version 4 is the oldest data the migration chain below can lift; older data is rejected
		// by the range check instead of being migrated partly.
		final int firstVersion = 4;
		// Must equal MODEL_DATA_VERSION, because the model is stamped with this number after
		// migrating and a mismatch would label data with a version it does not match.
		final int lastVersion = MODEL_DATA_VERSION;
		final int version = checkModelDataVersionRange( model.getType(), model.getVersion(), firstVersion, lastVersion );
		// Each step runs only when the stored version is below its target and they run in
		// ascending order, so version 4 data passes through all eleven steps and version 14 data
		// only through the last one.
		if ( version < lastVersion )
		{
			if ( version < 5 )
				updateVersion4to5( model );

			if ( version < 6 )
				updateVersion5to6( model );

			if ( version < 7 )
				updateVersion6to7( model );

			if ( version < 8 )
				updateVersion7to8( model );

			// This is the only step that needs outside data, because external article IDs are
			// resolved to internal references through the ArticleLibrary.
			if ( version < 9 )
				updateVersion8to9( resourceProvider, model );

			if ( version < 10 )
				updateVersion9to10( model );

			if ( version < 11 )
				updateVersion10to11( model );

			if ( version < 12 )
				updateVersion11to12( model );

			if ( version < 13 )
				updateVersion12to13( model );

			if ( version < 14 )
				updateVersion13to14( model );

			if ( version < 15 )
				updateVersion14to15( model );

			// The version is stamped only after every step has run, so data at version 15 is never
			// rewritten here.
			model.setVersion( String.valueOf( lastVersion ) );
		}
	}

	/**
	 * Update from version 4 to version 5.
	 *
	 * @param model XML model to update.
	 */
	private static void updateVersion4to5( @NotNull final Model model )
	{
		updateExternalFQCNs( model );
	}

	/**
	 * Update from version 5 to version 6.
	 *
	 * @param model XML model to update.
	 */
	private static void updateVersion5to6( @NotNull final Model model )
	{
		final ModelObject productSettings = model.getRoot();
		if ( "ProductSettings".equals( productSettings.getClassName() ) )
		{
			final ModelObject damperSystem = new ModelObject( "DamperSystem" );
			damperSystem.addField( "name", "default" );

			// The legacy damperThickness is kept under the new name frontGap. The other fields
			// keep their names when they move into the default damper system.
			productSettings.moveField( "damperThickness", damperSystem, "frontGap" );
			productSettings.moveField( "frontEmbeddedDamper", damperSystem );
			productSettings.moveField( "frontEmbeddedDamperOffset", damperSystem );
			productSettings.moveField( "sideEmbeddedDamper", damperSystem );
			productSettings.moveField( "sideMountedDamper", damperSystem );
			productSettings.moveField( "allowNoDamperWhenInset", damperSystem );
			productSettings.moveField( "allowNoDamper", damperSystem );
			productSettings.moveField( "preferDampers", damperSystem );

			// The list is added as the field value before the system is put into it. The same list
			// instance is used afterwards, so the system still ends up in the field.
			final List<ModelObject> damperSystems = new ArrayList<>();
			productSettings.addField( "damperSystems", damperSystems );
			damperSystems.add( damperSystem );

			for ( final ModelObject hingeSystem : model.getReferencedObjects( Collections.singleton( "HingeSystem" ) ) )
			{
				hingeSystem.removeField( "damperDistribution" );
			}
		}
	}

	/**
	 * Update from version 6 to version 7.
	 *
	 * @param model XML model to update.
	 */
	private static void updateVersion6to7( @NotNull final Model model )
	{
		final ModelObject productSettings = model.getRoot();
		if ( "ProductSettings".equals( productSettings.getClassName() ) )
		{
			if ( !productSettings.hasField( "cabinetRearSystems" ) )
			{
				final ModelObject cabinetRearSystem = new ModelObject( "CabinetRearSystem" );
				cabinetRearSystem.addField( "name", "default" );

				// Non-short-circuit |= is used so that every legacy field is moved even after one
				// has already been found. The system is attached only if at least one field
				// existed. Otherwise the new object is dropped and no empty default system is
				// added.
				boolean createSystem = productSettings.moveField( "rearPanelVerticalOverlayConnection", cabinetRearSystem, "defaultConnectionType" ) != null;
				           createSystem |= productSettings.moveField( "rearPanelHorizontalOverlayConnection", cabinetRearSystem, "horizontalConnectionType" ) != null;
				           createSystem |= productSettings.moveField( "rearPanelDepthOffset", cabinetRearSystem, "depthOffset" ) != null;

				if ( createSystem )
				{
					final List<ModelObject> cabinetRearSystems = new ArrayList<>();
					cabinetRearSystems.add( cabinetRearSystem );
					productSettings.addField( "cabinetRearSystems", cabinetRearSystems );
				}
			}

			if ( !productSettings.hasField( "grooveSystems" ) )
			{
				final ModelObject grooveSystem = new ModelObject( "GrooveSystem" );
				grooveSystem.addField( "name", "default" );

				boolean createSystem = productSettings.moveField( "grooveDepth", grooveSystem        ) != null;
				           createSystem |= productSettings.moveField( "grooveWidth", grooveSystem        ) != null;
				           createSystem |= productSettings.moveField( "groovePanelSizeReduction", grooveSystem ) != null;
				           createSystem |= productSettings.moveField( "grooveExtraWidth", grooveSystem        ) != null;
				           createSystem |= productSettings.moveField( "minimumMaterialAroundGroove", grooveSystem, "rabbetGrooveLimit" ) != null;
				           createSystem |= productSettings.moveField( "grooveDepthAlongEdge", grooveSystem, "rabbetGrooveDepth" ) != null;

				if ( createSystem )
				{
					final List<ModelObject> grooveSystems = new ArrayList<>();
					grooveSystems.add( grooveSystem );
					productSettings.addField( "grooveSystems", grooveSystems );
				}
			}
		}
	}

	/**
	 * Update class names referring to external FQCNs; strips the package part, keeping only the
	 * simple class name after the last dot.
	 *
	 * @param model XML model to update.
	 */
	public static void updateExternalFQCNs( @NotNull final Model model )
	{
		for ( final ModelObject modelObject : model.getReferencedObjects() )
		{
			final String className = modelObject.getClassName();
			if ( className != null )
			{
				final int dot = className.lastIndexOf( '.' );
				// dot > 0 leaves a name that starts with a dot unchanged. Example:
				// "a.b.HingeSystem" becomes "HingeSystem".
				if ( dot > 0 )
					modelObject.setClassName( className.substring( dot + 1 ) );
			}
		}
	}

	/**
	 * Update from version 7 to version 8.
	 *
	 * @param model XML model to update.
	 */
	private static void updateVersion7to8( @NotNull final Model model )
	{
		for ( final ModelObject designMaterials : model.getReferencedObjects( Collections.singleton( "DesignMaterials" ) ) )
		{
			final Field materialsField = designMaterials.getField( "materials" );
			if ( materialsField != null )
			{
				@SuppressWarnings( "unchecked" ) final List<ModelObject> materials = (List<ModelObject>)materialsField.getValue();

				// List entries are replaced in place, and entries that are not
				// BoardAndEdgebandMaterial are left as they are. Each old material becomes the
				// "material" field of a new DesignMaterial wrapper.
				for ( int i = 0; i < materials.size(); i++ )
				{
					final ModelObject material = materials.get( i );
					if ( "BoardAndEdgebandMaterial".equals( material.getClassName() ) )
					{
						final ModelObject designMaterial = new ModelObject( "DesignMaterial" );
						designMaterial.addField( "material", material, true );
						materials.set( i, designMaterial );
					}
				}
			}
		}
	}

	/**
	 * Update from version 8 to version 9.
	 *
	 * @param resourceProvider 'Resource provider.'
	 * @param model            XML model to update.
	 */
	private static void updateVersion8to9( @NotNull final ResourceProvider resourceProvider, @NotNull final Model model )
	{
		final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );

		for ( final ModelObject part : model.getReferencedObjects( Arrays.asList( new String[] { "DrawerPart", "SlidingDoorPart" } ) ) )
		{
			replaceArticleWithInternalReference( part, "hardwareArticle", articleLibrary );
			replaceArticleWithInternalReference( part, "requiredArticle", articleLibrary );

			// The class is renamed after both article fields have been converted, and the 12 to 13
			// step relies on finding them under PartDefinition.
			part.setClassName( "PartDefinition" );
		}
	}

	/**
	 * Replace an article field with an internal article reference.
	 *
	 * @param object         Model object to handle.
	 * @param fieldName      Name of field that may contain an {@link ArticleDSO}.
	 * @param articleLibrary Article library to perform lookup in.
	 */
	private static void replaceArticleWithInternalReference( @NotNull final ModelObject object, @NotNull final String fieldName, @NotNull final ArticleLibrary articleLibrary )
	{
		final Field field = object.getField( fieldName );
		if ( field != null )
		{
			final Object fieldValue = field.getValue();
			// An object value with an external ID that resolves is replaced by its internal
			// reference string. An object value that does not resolve is removed. A String value
			// is kept, because it already is an internal reference. Any other value is removed.
			if ( fieldValue instanceof ModelObject )
			{
				final ModelObject articleValue = (ModelObject)fieldValue;
				if ( articleValue.getExternalID() != null )
				{
					final ArticleDSO article = articleLibrary.getArticleById( articleValue.getExternalID() );
					if ( ( article != null ) && ( article.getInternalReference() != null ) )
					{
						field.setValue( article.getInternalReference() );
					}
					else
					{
						object.removeField( fieldName );
					}
				}
				else
				{
					object.removeField( fieldName );
				}
			}
			else if ( !( fieldValue instanceof String ) )
			{
				object.removeField( fieldName );
			}
		}
	}

	/**
	 * Update from version 9 to version 10.
	 *
	 * @param model XML model to update.
	 */
	private static void updateVersion9to10( @NotNull final Model model )
	{
		for ( final ModelObject modelObject : model.getReferencedObjects() )
		{
			final String className = modelObject.getClassName();
			if ( "InteriorSystem".equals( className ) )
			{
				modelObject.removeField( "templates" );
			}
		}
	}

	/**
	 * Update from version 10 to version 11.
	 *
	 * @param model XML model to update.
	 */
	private static void updateVersion10to11( @NotNull final Model model )
	{
		for ( final ModelObject object : model.getReferencedObjects() )
		{
			final String className = object.getClassName();
			if ( "InteriorSettings".equals( className ) )
			{
				object.renameField( "slidingDoorSystems", "doorSystems" );

				@SuppressWarnings( "unchecked" ) final List<String> layoutTemplateNames = (List<String>)object.getFieldValue( "layoutTemplateNames" );
				if ( layoutTemplateNames != null )
				{
					for ( int i = 0; i < layoutTemplateNames.size(); i++ )
					{
						// The replacements run in this order, so "doorsOnSingleTrack" from the
						// second replace becomes "slidingDoorsOnSingleTrack". Example:
						// "slidingDoorsOnSingleTrack" becomes "doorsOnSingleTrack" and then
						// "slidingDoorsOnSingleTrack" again.
						layoutTemplateNames.set( i, layoutTemplateNames.get( i )
						                                               .replace( "SlidingDoor", "Door" )
						                                               .replace( "slidingDoor", "door" )
						                                               .replace( "doorsOnSingleTrack", "slidingDoorsOnSingleTrack" )
						);
					}
				}
			}
			else if ( "SlidingDoorSystem".equals( className ) )
			{
				object.setClassName( "DoorSystem" );
				object.removeField( "doorType" );
				object.renameField( "systemParts", "doorConfigurationParts" );
				object.renameField( "systemPriceComponents", "doorConfigurationPriceComponents" );
				object.renameField( "sectionPriceComponents", "elementSectionPriceComponents" );
				object.renameField( "systemOptions", "doorConfigurationOptions" );
				object.renameField( "minimumWidth", "minimumDoorWidth" );
				object.renameField( "minimumHeight", "minimumDoorHeight" );
				object.renameField( "maximumWidth", "maximumDoorWidth" );
				object.renameField( "maximumHeight", "maximumDoorHeight" );
				object.renameField( "minimumWidthTop", "minimumDoorWidthTop" );
				object.renameField( "minimumWidthBottom", "minimumDoorWidthBottom" );
				object.renameField( "minimumHeightLeft", "minimumDoorHeightLeft" );
				object.renameField( "minimumHeightRight", "minimumDoorHeightRight" );
			}
			else if ( "SlidingDoorSystemVariant".equals( className ) )
			{
				object.setClassName( "DoorSystemVariant" );
				object.renameField( "systemParts", "doorConfigurationParts" );
				object.renameField( "sectionParts", "elementSectionParts" );
			}
			else if ( "SlidingDoorFilling".equals( className ) )
			{
				object.setClassName( "DoorFilling" );
			}
			else if ( "SlidingDoorMold".equals( className ) )
			{
				object.setClassName( "DoorMold" );
			}
		}
	}

	/**
	 * Update from version 11 to version 12.
	 *
	 * @param model XML model to update.
	 */
	private static void updateVersion11to12( @NotNull final Model model )
	{
		Collection<String> doorSystemInfoFields = null;

		for ( final ModelObject object : model.getReferencedObjects( Collections.singleton( "InteriorSettings" ) ) )
		{
			@SuppressWarnings( "unchecked" ) final List<ModelObject> doorSystems = (List<ModelObject>)object.getFieldValue( "doorSystems" );
			if ( doorSystems != null )
			{
				for ( final ModelObject doorSystem : doorSystems )
				{
					if ( "DoorSystem".equals( doorSystem.getClassName() ) )
					{
						doorSystem.setClassName( "DoorSystemInfo" );

						// The set of fields to keep is built once, and only when a DoorSystem is
						// actually found.
						if ( doorSystemInfoFields == null )
						{
							doorSystemInfoFields = new HashSet<>();
							doorSystemInfoFields.add( "parent" );
							doorSystemInfoFields.add( "name" );
							doorSystemInfoFields.add( "displayName" );
							doorSystemInfoFields.add( "description" );
							doorSystemInfoFields.add( "image" );
							doorSystemInfoFields.add( "available" );
							doorSystemInfoFields.add( "status" );
						}

						// The key set is copied because removing fields while walking the live key
						// set would change the collection during iteration.
						for ( final String fieldName : new HashSet<>( doorSystem.getFields().keySet() ) )
						{
							if ( !doorSystemInfoFields.contains( fieldName ) )
							{
								doorSystem.removeField( fieldName );
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Update from version 12 to version 13.
	 *
	 * @param model XML model to update.
	 */
	private static void updateVersion12to13( final Model model )
	{
		for ( final ModelObject part : model.getReferencedObjects( Collections.singletonList( "PartDefinition" ) ) )
		{
			// Both fields are always removed. If both are present, hardwareArticle wins. The casts
			// assume that the 8 to 9 step has already turned the values into String references.
			final Field hardwareArticle = part.removeField( "hardwareArticle" );
			final Field requiredArticle = part.removeField( "requiredArticle" );

			if ( hardwareArticle != null )
				part.addField( "article", (String)hardwareArticle.getValue() );
			else if ( requiredArticle != null )
				part.addField( "article", (String)requiredArticle.getValue() );
		}
	}

	/**
	 * Update from version 13 to version 14.
	 *
	 * @param model XML model to update.
	 */
	private static void updateVersion13to14( final Model model )
	{
		for ( final ModelObject part : model.getReferencedObjects( Collections.singletonList( "ProductSettings" ) ) )
		{
			for ( final String fieldName : Arrays.asList( new String[] { "minimumPanelSizes", "maximumPanelSizes" } ) )
			{
				final Field field = part.getField( fieldName );
				if ( field != null )
				{
					@SuppressWarnings( "unchecked" ) final List<Object> list = (List<Object>)field.getValue();
					// Only plain Vector3D elements are wrapped, so entries that are already
					// ConditionalVector3d are left unchanged.
					for ( int i = 0; i < list.size(); i++ )
					{
						final Object element = list.get( i );
						if ( element instanceof Vector3D )
						{
							final ModelObject conditionalVector3d = new ModelObject( "ConditionalVector3d" );
							conditionalVector3d.addField( "vector", (Vector3D)element );
							list.set( i, conditionalVector3d );
						}
					}
				}
			}
		}
	}

	/**
	 * Update from version 14 to version 15.
	 *
	 * @param model XML model to update.
	 */
	private static void updateVersion14to15( final Model model )
	{
		final ModelObject root = model.getRoot();
		if ( "ProductSettings".equals( root.getClassName() ) )
		{
			root.removeField( "interiorProductSettings" );
			root.removeField( "customProductSystems" );
			root.removeField( "snappingGrids" );
		}

		// This rename runs after the root fields are removed and applies to any remaining
		// referenced InteriorProductSettings objects.
		model.getReferencedObjects( List.of( "InteriorProductSettings" ) ).forEach( object -> {
			object.setClassName( "InteriorSettings" );
		} );
	}

	/**
	 * Create model data from specified {@link RomObject}.
	 *
	 * @param rootObject Root object to create data for.
	 *
	 * @return Model data.
	 */
	public static byte[] createModelData( @NotNull final RomObject rootObject )
	{
		return RomModelXML.createBinaryData( MODEL_TYPE, String.valueOf( MODEL_DATA_VERSION ), rootObject );
	}

	/**
	 * Store product settings object in product line.
	 *
	 * @param productLine     Product line to store settings in.
	 * @param productSettings {@link ProductSettings} to store.
	 */
	public static void writeToProductLine( @NotNull final ProductLine productLine, @NotNull final ProductSettings productSettings )
	{
		productLine.setProductSettings( createModelData( productSettings ) );
	}

	/**
	 * Write settings object to product line settings.
	 *
	 * @param resourceProvider Resource Provider.
	 * @param productLineName  Name of product line to write settings for.
	 * @param productSettings  Settings to write.
	 * @param <T>              Type of settings to write.
	 *
	 * @throws XMLException if the settings could not be written.
	 */
	public static <T extends RomObject> void writeToProductLineSettings( final ResourceProvider resourceProvider, final String productLineName, final T productSettings )
	throws XMLException
	{
		writeToProductLineSettings( resourceProvider, productLineName, productSettings, productSettings.getClassName() );
	}

	/**
	 * Write settings object to product line settings.
	 *
	 * @param resourceProvider Resource Provider.
	 * @param productLineName  Name of product line to write settings for.
	 * @param productSettings  Settings to write.
	 * @param settingsName     Name of {@code settings}.
	 * @param <T>              Type of settings to write.
	 *
	 * @throws XMLException if the settings could not be written.
	 */
	public static <T extends RomObject> void writeToProductLineSettings( final ResourceProvider resourceProvider, final String productLineName, final T productSettings, final String settingsName )
	throws XMLException
	{
		final SettingsStorage settingsStorage = resourceProvider.getResource( SettingsStorage.class );
		// Settings are always written with the current MODEL_DATA_VERSION, so on reading they skip
		// the migration steps.
		String settings = RomModelXML.createXML( MODEL_TYPE, String.valueOf( MODEL_DATA_VERSION ), productSettings );
		settingsStorage.storeProductLineSettings( productLineName, settingsName, settings );
	}

	/**
	 * Write a product settings object.
	 *
	 * @param xmlWriter {@link RomXmlWriter} to write.
	 * @param settings  Settings object to write.
	 *
	 * @throws XMLException if the writer throws an exception while writing the type definitions.
	 */
	public static void write( @NotNull final RomXmlWriter xmlWriter, @NotNull final ProductSettings settings )
	throws XMLException
	{
		writeAny( xmlWriter, settings );
	}

	/**
	 * Write a settings object and its related types to the writer.
	 *
	 * @param settings Settings object to write.
	 *
	 * @return XML document describing the product settings object.
	 *
	 * @throws IOException if the writer throws an exception.
	 */
	public static String writeAny( @NotNull final RomObject settings )
	throws IOException
	{
		final StringWriter sw = new StringWriter();
		writeAny( sw, settings );
		return sw.toString();
	}

	/**
	 * Write a settings object and its related types to the writer.
	 *
	 * @param out      {@link Writer} to write to.
	 * @param settings Settings object to write.
	 *
	 * @throws IOException if the writer throws an exception.
	 */
	public static void writeAny( @NotNull final Writer out, @NotNull final RomObject settings )
	throws IOException
	{
		try
		{
			writeAny( new RomXmlWriter( out ), settings );
		}
		catch ( final XMLException e )
		{
			// The XMLException is wrapped so that callers only have to handle IOException.
			throw new IOException( e.getMessage(), e );
		}
	}

	/**
	 * Write a settings object and its related types to the stream.
	 *
	 * @param out      Stream to write to.
	 * @param settings Settings object to write.
	 *
	 * @throws IOException if the writer throws an exception.
	 */
	public static void writeAny( @NotNull final OutputStream out, @NotNull final RomObject settings )
	throws IOException
	{
		try
		{
			writeAny( new RomXmlWriter( out ), settings );
		}
		catch ( final XMLException e )
		{
			throw new IOException( e.getMessage(), e );
		}
	}

	/**
	 * Write a settings object and its related types to the writer.
	 *
	 * @param xmlWriter {@link RomXmlWriter} to write.
	 * @param settings  Settings object to write.
	 *
	 * @throws XMLException if the writer throws an exception while writing the type definitions.
	 */
	public static void writeAny( @NotNull final RomXmlWriter xmlWriter, @NotNull final RomObject settings )
	throws XMLException
	{
		xmlWriter.writeModel( MODEL_TYPE, String.valueOf( MODEL_DATA_VERSION ), settings );
	}
}
