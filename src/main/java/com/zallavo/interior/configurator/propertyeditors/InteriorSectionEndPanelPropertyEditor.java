package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.interior.rom.InteriorSectionEndPanel;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FieldValue.Protection;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Property editor for {@link InteriorSectionEndPanel} properties.
 */
public class InteriorSectionEndPanelPropertyEditor
        extends RomPropertyEditor
{
  /**
   * Prefix for program feature names.
   */
  public static final String PROGRAM_FEATURE_PREFIX = "interiorSection.endPanel.";

  private final int _sectionIndex;

  @NotNull
  private final InteriorSectionEndPanel.SectionSide _side;

  /**
   * Construct the property editor for a generic Property (does nothing
   * else).
   *
   * @param sectionIndex         Index of interior section the property editor
   *                             is instantiated for.
   * @param side                 End panel side the property editor is
   *                             instantiated for.
   * @param romField             ROM field the property editor is instantiated for.
   * @param propertyInfo         Information about property.
   * @param uiFactory            UI factory to use.
   */
  public InteriorSectionEndPanelPropertyEditor( final int sectionIndex, @NotNull final InteriorSectionEndPanel.SectionSide side, @NotNull final FieldValue<?> romField, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
  {
    // The field name is part of the property name, so a nameless field is rejected here with its
    // description.
    super( getName( sectionIndex, side, Objects.requireNonNull( romField.getName(), "Bad field specified: " + romField ) ), romField, ResourceBundleTools.getBundleHierarchy( InteriorSectionEndPanel.class, uiFactory.getLocale() ), propertyInfo, uiFactory );

    _side = side;
    _sectionIndex = sectionIndex;
  }

  /**
   * Get complete name for a property belonging to a specific field in
   * the {@link InteriorSectionEndPanel} ROM object.
   *
   * @param sectionIndex   Index of interior section the property belongs to.
   * @param side           Side that end panel is located on.
   * @param fieldName      Name of ROM field to obtain complete name for.
   *
   * @return Name of property associated with {@code fieldName}.
   */
  public static String getName( final int sectionIndex, @NotNull final InteriorSectionEndPanel.SectionSide side, @NotNull final String fieldName )
  {
    // Builds names such as "interiorSection[0].leftEndPanel.depth" from the lower-cased side name.
    return "interiorSection" + '['+ sectionIndex + ']' + '.' + side.name().toLowerCase() + "EndPanel." + fieldName;
  }

  /**
   * Get feature name for properties edited by this property editor.
   *
   * @return Name of program feature that must be supported to use the
   * property.
   */
  @NotNull
  @Override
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
      final InteriorSectionEndPanel panel = (InteriorSectionEndPanel) field.getParent();
      if ( field == panel._edgebandOnAllSides )
      {
        // Hidden if impossible. If required it is forced and shown derived. Only the remaining
        // case is freely editable.
        if ( !panel.isEdgebandOnAllSidesPossible() )
        {
          result = Protection.HIDDEN;
        }
        else if ( panel.isEdgebandOnAllSidesRequired() )
        {
          result = Protection.DERIVED;
        }
        else
        {
          result = Protection.EDITABLE;
        }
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
  public void setTargetValue( final Object target, final Object value )
  {
    final FieldValue<?> field = getTargetField( target );
    if ( field != null )
    {
      final InteriorSectionEndPanel panel = (InteriorSectionEndPanel) field.getParent();

      if ( field == panel._edgebandOnAllSides )
      {
        // When edge banding on all sides is impossible or required, user input is ignored and only
        // a stale explicit value is cleared. No transaction is opened when nothing changes.
        if ( !panel.isEdgebandOnAllSidesPossible() || panel.isEdgebandOnAllSidesRequired() )
        {
          if ( field.isExplicit() )
          {
            // This transaction is scoped to the whole ROM, not just the field, unlike the editable
            // branch.
            startTransaction( panel.getROM(), target );
            field.toDerived();
            commitTransaction( panel.getROM() );
          }
        }
        else
        {
          startTransaction( field, target );
          field.set( value );
          commitTransaction( field );
        }
      }
      else
      {
        super.setTargetValue( target, value );
      }
    }
  }

  @Override
  public void updateUI( final Object target )
  {
    final FieldValue<?> romField = getTargetField( target );
    if ( romField != null )
    {
      final InteriorSectionEndPanel panel = (InteriorSectionEndPanel) romField.getParent();
      if ( romField == panel._edgebandOnAllSides )
      {
        // A required banding displays as checked even when the stored flag is false.
        setValueInUI( panel.isEdgebandOnAllSidesRequired() || panel.isEdgebandOnAllSides() );
      }
      else
      {
        super.updateUI( target );
      }
    }
    else
    {
      super.updateUI( target );
    }
  }

  @Override
  protected InteriorSectionEndPanel getTargetObject( final Object target )
  {
    // A directly targeted panel is accepted only if it belongs to this editor's section and side.
    // Otherwise it is looked up through the interior layout.
    InteriorSectionEndPanel result = getTargetByType( InteriorSectionEndPanel.class, target );

    final int sectionIndex = _sectionIndex;

    if ( result == null )
    {
      final InteriorLayout interiorLayout = getTargetByType( InteriorLayout.class, target );
      if ( interiorLayout != null )
      {
        final List<InteriorSection> sections = interiorLayout.getSections();
        // An index beyond the section list yields null instead of throwing.
        if ( sections.size() > sectionIndex )
        {
          final InteriorSection section = sections.get( sectionIndex );
          switch ( _side )
          {
            case LEFT:
              result = section.getLeftEndPanel();
              break;

            case RIGHT:
              result = section.getRightEndPanel();
              break;

            case TOP:
              result = section.getTopEndPanel();
              break;

            case BOTTOM:
              result = section.getBottomEndPanel();
              break;
          }
        }
      }
    }
    else if ( ( result.getParent().getSectionIndex() != sectionIndex ) || ( _side != result.getSide() ) )
    {
      result = null;
    }

    return result;
  }

}
