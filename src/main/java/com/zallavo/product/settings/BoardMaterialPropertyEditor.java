/*
 * Edits one field of a BoardMaterial as a property in a generic property-editor framework. The
 * dotted name given to the constructor picks the field, and the text after its last dot is the
 * resource bundle key for the field's label and tooltip. createUI picks an editor widget by the
 * full name, while getState, getTargetValue and setTargetValue read and write the matching
 * BoardMaterial getter and setter. The three group names (whole board, top, bottom) are labels
 * only: they read as null and writes to them are ignored. Writing a top-side material, thickness,
 * decor or grain also copies the new value to the bottom side when both sides were equal before
 * the write.
 */
package com.zallavo.product.settings;

import com.zallavo.db.BoardMaterial;
import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.Grain;
import com.zallavo.db.Material;
import com.zallavo.product.configurator.DecorSelectionUI;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.LabelUI;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

/**
 * The {@link BoardMaterialPropertyEditor} acts as a property editor
 * for the {@link BoardMaterial}s.
 *
 */
public class BoardMaterialPropertyEditor
extends AbstractPropertyEditor
{
	/**
	 * Full property names; the part after the last dot doubles as the bundle key, so
	 * "boardMaterial.topGrain" looks up "topGrain" for its label and "topGrainTip" for its
	 * tooltip.
	 */
	public static final String BOARD_MATERIAL = "boardMaterial";
	public static final String ARTICLE_ID = "boardMaterial.articleID";
	public static final String TYPE = "boardMaterial.type";
	public static final String TOTAL_THICKNESS = "boardMaterial.totalThickness";
	public static final String DENSITY = "boardMaterial.density";
	public static final String BOARD_MATERIAL_TOP = "boardMaterial.top";
	public static final String TOP_MATERIAL = "boardMaterial.topMaterial";
	public static final String TOP_THICKNESS = "boardMaterial.topThickness";
	public static final String TOP_DECOR_ID = "boardMaterial.topDecorID";
	public static final String TOP_GRAIN = "boardMaterial.topGrain";
	public static final String BOARD_MATERIAL_BOTTOM = "boardMaterial.bottom";
	public static final String BOTTOM_MATERIAL = "boardMaterial.bottomMaterial";
	public static final String BOTTOM_THICKNESS = "boardMaterial.bottomThickness";
	public static final String BOTTOM_DECOR_ID = "boardMaterial.bottomDecorID";
	public static final String BOTTOM_GRAIN = "boardMaterial.bottomGrain";
	public static final String MINIMUM_REST_WIDTH = "boardMaterial.minimumRestWidth";
	public static final String MINIMUM_REST_HEIGHT = "boardMaterial.minimumRestHeight";
	public static final String MINIMUM_REST_SURFACE_AREA = "boardMaterial.minimumRestSurfaceArea";

	/**
	 * Used to find a decor's material when a decor is chosen, and handed to DecorSelectionUI as
	 * the source of decors to pick from.
	 */
	private final DecorLibrary _decorLibrary;
	/**
	 * Makes every UI built by createUI read-only, in addition to the program-feature check made
	 * there.
	 */
	private final boolean _readOnly;

	/**
	 * Creates a new {@link BoardMaterialPropertyEditor}.
	 *
	 * @param name          Property name.
	 * @param readOnly      Information on if the property editor is read-only.
	 * @param propertyInfo  Property information.
	 * @param uiFactory     Property value editing factory.
	 * @param decorLibrary  Decor library from which decor can be selected.
	 */
	public BoardMaterialPropertyEditor( final String name , final boolean readOnly , @NotNull final PropertyInfo propertyInfo , @NotNull final PropertyUIFactory uiFactory , final DecorLibrary decorLibrary )
	{
		super( name , propertyInfo , uiFactory );

		_decorLibrary = decorLibrary;
		_readOnly = readOnly;

		// For "boardMaterial.totalThickness" this yields "totalThickness"; a name without a dot is
		// used whole, since lastIndexOf returns -1 and the substring starts at 0.
		final String fieldName = name.substring( name.lastIndexOf( '.' ) + 1 );
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( BoardMaterial.class , uiFactory.getLocale() );

		// The label falls back to the bare field name when the bundle has no entry, but the
		// tooltip is given null as its default.
		setShortDescription( ResourceBundleTools.getString( bundle , fieldName , fieldName ) );
		setLongDescription( ResourceBundleTools.getString( bundle , fieldName + "Tip" , null ) );
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
	{
		final PropertyUIFactory uiFactory = getUIFactory();
		final String name = getName();
		final String fieldName = name.substring( name.lastIndexOf( '.' ) + 1 );
		// The editor is read-only if it was constructed that way or if the program features forbid
		// writing this property at all.
		final boolean readOnly = _readOnly || !uiFactory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() );
		final PropertyUI ui;

		final Locale locale = getLocale();
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( BoardMaterial.class , locale );

		if ( ARTICLE_ID.equals( name ) )
		{
			ui = uiFactory.createUI( name , propertyInfo , bundle , fieldName , Integer.class , readOnly );
		}
		else if ( TYPE.equals( name ) )
		{
			ui = uiFactory.createUI( name , propertyInfo , bundle , fieldName , String.class , readOnly );
		}
		else if (
				TOTAL_THICKNESS.equals( name ) ||
						DENSITY.equals( name ) ||
						TOP_THICKNESS.equals( name ) ||
						BOTTOM_THICKNESS.equals( name ) ||
						MINIMUM_REST_WIDTH.equals( name ) ||
						MINIMUM_REST_HEIGHT.equals( name ) ||
						MINIMUM_REST_SURFACE_AREA.equals( name )
				)
		{
			// All plain numeric fields share one Double editor, so setTargetValue casts their
			// values to Double.
			ui = uiFactory.createUI( name , propertyInfo , bundle , fieldName , Double.class , readOnly );
		}
		else if ( TOP_MATERIAL.equals( name ) || BOTTOM_MATERIAL.equals( name ) )
		{
			ui = uiFactory.createUI( name , propertyInfo , bundle , fieldName , String.class , readOnly );
		}
		else if ( TOP_DECOR_ID.equals( name ) || BOTTOM_DECOR_ID.equals( name ) )
		{
			// Decor ids get a dialog-based picker instead of a factory editor; its value is a
			// Decor, which setTargetValue turns into an id and a grain.
			final DecorSelectionUI selectionUI = new DecorSelectionUI( SwingPropertyUIFactory.getDialogOwner( uiFactory ) , locale , _decorLibrary , name , readOnly );

			ui = selectionUI;
		}
		else if ( TOP_GRAIN.equals( name ) || BOTTOM_GRAIN.equals( name ) )
		{
			ui = uiFactory.createUI( name , propertyInfo , bundle , fieldName , Grain.class , readOnly );
		}
		else if ( BOARD_MATERIAL.equals( name ) || BOARD_MATERIAL_TOP.equals( name ) || BOARD_MATERIAL_BOTTOM.equals( name ) )
		{
			// Group headings get an empty label that cannot be edited.
			ui = new LabelUI( name , "" , false );
		}
		else
		{
			// Any name outside the constants is rejected, so a new property needs a branch here
			// and in getTargetValue and setTargetValue.
			throw new IllegalArgumentException( name );
		}

		return ui;
	}

	@Override
	public int getState( final Object target )
	{
		final int result;

		// Returns 0 for anything that is not a BoardMaterial, and 1 for the article id and the
		// group headings. For other fields it returns 3 or 2, depending on whether the feature
		// named by the property may be written now.
		if ( target instanceof BoardMaterial )
		{
			final String name = getName();

			if ( ARTICLE_ID.equals( name ) || BOARD_MATERIAL.equals( name ) || BOARD_MATERIAL_TOP.equals( name ) || BOARD_MATERIAL_BOTTOM.equals( name ) )
			{
				result = 1;
			}
			else
			{
				result = getUIFactory().getProgramFeatures().isWritableNow( getName() ) ? 3 : 2;
			}
		}
		else
		{
			result = 0;
		}

		return result;
	}

	@Override
	public Object getTargetValue( final Object target )
	{
		if ( !( target instanceof BoardMaterial ) )
			throw new IllegalArgumentException( "Target not supported: " + target );

		final String name = getName();
		final BoardMaterial boardMaterial = (BoardMaterial)target;

		final Object result;
		if ( BOARD_MATERIAL.equals( name ) || BOARD_MATERIAL_TOP.equals( name ) || BOARD_MATERIAL_BOTTOM.equals( name ) )
		{
			// Group headings carry no value of their own.
			result = null;
		}
		else if ( ARTICLE_ID.equals( name ) )
		{
			result = boardMaterial.getArticleID();
		}
		else if ( TYPE.equals( name ) )
		{
			result = boardMaterial.getType();
		}
		else if ( TOTAL_THICKNESS.equals( name ) )
		{
			result = boardMaterial.getTotalThickness();
		}
		else if ( DENSITY.equals( name ) )
		{
			result = boardMaterial.getDensity();
		}
		else if ( TOP_MATERIAL.equals( name ) )
		{
			result = boardMaterial.getTopMaterial();
		}
		else if ( TOP_THICKNESS.equals( name ) )
		{
			result = boardMaterial.getTopThickness();
		}
		else if ( TOP_DECOR_ID.equals( name ) )
		{
			result = boardMaterial.getTopDecorID();
		}
		else if ( TOP_GRAIN.equals( name ) )
		{
			result = boardMaterial.getTopGrain();
		}
		else if ( BOTTOM_MATERIAL.equals( name ) )
		{
			result = boardMaterial.getBottomMaterial();
		}
		else if ( BOTTOM_THICKNESS.equals( name ) )
		{
			result = boardMaterial.getBottomThickness();
		}
		else if ( BOTTOM_DECOR_ID.equals( name ) )
		{
			result = boardMaterial.getBottomDecorID();
		}
		else if ( BOTTOM_GRAIN.equals( name ) )
		{
			result = boardMaterial.getBottomGrain();
		}
		else if ( MINIMUM_REST_WIDTH.equals( name ) )
		{
			result = boardMaterial.getMinimumRestWidth();
		}
		else if ( MINIMUM_REST_HEIGHT.equals( name ) )
		{
			result = boardMaterial.getMinimumRestHeight();
		}
		else if ( MINIMUM_REST_SURFACE_AREA.equals( name ) )
		{
			result = boardMaterial.getMinimumRestSurfaceArea();
		}
		else
		{
			// Reached only for a name with no branch above, which createUI would also have
			// rejected.
			throw new IllegalStateException( "No such field: " + name );
		}

		return result;
	}

	@Override
	public void setTargetValue( final Object target , final Object value )
	{
		if ( !( target instanceof BoardMaterial ) )
			throw new IllegalArgumentException( "Target not supported: " + target );

		final String name = getName();
		final BoardMaterial boardMaterial = (BoardMaterial)target;

		if ( BOARD_MATERIAL.equals( name ) || BOARD_MATERIAL_TOP.equals( name ) || BOARD_MATERIAL_BOTTOM.equals( name ) )
		{
			// Not editable field
		}
		else if ( ARTICLE_ID.equals( name ) )
		{
			// These casts expect the value type of the editor made in createUI; a value of another
			// type throws ClassCastException.
			boardMaterial.setArticleID( (Integer)value );
		}
		else if ( TYPE.equals( name ) )
		{
			// Only the type is checked explicitly, so a null or non-string type is rejected here
			// with IllegalArgumentException.
			if ( !( value instanceof String ) )
				throw new IllegalArgumentException( String.valueOf( value ) );

			boardMaterial.setType( (String)value );
		}
		else if ( TOTAL_THICKNESS.equals( name ) )
		{
			boardMaterial.setTotalThickness( (Double)value );
		}
		else if ( DENSITY.equals( name ) )
		{
			boardMaterial.setDensity( (Double)value );
		}
		else if ( TOP_MATERIAL.equals( name ) )
		{
			// Equality is checked before the write. If top and bottom were both "MDF", setting the
			// top to "HDF" sets the bottom to "HDF" as well; if they differed, the bottom is left
			// unchanged.
			final boolean forceEqually = TextTools.equals( boardMaterial.getTopMaterial() , boardMaterial.getBottomMaterial() );
			boardMaterial.setTopMaterial( (String)value );
			if ( forceEqually )
			{
				boardMaterial.setBottomMaterial( boardMaterial.getTopMaterial() );
			}
		}
		else if ( TOP_THICKNESS.equals( name ) )
		{
			// Same mirroring rule: with both sides at 0.8, writing 1.0 to the top sets the bottom
			// to 1.0 as well.
			final boolean forceEqually = boardMaterial.getTopThickness() == boardMaterial.getBottomThickness();
			boardMaterial.setTopThickness( (Double)value );
			if ( forceEqually )
			{
				boardMaterial.setBottomThickness( boardMaterial.getTopThickness() );
			}
		}
		else if ( TOP_DECOR_ID.equals( name ) )
		{
			final Decor decor = (Decor)value;
			// Mirroring is decided before the id changes. A null decor keeps the old id but still
			// resets the grain to NONE below.
			final boolean forceEqually = boardMaterial.getTopDecorID() == boardMaterial.getBottomDecorID();
			if ( decor != null )
			{
				boardMaterial.setTopDecorID( decor.getID() );
			}
			final Material material;
			// A decor without a material code, or whose code the library maps to null, yields no
			// material and therefore Grain.NONE.
			if ( decor != null && TextTools.isNonEmpty( decor.getMaterialCode() ) )
			{
				material = _decorLibrary.getMaterialByCode( decor.getMaterialCode() );
			}
			else
			{
				material = null;
			}
			// The grain is derived from the material, overwriting any grain set earlier:
			// HORIZONTAL if the material has grain, otherwise NONE.
			boardMaterial.setTopGrain( material != null && material.grain ? Grain.HORIZONTAL : Grain.NONE );
			if ( forceEqually )
			{
				// The bottom side takes both the id and the derived grain, so the two sides stay
				// identical.
				boardMaterial.setBottomDecorID( boardMaterial.getTopDecorID() );
				boardMaterial.setBottomGrain( boardMaterial.getTopGrain() );
			}
		}
		else if ( TOP_GRAIN.equals( name ) )
		{
			final boolean forceEqually = boardMaterial.getTopGrain() == boardMaterial.getBottomGrain();
			final Grain grain;
			// The grain editor may deliver an index into Grain.values() instead of a constant. A
			// negative index becomes NONE, and an index past the last constant throws
			// ArrayIndexOutOfBoundsException.
			if ( value instanceof Integer )
			{
				final int index = (Integer)value;
				grain = index >= 0 ? Grain.values()[ index ] : Grain.NONE;
			}
			else
			{
				grain = (Grain)value;
			}
			boardMaterial.setTopGrain( grain );
			if ( forceEqually )
			{
				boardMaterial.setBottomGrain( boardMaterial.getTopGrain() );
			}
		}
		else if ( BOTTOM_MATERIAL.equals( name ) )
		{
			// Bottom-side writes never change the top side, so mirroring works in one direction
			// only.
			boardMaterial.setBottomMaterial( (String)value );
		}
		else if ( BOTTOM_THICKNESS.equals( name ) )
		{
			boardMaterial.setBottomThickness( (Double)value );
		}
		else if ( BOTTOM_DECOR_ID.equals( name ) )
		{
			// Same as the top decor, without mirroring: a null decor keeps the id but resets the
			// bottom grain to NONE.
			final Decor decor = (Decor)value;
			if ( decor != null )
			{
				boardMaterial.setBottomDecorID( decor.getID() );
			}
			final Material material;
			if ( decor != null && TextTools.isNonEmpty( decor.getMaterialCode() ) )
			{
				material = _decorLibrary.getMaterialByCode( decor.getMaterialCode() );
			}
			else
			{
				material = null;
			}
			boardMaterial.setBottomGrain( material != null && material.grain ? Grain.HORIZONTAL : Grain.NONE );
		}
		else if ( BOTTOM_GRAIN.equals( name ) )
		{
			final Grain grain;
			if ( value instanceof Integer )
			{
				final int index = (Integer)value;
				grain = index >= 0 ? Grain.values()[ index ] : Grain.NONE;
			}
			else
			{
				grain = (Grain)value;
			}
			boardMaterial.setBottomGrain( grain );
		}
		else if ( MINIMUM_REST_WIDTH.equals( name ) )
		{
			boardMaterial.setMinimumRestWidth((Double)value );
		}
		else if ( MINIMUM_REST_HEIGHT.equals( name ) )
		{
			boardMaterial.setMinimumRestHeight((Double)value );
		}
		else if ( MINIMUM_REST_SURFACE_AREA.equals( name ) )
		{
			boardMaterial.setMinimumRestSurfaceArea( (Double)value );
		}
		else
		{
			throw new IllegalStateException( "No such field: " + name );
		}
	}
}
