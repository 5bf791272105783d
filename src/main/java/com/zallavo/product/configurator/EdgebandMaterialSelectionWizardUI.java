package com.zallavo.product.configurator;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.product.rom.DesignMaterials;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Edge band material selection property UI, which uses a wizard
 */
public class EdgebandMaterialSelectionWizardUI extends EdgebandMaterialSelectionUI
{
	private final EdgebandMaterialInfoPanel _infoPanel;

	/**
	 * Constructs new instance.
	 *
	 * @param name             the property name.
	 * @param uiFactory        Property UI factory.
	 * @param resourceProvider Provides resources (e.g. libraries) required to display properties.
	 */
	public EdgebandMaterialSelectionWizardUI( final @NotNull String name, final @NotNull SwingPropertyUIFactory uiFactory, final @NotNull ResourceProvider resourceProvider )
	{
		super( name, uiFactory );

		final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
		final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );

		// Clicking the sample opens the selection wizard; the listener reads the value and design
		// materials when it fires, not at construction.
		_infoPanel = new EdgebandMaterialInfoPanel( uiFactory.getLocale(), uiFactory.getLengthMeasurePreferences(), articleLibrary, decorLibrary, new ActionListener()
		{
			@Override
			public void actionPerformed( final ActionEvent e )
			{
				final EdgebandMaterial current = getValue();
				final EdgebandMaterial selected = selectMaterial( resourceProvider, current, getDesignMaterials() );
				// An identity comparison is used, so a distinct but equal object still counts as a
				// change.
				if ( ( selected != null ) && ( selected != current ) )
				{
					setValue( selected );
					// _lastValue is already the selected value after setValue, so the value read
					// before it is passed as the old value.
					firePropertyChangeEvent( current, selected );
				}
			}
		} );
	}

	@Override
	public void setValue( final Object value )
	{
		final EdgebandMaterial newValue = (EdgebandMaterial) value;
		// Identity check skips refreshing the panel when the same object is set again.
		if ( newValue != _lastValue )
		{
			super.setValue( newValue );

			_infoPanel.setMaterial( newValue );
		}
	}

	/**
	 * Choices come from the wizard, so a fixed list of values is not used.
	 */
	@Override
	@SuppressWarnings( "EmptyMethod" )
	public void setValues( final Collection<? extends EdgebandMaterial> values )
	{
		/* ignore */
	}

	@Override
	public JComponent getEditorComponent()
	{
		return _infoPanel;
	}

	@Override
	public EdgebandMaterial getValue()
	{
		return (EdgebandMaterial) _lastValue;
	}

	@Override
	public void updateUI( @NotNull final RomModel<?> model, @Nullable final EdgebandMaterial edgebandMaterial, @Nullable final DesignMaterials designMaterials )
	{
		// Order matters: the model and design materials must be in place before the value
		// refreshes the panel.
		setModel( model );
		setDesignMaterials( designMaterials );
		setValue( edgebandMaterial );
	}
}
