package com.zallavo.product.configurator;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.product.configurator.propertyeditors.BoardAndEdgebandMaterialWizard;
import com.zallavo.product.configurator.propertyeditors.EdgebandSelection;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUI;
import com.zallavo.product.configurator.propertyeditors.MaterialWizard;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.DesignMaterials;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.WindowTools;
import com.rentario.propertyeditors.AbstractPropertyUI;
import com.rentario.propertyeditors.swing.SwingPropertyUI;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomModel;

import java.awt.Window;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import lombok.Getter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Edge band material selection property UI
 */
public abstract class EdgebandMaterialSelectionUI extends AbstractPropertyUI implements SwingPropertyUI
{
	/**
	 * Supplies the dialog owner, locale, length preferences and program features used by the
	 * wizard.
	 */
	private final SwingPropertyUIFactory uiFactory;

	/**
	 * Product model
	 */
	@Getter
	private RomModel<?> model = null;

	/**
	 * Material definition used by the design.
	 */
	@SuppressWarnings( "CanBeFinal" )
	@Nullable
	private DesignMaterials designMaterials = null;

	/**
	 * Constructs new instance.
	 *
	 * @param name         the property name.
	 * @param uiFactory    Property UI factory.
	 */
	protected EdgebandMaterialSelectionUI( final String name, final SwingPropertyUIFactory uiFactory )
	{
		super( name );
		this.uiFactory = uiFactory;
	}

	/**
	 * Set the possible values of the materials.
	 *
	 * @param values Possible materials.
	 */
	public abstract void setValues( Collection<? extends EdgebandMaterial> values );

	/**
	 * Let the user select a material using a wizard.
	 *
	 * @param resourceProvider Provides resources (e.g. libraries) required to display properties.
	 * @param current          Current material, or {@code null} for no material;
	 * @param designMaterials  Material definition used by order position.
	 *
	 * @return selected material; {@code null} if no material was selected.
	 */
	@Nullable
	protected EdgebandMaterial selectMaterial( final @NotNull ResourceProvider resourceProvider, @Nullable final EdgebandMaterial current, @Nullable final DesignMaterials designMaterials )
	{
		// Stays null on cancel, on an empty list, or on error; callers treat null as "no change".
		EdgebandMaterial result = null;

		final RomModel<?> productModel = getModel();
		// The wizard needs the product model, so setModel must have been called first, as updateUI
		// does.
		if ( productModel == null )
			throw new IllegalStateException( "model must be set first" );

		final Window owner = uiFactory.getDialogOwner();

		final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );
		try
		{
			final List<EdgebandMaterial> filteredEdgebandMaterials;
			// The list is filtered by program features and design materials; the current material
			// is passed along as well.
			filteredEdgebandMaterials = EdgebandSelection.getEdgebandMaterials( resourceProvider, uiFactory.getProgramFeatures(), null, current, designMaterials );

			final Locale locale = uiFactory.getLocale();
			final LengthMeasurePreferences lengthMeasurePreferences = uiFactory.getLengthMeasurePreferences();

			// When nothing is available, an error dialog is shown instead of opening an empty
			// wizard.
			if ( filteredEdgebandMaterials.isEmpty() )
			{
				final ResourceBundle res = ResourceBundleTools.getBundleHierarchy( MaterialWizard.class, locale );
				WindowTools.showErrorDialog( owner, res.getString( "noMaterials.title" ), res.getString( "noMaterials.message" ) );
			}
			else
			{
				// The current edgeband is wrapped with no board material so the wizard can
				// preselect it.
				final BoardAndEdgebandMaterial currentMaterial = ( current != null ) ? new BoardAndEdgebandMaterial( productModel, null, null, current ) : null;

				final BoardAndEdgebandMaterialWizard materialWizard = new BoardAndEdgebandMaterialWizard( owner, locale, lengthMeasurePreferences, decorLibrary, null, Collections.emptyList(), false,
						Collections.emptyList(), filteredEdgebandMaterials, currentMaterial, productModel );
				materialWizard.doStart();
				// Only a finished wizard yields a result; a cancelled one leaves the result null.
				if ( materialWizard.isFinished() )
				{
					final BoardAndEdgebandMaterial selectedMaterial = materialWizard.getSelectedMaterial();
					result = ( selectedMaterial != null ) ? selectedMaterial.getEdgebandMaterial() : null;
				}
			}
		}
		catch ( final Exception ex )
		{
			WindowTools.showErrorDialog( owner, ex, MaterialSelectionUI.class );
		}

		return result;
	}

	/**
	 * Set product model
	 *
	 * @param model product model
	 */
	protected void setModel( final RomModel<?> model )
	{
		// A null model is rejected here, so after this call selectMaterial never sees a null
		// model.
		if ( model == null )
			throw new NullPointerException( "model" );

		this.model = model;
	}

	/**
	 * Material definition used by order position.
	 *
	 * @return Material definition used in the order position; {@code null} if no such material definition exists
	 */
	@SuppressWarnings( "WeakerAccess" )
	@Nullable
	public DesignMaterials getDesignMaterials()
	{
		return designMaterials;
	}

	/**
	 * Set material definition used by order position
	 * @param designMaterials Material definition used by order position.
	 */
	public void setDesignMaterials( @Nullable final DesignMaterials designMaterials )
	{
		this.designMaterials = designMaterials;
	}

	/**
	 * Update UI
	 *
	 * @param model           product model
	 * @param value           current value
	 * @param designMaterials material definition used by order position
	 */
	public abstract void updateUI( @NotNull final RomModel<?> model, @Nullable EdgebandMaterial value, @Nullable DesignMaterials designMaterials );
}
