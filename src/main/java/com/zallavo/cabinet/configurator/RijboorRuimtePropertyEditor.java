/*
 * Supplies the editing behaviour for each named property of a RijboorRuimte, picking one of the
 * constants below by the editor's property name. The name decides which UI createUI builds, which
 * field getTargetField returns and how values are read, written and computed. getState turns the
 * area's shelf count and shelf material into a state code for each property. The shelf side finish
 * and the position lists take special paths: side finish goes through the PanelSideFinishUI built
 * for it, and positions go through ProductSettingsPropertyEditorHelper. Most of these paths need
 * getUI() to be non-null before they act.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.RijboorRuimte;
import com.zallavo.cabinet.rom.RijboorRuimtePaneel;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.Grain;
import com.zallavo.product.configurator.HardwareChoiceUI;
import com.zallavo.product.configurator.PanelSideFinishUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUIFactory;
import com.zallavo.product.configurator.propertyeditors.PanelGrainUI;
import com.zallavo.product.configurator.propertyeditors.ProductSettingsPropertyEditorHelper;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.LengthMeasureFormat;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.ListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.LabelUI;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Collection;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for system hole area properties.
 *
 */
public class RijboorRuimtePropertyEditor
extends RomPropertyEditor
{
	/**
	 * Name for the {@link RijboorRuimte#_rasterAfstand} property.
	 */
	public static final String SYSTEM_HOLES_DISTANCE = "system.holes.distance";

	/**
	 * Name for the {@link RijboorRuimte#_startPunt} property.
	 */
	public static final String SYSTEM_HOLES_START_POINT = "system.holes.start.point";

	/**
	 * Name for the {@link RijboorRuimte#_bovengrensAfstand} property.
	 */
	public static final String SYSTEM_HOLES_FREE_ABOVE = "system.holes.free.above";

	/**
	 * Name for the {@link RijboorRuimte#_ondergrensAfstand} property.
	 */
	public static final String SYSTEM_HOLES_FREE_BELOW = "system.holes.free.below";

	/**
	 * Name for the {@link RijboorRuimte#_ondergrensAbsoluutAfstand} property.
	 */
	public static final String SYSTEM_HOLES_ABSOLUTE_FREE_BELOW = "system.holes.absolute.free.below";

	/**
	 * Name for the {@link RijboorRuimte#_dieptePosities} property.
	 */
	public static final String SYSTEM_HOLES_SIDE_POSITIONS = "system.holes.side.positions";

	/**
	 * Name for the {@link RijboorRuimte#_achterPosities} property.
	 */
	public static final String SYSTEM_HOLES_REAR_POSITIONS = "system.holes.rear.positions";

	/**
	 * Name for the {@link RijboorRuimte#_aantalSchappen} property.
	 */
	public static final String SYSTEM_HOLES_SHELF_COUNT = "system.holes.shelf.count";

	/**
	 * Name for the {@link RijboorRuimte#_material} property.
	 */
	public static final String SYSTEM_HOLES_SHELF_MATERIAL = "system.holes.shelf.material";

	/**
	 * Name for the {@link RijboorRuimte#_preferredGrain} property.
	 */
	public static final String SYSTEM_HOLES_SHELF_GRAIN = "system.holes.shelf.grain";

	/**
	 * Name for the {@link RijboorRuimte#_frontSideFinishPreference},
	 * {@link RijboorRuimte#_rightSideFinishPreference},
	 * {@link RijboorRuimte#_rearSideFinishPreference} and
	 * {@link RijboorRuimte#_leftSideFinishPreference} properties.
	 */
	public static final String SYSTEM_HOLES_SHELF_SIDE_FINISH = "system.holes.shelf.sideFinish";

	/**
	 * Name for the {@link RijboorRuimte#_afstandVoor} property.
	 */
	public static final String SYSTEM_HOLES_SHELF_FRONT_DISTANCE = "system.holes.shelf.front.distance";

	/**
	 * Name for the {@link RijboorRuimte#_afstandAchter} property.
	 */
	public static final String SYSTEM_HOLES_SHELF_REAR_DISTANCE = "system.holes.shelf.rear.distance";

	/**
	 * Name for the {@link RijboorRuimte#_shelfCarrier} property.
	 */
	public static final String SYSTEM_HOLES_SHELF_CARRIER = "system.holes.shelf.carrier";

	/**
	 * Name for the {@link RijboorRuimte#_gatDiameter} property.
	 */
	public static final String SYSTEM_HOLES_DIAMETER = "system.holes.diameter";

	/**
	 * Name for the {@link RijboorRuimte#_gatDiepte} property.
	 */
	public static final String SYSTEM_HOLES_DEPTH = "system.holes.depth";

	/**
	 * Provides access to resources.
	 */
	@NotNull
	private final ResourceProvider _resourceProvider;

	/**
	 * Constructor for the system hole area property editor class.
	 *
	 * @param   propertyName                Name of the provided property.
	 * @param   propertyInfo                Info on the provided property.
	 * @param   uiFactory                   User interface factory.
	 * @param   resourceProvider            Provides access to resources.
	 */
	public RijboorRuimtePropertyEditor( @NotNull final String propertyName, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider )
	{
		super( propertyName, propertyInfo, uiFactory );

		_resourceProvider = resourceProvider;
		// Registers a new RijboorRuimte with no parent as the template object, so the base editor
		// can resolve field metadata before any real target is given.
		initTemplateField( new RijboorRuimte( null ) );

		// Only the side positions property gets this long description, built from example lengths
		// in the user's display unit and number format.
		if ( SYSTEM_HOLES_SIDE_POSITIONS.equals( propertyName ) )
		{
			final LengthMeasurePreferences preferences = uiFactory.getLengthMeasurePreferences();
			final LengthMeasureFormat format = preferences.getNumberFormat( uiFactory.getLocale() );
			final String unitSuffix = preferences.getUnitSuffix();

			final double part1 = 37.0;
			// The sample values differ when the display unit is inch, so the tip shows values that
			// suit that unit; part1 is the same for both units.
			final double part2 = ( ( preferences.getDisplayUnit() == LengthMeasurePreferences.LengthUnit.INCH ) ? 50.8 : 50.0 );
			final double part3 = ( ( preferences.getDisplayUnit() == LengthMeasurePreferences.LengthUnit.INCH ) ? 63.5 : 64.0 );
			final double part4 = ( ( preferences.getDisplayUnit() == LengthMeasurePreferences.LengthUnit.INCH ) ? 203.2 : 192.0 );

			// The order of these fourteen arguments must match the placeholders of the
			// "<propertyName>Tip" resource text; some values appear bare or negated, and others
			// carry the unit suffix.
			final Object[] args =
					{
							format.format( part1 ),
							format.format( -part1 ),
							format.format( part1 ) + unitSuffix,
							format.format( part1 ) + unitSuffix,
							format.format( part2 ),
							format.format( -part2 ),
							format.format( part2 ) + unitSuffix,
							format.format( part2 ) + unitSuffix,
							format.format( part3 ),
							format.format( part4 ),
							format.format( -part3 ),
							format.format( part3 ) + unitSuffix,
							format.format( part4 ) + unitSuffix,
							format.format( part3 ) + unitSuffix,
					};
			setLongDescription( ResourceBundleTools.format( getBundle(), propertyName + "Tip", args ) );
		}
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
	{
		final PropertyUI result;

		final String name = getName();
		final ResourceBundle bundle = _bundle;

		final PropertyUIFactory factory = getUIFactory();
		// Any name not listed falls through to the generic UI from the base editor.
		switch ( name )
		{
			case SYSTEM_HOLES_SHELF_GRAIN:
				result = PanelGrainUI.createUI( name, factory, propertyInfo, bundle );
				break;

			// The position lists are edited as string lists, and they are shown read-only when the
			// program feature for this editor is not writable at all.
			case SYSTEM_HOLES_SIDE_POSITIONS:
			case SYSTEM_HOLES_REAR_POSITIONS:
			{
				final boolean valueReadOnly = !factory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() );
				result = factory.createListUI( name, propertyInfo, bundle, name, valueReadOnly, "" );
				break;
			}

			// These three distances use a plain double UI with the same read-only rule as the
			// position lists.
			case SYSTEM_HOLES_FREE_ABOVE:
			case SYSTEM_HOLES_FREE_BELOW:
			case SYSTEM_HOLES_ABSOLUTE_FREE_BELOW:
			{
				final boolean valueReadOnly = !factory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() );
				result = factory.createDoubleUI( name, propertyInfo, valueReadOnly );
				break;
			}

			case SYSTEM_HOLES_SHELF_MATERIAL:
				result = MaterialSelectionUIFactory.createUI( name, factory, _resourceProvider );
				break;

			// The cast means the shelf carrier UI can only be built by a Swing UI factory.
			case SYSTEM_HOLES_SHELF_CARRIER:
				result = new HardwareChoiceUI( name, (SwingPropertyUIFactory)factory, _resourceProvider, true );
				break;

			// The side finish UI binds the four side preference fields together; the accessor
			// methods below cast getUI() back to PanelSideFinishUI for this name.
			case SYSTEM_HOLES_SHELF_SIDE_FINISH:
				result = new RijboorRuimteSideFinishUI( name, factory );
				break;

			default:
				result = super.createUI( propertyInfo );
				break;
		}
		return result;
	}

	/**
	 * Returns 0 without a UI, when the editor is unavailable, or when the target has no matching
	 * field; otherwise the code depends on the property and the area's shelf count.
	 */
	@Override
	public int getState( final Object target )
	{
		final int result;

		final PropertyUI ui = getUI();
		if ( ( ui == null ) || !isAvailable() )
		{
			result = 0;
		}
		else
		{
			final FieldValue<?> field = getTargetField( target );
			if ( field == null )
			{
				result = 0;
			}
			else
			{
				final String name = getName();
				switch ( name )
				{
					// Shelf-related settings get 3 only when the area has at least one shelf, and
					// 0 otherwise.
					case SYSTEM_HOLES_SHELF_FRONT_DISTANCE:
					case SYSTEM_HOLES_SHELF_REAR_DISTANCE:
					case SYSTEM_HOLES_SHELF_MATERIAL:
					case SYSTEM_HOLES_SHELF_CARRIER:
					{
						final RijboorRuimte space = (RijboorRuimte)field.getParent();
						result = ( ( space.getAantalSchappen() > 0 ) ? 3 : 0 );
						break;
					}

					// Hole diameter and depth follow the opposite rule: they get 3 only when the
					// shelf count is exactly 0.
					case SYSTEM_HOLES_DIAMETER:
					case SYSTEM_HOLES_DEPTH:
					{
						final RijboorRuimte space = (RijboorRuimte)field.getParent();
						result = ( ( space.getAantalSchappen() == 0 ) ? 3 : 0 );
						break;
					}

					case SYSTEM_HOLES_SIDE_POSITIONS:
					case SYSTEM_HOLES_REAR_POSITIONS:
					{
						result = 3;
						break;
					}

					// Example: with 2 shelves and a board material whose grain is Grain.NONE,
					// grainApplicable is false and the result is 2; with a grained board it is 3,
					// and with 0 shelves it is 0.
					case SYSTEM_HOLES_SHELF_GRAIN:
					{
						final RijboorRuimte rijboorRuimte = (RijboorRuimte)field.getParent();
						if ( rijboorRuimte.getAantalSchappen() > 0 )
						{
							final Material material = rijboorRuimte.getMaterial();
							final BoardMaterial boardMaterial = ( material instanceof BoardAndEdgebandMaterial ) ? ( (BoardAndEdgebandMaterial)material ).getBoardMaterial() : null;
							final boolean grainApplicable = ( ( boardMaterial != null ) && ( boardMaterial.getGrain() != Grain.NONE ) );
							result = ( grainApplicable ? 3 : 2 );
						}
						else
						{
							result = 0;
						}
						break;
					}

					// A shelf material that is not a BoardAndEdgebandMaterial leaves the type
					// null, which counts as supporting edgeband and gives 3; only a known type
					// without edgeband support gives 2.
					case SYSTEM_HOLES_SHELF_SIDE_FINISH:
					{
						final RijboorRuimte rijboorRuimte = (RijboorRuimte)field.getParent();
						if ( rijboorRuimte.getAantalSchappen() > 0 )
						{
							final Material material = rijboorRuimte.getMaterial();
							final BoardMaterialType boardMaterialType = ( material instanceof BoardAndEdgebandMaterial ) ? ( (BoardAndEdgebandMaterial)material ).getBoardMaterialType() : null;
							result = ( ( boardMaterialType == null ) || boardMaterialType.supportsEdgeband ) ? 3 : 2;
						}
						else
						{
							result = 0;
						}
						break;
					}

					// Label UIs give 1, and list selections whose current value is not among the
					// choices give 2; everything else gives 3.
					default:
						if ( ui instanceof LabelUI )
						{
							result = 1;
						}
						else if ( ( ui instanceof ListSelectionUI ) && ( ( (ListSelectionUI)ui ).getChoiceIndex( field.value() ) < 0 ) )
						{
							result = 2;
						}
						else
						{
							result = 3;
						}
						break;
				}
			}
		}
		return result;
	}

	@Override
	@Nullable
	protected RijboorRuimte getTargetObject( final Object target )
	{
		return ( target instanceof RijboorRuimte ) ? (RijboorRuimte)target : null;
	}

	@Override
	protected String getTargetName( final Object target )
	{
		// The name is a fixed string and does not depend on the target.
		return "systemHoleArea";
	}

	/**
	 * Get field of target object corresponding to the handled property.
	 *
	 * @param   target      Target object.
	 *
	 * @return  Matching target field; <code>null</code> if the property does not
	 *          correspond with an object field.
	 */
	@Override
	@Nullable
	@SuppressWarnings("ConstantConditions")
	public FieldValue<?> getTargetField( final Object target )
	{
		final FieldValue<?> result;

		// A target that is not a RijboorRuimte yields null, and so does a property name not listed
		// here.
		final RijboorRuimte systemHoleArea = getTargetObject( target );
		if ( systemHoleArea != null )
		{
			final String name = getName();
			switch ( name )
			{
				case SYSTEM_HOLES_DISTANCE:
					result = systemHoleArea._rasterAfstand;
					break;

				case SYSTEM_HOLES_START_POINT:
					result = systemHoleArea._startPunt;
					break;

				case SYSTEM_HOLES_FREE_ABOVE:
					result = systemHoleArea._bovengrensAfstand;
					break;

				case SYSTEM_HOLES_FREE_BELOW:
					result = systemHoleArea._ondergrensAfstand;
					break;

				case SYSTEM_HOLES_ABSOLUTE_FREE_BELOW:
					result = systemHoleArea._ondergrensAbsoluutAfstand;
					break;

				case SYSTEM_HOLES_SIDE_POSITIONS:
					result = systemHoleArea._dieptePosities;
					break;

				case SYSTEM_HOLES_REAR_POSITIONS:
					result = systemHoleArea._achterPosities;
					break;

				case SYSTEM_HOLES_SHELF_COUNT:
					result = systemHoleArea._aantalSchappen;
					break;

				case SYSTEM_HOLES_SHELF_MATERIAL:
					result = systemHoleArea._material;
					break;

				// Only the front preference field is returned for the side finish; all four side
				// fields are handled through the side finish UI in the value methods below.
				case SYSTEM_HOLES_SHELF_SIDE_FINISH:
					result = systemHoleArea._frontSideFinishPreference;
					break;

				case SYSTEM_HOLES_SHELF_GRAIN:
					result = systemHoleArea._preferredGrain;
					break;

				case SYSTEM_HOLES_SHELF_CARRIER:
					result = systemHoleArea._shelfCarrier;
					break;

				case SYSTEM_HOLES_SHELF_FRONT_DISTANCE:
					result = systemHoleArea._afstandVoor;
					break;

				case SYSTEM_HOLES_SHELF_REAR_DISTANCE:
					result = systemHoleArea._afstandAchter;
					break;

				case SYSTEM_HOLES_DIAMETER:
					result = systemHoleArea._gatDiameter;
					break;

				case SYSTEM_HOLES_DEPTH:
					result = systemHoleArea._gatDiepte;
					break;

				default:
					result = null;
					break;
			}
		}
		else
		{
			result = null;
		}
		return result;
	}

	@Override
	@Nullable
	public Object getTargetValue( final Object target)
	{
		final Object result;

		final String name = getName();
		switch ( name )
		{
			// Position fields are converted by the helper into the form the list UI shows, using
			// the UI factory's settings.
			case SYSTEM_HOLES_SIDE_POSITIONS:
			case SYSTEM_HOLES_REAR_POSITIONS:
			{
				final FieldValue<?> field = getTargetField( target );
				result = ( ( field != null ) ? ProductSettingsPropertyEditorHelper.getPositionsFieldValue( field, getUIFactory() ) : null );
				break;
			}

			case SYSTEM_HOLES_SHELF_SIDE_FINISH:
			{
				final RijboorRuimte rijboorRuimte = getTargetObject( target );
				final PropertyUI ui = getUI();
				// The side finish value is read from the UI, which combines the four side fields
				// of the area.
				result = ( ( rijboorRuimte != null ) && ( ui != null ) ) ? ( (PanelSideFinishUI)ui ).getTargetValue( rijboorRuimte ) : null;
				break;
			}

			default:
				result = super.getTargetValue( target );
				break;
		}

		return result;
	}

	@Override
	public void setTargetValue( final Object target, final Object value )
	{
		final String name = getName();
		switch ( name )
		{
			// Lower clearances are set through the area's own setter inside a transaction on the
			// field, not as a plain field write; startTransaction must come before the setter and
			// commitTransaction after it.
			case SYSTEM_HOLES_FREE_BELOW:
			{
				final FieldValue<?> field = getTargetField( target );
				if ( field != null )
				{
					final RijboorRuimte space = (RijboorRuimte)field.getParent();
					startTransaction( field, target);
					space.stelOndergrensAfstandIn( (Double)value );
					commitTransaction( field );
				}
				break;
			}

			case SYSTEM_HOLES_ABSOLUTE_FREE_BELOW:
			{
				final FieldValue<?> field = getTargetField( target );
				if ( field != null )
				{
					final RijboorRuimte space = (RijboorRuimte)field.getParent();
					startTransaction( field, target );
					space.stelOndergrensAbsoluutAfstandIn( (Double)value );
					commitTransaction( field );
				}
				break;
			}

			// The list UI delivers strings, which the helper parses back into the position field.
			case SYSTEM_HOLES_SIDE_POSITIONS:
			case SYSTEM_HOLES_REAR_POSITIONS:
			{
				final FieldValue<?> field = getTargetField( target );
				if ( field != null )
				{
					ProductSettingsPropertyEditorHelper.setPositionsFieldValue( field, (Iterable<String>)value, getUIFactory() );
				}
				break;
			}

			case SYSTEM_HOLES_SHELF_SIDE_FINISH:
			{
				final PropertyUI ui = getUI();
				if ( ui != null )
				{
					( (PanelSideFinishUI)ui ).setTargetValue( getTargetObject( target ), getTargetName( target ), value );
				}
				break;
			}

			// A null carrier is not stored; it triggers computeTargetValue, so the carrier returns
			// to its computed value.
			case SYSTEM_HOLES_SHELF_CARRIER:
				if ( value == null )
				{
					computeTargetValue( target );
				}
				else
				{
					super.setTargetValue( target, value );
				}
				break;

			default:
				super.setTargetValue( target, value );
				break;
		}
	}

	/**
	 * Position lists can be computed whenever the field exists; the side finish decision belongs
	 * to the side finish UI.
	 */
	@Override
	public boolean isTargetComputable( final Object target )
	{
		final boolean result;

		final String name = getName();
		switch ( name )
		{
			case SYSTEM_HOLES_SIDE_POSITIONS:
			case SYSTEM_HOLES_REAR_POSITIONS:
			{
				final FieldValue<?> field = getTargetField( target );
				result = ( field != null );
				break;
			}

			case SYSTEM_HOLES_SHELF_SIDE_FINISH:
			{
				final RijboorRuimte rijboorRuimte = getTargetObject( target );
				final PropertyUI ui = getUI();
				result = ( ( rijboorRuimte != null ) && ( ui != null ) && ( (PanelSideFinishUI)ui ).isTargetComputable( rijboorRuimte ) );
				break;
			}

			default:
				result = super.isTargetComputable( target );
				break;
		}

		return result;
	}

	@Override
	public void computeTargetValue( final Object target )
	{
		final String name = getName();
		switch ( name )
		{
			// Computing a position list empties it inside a transaction; for example, a list
			// holding 37.0 and 64.0 is left with no entries.
			case SYSTEM_HOLES_SIDE_POSITIONS:
			case SYSTEM_HOLES_REAR_POSITIONS:
			{
				@SuppressWarnings("unchecked")
				final FieldValue<Collection<Double>> field = (FieldValue<Collection<Double>>)getTargetField( target );
				if ( field != null )
				{
					startTransaction( field, target );
					field.value().clear();
					commitTransaction( field );
				}
				break;
			}

			case SYSTEM_HOLES_SHELF_SIDE_FINISH:
			{
				final RijboorRuimte rijboorRuimte = getTargetObject( target );
				final PropertyUI ui = getUI();
				if ( ( rijboorRuimte != null ) && ( ui != null ) )
				{
					( (PanelSideFinishUI)ui ).computeTargetValue( rijboorRuimte, getTargetName( target ) );
				}
				break;
			}

			default:
				super.computeTargetValue( target );
				break;
		}
	}

	@Override
	public void updateUI( final Object target )
	{
		final String name = getName();

		final PropertyUI ui = getUI();
		switch ( name )
		{
			// The material choices come from the area's cabinet, with its shelf materials passed
			// as well; this needs both the field and the UI to be present.
			case SYSTEM_HOLES_SHELF_MATERIAL:
			{
				final FieldValue<?> field = getTargetField( target );
				if ( ( field != null ) && ( ui != null ) )
				{
					final RomModel<?> rom = field.getROM();

					final RijboorRuimte rijboorRuimte = (RijboorRuimte)field.getParent();
					final Kast kast = rijboorRuimte.getKast();
					( (MaterialSelectionUI)ui ).updateUI( rom, kast.getMaterials(), (Material)field.value(), kast.getShelfMaterials(), false, false, false );
				}
				break;
			}

			// The carrier UI is first given the cabinet's free-shelf connection system as its
			// hardware set, and only then does the base update run, so that update sees the
			// current set.
			case SYSTEM_HOLES_SHELF_CARRIER:
			{
				final RijboorRuimte rijboorRuimte = getTargetObject( target );
				if ( ( rijboorRuimte != null ) && ( ui != null ) )
				{
					final Kast kast = rijboorRuimte.getKast();

					final ProductSettings productSettings = kast.getProductSettings();
					( (HardwareChoiceUI)ui ).setHardwareSet( productSettings.getConnectionSystem( productSettings.getFreeShelfConnectionSystemName() ) );

					super.updateUI( target );
				}
				break;
			}

			// The grain UI is updated from the first panel of the area, and nothing is done when
			// the area has no panels.
			case SYSTEM_HOLES_SHELF_GRAIN:
			{
				final RijboorRuimte rijboorRuimte = getTargetObject( target );
				if ( rijboorRuimte != null )
				{
					final AugmentedList<RijboorRuimtePaneel> panelen = rijboorRuimte.getPanelen();
					if ( !panelen.isEmpty() )
					{
						PanelGrainUI.updateUI( this, getUIFactory(), panelen.getFirst() );
					}
				}
				break;
			}

			default:
				super.updateUI( target );
				break;
		}
	}
}
