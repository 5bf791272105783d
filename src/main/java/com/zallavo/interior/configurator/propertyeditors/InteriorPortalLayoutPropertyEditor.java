/*
 * Edits one field of the portal layout that belongs to the interior section at a fixed index.
 * getTargetObject finds that section through InteriorSectionPropertyEditor and takes its portal
 * layout. getFieldProtection hides, derives or opens dx, reservedLeft, reservedRight, systemName
 * and systemVariantName based on the section's doors, cabinets, corners and widths. setTargetValue
 * applies each edit inside a transaction and reverts related fields to derived, so that dx and the
 * two reserved margins are never all explicit at once. The two system fields use combo boxes,
 * which updateUI fills through PortalConfigurationPropertyEditor.
 */
package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.interior.rom.DoorSystem;
import com.zallavo.interior.rom.InteriorPortalLayout;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.interior.rom.InteriorSettings;
import com.rentario.oss.MathTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FieldValue.Protection;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for {@link InteriorPortalLayout} properties.
 */
public class InteriorPortalLayoutPropertyEditor
        extends RomPropertyEditor
{
  public static final String TARGET_NAME = "interiorPortalLayout";

  /**
   * Program feature names are this prefix plus the field name, for example
   * "interiorPortalLayout.dx", with no section index, so every section shares one feature per
   * field.
   */
  public static final String PROGRAM_FEATURE_PREFIX = TARGET_NAME + '.';

  private final int _sectionIndex;

  /**
   * Construct the property editor for a generic Property (does nothing
   * else).
   *
   * @param sectionIndex   Index of interior section the property belongs to.
   * @param romField       ROM field the property is associated with.
   * @param propertyInfo   Information about property.
   * @param uiFactory      UI factory to use.
   */
  public InteriorPortalLayoutPropertyEditor( final int sectionIndex, @NotNull final FieldValue<?> romField, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
  {
    // getName and adjustPropertyInfo are static because their results are needed as arguments to
    // the superclass constructor, before any instance field such as _sectionIndex is assigned.
    super( getName( sectionIndex, romField.getName() ), romField, ResourceBundleTools.getBundleHierarchy( InteriorPortalLayout.class, uiFactory.getLocale() ), adjustPropertyInfo( romField.getName(), propertyInfo ), uiFactory );
    _sectionIndex = sectionIndex;
  }

  /**
   * Get complete name for a property belonging to a specific field in
   * the {@link InteriorPortalLayout} ROM object.
   *
   * @param sectionIndex   Index of interior section the property belongs to.
   * @param fieldName      Name of ROM field to obtain complete name for.
   *
   * @return Name of property associated with {@code fieldName}.
   */
  public static String getName( final int sectionIndex, final String fieldName )
  {
    // For section 2 and field "dx" this yields "interiorPortalLayout[2].dx", so each section gets
    // its own property name.
    return TARGET_NAME + '[' + sectionIndex + "]." + fieldName;
  }

  /**
   * This method adjusts the property editor configuration for a
   * generic {@link InteriorPortalLayout} field if needed.
   *
   * @param fieldName    Name of field (to allow differently configured
   *                     property editors for different {@link InteriorPortalLayout} fields.
   * @param propertyInfo Property information to adjust.
   *
   * @return Adjusted property information.
   */
  @NotNull
  private static PropertyInfo adjustPropertyInfo( final String fieldName, @NotNull final PropertyInfo propertyInfo )
  {
    final PropertyInfo result;

    // Only the three length fields receive range defaults from 0 to 100000, applied through
    // putDefault on the mutable form; all other fields keep the info as passed in.
    if ( "reservedLeft".equals( fieldName ) || "reservedRight".equals( fieldName ) || "dx".equals( fieldName ) )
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
  @NotNull
  public String getProgramFeatureName()
  {
    return PROGRAM_FEATURE_PREFIX + _fieldName;
  }

  @NotNull
  @Override
  protected Protection getFieldProtection( final Object target )
  {
    final Protection result;

    final FieldValue<?> field = getTargetField( target );
    if ( field != null )
    {
      final InteriorPortalLayout interiorPortalLayout = (InteriorPortalLayout) field.getParent();
      final InteriorSection interiorSection = interiorPortalLayout.getParent();

      if ( field == interiorPortalLayout._dx )
      {
        // dx is shown only with doors, and only when cabinets are added or any width differs from
        // the section dx. Example: doors, no cabinets, layout dx and all section widths 800, so dx
        // is HIDDEN, because setTargetValue would route the edit to the section width.
        if ( interiorSection.isAddDoors() && ( interiorSection.isAddCabinets() || ( interiorPortalLayout.getDx() != interiorSection.getDx() ) || ( interiorSection.getDx() != interiorSection.getWidthBottom() ) || ( interiorSection.getDx() != interiorSection.getWidthCenter() ) || ( interiorSection.getDx() != interiorSection.getWidthTop() ) ) )
        {
          // With corners on both sides, both edges of the opening are fixed, so dx can only be
          // derived.
          if ( interiorSection.isLeftCorner() && interiorSection.isRightCorner() )
          {
            result = Protection.DERIVED;
          }
          else
          {
            result = super.getFieldProtection( target );
          }
        }
        else
        {
          result = Protection.HIDDEN;
        }
      }
      else if ( field == interiorPortalLayout._reservedLeft )
      {
        // The reserved margins only matter when the section has both doors and cabinets; a corner
        // on the same side fixes the margin, making it derived.
        if ( !interiorSection.isAddDoors() || !interiorSection.isAddCabinets() )
        {
          result = Protection.HIDDEN;
        }
        else if ( interiorSection.isLeftCorner() )
        {
          result = Protection.DERIVED;
        }
        else
        {
          result = super.getFieldProtection( target );
        }
      }
      else if ( field == interiorPortalLayout._reservedRight )
      {
        if ( !interiorSection.isAddDoors() || !interiorSection.isAddCabinets() )
        {
          result = Protection.HIDDEN;
        }
        else if ( interiorSection.isRightCorner() )
        {
          result = Protection.DERIVED;
        }
        else
        {
          result = super.getFieldProtection( target );
        }
      }
      else if ( field == interiorPortalLayout._systemName )
      {
        final InteriorSettings interiorSettings = interiorPortalLayout.getInteriorSettings();
        // With no settings or fewer than two door systems there is no choice to offer. Otherwise
        // the field's own protection is used instead of the superclass rule.
        result = ( ( interiorSettings == null ) || ( interiorSettings.getDoorSystems().size() < 2 ) ) ? Protection.HIDDEN : field.getProtection();
      }
      else if ( field == interiorPortalLayout._systemVariantName )
      {
        final DoorSystem doorSystem = interiorPortalLayout.getSystem();
        // The same rule applies to variants, counted from the currently selected door system.
        result = ( ( doorSystem == null ) || ( doorSystem.getVariants().size() < 2 ) ) ? Protection.HIDDEN : field.getProtection();
      }
      else
      {
        result = super.getFieldProtection( target );
      }
    }
    else
    {
      // When no target field is found for the target, the property is hidden.
      result = Protection.HIDDEN;
    }

    return result;
  }

  @Override
  public void setTargetValue( final Object target, final Object value )
  {
    final FieldValue<?> field = getTargetField( target );

    if ( field != null )
    {
      final InteriorPortalLayout interiorPortalLayout = (InteriorPortalLayout) field.getParent();
      final InteriorSection interiorSection = interiorPortalLayout.getParent();

      if ( field == interiorPortalLayout._dx )
      {
        // Each branch brackets its changes with startTransaction and commitTransaction on the
        // edited field, so several dependent fields change as one step.
        startTransaction( field, target );

        final Double dx = positiveDouble( field, value );
        // A null dx or a section without doors sends dx back to its derived value.
        if ( ( dx == null ) || !interiorSection.isAddDoors() )
        {
          interiorPortalLayout._dx.toDerived();
        }
        else
        {
          // dx plus two explicit margins would overconstrain the opening. When a corner fixes a
          // margin or both margins are explicit, both margins revert to derived so the typed dx
          // holds.
          if ( interiorSection.isLeftCorner() || interiorSection.isRightCorner() || ( interiorPortalLayout._reservedLeft.isExplicit() && interiorPortalLayout._reservedRight.isExplicit() ) )
          {
            interiorPortalLayout._reservedLeft.toDerived();
            interiorPortalLayout._reservedRight.toDerived();
          }

          // This repeats the condition from getFieldProtection. A value almost equal to the
          // derived dx is stored as derived rather than as an explicit copy.
          if ( interiorSection.isAddCabinets() || ( interiorPortalLayout.getDx() != interiorSection.getDx() ) || ( interiorSection.getDx() != interiorSection.getWidthBottom() ) || ( interiorSection.getDx() != interiorSection.getWidthCenter() ) || ( interiorSection.getDx() != interiorSection.getWidthTop() ) )
          {
            if ( MathTools.almostEqual( dx, interiorPortalLayout.deriveDx() ) )
            {
              field.toDerived();
            }
            else
            {
              interiorPortalLayout.setDx( dx );
            }
          }
          else
          {
            // In a uniform section without cabinets, the typed value becomes the section's bottom
            // width, and center width, top width and layout dx revert to derived. Example: typing
            // 900 sets widthBottom to 900.
            interiorSection.setWidthBottom( dx );
            interiorSection._widthCenter.toDerived();
            interiorSection._widthTop.toDerived();
            field.toDerived();
          }
        }

        commitTransaction( field );
      }
      else if ( field == interiorPortalLayout._reservedLeft )
      {
        startTransaction( field, target );

        final Double reservedLeft = zeroOrPositiveDouble( field, value );
        // The margin falls back to derived when the value is null, when doors or cabinets are
        // missing, when a left corner applies, or when it matches the derived value.
        if ( ( reservedLeft == null ) || !interiorSection.isAddCabinets() || !interiorSection.isAddDoors() || interiorSection.isLeftCorner() || MathTools.almostEqual( reservedLeft, interiorPortalLayout.deriveReservedLeft() ) )
        {
          interiorPortalLayout._reservedLeft.toDerived();
        }
        else
        {
          // If the right side is already fixed by a corner or an explicit margin, dx is made
          // derived so that an explicit left margin does not overconstrain the layout.
          if ( interiorSection.isRightCorner() || interiorPortalLayout._reservedRight.isExplicit() )
          {
            interiorPortalLayout._dx.toDerived();
          }

          interiorPortalLayout.setReservedLeft( reservedLeft );
        }

        commitTransaction( field );
      }
      else if ( field == interiorPortalLayout._reservedRight )
      {
        startTransaction( field, target );

        final Double reservedRight = zeroOrPositiveDouble( field, value );
        if ( ( reservedRight == null ) || !interiorSection.isAddCabinets() || !interiorSection.isAddDoors() || interiorSection.isRightCorner() || MathTools.almostEqual( reservedRight, interiorPortalLayout.deriveReservedRight() ) )
        {
          interiorPortalLayout._reservedRight.toDerived();
        }
        else
        {
          // This mirrors the left margin: a fixed left side forces dx to derived before the right
          // margin is stored.
          if ( interiorSection.isLeftCorner() || interiorPortalLayout._reservedLeft.isExplicit() )
          {
            interiorPortalLayout._dx.toDerived();
          }

          interiorPortalLayout.setReservedRight( reservedRight );
        }

        commitTransaction( field );
      }
      else if ( field == interiorPortalLayout._systemName )
      {
        startTransaction( field, target );

        field.set( value );
        // Variants are listed per door system, as getSystem().getVariants() shows, so the variant
        // resets to derived after the system changes.
        interiorPortalLayout._systemVariantName.toDerived();

        InteriorLayoutPropertyEditor.closeAllDoors( interiorPortalLayout );

        commitTransaction( field );
      }
      else
      {
        // Any other field uses the generic editing of the superclass.
        super.setTargetValue( target, value );
      }
    }
  }

  @Override
  protected InteriorPortalLayout getTargetObject( final Object target )
  {
    final InteriorSection interiorSection = InteriorSectionPropertyEditor.getTargetSection( target, _sectionIndex );
    // Returns null when InteriorSectionPropertyEditor finds no section for the index.
    return interiorSection != null ? interiorSection.getPortalLayout() : null;
  }

  @Override
  protected String getTargetName( final Object target )
  {
    // The target name is the same for every section; only the property name carries the index.
    return TARGET_NAME;
  }

  @Override
  protected PropertyUI createUI( final FieldValue<?> field, final PropertyInfo propertyInfo, final PropertyUIFactory uiFactory )
  {
    final PropertyUI result;

    switch ( field.getName() )
    {
      // Both system fields are choices from lists, which updateUI fills for the current layout.
      case "systemName":
      case "systemVariantName":
        result = uiFactory.createComboBoxUI( getName(), propertyInfo );
        break;

      default:
        result = super.createUI( field, propertyInfo, uiFactory );
        break;
    }

    return result;
  }

  @Override
  public void updateUI( @Nullable final Object target )
  {
    final FieldValue<?> field = getTargetField( target );
    final PropertyUI ui = getUI();

    // When no field or no UI exists yet, the generic update is used.
    if ( ( field == null ) || ( ui == null ) )
    {
      super.updateUI( target );
    }
    else
    {
      final InteriorPortalLayout portalLayout = (InteriorPortalLayout) field.getParent();
      if ( field == portalLayout._systemName )
      {
        // The cast relies on the combo box created in createUI being a NewListSelectionUI. Choices
        // come from the interior settings' door systems and the enabled program features.
        PortalConfigurationPropertyEditor.updateDoorSystemSelectionUI( (NewListSelectionUI) ui, portalLayout.getSystemName(), portalLayout.getInteriorSettings(), getLocale(), getProgramFeatures() );
      }
      else if ( field == portalLayout._systemVariantName )
      {
        PortalConfigurationPropertyEditor.updateDoorSystemVariantSelectionUI( (NewListSelectionUI) ui, portalLayout.getSystemVariantName(), portalLayout.getSystem(), getLocale(), getProgramFeatures() );
      }
      else
      {
        super.updateUI( target );
      }
    }
  }
}
