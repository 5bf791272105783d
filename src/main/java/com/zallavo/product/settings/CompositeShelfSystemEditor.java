package com.zallavo.product.settings;

import ab.j3d.view.RenderEngine;

import com.zallavo.product.rom.CompositeShelfSystem;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ColoredTitledBorder;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomModel;
import com.rentario.rom.editor.RomPropertyPage;

import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jetbrains.annotations.NotNull;

/**
 * Displays and manages the editors for a {@link CompositeShelfSystem} record.
 * This includes creating a preview for the {@link CompositeShelfSystem} record.
 */
public class CompositeShelfSystemEditor
{
	/**
	 * Locale to use for display names. This is the locale of the UI factory.
	 */
	private final Locale _locale;

	/**
	 * Record being edited.
	 */
	private CompositeShelfSystem _compositeShelfSystem;

	/**
	 * Border with a title based on the composite shelf system that is shown
	 * above the property page.
	 */
	private final ColoredTitledBorder _recordTitleBorder;

	/**
	 * Property page showing editors for the composite shelf system record.
	 */
	private final RomPropertyPage _propertyPage;

	/**
	 * 3D preview of composite shelf system.
	 */
	private CompositeShelfSample3D _sample3d;

	/**
	 * Create editors for composite shelf system records.
	 *
	 * @param uiFactory Factory for creating property UIs.
	 * @param rom       ROM model used for the template record.
	 */
	public CompositeShelfSystemEditor( @NotNull SwingPropertyUIFactory uiFactory , final RomModel< ? > rom )
	{
		// Both stay null until a record is selected and a preview is created; updatePreview and
		// the accessors must cope with null.
		_compositeShelfSystem = null;
		_sample3d = null;

		/*
		 * Use main locale of UI factory for display names.
		 */
		final Locale locale = uiFactory.getLocale();
		_locale = locale;

		/*
		 * Create a border to show the title description for the record.
		 */
		final ColoredTitledBorder recordTitleBorder = new ColoredTitledBorder( "-" );
		// The initial "-" matches the title updatePreview shows when no record is selected, so the
		// first empty update sees no change.
		_recordTitleBorder = recordTitleBorder;

		/*
		 * Create a dummy composite shelf system to define the property page.
		 */
		final CompositeShelfSystem template = new CompositeShelfSystem( rom , null , "template" );

		/*
		 * Create property page
		 */
		final RomPropertyPage propertyPage = new RomPropertyPage( locale , uiFactory.getProgramFeatures() , true );
		// Every editor is bound to a field of the template, not a real record; setTarget later
		// points the page at the selected record, so the template only fixes which fields appear
		// and in what order.
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._displayName , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._height , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._addTopPanelThickness , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._addBottomPanelThickness , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._frontOffset , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._rearOffset , PropertyInfo.DEFAULT , uiFactory ) );
		// Separators split the page into groups: general dimensions, top panel, bottom panel,
		// front panel, rear panel and profile hardware.
		propertyPage.addSeparator();
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._topPanelEnabled , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._topPanelFrontOffset , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._topPanelRearOffset , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._topPanelTopOffset , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addSeparator();
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._bottomPanelEnabled , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._bottomPanelFrontOffset , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._bottomPanelRearOffset , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._bottomPanelBottomOffset , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addSeparator();
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._frontPanelEnabled , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._frontPanelInsetTop , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._frontPanelInsetBottom , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._frontPanelFrontOffset , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._frontPanelBottomOffset , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._frontPanelTopOffset , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addSeparator();
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._rearPanelEnabled , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._rearPanelInsetTop , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._rearPanelInsetBottom , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._rearPanelRearOffset , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._rearPanelBottomOffset , PropertyInfo.DEFAULT , uiFactory ) );
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._rearPanelTopOffset , PropertyInfo.DEFAULT , uiFactory ) );

		propertyPage.addSeparator();
		// This field gets a hardware choice instead of the default editor;
		// CompositeShelfSystemPropertyEditor.createUI checks for this exact field of the template.
		propertyPage.addProperty( new CompositeShelfSystemPropertyEditor( template._profileHardware , PropertyInfo.DEFAULT , uiFactory ) );
		// The filler goes last so it takes up the remaining space below the editors.
		propertyPage.addFiller();

		// The page starts with no target and disabled until setCompositeShelfSystem is called with
		// a record.
		propertyPage.setTarget( null );
		propertyPage.setEnabled( false );
		// Any edit on the page refreshes the title and the 3D preview, so both follow the values
		// as they are typed.
		propertyPage.addChangeListener(
			new ChangeListener()
			{
				@Override
				public void stateChanged( final ChangeEvent e )
				{
					updatePreview();
				}
			} );
		_propertyPage = propertyPage;
	}

	/**
	 * Returns the border with a title based on the composite shelf system that
	 * is shown above the property page.
	 *
	 * @return Border showing record title.
	 */
	public ColoredTitledBorder getRecordTitleBorder()
	{
		return _recordTitleBorder;
	}

	/**
	 * Returns the property page showing editors for the composite shelf
	 * system record.
	 *
	 * @return Property page showing composite shelf system record.
	 */
	public RomPropertyPage getPropertyPage()
	{
		return _propertyPage;
	}

	/**
	 * Returns the composite shelf system record being edited.
	 *
	 * @return Record being edited.
	 */
	public CompositeShelfSystem getCompositeShelfSystem()
	{
		return _compositeShelfSystem;
	}

	/**
	 * Change composite shelf system being edited to given record.
	 *
	 * @param compositeShelfSystem New composite shelf system being edited.
	 */
	public void setCompositeShelfSystem( final CompositeShelfSystem compositeShelfSystem )
	{
		// Stored before setTarget, because a change event raised by setTarget runs updatePreview,
		// which reads this field.
		_compositeShelfSystem = compositeShelfSystem;

		final RomPropertyPage propertyPage = getPropertyPage();
		// A null record leaves the page disabled, so nothing can be edited without a target.
		propertyPage.setEnabled( compositeShelfSystem != null );
		propertyPage.setTarget( compositeShelfSystem );
	}

	/**
	 * Update record title and composite shelf system preview to reflect
	 * current data being edited.
	 */
	private void updatePreview()
	{
		/*
		 * Update title for property page.
		 */
		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();

		final String recordTitle;
		if ( compositeShelfSystem != null )
		{
			final LocalizedString displayName = compositeShelfSystem.getDisplayName();
			// Falls back to the record name when the display name has no text for the locale.
			recordTitle = displayName.get( _locale , compositeShelfSystem.getName() );
		}
		else
		{
			recordTitle = "-";
		}

		final ColoredTitledBorder recordTitleBorder = _recordTitleBorder;
		// The border and page are only repainted when the title text actually changes.
		if ( !TextTools.equals( recordTitle , recordTitleBorder.getText() ) )
		{
			recordTitleBorder.setText( recordTitle );
			_propertyPage.repaint();
		}

		/*
		 * Update the 3D preview
		 */
		final CompositeShelfSample3D sample3d = _sample3d;
		// The preview is null until createPreviewComponent has been called; until then only the
		// title is updated.
		if ( sample3d != null )
		{
			sample3d.setCompositeShelfSystem( compositeShelfSystem );
			sample3d.updateSample();
		}
	}

	/**
	 * Create a component for previewing the current composite shelf system
	 * record. This may only be called once.
	 *
	 * @param renderEngine   3D rendering engine to use.
	 * @param productSetting Product settings to use for preview.
	 *
	 * @return Panel for previewing the composite shelf system being edited.
	 */
	public JPanel createPreviewComponent( final RenderEngine renderEngine , final ProductSettings productSetting )
	{
		// A second call would replace the preview, and the panel returned by the first call would
		// stop being updated.
		if ( _sample3d != null )
			throw new AssertionError( "this can only be called once!" );

		/*
		 * Create the 3D sample shelf.
		 */
		final CompositeShelfSample3D sample3d = new CompositeShelfSample3D( _locale , renderEngine , productSetting );
		_sample3d = sample3d;

		return sample3d.getViewPanel();
	}

}
