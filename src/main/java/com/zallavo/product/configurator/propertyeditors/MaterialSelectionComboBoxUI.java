/*
 * Provides a Swing editor for picking a Material from a combo box, optionally with a link below it
 * that starts the material wizard. The base class calls updateMaterials, which fills the combo box
 * in two passes: first at once, reusing existing items and adding empty placeholders for new
 * materials, then, after a SwingWorker loads articles on a worker thread, again with full items
 * carrying text, warnings, decor categories and a 64x64 sample icon. setValue selects a matching
 * item or appends a newly built one. Value changes from the wrapped NewComboBoxUI are forwarded
 * through propertyChange, and one lazily created MaterialInfo produces the text of every item
 * built here.
 */
package com.zallavo.product.configurator.propertyeditors;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.product.ImageToolsTextureLibrary;
import com.zallavo.product.MaterialSamplePainter;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.DesignMaterial;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DoorMold;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.MaterialInfo;
import com.zallavo.product.rom.MoldMaterial;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.ui.AsyncIcon;
import com.rentario.propertyeditors.IconResource;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.propertyeditors.swing.SwingPropertyUI;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingWorker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A combo-box for  {@link Material} value.
 */
public class MaterialSelectionComboBoxUI
extends MaterialSelectionUI
implements SwingPropertyUI, PropertyChangeListener
{
	/**
	 * Wrapped combo box whose ListItems hold Material values (or null for placeholders); this
	 * object listens to it for value changes.
	 */
	private final NewComboBoxUI _comboBoxUI;
	/**
	 * Null until the first getMaterialInfo call, which fills it and keeps it for every later call.
	 */
	private       MaterialInfo  _materialInfo = null;

	/**
	 * Either the bare combo box or a vertical Box stacking the combo box above the wizard link,
	 * depending on allowWizard.
	 */
	private final JComponent _editorComponent;

	/**
	 * Construct property with material-wizard.
	 * @param name Name of property (for prompt etc).
	 * @param resourceProvider Provides available resources.
	 * @param uiFactory Used to build editors of the selected material.
	 */
	public MaterialSelectionComboBoxUI( @NotNull String name,
	                                    @NotNull ResourceProvider resourceProvider,
	                                    @NotNull PropertyUIFactory uiFactory )
	{
		// Delegates with the factory and provider in the other constructor's order and the wizard
		// link enabled.
		this( name, uiFactory, resourceProvider, true );
	}

	/**
	 * Construct property.
	 * @param name Name of property (for prompt etc).
	 * @param propertyUIFactory Factory to create editors for selected material.
	 * @param resourceProvider Provides available resources.
	 * @param allowWizard If set, material-wizard is accessible.
	 */
	public MaterialSelectionComboBoxUI( @NotNull final String name,
	                                    @NotNull final PropertyUIFactory propertyUIFactory,
	                                    @NotNull ResourceProvider resourceProvider,
	                                    boolean allowWizard )
	{
		super( name, resourceProvider, propertyUIFactory );

		final Locale locale = propertyUIFactory.getLocale();

		final NewComboBoxUI comboBoxUI = new NewComboBoxUI( name );
		// Registering here means every value change in the combo box reaches propertyChange and is
		// forwarded as this property's change.
		comboBoxUI.addPropertyChangeListener( this );
		_comboBoxUI = comboBoxUI;

		final JComboBox comboBox = comboBoxUI.getComboBox();

		final JComponent editor;

		if ( allowWizard )
		{
			// An HTML label styled as a link; its text comes from the MaterialWizard resource
			// bundle for the factory's locale.
			JLabel wizardButton = new JLabel( "<html><a href='#'>" +
			                                  ResourceBundleTools.getString( locale, MaterialWizard.class, "link" ) +
			                                  "</a>" );
			wizardButton.setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
			// Matching the combo box's X alignment keeps BoxLayout from offsetting the two stacked
			// components against each other.
			wizardButton.setAlignmentX( comboBox.getAlignmentX() );
			wizardButton.addMouseListener( new MouseAdapter()
			{
				@Override
				public void mouseClicked( MouseEvent e )
				{
					// A double click delivers one mouseClicked with count 1 and another with count
					// 2, so only the first starts the wizard.
					if ( ( e.getClickCount() == 1 ) )
					{
						runWizard();
					}
				}
			} );

			editor = new Box( BoxLayout.Y_AXIS );
			editor.add( comboBox );
			editor.add( wizardButton );
		}
		else
		{
			editor = comboBox;
		}

		_editorComponent = editor;
	}

	@Override
	public JComponent getEditorComponent()
	{
		return _editorComponent;
	}

	@Override
	public Material getValue()
	{
		return (Material) _comboBoxUI.getValue();
	}

	@Override
	public void setValue( final Object value )
	{
		// Values that are not a Material, including null, are ignored: neither the selection nor
		// the base value changes.
		if ( value instanceof Material )
		{
			final Material material = (Material) value;

			ListItem selectedItem = null;
			// The first item whose material Material.isSame considers equal is reused, so no
			// duplicate item is added.
			for ( final ListItem candidate : _comboBoxUI.getItems() )
			{
				if ( Material.isSame( material, (Material) candidate.getValue() ) )
				{
					selectedItem = candidate;
					break;
				}
			}

			if ( selectedItem == null )
			{
				// With no match, a full item with icon is built around a new DesignMaterial
				// wrapping the material and appended, so a value outside the current list can
				// still be shown and selected.
				selectedItem = createItem( new DesignMaterial( material.getROM(), null, material ),
				                           getMaterialInfo(),
				                           getResourceProvider().getResource( DecorLibrary.class ),
				                           getProgramFeatures(), true );
				_comboBoxUI.addItem( selectedItem );
			}

			_comboBoxUI.setSelectedItem( selectedItem );

			// The base class records the material only after the combo box shows it.
			super.setValue( material );
		}
	}

	@Override
	public void propertyChange( final PropertyChangeEvent evt )
	{
		/* Forward property changes from the NewComboBoxUI */
		firePropertyChangeIfChanged( _comboBoxUI.getValue() );
	}

	/**
	 * Computes the selectable materials, fills the combo box immediately with placeholders for new
	 * entries, then replaces them with real items once a background article load finishes.
	 */
	@Override
	protected void updateMaterials( @Nullable final List<? extends Material> usedMaterials,
	                                @Nullable final Material selectedMaterial )
	{
		final BasicProgramFeatures programFeatures = getProgramFeatures();

		// A null usedMaterials means every library design material is available.
		final Collection<DesignMaterial> availableDesignMaterials = getAvailableDesignMaterials( usedMaterials );

		final List<DesignMaterial> selectableMaterials = getSelectableDesignMaterials( availableDesignMaterials,
		                                                                               selectedMaterial,
		                                                                               getMaterialContext(),
		                                                                               isFixedType(),
		                                                                               isFixedThickness(),
		                                                                               isFixedDecor(),
		                                                                               programFeatures );

		final MaterialInfo materialInfo = getMaterialInfo();
		final ResourceProvider resourceProvider = getResourceProvider();

		// Copied before the first pass replaces the items, so both passes and the background loop
		// compare against the same pre-update list rather than the placeholder list.
		final List<ListItem> oldItems = new ArrayList<>( _comboBoxUI.getItems() );
		// First pass on the calling thread: materials already shown keep their items, others get
		// empty placeholders, so the list has its final length without waiting for the load.
		updateMaterialComboBox( _comboBoxUI,
		                        selectedMaterial,
		                        materialInfo,
		                        resourceProvider,
		                        selectableMaterials,
		                        programFeatures,
		                        oldItems,
		                        new CreatePlaceholderItem() );

		// doInBackground runs on a worker thread; done runs on the event dispatch thread, where
		// the combo box may safely be changed.
		new SwingWorker<Void, Void>()
		{
			@Override
			protected Void doInBackground()
			{
				final ArticleLoader articleLoader = new ArticleLoader();
				// Only materials with no earlier item are queued, since reused items were built
				// before; null design materials and null materials are skipped.
				for ( final DesignMaterial designMaterial : selectableMaterials )
				{
					Material material = ( designMaterial != null ) ? designMaterial.getMaterial() : null;
					if ( ( material != null ) && ( getItem( material, oldItems ) == null ) )
					{
						articleLoader.addMaterial( designMaterial.getMaterial() );
					}
				}
				// One call loads articles for all queued materials, using the provider captured
				// before the worker started.
				articleLoader.loadArticles( resourceProvider );

				return null;
			}

			@Override
			protected void done()
			{
				// Second pass with the same oldItems: reused items stay, and each placeholder is
				// replaced by a real item from CreateRealItem.
				updateMaterialComboBox( _comboBoxUI,
				                        selectedMaterial,
				                        materialInfo,
				                        resourceProvider,
				                        selectableMaterials,
				                        programFeatures,
				                        oldItems,
				                        new CreateRealItem() );
				// The qualified super is needed because a plain super here would mean SwingWorker;
				// the base value is set only after the final items exist.
				MaterialSelectionComboBoxUI.super.setValue( selectedMaterial );
			}
		}.execute();
	}

	/**
	 * With usedMaterials, library design materials matching a used material are kept in library
	 * order and unmatched used materials are wrapped at the end; for example used [A, X, null]
	 * with library [A, B] gives [A's design material, new DesignMaterial for X]. Without
	 * usedMaterials the library's materials are returned, or an empty list if there is no library.
	 */
	@NotNull
	private Collection<DesignMaterial> getAvailableDesignMaterials( @Nullable final List<? extends Material> usedMaterials )
	{
		final DesignMaterials designMaterials = getDesignMaterials();
		final Collection<DesignMaterial> result;

		if ( usedMaterials != null )
		{
			result = new ArrayList<>( usedMaterials.size() );

			final Collection<? extends Material> todo = new ArrayList<>( usedMaterials );
			// This removes every null, so none reaches getROM() in the leftover loop.
			todo.removeAll( Collections.singleton( null ) );

			if ( designMaterials != null )
			{
				for ( final DesignMaterial designMaterial : designMaterials.getMaterials() )
				{
					final Material material = designMaterial.getMaterial();

					boolean found = false;
					final Iterator<? extends Material> todoIt = todo.iterator();
					// All matches are removed, not just the first, so a used list like [A, A]
					// yields one entry for A and no leftover.
					while ( todoIt.hasNext() )
					{
						if ( Material.isSame( material, todoIt.next() ) )
						{
							todoIt.remove();
							found = true;
						}
					}

					if ( found )
					{
						result.add( designMaterial );
					}
				}
			}

			for ( final Material material : todo )
			{
				// Leftovers are wrapped with a null second argument, the same way setValue wraps
				// unknown materials.
				result.add( new DesignMaterial( material.getROM(), null, material ) );
			}
		}
		else if ( designMaterials == null )
		{
			// An immutable empty list, so callers must not add to it.
			result = Collections.emptyList();
		}
		else
		{
			// The library's own collection is returned, not a copy made here.
			result = designMaterials.getMaterials();
		}
		return result;
	}

	@NotNull
	private MaterialInfo getMaterialInfo()
	{
		// The initMaterialInfo hook runs once, before the instance is cached and used.
		MaterialInfo materialInfo = _materialInfo;
		if ( materialInfo == null )
		{
			final PropertyUIFactory uiFactory = getUIFactory();
			materialInfo = new MaterialInfo( uiFactory );
			initMaterialInfo( materialInfo );
			_materialInfo = materialInfo;
		}
		return materialInfo;
	}

	/**
	 * Initializes a newly created {@link MaterialInfo}.
	 * @param materialInfo An instance of MaterialInfo.
	 */
	protected void initMaterialInfo( @NotNull final MaterialInfo materialInfo )
	{
		/* Can be overridden by subclasses */
	}

	/**
	 * Updates combo-box with supplied list of materials.
	 * @param listUI UI to fill.
	 * @param selectedMaterial Material that must be selected, if specified.
	 * @param materialInfo Instance of {@link MaterialInfo}.
	 * @param resourceProvider Resource provider.
	 * @param selectableMaterials Materials that must appear in dialog.
	 * @param programFeatures Program features.
	 * @param oldItems Previous list of items.
	 * @param createItem Used to create items for the list.
	 */
	private static void updateMaterialComboBox(
			@NotNull final NewListSelectionUI listUI,
			@Nullable final Material selectedMaterial,
			@NotNull final MaterialInfo materialInfo,
			@NotNull final ResourceProvider resourceProvider,
			@NotNull final Collection<DesignMaterial> selectableMaterials,
			@NotNull final BasicProgramFeatures programFeatures,
			@NotNull final List<ListItem> oldItems,
			@NotNull final CreateItem createItem )
	{
		// One slot beyond the selectable count leaves room for a selected item prepended below.
		final List<ListItem> newItems = new ArrayList<>( selectableMaterials.size() + 1 );

		final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );

		for ( final DesignMaterial designMaterial : selectableMaterials )
		{
			// A null design material is looked up as a null material, so it may also reuse an old
			// item.
			ListItem item = getItem( ( designMaterial != null ) ? designMaterial.getMaterial() : null, oldItems );
			if ( item == null )
			{
				// The strategy decides whether a missing item becomes an empty placeholder or a
				// fully built item.
				item = createItem.createItem( designMaterial, materialInfo, decorLibrary, programFeatures );
			}
			newItems.add( item );
		}

		// The selection is sought in the new items, then the old items, and finally built from a
		// copy of selectedMaterial; it is prepended, so selectable [A, B] with selected C gives
		// [C, A, B].
		ListItem selectedItem = getItem( selectedMaterial, newItems );
		if ( selectedItem == null )
		{
			selectedItem = getItem( selectedMaterial, oldItems );
			if ( selectedItem == null )
			{
				final DesignMaterial designMaterial = ( selectedMaterial == null ) ? null :
				                                      new DesignMaterial( selectedMaterial.getROM(), null,
				                                                          selectedMaterial.copy( null ) );
				selectedItem = createItem.createItem( designMaterial, materialInfo, decorLibrary, programFeatures );
			}

			newItems.add( 0, selectedItem );
		}

		// selectedItem is non-null here because both strategies return a new ListItem; its value
		// is null for a placeholder or a null selection.
		listUI.setItemsAndValue( newItems, selectedItem.getValue() );
	}

	/**
	 * Linear search returning the first item whose value Material.isSame matches, or null if none
	 * does.
	 */
	@Nullable
	private static ListItem getItem( @Nullable final Material material,
	                                 @NotNull final Iterable<ListItem> items )
	{
		ListItem result = null;

		for ( final ListItem item : items )
		{
			final Material itemMaterial = (Material) item.getValue();
			if ( Material.isSame( material, itemMaterial ) )
			{
				result = item;
				break;
			}
		}

		return result;
	}

	/**
	 * Creates a list item for a {@link DesignMaterial}.
	 * @param designMaterial A DesignMaterial instance.
	 * @param materialInfo An instance of {@link MaterialInfo}.
	 * @param decorLibrary An instance of {@link DecorLibrary}.
	 * @param programFeatures An instance of {@link BasicProgramFeatures}.
	 * @param createIcon If set, an icon is created for the item.
	 * @return A {@link ListItem} instance.
	 */
	public static ListItem createItem( @Nullable final DesignMaterial designMaterial,
	                            @NotNull final MaterialInfo materialInfo,
	                            @NotNull final DecorLibrary decorLibrary,
	                            @NotNull final BasicProgramFeatures programFeatures,
	                            final boolean createIcon )
	{
		final Material material = ( designMaterial != null ) ? designMaterial.getMaterial() : null;

		// MaterialInfo is shared state: the texts read below describe whichever design material
		// was set last, so this call must come first.
		materialInfo.setDesignMaterial( designMaterial, programFeatures );

		String displayValue = null;
		final StringBuilder description = new StringBuilder();
		final StringBuilder warning = new StringBuilder();

		IconResource iconResource = null;

		final Map<String,String> userDefinedProperties = new HashMap<>();

		// The first non-empty text becomes the display value regardless of its error flag; later
		// error texts go to the warning and the rest to the description, joined by newlines. Texts
		// "Oak", "Grain", error "Stock", "Thick" give display "Oak", description "Grain\nThick",
		// warning "Stock".
		for ( final MaterialInfo.Text text : materialInfo.getText() )
		{
			final String string = text.getText();
			if ( ( string != null ) && ( !string.isEmpty() ) )
			{
				if ( displayValue == null )
				{
					displayValue = string;
				}
				else
				{
					StringBuilder sb = text.isError() ? warning : description;
					if ( sb.length() > 0 )
					{
						sb.append( '\n' );
					}

					sb.append( string );
				}
			}
		}

		// Only board-and-edgeband materials get an icon resource and decor categories; others get
		// a null icon and empty properties.
		if ( material instanceof BoardAndEdgebandMaterial )
		{
			final BoardAndEdgebandMaterial boardAndEdgebandMaterial =
					(BoardAndEdgebandMaterial) material;

			iconResource = new IconResource();
			iconResource.setWidth( 64 );
			iconResource.setHeight( 64 );
			iconResource.setValue( "boardMaterial", boardAndEdgebandMaterial.getBoardMaterial() );

			if ( material instanceof MoldMaterial )
			{
				final DoorMold mold = ( (MoldMaterial) material ).getMold();
				iconResource.setValue( "mold", mold );
			}

			// With createIcon false the resource still carries size and values but no icon; every
			// call in this class passes true.
			if ( createIcon )
			{
				// Painting is wrapped in a supplier handed to AsyncIcon instead of being done
				// here, using a new painter per call.
				iconResource.setIcon(
						new AsyncIcon(
								() -> {
									final int size = 64;
									final BufferedImage result = new BufferedImage( 64, 64, BufferedImage.TYPE_INT_RGB );
									final Graphics2D g = result.createGraphics();

									final MaterialSamplePainter materialSamplePainter =
											new MaterialSamplePainter( decorLibrary, new ImageToolsTextureLibrary() );
									materialSamplePainter.setBoardAndEdgebandMaterial( boardAndEdgebandMaterial );
									materialSamplePainter.paintSample( g, 0, 0, 64, 64 );

									// Releases the graphics context before the finished image is
									// returned.
									g.dispose();
									return result;
								},
								64, 64
						)
				);
			}

			// Each decor category is stored under its fixed key only when that decor exists.
			final Decor boardMaterialTopDecor = boardAndEdgebandMaterial.getBoardMaterialTopDecor();
			if ( boardMaterialTopDecor != null )
			{
				userDefinedProperties.put( "decorCategoryTop",
				                           boardMaterialTopDecor.getCategory() );
			}
			final Decor boardMaterialBottomDecor = boardAndEdgebandMaterial.getBoardMaterialBottomDecor();
			if ( boardMaterialBottomDecor != null )
			{
				userDefinedProperties.put( "decorCategoryBottom",
				                           boardMaterialBottomDecor.getCategory() );
			}
			final Decor edgebandMaterialDecor = boardAndEdgebandMaterial.getEdgebandMaterialDecor();
			if ( edgebandMaterialDecor != null )
			{
				userDefinedProperties.put( "decorCategoryEdgeBand",
				                           edgebandMaterialDecor.getCategory() );
			}
		}

		// The item's value is the material, null for a null design material; an empty description
		// is passed as null.
		final ListItem item = new ListItem( ( designMaterial != null ) ? designMaterial.getMaterial() : null,
		                                    displayValue,
		                                    iconResource,
		                                    description.length() > 0 ? description.toString() : null );

		item.setProperties( userDefinedProperties );

		// A warning is set only when at least one error text was found.
		if ( warning.length() > 0 )
		{
			item.setWarning( warning.toString() );
		}
		return item;
	}

	/**
	 * Lets updateMaterialComboBox run the same reuse and selection logic while building either
	 * placeholder or real items.
	 */
	private interface CreateItem
	{
		ListItem createItem( @Nullable DesignMaterial designMaterial,
		                     @NotNull MaterialInfo materialInfo,
		                     @NotNull DecorLibrary decorLibrary,
		                     @NotNull BasicProgramFeatures programFeatures );
	}

	/**
	 * An all-null item that never touches MaterialInfo, so the first pass stays cheap.
	 */
	private static class CreatePlaceholderItem implements CreateItem
	{
		@Override
		public ListItem createItem( @Nullable final DesignMaterial designMaterial,
		                            @NotNull final MaterialInfo materialInfo,
		                            @NotNull final DecorLibrary decorLibrary,
		                            @NotNull final BasicProgramFeatures programFeatures )
		{
			return new ListItem( null, null, null, null );
		}
	}

	/**
	 * Builds the complete item, always with an icon.
	 */
	private static class CreateRealItem implements CreateItem
	{
		@Override
		public ListItem createItem( @Nullable final DesignMaterial designMaterial,
		                            @NotNull final MaterialInfo materialInfo,
		                            @NotNull final DecorLibrary decorLibrary,
		                            @NotNull final BasicProgramFeatures programFeatures )
		{
			return MaterialSelectionComboBoxUI.createItem( designMaterial, materialInfo, decorLibrary, programFeatures, true );
		}
	}
}
