package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.CompositeShelf;
import com.zallavo.cabinet.rom.CompositeShelfPlacement;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class provides a properties panel for the {@link CompositeShelfPlacement}
 * object of a {@link CompositeShelf} or {@link CompositeShelfPlacement} object.
 *
 */
public class CompositeShelfPlacementPropertyEditor
extends RomPropertyEditor
{
	/**
	 * Construct new properties panel.
	 *
	 * @param fieldPrefix  Name of field of property to edit.
	 * @param propertyInfo Property info to use.
	 * @param uiFactory    Factory for UI elements.
	 */
	public CompositeShelfPlacementPropertyEditor( @NotNull final String fieldPrefix, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
	{
		super( ResourceBundleTools.getBundleHierarchy( CompositeShelfPlacement.class, uiFactory.getLocale() ), "compositeShelf", getTemplateField( fieldPrefix ), propertyInfo, uiFactory );
	}

	/**
	 * Returns example field instance with the given name.
	 *
	 * @param  suffix Name of field.
	 *
	 * @return Example field.
	 *
	 * @throws IllegalArgumentException if there is no field with the given
	 *                                  name.
	 */
	@NotNull
	protected static FieldValue<?> getTemplateField( final String suffix )
	{
		// The placement is created only as a template to look up a field by name, so it is not
		// attached to any shelf.
		final CompositeShelfPlacement placement = new CompositeShelfPlacement( null );
		final FieldValue<?> result = placement.getField( suffix );
		if ( result == null )
		{
			throw new IllegalArgumentException( "No '" + suffix + "' field in " + placement );
		}
		return result;
	}

	/**
	 * Returns the object related to the specified target.
	 *
	 * @param target The target object(s) (such as one returned by
	 * {@link #getTarget()}).
	 *
	 * @return The {@link RomObject} related to the target (can be
	 * <code>null</code>, such as when multiple targets are specified).
	 */
	@Nullable
	@Override
	protected CompositeShelfPlacement getTargetObject( final Object target )
	{
		// A placement target is used as is. For a shelf target, its placement is used. The result
		// is null when the target is neither.
		CompositeShelfPlacement result = getTargetByType( CompositeShelfPlacement.class, target );
		if ( result == null )
		{
			final CompositeShelf shelf = getTargetByType( CompositeShelf.class, target );
			if ( shelf != null )
			{
				result = shelf.getPlacement();
			}
		}
		return result;
	}

	/**
	 * Returns the protection to use when the specified field of a target.
	 *
	 * @param target The target object (such as one returned by {@link #getTarget()}).
	 *
	 * @return The protection to use for the field of the target object.
	 */
	@NotNull
	@Override
	protected FieldValue.Protection getFieldProtection( final Object target )
	{
		final FieldValue<?> field = getTargetField( target );

		final FieldValue.Protection result;
		if ( field != null )
		{
			// The field comes from the target placement, so its parent is a
			// CompositeShelfPlacement. The identity comparisons below depend on that same
			// instance.
			final CompositeShelfPlacement placement = (CompositeShelfPlacement)field.getParent();
			if ( field == placement._topPanelFrontOffset ||
			     field == placement._topPanelDepth ||
			     field == placement._topPanelTopOffset ||
			     field == placement._topPanelY1 ||
			     field == placement._topPanelY2 ||
			     field == placement._topPanelZ1 ||
			     field == placement._topPanelZ2
				)
			{
				// Placement fields of the top panel are hidden while the top panel is disabled.
				// Otherwise they keep their own protection.
				result = placement.isTopPanelEnabled() ? field.getProtection() : FieldValue.Protection.HIDDEN;
			}
			else if ( field == placement._topPanelRearOffset )
			{
				if ( placement.isTopPanelEnabled() )
				{
					// A positive depth makes the rear offset automatic, because depth and rear
					// offset set the same extent. With depth 0 the rear offset can be edited.
					result = ( placement.getTopPanelDepth() > 0 ) ? FieldValue.Protection.AUTOMATIC : field.getProtection();
				}
				else
				{
					result = FieldValue.Protection.HIDDEN;
				}
			}
			else if (
				field == placement._bottomPanelFrontOffset ||
				field == placement._bottomPanelDepth ||
				field == placement._bottomPanelBottomOffset ||
				field == placement._bottomPanelY1 ||
				field == placement._bottomPanelY2 ||
				field == placement._bottomPanelZ1 ||
				field == placement._bottomPanelZ2
				)
			{
				result = placement.isBottomPanelEnabled() ? field.getProtection() : FieldValue.Protection.HIDDEN;
			}
			else if ( field == placement._bottomPanelRearOffset )
			{
				if ( placement.isBottomPanelEnabled() )
				{
					// This follows the same rule as the top panel: a positive bottom depth makes
					// the rear offset automatic.
					result = ( placement.getBottomPanelDepth() > 0 ) ? FieldValue.Protection.AUTOMATIC : field.getProtection();
				}
				else
				{
					result = FieldValue.Protection.HIDDEN;
				}
			}
			else if (
				field == placement._frontPanelFrontOffset ||
				field == placement._frontPanelBottomOffset ||
				field == placement._frontPanelTopOffset ||
				field == placement._frontPanelY1 ||
				field == placement._frontPanelY2 ||
				field == placement._frontPanelZ1 ||
				field == placement._frontPanelZ2
				)
			{
				result = placement.isFrontPanelEnabled() ? field.getProtection() : FieldValue.Protection.HIDDEN;
			}
			else if ( field == placement._frontPanelInsetTop )
			{
				// The top inset of the front panel matters only when both the front and top panels
				// exist, so it is hidden unless both are enabled.
				result = ( placement.isFrontPanelEnabled() && placement.isTopPanelEnabled() ) ? field.getProtection() : FieldValue.Protection.HIDDEN;
			}
			else if ( field == placement._frontPanelInsetBottom )
			{
				result = ( placement.isFrontPanelEnabled() && placement.isBottomPanelEnabled() ) ? field.getProtection() : FieldValue.Protection.HIDDEN;
			}
			else if (
				field == placement._rearPanelRearOffset ||
				field == placement._rearPanelBottomOffset ||
				field == placement._rearPanelTopOffset ||
				field == placement._rearPanelY1 ||
				field == placement._rearPanelY2 ||
				field == placement._rearPanelZ1 ||
				field == placement._rearPanelZ2
				)
			{
				result = placement.isRearPanelEnabled() ? field.getProtection() : FieldValue.Protection.HIDDEN;
			}
			else if ( field == placement._rearPanelInsetTop )
			{
				// The top inset of the rear panel needs both the rear and top panels, just as the
				// front insets need the front panel.
				result = ( placement.isRearPanelEnabled() && placement.isTopPanelEnabled() ) ? field.getProtection() : FieldValue.Protection.HIDDEN;
			}
			else if ( field == placement._rearPanelInsetBottom )
			{
				result = ( placement.isRearPanelEnabled() && placement.isBottomPanelEnabled() ) ? field.getProtection() : FieldValue.Protection.HIDDEN;
			}
			else
			{
				result = super.getFieldProtection( target );
			}
		}
		else
		{
			// No field can be found for the target, for example when it is neither a shelf nor a
			// placement. In that case the editor is hidden.
			result = FieldValue.Protection.HIDDEN;
		}

		return result;
	}

	/**
	 * Returns the display name of the specified target.
	 *
	 * @param target The target object(s) (such as one returned by
	 * {@link #getTarget()}).
	 *
	 * @return Display name for target object.
	 */
	@Override
	protected String getTargetName( final Object target )
	{
		// A fixed name is returned whatever the target is. It matches the resource key passed to
		// the constructor.
		return "compositeShelf";
	}
}
