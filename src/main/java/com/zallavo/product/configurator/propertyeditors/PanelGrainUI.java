/*
 * Drives the property-sheet control for a panel's grain direction, reading from and writing to the
 * panel that owns the edited field. createUI makes an enum selector over Grain, and updateUI
 * narrows its choices to what the panel's current grain allows. getFieldProtection hides the
 * control for grainless panels. The panel does not store the chosen grain directly: setTargetValue
 * turns it into a flip flag relative to the board material's grain, inside one ROM transaction.
 */
package com.zallavo.product.configurator.propertyeditors;

import com.zallavo.db.BoardMaterial;
import com.zallavo.db.Grain;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PanelGrainUI
{
	/**
	 * Without a resource bundle the plain enum overload is used; with one, the bundle and the
	 * property name are passed along as well.
	 */
	@NotNull
	public static PropertyUI createUI( @NotNull final String name, @NotNull final PropertyUIFactory uiFactory, @NotNull final PropertyInfo propertyInfo, @Nullable final ResourceBundle resources )
	{
		final PropertyUI result;
		if ( resources == null )
		{
			result = uiFactory.createEnumUI( name, propertyInfo, Grain.class );
		}
		else
		{
			result = uiFactory.createEnumUI( name, propertyInfo, Grain.class, resources, name );
		}
		return result;
	}

	/**
	 * Resolves the edited field for the target and delegates with its parent cast to Panel; does
	 * nothing when no field is found.
	 */
	public static void updateUI( @NotNull final RomPropertyEditor propertyEditor, @Nullable final Object target, @NotNull final PropertyUIFactory uiFactory )
	{
		final FieldValue<?> field = propertyEditor.getTargetField( target );
		if ( field != null )
		{
			updateUI( propertyEditor, uiFactory, (Panel) field.getParent() );
		}
	}

	/**
	 * A grainless panel is offered only NONE, so it cannot be given a direction; any other panel
	 * chooses between HORIZONTAL and VERTICAL, with its current grain selected. The editor must
	 * already have a list-selection UI.
	 */
	public static void updateUI( @NotNull final PropertyEditor propertyEditor, @NotNull final PropertyUIFactory uiFactory, @NotNull final Panel panel )
	{
		final Grain grain = panel.getGrain();
		final List<Grain> list;
		if ( grain == Grain.NONE )
		{
			list = Collections.singletonList( Grain.NONE );
		}
		else
		{
			list = Arrays.asList( Grain.HORIZONTAL, Grain.VERTICAL );
		}
		uiFactory.updateEnumUI( (NewListSelectionUI) Objects.requireNonNull( propertyEditor.getUI() ), list, grain );
	}

	/**
	 * The control is editable only when a field exists and its panel has a grain; a missing field
	 * or Grain.NONE hides it.
	 */
	@NotNull
	public static FieldValue.Protection getFieldProtection( @NotNull final RomPropertyEditor propertyEditor, @Nullable final Object target )
	{
		final FieldValue<?> field = propertyEditor.getTargetField( target );
		final FieldValue.Protection protection;
		if ( ( field != null ) && ( ( (DesignPanel) field.getParent() ).getGrain() != Grain.NONE ) )
		{
			protection = FieldValue.Protection.EDITABLE;
		}
		else
		{
			protection = FieldValue.Protection.HIDDEN;
		}
		return protection;
	}

	@Nullable
	public static Object getTargetValue( @NotNull final RomPropertyEditor propertyEditor, @Nullable final Object target )
	{
		final FieldValue<?> field = propertyEditor.getTargetField( target );
		return ( field != null ) ? ( (Panel) field.getParent() ).getGrain() : null;
	}

	public static void setTargetValue( @NotNull final RomPropertyEditor propertyEditor, @Nullable final Object target, @Nullable final Object uiValue )
	{
		final FieldValue<?> field = propertyEditor.getTargetField( target );
		if ( field != null )
		{
			// The material check runs before the transaction starts, so an unsupported material
			// throws without leaving a transaction open.
			final Panel panel = (Panel) field.getParent();
			final Material material = panel.getMaterial();
			if ( !( material instanceof BoardAndEdgebandMaterial ) )
			{
				throw new AssertionError( "Unsupported material: " + material );
			}
			final BoardAndEdgebandMaterial boardAndEdgebandMaterial = (BoardAndEdgebandMaterial) material;
			final BoardMaterial boardMaterial = boardAndEdgebandMaterial.getBoardMaterial();
			final Grain defaultGrain = boardMaterial.getGrain();

			final Grain uiGrain = (Grain) uiValue;
			final RomModel<?> rom = field.getROM();
			rom.startTransaction( RomTransaction.Type.PROPERTY, "panel" );
			// The flip is relative to the board's own grain: with a HORIZONTAL board, choosing
			// VERTICAL sets flip true and choosing HORIZONTAL sets it false; if either side is
			// NONE there is nothing to flip, so the flag returns to its derived value.
			if ( ( uiGrain == Grain.NONE ) || ( defaultGrain == Grain.NONE ) )
			{
				panel._flipGrain.toDerived();
			}
			else
			{
				panel.setFlipGrain( uiGrain != defaultGrain );
			}
			rom.commitTransaction();
		}
	}

	private PanelGrainUI()
	{
	}
}
