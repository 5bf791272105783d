/*
 * Property editor for one field of a hinge system. It adjusts the generic ROM editor depending on
 * which field it is bound to, found by comparing references with the fields of the parent
 * HingeSystem. The mass limits get a mass quantity type and a " kg" unit. The distribution field
 * gets a DistributionUI that receives the FieldValue itself; it is always editable and computable,
 * values are not written back through this editor, and computing it resets it to derived. The
 * damper system name is a combo box filled from the parent settings' damper systems, and the
 * supported door material types list is filled with board material codes from the resource
 * provider.
 */
package com.zallavo.product.settings;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.BoardMaterialLibrary;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.product.ConfigurableOptionDefinitionTools;
import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.HingeSystem;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.propertyeditors.swing.StringListUI;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for hinge system fields.
 */
public class HingeSystemPropertyEditor
extends RomPropertyEditor
{
	@NotNull
	private final ResourceProvider _resourceProvider;

	private static final int SYSTEM_ICON_SIZE = 64;

	/**
	 * Constructs new property editor for hinge system.
	 *
	 * @param resourceProvider Object for resource retrieval (e.g. resources from ROM).
	 * @param templateField    Field for which this editor is used.
	 * @param propertyInfo     Additional property info to customize behavior.
	 * @param uiFactory        Used to construct user interface components.
	 */
	public HingeSystemPropertyEditor( @NotNull final ResourceProvider resourceProvider, @NotNull final FieldValue< ? > templateField, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
	{
		// The property name is "hingeSystem." plus the field name, and labels come from the
		// HingeSystem bundle. adjustPropertyInfo is static because it must run before the super
		// constructor.
		super( "hingeSystem." + templateField.getName(), templateField, ResourceBundleTools.getBundleHierarchy( HingeSystem.class, uiFactory.getLocale() ), adjustPropertyInfo( templateField, propertyInfo ), uiFactory );
		_resourceProvider = resourceProvider;
	}

	/**
	 * Change property information to match target field.
	 *
	 * @param field        Field for which property information is adjusted.
	 * @param propertyInfo Property info to adjust.
	 *
	 * @return Adjusted property information.
	 */
	@NotNull
	private static PropertyInfo adjustPropertyInfo( @NotNull final FieldValue< ? > field, @NotNull final PropertyInfo propertyInfo )
	{
		// The field's parent must be a HingeSystem, otherwise this cast throws ClassCastException;
		// the same holds in every method here that casts the parent.
		final HingeSystem hingeSystem = (HingeSystem)field.getParent();
		final PropertyInfo result;

		if ( ( field == hingeSystem._minimumDoorMass ) || ( field == hingeSystem._maximumDoorMass ) )
		{
			// Only the minimum and maximum door mass get mass quantity type, the " kg" suffix and
			// unit display through putDefault; every other field keeps the given info.
			result = propertyInfo.mutable().putDefault( "quantityType", PropertyInfo.QuantityType.MASS ).putDefault( "unitSuffix", " kg" ).putDefault( "showUnit", true );
		}
		else
		{
			result = propertyInfo;
		}

		return result;
	}

	@Override
	@NotNull
	@SuppressWarnings( "unchecked" )
	protected PropertyUI createUI( @NotNull final FieldValue< ? > field, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
	{
		final HingeSystem hingeSystem = (HingeSystem)field.getParent();
		final PropertyUI ui;
		if ( isDistributionField( field ) )
		{
			ui = new DistributionUI( (SwingPropertyUIFactory)uiFactory, getName(), true );
		}
		else if ( field == hingeSystem._damperSystemName )
		{
			// The combo box starts empty; its entries are filled in updateUI from the damper
			// systems of the parent settings.
			ui = new NewComboBoxUI( getName() );
		}
		else
		{
			ui = super.createUI( field, propertyInfo, uiFactory );
		}
		return ui;
	}

	/**
	 * Check if field is {@link HingeSystem#_distribution} field.
	 *
	 * @param field Field to check.
	 *
	 * @return {@code true} if specified field is a distribution field.
	 */
	protected boolean isDistributionField( @Nullable final FieldValue< ? > field )
	{
		final boolean result;
		if ( field != null )
		{
			final HingeSystem hingeSystem = (HingeSystem)field.getParent();
			// This is a reference comparison, so only the parent's own _distribution field object
			// counts, not another field with equal content.
			result = field == hingeSystem._distribution;
		}
		else
		{
			result = false;
		}
		return result;
	}

	@NotNull
	@Override
	protected FieldValue.Protection getFieldProtection( final Object target )
	{
		final FieldValue< ? > field = getTargetField( target );
		// If no field is found, the property is hidden. The distribution field is always editable,
		// whatever protection the field itself reports.
		return ( field != null ) ? ( isDistributionField( field ) ? FieldValue.Protection.EDITABLE : field.getProtection() ) : FieldValue.Protection.HIDDEN;
	}

	@Override
	public Object getTargetValue( final Object target )
	{
		final FieldValue< ? > field = getTargetField( target );
		// The distribution UI is given the FieldValue object itself rather than its value; other
		// fields give their plain value, and a missing field gives null.
		return ( field != null ) ? ( isDistributionField( field ) ? field : field.value() ) : null;
	}

	@Override
	public void setTargetValue( final Object target, final Object value )
	{
		// Nothing is written back for the distribution field, because its UI was handed the field
		// object itself in getTargetValue.
		if ( !isDistributionField( getTargetField( target ) ) )
		{
			super.setTargetValue( target, value );
		}
	}

	@Override
	public boolean isTargetComputable( final Object target )
	{
		final FieldValue< ? > field = getTargetField( target );
		// The distribution field can always be recomputed; other fields only when they hold an
		// explicit value.
		return ( field != null ) && ( isDistributionField( field ) || field.isExplicit() );
	}

	@Override
	public void computeTargetValue( final Object target )
	{
		final FieldValue< ? > field = getTargetField( target );
		if ( ( field != null ) && isDistributionField( field ) )
		{
			// Recomputing the distribution clears its value first and then switches the field to
			// derived.
			field.set( null );
			field.toDerived();
		}
		else
		{
			super.computeTargetValue( target );
		}
	}

	@Override
	public void updateUI( final Object target )
	{
		final FieldValue< ? > field = getTargetField( target );
		if ( field != null )
		{
			final HingeSystem hingeSystem = (HingeSystem)field.getParent();

			if ( field == hingeSystem._damperSystemName )
			{
				@SuppressWarnings( { "unchecked", "TypeMayBeWeakened" } )
				final NewListSelectionUI listUI = (NewListSelectionUI)getUI();
				if ( listUI != null )
				{
					final ProductSettings productSettings = hingeSystem.getParent();
					final List< DamperSystem > damperSystems = productSettings.getDamperSystems();
					// The combo box is refilled on every update from the current damper systems,
					// with the field's current name selected and 64 by 64 icons.
					ConfigurableOptionDefinitionTools.updateUI( getLocale(), listUI, getProgramFeatures(), damperSystems, false, (String)getTargetValue( target ), SYSTEM_ICON_SIZE, SYSTEM_ICON_SIZE );
				}
			}
			else if ( field == hingeSystem._supportedDoorMaterialTypes )
			{
				if ( getState( target ) != 0 )
				{
					final PropertyUI ui = getUI();

					if ( ui instanceof StringListUI )
					{
						final StringListUI listUI = (StringListUI)ui;
						final StringListUI.StringListEditor listEditor = listUI.getListEditor();
						// Selection values are loaded only once, while the list editor has none.
						// They are board material codes in library order, and the editor then
						// removes duplicates and sorts them.
						if ( listEditor.getSelectionValues() == null )
						{
							final BoardMaterialLibrary boardMaterialLibrary = _resourceProvider.getResource( BoardMaterialLibrary.class );
							final List< BoardMaterialType > boardMaterialTypes = boardMaterialLibrary.getBoardMaterialTypes();

							final Object[] selectionValues = new Object[ boardMaterialTypes.size() ];
							for ( int i = 0; i < boardMaterialTypes.size(); i++ )
							{
								final BoardMaterialType boardMaterialType = boardMaterialTypes.get( i );
								selectionValues[ i ] = boardMaterialType.getCode();
							}

							listEditor.setSelectionValues( selectionValues );
							listEditor.setRemoveDuplicates( true );
							listEditor.setSorted( true );
							listEditor.cleanup();
						}
					}

					// The list shows the hinge system's current supported door material types.
					setValueInUI( hingeSystem.getSupportedDoorMaterialTypes() );
				}
			}
			else
			{
				// All other hinge fields use the standard ROM editor behaviour.
				super.updateUI( target );
			}
		}
		else
		{
			super.updateUI( target );
		}
	}
}
