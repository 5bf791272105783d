/*
 * Binds one field of one interior cabinet, picked by its global index in the layout, to an editor
 * UI. getTargetObject finds the cabinet through the InteriorLayout in the target. setTargetValue
 * handles three kinds of edit on layout cabinets inside transactions: a template name applies that
 * template, an interior width shares out the remaining width among the other cabinets, and a depth
 * is spread to the layout and to the other cabinets. getFieldProtection hides fields that do not
 * apply, such as front materials when there are no fronts or doors. createUI and updateUI choose
 * the controls and fill material and template choices from the cabinet's parent models.
 */
package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.Grain;
import com.zallavo.interior.rom.CabinetLayout;
import com.zallavo.interior.rom.CornerCabinet;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.interior.rom.InteriorSystem;
import com.zallavo.interior.rom.LayoutCabinet;
import com.zallavo.interior.rom.PlinthSystem;
import com.zallavo.product.ConfigurableOptionDefinitionTools;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUI;
import com.zallavo.product.configurator.propertyeditors.ProductSettingsPropertyEditorHelper;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.VerdeelRuimteTemplate;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.MathTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTools;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for interior cabinets.
 */
public class InteriorCabinetPropertyEditor
	extends RomPropertyEditor
{
	/**
	 * Cabinet index (in layout order).
	 */
	private final int _cabinetIndex;

	/**
	 * Resource provider to use.
	 */
	@NotNull
	private final ResourceProvider _resourceProvider;

	/**
	 * Construct new property editor.
	 *
	 * @param cabinetIndex     Cabinet index (in layout order).
	 * @param romField         ROM database field.
	 * @param propertyInfo     Property description.
	 * @param uiFactory        Factory to use for creating UIs.
	 * @param resourceProvider Resource provider to use.
	 */
	public InteriorCabinetPropertyEditor( final int cabinetIndex, @NotNull final FieldValue<?> romField, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider )
	{
		// The editor name joins the cabinet index and the field name. The resource bundle comes
		// from the class of the field's owner. Plinth fields are mapped onto shared resource keys,
		// and the interior width gets a default range.
		super( getName( cabinetIndex, Objects.requireNonNull( romField.getName() ) ),
		       romField,
		       ResourceBundleTools.getBundleHierarchy( romField.getParent().getClass(), uiFactory.getLocale() ),
		       getResourceKey( romField.getName() ),
		       adjustPropertyInfo( romField.getName(), propertyInfo ),
		       uiFactory );

		// Looks up "<field>.short" in the bundle that the super constructor loaded, falling back
		// to the short description already set.
		setShortDescription( ResourceBundleTools.getString( _bundle,
		                                                    romField.getName() + ".short",
		                                                    getShortDescription( null ) ) );

		// The index is used on every target lookup, so one editor instance always edits the same
		// cabinet position across targets.
		_cabinetIndex    = cabinetIndex;
		_resourceProvider = resourceProvider;
	}

	/**
	 * Returns the resource provider to use.
	 *
	 * @return Resource provider to use.
	 */
	@NotNull
	protected ResourceProvider getResourceProvider()
	{
		return _resourceProvider;
	}

	/**
	 * Returns name to use for property editor.
	 *
	 * @param cabinetIndex Cabinet index (in layout order).
	 * @param fieldName    Name of ROM database field.
	 *
	 * @return Property editor field name.
	 */
	public static String getName( final int cabinetIndex, @NotNull final String fieldName )
	{
		// For example, index 2 and field "diepte" give "interiorCabinet.diepte[2]", so each
		// cabinet's editor for the same field gets a distinct name.
		return "interiorCabinet." + fieldName + "[" + cabinetIndex + "]";
	}

	/**
	 * Returns name of resource key to use for property editor.
	 *
	 * @param fieldName Name of ROM database field.
	 *
	 * @return Name of resource key.
	 */
	public static String getResourceKey( final String fieldName )
	{
		final String resourceKey;
		// Both plinth system fields share the "cabinetBase" texts and the plinth height uses
		// "cabinetBaseHeight"; any other field name is used unchanged as its own key.
		if ( "plinthSystem".equals( fieldName ) || "plinthSystemName".equals( fieldName ) )
		{
			resourceKey = "cabinetBase";
		}
		else if ( "plinthHeight".equals( fieldName ) )
		{
			resourceKey = "cabinetBaseHeight";
		}
		else
		{
			resourceKey = fieldName;
		}

		return resourceKey;
	}

	@Override
	@NotNull
	public String getProgramFeatureName()
	{
		// The index is left out here, so every cabinet's editor for a field shares one program
		// feature.
		return "interiorCabinet." + _fieldName;
	}

	/**
	 * Returns adjusted property description for this property editor.
	 *
	 * @param name         Name of property editor.
	 * @param propertyInfo Standard property description.
	 *
	 * @return Adjusted property description.
	 */

	@NotNull
	private static PropertyInfo adjustPropertyInfo( final String name, @NotNull final PropertyInfo propertyInfo )
	{
		final PropertyInfo result;
		// The constructor passes the field name here, so the check matches the "interiorWidth"
		// field and puts defaults of 0 and 100000 for its range; every other field keeps its
		// description as given.
		if ( "interiorWidth".equals( name ) )
		{
			result = propertyInfo.mutable()
			                     .putDefault( "rangeMin", 0.0 )
			                     .putDefault( "rangeMax", 100000.0 );
		}
		else
		{
			result = propertyInfo;
		}

		return result;
	}

	@Override
	protected String getTargetName( @Nullable final Object target )
	{
		// Returns the same name whatever the target, so all cabinets share one target name.
		return "interiorCabinet";
	}

	@Override
	@Nullable
	protected RomObject getTargetObject( @Nullable final Object target )
	{
		RomObject result = null;

		// Stays null when no InteriorLayout can be found in the target, which leaves later lookups
		// with no field.
		final InteriorLayout interiorLayout = getTargetByType( InteriorLayout.class, target );
		if ( interiorLayout != null )
		{
			result = interiorLayout.getCabinetByGlobalIndex( _cabinetIndex );
		}

		return result;
	}

	@Override
	public void setTargetValue( @Nullable final Object target, @Nullable final Object value )
	{
		final FieldValue<?> field = getTargetField( target );
		// A missing field or a null value goes straight to the default handling below.
		if ( ( field != null ) && ( value != null ) )
		{
			final RomObject parent = field.getParent();
			if ( parent instanceof LayoutCabinet )
			{
				final LayoutCabinet layoutCabinet = (LayoutCabinet)parent;

				// Fields are matched by identity with the cabinet's own members, so only this
				// cabinet's field takes the special paths.
				if ( field == layoutCabinet._templateName )
				{
					// Applying a template may change many fields, so all of them go into one
					// transaction.
					startTransaction( field, target );
					layoutCabinet.applyTemplate( value.toString() );
					commitTransaction( field );
				}
				else if ( field == layoutCabinet._interiorWidth )
				{
					final CabinetLayout cabinetLayout = layoutCabinet.getParent();
					final InteriorSystem interiorSystem = cabinetLayout.getInteriorSystem();

					// The value must be a Number here; any other type fails the cast.
					final double               interiorWidth                = ( (Number)value ).doubleValue();
					// Without an interior system both bounds are 0; a maximum of 0 means no upper
					// limit in the checks below.
					final double               minimumInteriorWidth         = ( interiorSystem == null ) ? 0.0 : interiorSystem.getMinimumCabinetInteriorWidth();
					final double               maximumInteriorWidth         = ( interiorSystem == null ) ? 0.0 : interiorSystem.getMaximumCabinetInteriorWidth();
					final AugmentedList<LayoutCabinet> cabinets                     = cabinetLayout.getCabinets();

					// A lone cabinet fills the whole layout, so an explicit width is reverted to
					// derived and the entered value is not stored.
					if ( cabinets.size() == 1 )
					{
						if ( field.isExplicit() )
						{
							startTransaction( field, target );
							field.toDerived();
							commitTransaction( field );
						}
					}
					else
					{
						final double totalInteriorWidth   = cabinetLayout.getTotalInteriorWidth();
						int      distributedQuantity    = cabinets.size() - 1;
						// This first check assumes all other cabinets share what is left after the
						// entered width.
						double distributedWidth = totalInteriorWidth - interiorWidth;

						// The edit goes ahead when any one of the three tests holds. For example,
						// a total of 3000 with an entry of 1000 leaves 2000 for two cabinets, and
						// 2000 ≥ 2 × 300 passes. When none holds, nothing is changed and no
						// transaction starts.
						if ( ( distributedWidth >= distributedQuantity * minimumInteriorWidth ) || ( maximumInteriorWidth <= 0.0 ) || ( distributedWidth <= distributedQuantity * maximumInteriorWidth ) )
						{
							startTransaction( field, target );

							layoutCabinet.setInteriorWidth( interiorWidth );

							/*
							 * Calculate quantity of non-fixed cabinets and the width that remains for them.
							 */
							distributedQuantity = 0;
							// Recounts after the new width is set: the explicit widths are taken
							// off the total and the cabinets with derived widths are counted.
							distributedWidth = totalInteriorWidth;
							for ( final LayoutCabinet cabinet : cabinets )
							{
								if ( cabinet._interiorWidth.isExplicit() )
								{
									distributedWidth -= cabinet.getInteriorWidth();
								}
								else
								{
									distributedQuantity++;
								}
							}

							/*
							 * Release fixed widths of other cabinets (last first) until the remaining width fits the non-fixed cabinets.
							 */
							for ( int cabinetIndex = cabinets.size(); ( cabinetIndex > 0 ) && ( ( ( distributedQuantity == 0 ) ? !MathTools.almostEqual( distributedWidth, 0.0 ) : ( ( distributedWidth < distributedQuantity * minimumInteriorWidth ) || ( ( maximumInteriorWidth > 0.0 ) && ( distributedWidth > distributedQuantity * maximumInteriorWidth ) ) ) ) ); )
							{
								// The outer loop runs while the remainder does not fit. With no
								// derived cabinets the remainder must be about 0; otherwise it
								// must lie within the per-cabinet minimum and maximum, and the
								// maximum is skipped when it is 0. Example: a total of 3000, an
								// edited cabinet at 1000, another fixed at 1500 and one derived
								// leaves 500 for one cabinet, which is below a minimum of 600.
								// Releasing the 1500 cabinet leaves 2000 for two, and the loop
								// stops.
								while ( cabinetIndex > 0 )
								{
									// The index starts at the list size, so it is decremented
									// before use. Cabinets are released from the last one
									// backwards.
									--cabinetIndex;
									final LayoutCabinet cabinet = cabinets.get( cabinetIndex );
									// The edited cabinet is never released, so its new width
									// always stays fixed.
									if ( ( cabinet != layoutCabinet ) && cabinet._interiorWidth.isExplicit() )
									{
										distributedWidth += cabinet.getInteriorWidth();
										distributedQuantity++;
										// When no fixed cabinet is left, the index reaches 0 and
										// the loop ends even if the remainder still does not fit.
										cabinet._interiorWidth.toDerived();
										break;
									}
								}
							}

							// All width changes, including released cabinets, are committed as one
							// edit.
							commitTransaction( field );
						}
					}
				}
				else if ( field == layoutCabinet._diepte )
				{
					// Depth edits make the layout as deep as the deepest cabinet and let the
					// cabinets at that depth follow it.
					final double          depth         = ( (Number)value ).doubleValue();
					final CabinetLayout cabinetLayout = layoutCabinet.getParent();
					final AugmentedList<LayoutCabinet> cabinets      = cabinetLayout.getCabinets();
					// Tracks whether a transaction has started, so that an edit which changes
					// nothing opens none.
					boolean            transaction   = false;

					/*
					 * Find maximum depth of all cabinets.
					 */
					double maxDepth = depth;
					// The edited cabinet uses its new value, because its stored depth is not yet
					// updated.
					for ( final LayoutCabinet cabinet : cabinets )
					{
						if ( cabinet != layoutCabinet )
						{
							maxDepth = Math.max( maxDepth, cabinet.getDiepte() );
						}
					}

					/*
					 * Keep the current depth of the CabinetLayout if the section has corner cabinets.
					 */
					final InteriorSection interiorSection = cabinetLayout.getParent();
					// With a corner cabinet on either side, the layout depth can grow but is never
					// reduced below its current value.
					if ( ( interiorSection.getLeftCornerCabinet() != null ) || ( interiorSection.getRightCornerCabinet() != null ) )
					{
						maxDepth = Math.max( maxDepth, cabinetLayout.getDy() );
					}

					/*
					 * Propagate depth to planned extent of CabinetLayout object.
					 */
					if ( !MathTools.almostEqual( maxDepth, cabinetLayout.getDy() ) )
					{
						// Starts the transaction only on the first real change and returns true
						// from then on.
						transaction = startTransactionOnDemand( transaction, field, target );
						// When the target depth equals the depth the layout would derive, the
						// layout reverts to derived instead of storing an explicit copy.
						if ( MathTools.almostEqual( maxDepth, cabinetLayout.deriveDy() ) )
						{
							cabinetLayout._dy.toDerived();
						}
						else
						{
							cabinetLayout.setDy( maxDepth );
						}
					}

					/*
					 * Propagate depth to all cabinets.
					 */
					for ( final LayoutCabinet cabinet : cabinets )
					{
						// Only the edited cabinet takes the new value here; every other cabinet
						// keeps its current depth.
						final double newDepth = ( cabinet == layoutCabinet ) ? depth : cabinet.getDiepte();
						// Cabinets at the maximum depth become derived, so they follow later
						// changes to the layout depth.
						if ( MathTools.almostEqual( newDepth, maxDepth ) )
						{
							if ( cabinet._diepte.isExplicit() )
							{
								transaction = startTransactionOnDemand( transaction, field, target );
								cabinet._diepte.toDerived();
							}
						}
						else if ( !MathTools.almostEqual( newDepth, cabinet.getDiepte() ) )
						{
							transaction = startTransactionOnDemand( transaction, field, target );
							// Other cabinets have newDepth equal to their current depth and never
							// get here, so only the edited cabinet is set. Example: depths 600,
							// 600 and 500 with the first set to 550 give a maximum of 600, so the
							// first gets an explicit 550.
							cabinet.setDiepte( depth );
						}
					}

					// Commits only when a transaction was started above.
					commitTransactionOnDemand( transaction, field );
				}
				else
				{
					// Other layout cabinet fields use the standard handling.
					super.setTargetValue( target, value );
				}
			}
			else if ( parent instanceof CornerCabinet )
			{
				// Corner cabinets only need special handling for template names, which are applied
				// in one transaction.
				final CornerCabinet cornerCabinet = (CornerCabinet)parent;

				if ( field == cornerCabinet._templateName )
				{
					startTransaction( field, target );
					cornerCabinet.applyTemplate( value.toString() );
					commitTransaction( field );
				}
				else
				{
					// Other corner cabinet fields use the standard handling.
					super.setTargetValue( target, value );
				}
			}
			else
			{
				// Fields of other owners use the standard handling.
				super.setTargetValue( target, value );
			}
		}
		else
		{
			// Reached when there is no field or the value is null.
			super.setTargetValue( target, value );
		}
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final FieldValue<?> field, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
	{
		final PropertyUI result;

		// The UI is chosen by field name, since no target is involved at creation time.
		switch ( _fieldName )
		{
			case "hoofdmateriaal":
			case "frontmateriaal":
			case "insetFrontMaterial":
			case "insetFrontBaseMaterial":
			case "insetFrontExtraMaterial":
			case "overlayFrontMaterial":
			case "overlayFrontBaseMaterial":
			case "overlayFrontExtraMaterial":
			case "shelfMaterial":
			case "wallMaterial":
			case "endPanelMaterial":
			case "achterwandmateriaal":
			case "plinthMaterial":
			{
				// All listed material fields share the material selection UI built by
				// InteriorLayoutPropertyEditor; updateUI fills in the material lists.
				result = InteriorLayoutPropertyEditor.createMaterialSelectionUI( getName(), getResourceProvider(), uiFactory );
				break;
			}

			case "templateName":
			case "plinthSystemName":
			{
				// The combo box starts empty and gets its items in updateUI.
				result = uiFactory.createComboBoxUI( getName(), propertyInfo );
				break;
			}

			case "shelfCount":
			{
				// Allows 1 to 9 shelves unless the property description gives its own range.
				result = uiFactory.createSpinnerUI( getName(),
				                                    propertyInfo,
				                                    propertyInfo.get( "rangeMin", 1 ),
				                                    propertyInfo.get( "rangeMax", 9 ) );
				break;
			}

			default:
			{
				// Fields not listed get the standard UI.
				result = super.createUI( field, propertyInfo, uiFactory );
				break;
			}
		}

		return result;
	}

	@Override
	@NotNull
	protected FieldValue.Protection getFieldProtection( final Object target )
	{
		final FieldValue.Protection result;
		FieldValue<?>          field = getTargetField( target );
		// With no field to edit, the property is hidden.
		if ( field == null )
		{
			result = FieldValue.Protection.HIDDEN;
		}
		else if ( field.getParent() instanceof CornerCabinet )
		{
			final CornerCabinet cornerCabinet = (CornerCabinet)field.getParent();
			if ( field == cornerCabinet._addRearWall )
			{
				final InteriorSystem interiorSystem = cornerCabinet.getInteriorSystem();
				// Without an interior system a rear wall counts as required, so the option is
				// hidden.
				final boolean      rearRequired  = ( interiorSystem == null ) || interiorSystem.isCornerCabinetRearRequired();

				result = rearRequired ? FieldValue.Protection.HIDDEN : field.getProtection();
			}
			else if ( field == cornerCabinet._preferredGrain )
			{
				// Grain is editable only when the shelf board material has a grain; a missing
				// shelf material or board material also hides it.
				final BoardAndEdgebandMaterial shelfMaterial = cornerCabinet.getShelfMaterial();
				if ( shelfMaterial != null )
				{
					final BoardMaterial boardMaterial = shelfMaterial.getBoardMaterial();

					if ( boardMaterial != null )
					{
						result = ( boardMaterial.getGrain() != Grain.NONE ) ? FieldValue.Protection.EDITABLE : FieldValue.Protection.HIDDEN;
					}
					else
					{
						result = FieldValue.Protection.HIDDEN;
					}
				}
				else
				{
					result = FieldValue.Protection.HIDDEN;
				}
			}
			else if ( ( field == cornerCabinet._frontmateriaal ) || ( field == cornerCabinet._overlayFrontMaterial ) )
			{
				// A corner cabinet with no doors hides both front material fields.
				result = ( cornerCabinet.getDoorCount() == 0 ) ? FieldValue.Protection.HIDDEN : super.getFieldProtection( target );
			}
			else
			{
				result = super.getFieldProtection( target );
			}
		}
		else if ( field.getParent() instanceof LayoutCabinet )
		{
			final LayoutCabinet layoutCabinet = (LayoutCabinet)field.getParent();

			if ( field == layoutCabinet._plinthSystemName )
			{
				final InteriorSystem interiorSystem = layoutCabinet.getInteriorSystem();
				// The plinth system choice is shown only when an interior system exists and offers
				// at least one plinth system.
				result = ( interiorSystem != null ) && !interiorSystem.getPlinthSystems().isEmpty() ? field.getProtection() : FieldValue.Protection.HIDDEN;
			}
			else if ( ( field == layoutCabinet._plinthHeight ) || ( field == layoutCabinet._plinthMaterial ) )
			{
				// Plinth height and material need an interior system.
				result = ( layoutCabinet.getInteriorSystem() == null ) ? FieldValue.Protection.HIDDEN : field.getProtection();
			}
			else if ( field == layoutCabinet._frontmateriaal )
			{
				// The general front material is shown when the cabinet has inset fronts, overlay
				// fronts or both.
				result = !layoutCabinet.isHasInsetFronts() && !layoutCabinet.isHasOverlayFronts() ? FieldValue.Protection.HIDDEN : super.getFieldProtection( target );
			}
			else if ( field == layoutCabinet._insetFrontMaterial )
			{
				// The inset front material is hidden unless the cabinet has inset fronts.
				result = !layoutCabinet.isHasInsetFronts() ? FieldValue.Protection.HIDDEN : super.getFieldProtection( target );
			}
			else if ( field == layoutCabinet._overlayFrontMaterial )
			{
				// The overlay front material is hidden unless the cabinet has overlay fronts.
				result = !layoutCabinet.isHasOverlayFronts() ? FieldValue.Protection.HIDDEN : super.getFieldProtection( target );
			}
			else
			{
				result = super.getFieldProtection( target );
			}
		}
		else
		{
			result = super.getFieldProtection( target );
		}

		return result;
	}

	@Override
	public void updateUI( @Nullable final Object target )
	{
		// Does nothing when getState returns 0 for this target.
		if ( 0 != getState( target ) )
		{
			final PropertyUI ui    = getUI();
			final FieldValue<?>    field = getTargetField( target );
			if ( ( field != null ) && ( ui != null ) )
			{
				final RomObject parent = field.getParent();
				if ( parent instanceof LayoutCabinet )
				{
					final LayoutCabinet layoutCabinet = (LayoutCabinet)parent;

					if ( field == layoutCabinet._templateName )
					{
						// Templates are checked against the cabinet's root ruimte and limited to
						// those whose conditions pass.
						final List<VerdeelRuimteTemplate> filteredTemplates = getAvailableTemplates( layoutCabinet.getRootRuimte(), layoutCabinet.getInteriorSystem() );
						ConfigurableOptionDefinitionTools.updateUI( getLocale(), (NewListSelectionUI)ui, getProgramFeatures(), filteredTemplates, false, layoutCabinet.getTemplateName(), 32, 64 );
					}
					else if ( ( field == layoutCabinet._hoofdmateriaal ) || ( field == layoutCabinet._shelfMaterial ) || ( field == layoutCabinet._wallMaterial ) )
					{
						( (MaterialSelectionUI)ui ).updateUI( field, null, layoutCabinet.getMainMaterials(), false, false, false );
					}
					else if ( field == layoutCabinet._endPanelMaterial )
					{
						( (MaterialSelectionUI)ui ).updateUI( field, null, layoutCabinet.getEndPanelMaterials(), false, false, false );
					}
					else if ( field == layoutCabinet._achterwandmateriaal )
					{
						// Product settings decide which parts of the rear material choice are
						// fixed: type, thickness or decor.
						final ProductSettings productSettings = layoutCabinet.getProductSettings();
						( (MaterialSelectionUI)ui ).updateUI( field, null, layoutCabinet.getRearMaterials(), productSettings.isFixedBackMaterialType(), productSettings.isFixedBackMaterialThickness(), productSettings.isFixedBackMaterialDecor() );
					}
					else if ( field == layoutCabinet._plinthSystemName )
					{
						// Lists the interior system's plinth systems with the cabinet's current
						// name selected.
						ProductSettingsPropertyEditorHelper.updatePlinthSystemNameUI(
							getLocale(),
							(NewListSelectionUI)ui,
							getProgramFeatures(),
							layoutCabinet.getInteriorSystem().getPlinthSystems(),
							true,
							layoutCabinet.getPlinthSystemName()
						);
					}
					else if ( field == layoutCabinet._plinthMaterial )
					{
						// Without a plinth system the material UI is left unchanged; otherwise the
						// plinth system's fixed flags apply.
						final PlinthSystem plinthSystem = layoutCabinet.getPlinthSystem();
						if ( plinthSystem != null )
						{
							( (MaterialSelectionUI)ui ).updateUI( field, null, layoutCabinet.getMainMaterials(), plinthSystem.isFixedPlinthMaterialType(), plinthSystem.isFixedPlinthMaterialThickness(), plinthSystem.isFixedPlinthMaterialDecor() );
						}
					}
					else if ( field == layoutCabinet._frontmateriaal )
					{
						// Front material choices are limited by the product settings' fixed flags.
						final ProductSettings productSettings = layoutCabinet.getProductSettings();
						( (MaterialSelectionUI)ui ).updateUI( field, null, layoutCabinet.getFrontMaterials(), productSettings.isFixedFrontMaterialType(), productSettings.isFixedFrontMaterialThickness(), productSettings.isFixedFrontMaterialDecor() );
					}
					else if ( field == layoutCabinet._insetFrontMaterial )
					{
						// Inset fronts also get the extra front materials and the front material
						// context.
						final ProductSettings productSettings = layoutCabinet.getProductSettings();
						( (MaterialSelectionUI)ui ).updateUI( field,
						                                      null,
						                                      layoutCabinet.getInsetFrontMaterials(),
						                                      layoutCabinet.getFrontExtraMaterials(),
						                                      layoutCabinet.getFrontMaterialContext(),
						                                      productSettings.isFixedFrontMaterialType(),
						                                      productSettings.isFixedFrontMaterialThickness(),
						                                      productSettings.isFixedFrontMaterialDecor() );
					}
					else if ( field == layoutCabinet._overlayFrontMaterial )
					{
						// Overlay fronts are filled the same way from the overlay material list.
						final ProductSettings productSettings = layoutCabinet.getProductSettings();
						( (MaterialSelectionUI)ui ).updateUI( field,
						                                      null,
						                                      layoutCabinet.getOverlayFrontMaterials(),
						                                      layoutCabinet.getFrontExtraMaterials(),
						                                      layoutCabinet.getFrontMaterialContext(),
						                                      productSettings.isFixedFrontMaterialType(),
						                                      productSettings.isFixedFrontMaterialThickness(),
						                                      productSettings.isFixedFrontMaterialDecor() );
					}
					else
					{
						// Other layout cabinet fields get the standard UI update.
						super.updateUI( target );
					}
				}
				else if ( parent instanceof CornerCabinet )
				{
					final CornerCabinet cornerCabinet = (CornerCabinet)parent;

					if ( field == cornerCabinet._templateName )
					{
						// A corner cabinet is itself the context for the template conditions.
						final List<VerdeelRuimteTemplate> filteredTemplates = getAvailableTemplates( cornerCabinet, cornerCabinet.getInteriorSystem() );
						ConfigurableOptionDefinitionTools.updateUI( getLocale(), (NewListSelectionUI)ui, getProgramFeatures(), filteredTemplates, false, cornerCabinet.getTemplateName(), 32, 64 );
					}
					else if ( field == cornerCabinet._frontmateriaal )
					{
						// Corner cabinet front materials follow the product settings' fixed flags.
						final ProductSettings productSettings = cornerCabinet.getProductSettings();
						( (MaterialSelectionUI)ui ).updateUI( field, null, cornerCabinet.getFrontMaterials(), productSettings.isFixedFrontMaterialType(), productSettings.isFixedFrontMaterialThickness(), productSettings.isFixedFrontMaterialDecor() );
					}
					else if ( field == cornerCabinet._overlayFrontMaterial )
					{
						final ProductSettings productSettings = cornerCabinet.getProductSettings();
						( (MaterialSelectionUI)ui ).updateUI( field,
						                                      null,
						                                      cornerCabinet.getOverlayFrontMaterials(),
						                                      cornerCabinet.getFrontExtraMaterials(),
						                                      cornerCabinet.getFrontMaterialContext(),
						                                      productSettings.isFixedFrontMaterialType(),
						                                      productSettings.isFixedFrontMaterialThickness(),
						                                      productSettings.isFixedFrontMaterialDecor() );
					}
					else
					{
						// Other corner cabinet fields get the standard UI update.
						super.updateUI( target );
					}
				}
				else
				{
					super.updateUI( target );
				}
			}
			else if ( ( ui != null ) && "templateName".equals( _fieldName ) )
			{
				// With no field for the template, the list shows one item labelled with the
				// cabinet's translated class name, and that label is also the value.
				final RomObject targetObject = getTargetObject( target );
				if ( targetObject != null )
				{
					final String   label = RomTools.getClassNameTranslation( getLocale(), targetObject );
					final ListItem item  = new ListItem( label, null, null, null );

					final NewListSelectionUI listUI = (NewListSelectionUI)ui;
					listUI.setItemsAndValue( Collections.singletonList( item ), label );
				}
			}
		}
	}

	/**
	 * Returns list of available templates.
	 *
	 * @param context       Context for condition tests.
	 * @param interiorSystem Interior system model.
	 *
	 * @return List of available templates.
	 */
	@NotNull
	private List<VerdeelRuimteTemplate> getAvailableTemplates( @NotNull final ExpressionContext context, @Nullable final InteriorSystem interiorSystem )
	{
		// Without an interior system the result is an empty list.
		final Collection<VerdeelRuimteTemplate> templates = ( interiorSystem == null ) ? Collections.emptyList() : interiorSystem.getTemplates();

		final List<VerdeelRuimteTemplate> filteredTemplates = new ArrayList<>();
		final Collection<String>          names             = new HashSet<>();

		for ( final VerdeelRuimteTemplate template : templates )
		{
			// The condition is tested first, so a failing template does not take its name. After
			// that, names.add rejects repeats, keeping only the first passing template for each
			// name in iteration order.
			if ( template.isCondition( context ) && names.add( template.getName() ) )
			{
				filteredTemplates.add( template );
			}
		}

		// Returns a new list in iteration order that the caller may change.
		return filteredTemplates;
	}
}
