/*
 * Seeds a board material library with a fixed set of standard board material types, one per code
 * constant. generate calls createIfNeeded once for each type. createIfNeeded stores a new type
 * only when the library returns null for that code, so repeated runs leave existing types
 * untouched. Descriptions are copied per language from this class's resource bundles.
 */
package com.zallavo.db;

import static com.rentario.oss.ResourceBundleTools.getBundleHierarchy;
import static com.rentario.oss.ResourceBundleTools.getString;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class BasicBoardMaterialTypes
{
	public static final String MFC = "MFC";
	public static final String CB = "CB";
	public static final String MDF = "MDF";
	public static final String MPX = "MPX";
	public static final String HB = "HB";
	public static final String HPL = "HPL";
	public static final String LWB = "LWB";
	public static final String WOOD = "WOOD";
	public static final String PAINTED = "PAINTED";
	public static final String COMPOSITE = "COMPOSITE";
	public static final String PURCHASE = "PURCHASE";
	public static final String GLASS = "GLASS";
	public static final String FOIL = "FOIL";
	public static final String HIGH_GLOSS = "HIGH_GLOSS";
	public static final String ALU_FRAME = "ALU_FRAME";

	/**
	 * Description text is keyed by language only, so the country part of each locale only affects
	 * which bundle is resolved.
	 */
	private static final Locale[] LOCALES = new Locale[] { new Locale( "nl", "NL" ), Locale.US, Locale.GERMANY };

	private BasicBoardMaterialTypes()
	{
	}

	/**
	 * Every field of the new type is assigned directly from the arguments; the eight booleans
	 * follow the parameter order from supportsEdgeband to nonConstructive.
	 */
	public static void createIfNeeded( final BoardMaterialLibrary library, final String code, final String coreMaterialCode, final String insideMaterialCode, final String sideMaterialCode, final double density, final BoardMaterialType.FormatStrategy formatStrategy, final boolean supportsEdgeband, final boolean edgebandRequired, final boolean outsourced, final boolean glued, final boolean laminated, final boolean lacquered, final boolean purchasedIndividually, final boolean nonConstructive )
	{
		// A null result is the only signal that the type is absent; any existing type is neither
		// compared nor updated.
		final BoardMaterialType existingType = library.getBoardMaterialTypeByCode( code );
		if ( existingType == null )
		{
			final BoardMaterialType newType = new BoardMaterialType();
			newType.code = code;
			newType.coreMaterialCode = coreMaterialCode;
			newType.insideMaterialCode = insideMaterialCode;
			newType.sideMaterialCode = sideMaterialCode;
			newType.density = density;
			newType.formatStrategy = formatStrategy;
			newType.supportsEdgeband = supportsEdgeband;
			newType.edgebandRequired = edgebandRequired;
			newType.outsourced = outsourced;
			newType.glued = glued;
			newType.laminated = laminated;
			newType.lacquered = lacquered;
			newType.purchasedIndividually = purchasedIndividually;
			newType.nonConstructive = nonConstructive;

			// A MissingResourceException for one locale is caught and ignored, so the remaining
			// locales are still tried and the type is stored even with no description.
			for ( final Locale locale : LOCALES )
			{
				try
				{
					ResourceBundle bundle = getBundleHierarchy( BasicBoardMaterialTypes.class, locale );
					// A null result leaves that language without a description rather than storing
					// null.
					final String description = getString( bundle, code, null );

					if ( description != null )
					{
						newType.description.set( locale.getLanguage(), description );
					}
				}
				catch ( MissingResourceException e )
				{
				}
			}
			// Stored once, after all locales have been processed.
			library.storeBoardMaterialType( newType );
		}
	}

	/**
	 * Each call below checks its own code, so a library that already holds some types only gains
	 * the missing ones.
	 */
	public static void generate( final BoardMaterialLibrary library )
	{
		// MFC and CB receive identical material codes, density, strategy and flags; only the type
		// code differs.
		createIfNeeded( library, MFC, "CB", "CB_side", "CB_side", 650, BoardMaterialType.FormatStrategy.AUTOMATIC, true, false, false, false, false, false, false, false );
		createIfNeeded( library, CB, "CB", "CB_side", "CB_side", 650, BoardMaterialType.FormatStrategy.AUTOMATIC, true, false, false, false, false, false, false, false );
		createIfNeeded( library, MDF, "MDF", "MDF", "MDF", 800, BoardMaterialType.FormatStrategy.AUTOMATIC, true, false, false, false, false, false, false, false );
		createIfNeeded( library, MPX, "EG_H1518", "MPX", "MPX", 900, BoardMaterialType.FormatStrategy.AUTOMATIC, true, false, false, false, false, false, false, false );
		createIfNeeded( library, HB, "MDF", "MDF", "MDF", 1100, BoardMaterialType.FormatStrategy.CUT, false, false, false, false, false, false, false, false );
		createIfNeeded( library, HPL, "black", "black", "black", 1500, BoardMaterialType.FormatStrategy.AUTOMATIC, false, false, false, false, false, false, false, false );
		createIfNeeded( library, LWB, "MDF", "MDF", "MDF", 500, BoardMaterialType.FormatStrategy.CUT, true, true, false, false, false, false, false, false );
		// WOOD, and GLASS below, pass empty core, inside and side codes, and these are stored
		// exactly as given.
		createIfNeeded( library, WOOD, "", "", "", 500, BoardMaterialType.FormatStrategy.AUTOMATIC, false, false, false, false, false, false, false, false );
		createIfNeeded( library, PAINTED, "MDF", "MDF", "", 800, BoardMaterialType.FormatStrategy.AUTOMATIC, false, false, false, false, false, true, false, false );
		createIfNeeded( library, COMPOSITE, "EG_H1518", "MPX", "MPX", 750, BoardMaterialType.FormatStrategy.AUTOMATIC, true, false, false, false, false, false, false, false );
		createIfNeeded( library, PURCHASE, "MDF", "MDF", "", 800, BoardMaterialType.FormatStrategy.PREFORMATTED, false, false, false, false, false, false, true, false );
		createIfNeeded( library, GLASS, "", "", "", 2600, BoardMaterialType.FormatStrategy.PREFORMATTED, false, false, true, false, false, false, true, false );
		// FOIL sets glued, laminated and nonConstructive, the fourth, fifth and eighth booleans;
		// for comparison, PAINTED sets only lacquered and LWB sets the first two.
		createIfNeeded( library, FOIL, "MDF", "MDF", "", 800, BoardMaterialType.FormatStrategy.NESTED, false, false, false, true, true, false, false, true );
		createIfNeeded( library, HIGH_GLOSS, "CB", "CB_side", "", 800, BoardMaterialType.FormatStrategy.PREFORMATTED, false, false, false, false, false, false, true, false );
		// ALU_FRAME sets outsourced, purchasedIndividually and nonConstructive, which is GLASS's
		// set plus nonConstructive.
		createIfNeeded( library, ALU_FRAME, "glass_float", "glass_float", "aluminium", 2600, BoardMaterialType.FormatStrategy.PREFORMATTED, false, false, true, false, false, false, true, true );
	}
}
