/*
 * Builds a wizard whose pages each edit one choice level of a BoardAndEdgebandMaterialWizardModel:
 * material type, thickness, top and bottom decor, top and bottom material, edgeband decor and
 * edgeband material (levels 0 to 7). A page is added only when the model reports more than one
 * choice for its level, and most pages also skip themselves at run time when their list has at
 * most one entry. Each page reads and writes the shared model and draws its options from the
 * model's choice sets. Once the wizard has run, getSelectedMaterial reads the result from the same
 * model.
 */
package com.zallavo.product.configurator.propertyeditors;

import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialLibrary;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.AbstractRadioWizardPage;
import com.rentario.oss.ui.Wizard;
import com.rentario.rom.RomModel;

import java.awt.Window;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wizard to select {@link BoardAndEdgebandMaterial}s.
 */
public class BoardAndEdgebandMaterialWizard
extends Wizard
{
	/**
	 * Model for the wizard.
	 */
	private final BoardAndEdgebandMaterialWizardModel _model;

	/**
	 * Construct a wizard to select {@link BoardAndEdgebandMaterial}s with the given settings.
	 *
	 * @param owner                  The parent component/window of the wizard.
	 * @param locale                 The locale to use.
	 * @param lengthMeasurePrefs     The length measure format.
	 * @param decorLibrary           The decor library.
	 * @param boardMaterialLibrary   The board material library.
	 * @param designMaterials        All available design materials.
	 * @param designMaterialsOnly    If {@code true} only select from the design materials.
	 *                               If {@code false} allow selection of any {@link BoardAndEdgebandMaterial}.
	 * @param boardMaterials         Defines which board materials are available to choose.
	 * @param edgebandMaterials      Defines which edgeband materials are available to choose.
	 * @param currentMaterial        The material currently selected for whatever the wizard selects.
	 * @param targetModel            {@link RomModel} associated with the selection.
	 */
	public BoardAndEdgebandMaterialWizard( @Nullable final Window owner,
										   @NotNull final Locale locale,
										   @NotNull final LengthMeasurePreferences lengthMeasurePrefs,
										   @NotNull final DecorLibrary decorLibrary,
										   final BoardMaterialLibrary boardMaterialLibrary,
										   @NotNull final List<BoardAndEdgebandMaterial> designMaterials,
										   final boolean designMaterialsOnly,
										   @NotNull final List<BoardMaterial> boardMaterials,
										   @NotNull final List<EdgebandMaterial> edgebandMaterials,
										   @Nullable final BoardAndEdgebandMaterial currentMaterial,
										   @NotNull final RomModel<?> targetModel )
	{
		super( owner, locale );

		// All pages below use this single local model, and the field holds the same instance for
		// getSelectedMaterial.
		final BoardAndEdgebandMaterialWizardModel model = new BoardAndEdgebandMaterialWizardModel( locale, decorLibrary, boardMaterialLibrary, designMaterials, designMaterialsOnly, boardMaterials, edgebandMaterials, currentMaterial, targetModel, true );
		_model = model;

		/*
		 * Create pages for wizard.
		 */
		if ( model.isMultipleChoiceLevels( 0 ) )
		{
			addPage( new AbstractRadioWizardPage( this, _res, "materialType" )
			{
				// Set by updateRadios and read by getDescription; it turns on "description (code)"
				// labels when two types would otherwise look alike.
				boolean _includeCodeInDescription = false;

				@Override
				protected String getValue()
				{
					return model.getMaterialType();
				}

				@Override
				protected void setValue( final Object value )
				{
					model.setMaterialType( (String)value );
				}

				@Override
				protected String[] getValues()
				{
					// Codes are sorted alphabetically, so the radio order does not depend on the
					// set's iteration order.
					final Set<String> types = model.getMaterialTypeChoices();
					final String[] result = types.toArray( new String[ 0 ] );
					Arrays.sort( result );
					return result;
				}

				@Override
				public boolean shouldSkip()
				{
					return getValues().length <= 1;
				}

				@Override
				protected void updateRadios()
				{
					final String[] types = getValues();

					// The flag is cleared before the descriptions are collected, because with the
					// flag on each label carries its code and would always be unique.
					_includeCodeInDescription = false;
					final Set<String> descriptions = new HashSet<>( types.length );
					for ( final String type : types )
						descriptions.add( getDescription( type ) );

					// Two codes "A" and "B" both described "Oak" give 2 types but 1 description,
					// so the labels become "Oak (A)" and "Oak (B)".
					boolean duplicateDescriptionFound = types.length != descriptions.size();
					_includeCodeInDescription = duplicateDescriptionFound;

					// The flag is already final here, so any label built from this point on uses
					// it.
					super.updateRadios();
				}

				@Override
				protected String getText( @Nullable final Object value, final Locale locale, final MessageFormat messageFormat )
				{
					final String type = (String)value;
					return getDescription( type );
				}

				@Override
				protected Object getTranslatedValue( final Object value )
				{
					// The code is passed through unchanged; translating it to display text happens
					// only in getDescription.
					return value;
				}

				@NotNull
				private String getDescription( @Nullable final String code )
				{
					String description = null;

					// The text is looked up first from the board material type in the wizard's
					// locale. When that gives nothing, the superclass translation is used, but
					// only if it returns a different object than the code itself.
					if ( TextTools.isNonEmpty( code ) )
					{
						final BoardMaterialType boardMaterialType = boardMaterialLibrary.getBoardMaterialTypeByCode( code );
						if ( boardMaterialType != null )
							description = boardMaterialType.description.get( locale );

						if ( TextTools.isEmpty( description ) )
						{
							final Object translatedValue = super.getTranslatedValue( code );
							if ( translatedValue != code )
								description = String.valueOf( translatedValue );
						}
					}

					final String result;
					// With the flag set: an empty code gives "-", a code without a description
					// shows the bare code, otherwise "description (code)". Without it, a missing
					// description gives "-".
					if ( _includeCodeInDescription )
					{
						if ( TextTools.isEmpty( code ) )
							result = "-";
						else if ( TextTools.isEmpty( description ) )
							result = code;
						else
							result = description + " (" + code + ')';
					}
					else
					{
						if ( TextTools.isEmpty( description ) )
							result = "-";
						else
							result = description;
					}

					return result;
				}
			} );
		}

		// One number format is shared by the thickness labels and the edgeband material labels.
		final NumberFormat lengthFormat = lengthMeasurePrefs.getNumberFormat( locale );

		if ( model.isMultipleChoiceLevels( 1 ) )
		{
			addPage( new AbstractRadioWizardPage( this, _res, "materialThickness" )
			{
				@Override
				protected Double getValue()
				{
					return model.getMaterialThickness();
				}

				@Override
				protected void setValue( final Object value )
				{
					model.setMaterialThickness( (Double)value );
				}

				@Override
				protected Object[] getValues()
				{
					// Thicknesses are sorted in ascending numeric order through Double's natural
					// ordering.
					final Set<Double> values = model.getMaterialThicknessChoices();
					final Object[] result = values.toArray();

					Arrays.sort( result );

					return result;
				}

				@Override
				public boolean shouldSkip()
				{
					return getValues().length <= 1;
				}

				@Override
				protected String getText( final Object value, final Locale locale, final MessageFormat messageFormat )
				{
					// A null thickness is shown as "-"; any other value is formatted and followed
					// by the unit suffix.
					return value != null ? lengthFormat.format( value ) + lengthMeasurePrefs.getUnitSuffix() : "-";
				}
			} );
		}

		// Decor pages take their texts from this class's bundle hierarchy, while edgeband material
		// names come from EdgebandMaterial's bundles.
		final ResourceBundle decorPageBundle = ResourceBundleTools.getBundleHierarchy( BoardAndEdgebandMaterialWizard.class, locale );
		final ResourceBundle edgebandMaterialBundle = ResourceBundleTools.getBundleHierarchy( EdgebandMaterial.class, locale );

		if ( model.isMultipleChoiceLevels( 2 ) )
		{
			addPage( new AbstractDecorPage( this, decorPageBundle, "topDecor", decorLibrary, false )
			{
				@Override
				@Nullable
				public Decor getDecor( final DecorLibrary decorLibrary )
				{
					// The model turns its stored top decor value into a Decor for the page to
					// preselect.
					return model.getDecor( model.getTopDecor() );
				}

				@Override
				public void setDecor( final Decor decor )
				{
					model.setTopDecor( decor );
				}

				@Override
				public Set<Decor> getUniqueDecorValues()
				{
					return model.getDecors( model.getTopDecorChoices() );
				}

				@Override
				public boolean shouldSkip()
				{
					final Set<Decor> uniqueDecorValues = getUniqueDecorValues();

					// The top decor page is skipped when there are no decors, or when the only
					// decor has a negative ID. A single decor with a non-negative ID still shows
					// the page.
					return uniqueDecorValues.isEmpty() || uniqueDecorValues.size() == 1 && uniqueDecorValues.iterator().next().getID() < 0;
				}
			} );
		}

		if ( model.isMultipleChoiceLevels( 3 ) )
		{
			addPage( new AbstractDecorPage( this, decorPageBundle, "bottomDecor", decorLibrary, false )
			{
				@Override
				@Nullable
				public Decor getDecor( final DecorLibrary decorLibrary )
				{
					return model.getDecor( model.getBottomDecor() );
				}

				@Override
				public void setDecor( final Decor decor )
				{
					model.setBottomDecor( decor );
				}

				@Override
				public Set<Decor> getUniqueDecorValues()
				{
					return model.getDecors( model.getBottomDecorChoices() );
				}

				@Override
				public boolean shouldSkip()
				{
					final Set<Decor> uniqueDecorValues = getUniqueDecorValues();

					// Unlike the top decor page, a single bottom decor of any ID is enough to
					// skip.
					return uniqueDecorValues.size() <= 1;
				}
			} );
		}

		if ( model.isMultipleChoiceLevels( 4 ) )
		{
			addPage( new AbstractRadioWizardPage( this, _res, "topMaterial" )
			{
				@Override
				protected Object getValue()
				{
					return model.getTopMaterial();
				}

				@Override
				protected void setValue( final Object value )
				{
					model.setTopMaterial( (BoardAndEdgebandMaterialWizardModel.TopMaterialKey)value );
				}

				@Override
				protected Object[] getValues()
				{
					final Set<?> values = model.getTopMaterialChoices();
					final Object[] result = values.toArray();

					// Sorting an Object array needs the keys to be mutually Comparable; otherwise
					// a ClassCastException is thrown once there are two or more keys.
					Arrays.sort( result );

					return result;
				}

				@Override
				public boolean shouldSkip()
				{
					return getValues().length <= 1;
				}

				@Override
				protected String getText( final Object value, final Locale locale, final MessageFormat messageFormat )
				{
					final BoardAndEdgebandMaterialWizardModel.TopMaterialKey key = (BoardAndEdgebandMaterialWizardModel.TopMaterialKey)value;
					// The page's resource pattern receives the material as {0} and the thickness
					// as {1}.
					return MessageFormat.format( messageFormat.toPattern(), key.getMaterial(), key.getThickness() );
				}
			} );
		}

		if ( model.isMultipleChoiceLevels( 5 ) )
		{
			addPage( new AbstractRadioWizardPage( this, _res, "bottomMaterial" )
			{
				@Override
				protected Object getValue()
				{
					return model.getBottomMaterial();
				}

				@Override
				protected void setValue( final Object value )
				{
					model.setBottomMaterial( (BoardAndEdgebandMaterialWizardModel.BottomMaterialKey)value );
				}

				@Override
				protected Object[] getValues()
				{
					final Set<?> values = model.getBottomMaterialChoices();
					final Object[] result = values.toArray();

					Arrays.sort( result );

					return result;
				}

				@Override
				public boolean shouldSkip()
				{
					return getValues().length <= 1;
				}

				@Override
				protected String getText( final Object value, final Locale locale, final MessageFormat messageFormat )
				{
					final BoardAndEdgebandMaterialWizardModel.BottomMaterialKey key = (BoardAndEdgebandMaterialWizardModel.BottomMaterialKey)value;
					return MessageFormat.format( messageFormat.toPattern(), key.getMaterial(), key.getThickness() );
				}
			} );
		}

		if ( model.isMultipleChoiceLevels( 6 ) )
		{
			addPage( new AbstractDecorPage( this, decorPageBundle, "edgebandDecor", decorLibrary, false )
			{
				@Override
				@Nullable
				public Decor getDecor( final DecorLibrary decorLibrary )
				{
					return model.getDecor( model.getEdgebandDecor() );
				}

				@Override
				public void setDecor( final Decor decor )
				{
					model.setEdgebandDecor( decor );
				}

				@Override
				public Set<Decor> getUniqueDecorValues()
				{
					return model.getDecors( model.getEdgebandDecorChoices() );
				}

				@Override
				public boolean shouldSkip()
				{
					final Set<Decor> uniqueDecorValues = getUniqueDecorValues();

					return uniqueDecorValues.size() <= 1;
				}

				@Override
				protected String getNoSelectionDescription( @NotNull final Locale locale )
				{
					// The no-selection entry is labelled from the "edgebandDecor.none" key of this
					// class's bundle.
					return ResourceBundleTools.getString( locale, BoardAndEdgebandMaterialWizard.class, "edgebandDecor.none" );
				}
			} );
		}

		if ( model.isMultipleChoiceLevels( 7 ) )
		{
			addPage( new AbstractRadioWizardPage( this, _res, "edgebandMaterial" )
			{
				@Override
				protected Object getValue()
				{
					return model.getEdgebandMaterial();
				}

				@Override
				protected void setValue( final Object value )
				{
					model.setEdgebandMaterial( (BoardAndEdgebandMaterialWizardModel.EdgebandMaterialKey)value );
				}

				@Override
				protected Object[] getValues()
				{
					final Set<?> values = model.getEdgebandMaterialChoices();
					final Object[] result = values.toArray();

					Arrays.sort( result );

					return result;
				}

				@Override
				public boolean shouldSkip()
				{
					return getValues().length <= 1;
				}

				@Override
				protected String getText( final Object value, final Locale locale, final MessageFormat messageFormat )
				{
					final BoardAndEdgebandMaterialWizardModel.EdgebandMaterialKey key = (BoardAndEdgebandMaterialWizardModel.EdgebandMaterialKey)value;
					final String material = key.getMaterial();

					// A null material means no edgeband and uses "material.NONE". Otherwise the
					// name is looked up under "material." plus the upper-cased name, with the raw
					// name as fallback, then ", " and the formatted thickness with unit suffix are
					// appended. Example: "abs" is looked up as "material.ABS".
					return material == null ? edgebandMaterialBundle.getString( "material.NONE" ) : ResourceBundleTools.getString( edgebandMaterialBundle, "material." + material.toUpperCase(), material ) + ", " + lengthFormat.format( key.getThickness() ) + lengthMeasurePrefs.getUnitSuffix();
				}
			} );
		}
	}

	/**
	 * Returns the selected material.
	 *
	 * @return The material selected by the wizard.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getSelectedMaterial()
	{
		// May be null, as declared.
		return _model.getSelectedMaterial();
	}

	/**
	 * Adapts DecorExplorerPage so that subclasses only supply a set of unique decors, and this
	 * class builds the list the page shows.
	 */
	abstract static class AbstractDecorPage
	extends DecorExplorerPage
	{
		protected AbstractDecorPage( final Wizard wizard, final ResourceBundle res, final String name, final DecorLibrary decorLibrary, final boolean allowNone )
		{
			super( wizard, res, name, decorLibrary, allowNone );
		}

		public abstract Set<Decor> getUniqueDecorValues();

		@Override
		public List<Decor> getDecors( final DecorLibrary decorLibrary )
		{
			final Set<Decor> decors = getUniqueDecorValues();
			// The extra slot is for the null entry that may be added first.
			final List<Decor> result = new ArrayList<>( decors.size() + 1 );
			if ( isNoSelectionItemVisible() )
			{
				// A leading null stands for the no-selection item and goes ahead of all real
				// decors.
				result.add( null );
			}
			result.addAll( decors );
			return result;
		}
	}
}
