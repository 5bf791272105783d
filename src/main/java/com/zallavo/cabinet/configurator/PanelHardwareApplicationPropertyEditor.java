/*
 * Edits one named property of a hardware accessory on a panel; the editor name, one of the
 * ACCESSORY_* keys, selects the UI built in createUI, the field bound in getTargetField and the
 * special handling in the value, update and compute methods. The stored side is always expressed
 * in the horizontal-panel list; the three parallel choice lists translate by index between stored
 * and displayed sides for the panel's orientation. Edits run between startTransaction and
 * commitTransaction. After side, rotation and origin-reset changes, correctPositionIfOutsidePanel
 * reverts offsets and origins to derived, step by step, while the accessory is not attached to the
 * panel. On the BOTTOM side, EAST and WEST are swapped between stored and displayed origin.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.Accessoire;
import com.zallavo.cabinet.rom.FrontObject;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.LadeFront;
import com.zallavo.cabinet.rom.Paneel;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelHardwareApplication;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomObject;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Accessory for cabinets
 */
public class PanelHardwareApplicationPropertyEditor
  extends RomPropertyEditor
{
  public static final String ACCESSORY_CODE = "accessory.code";

  public static final String ACCESSORY_DESCRIPTION = "accessory.description";

  public static final String ACCESSORY_SIDE = "accessory.side";

  /**
   * Index i in each of the three lists denotes the same side; stored values use this list, so the
   * other two translate it by index.
   */
  private static final List<Panel.Side> ACCESSORY_SIDE_HORIZONTAL_CHOICES = Arrays.asList( Panel.Side.BOTTOM, Panel.Side.TOP, Panel.Side.LEFT, Panel.Side.RIGHT, Panel.Side.FRONT, Panel.Side.REAR );

  /**
   * On a vertical panel, stored BOTTOM (index 0) is shown as LEFT and stored LEFT (index 2) as
   * FRONT.
   */
  private static final List<Panel.Side> ACCESSORY_SIDE_VERTICAL_CHOICES = Arrays.asList( Panel.Side.LEFT, Panel.Side.RIGHT, Panel.Side.FRONT, Panel.Side.REAR, Panel.Side.BOTTOM, Panel.Side.TOP );

  /**
   * On a frontal panel, stored BOTTOM (index 0) is shown as REAR and stored TOP (index 1) as
   * FRONT.
   */
  private static final List<Panel.Side> ACCESSORY_SIDE_FRONTAL_CHOICES = Arrays.asList( Panel.Side.REAR, Panel.Side.FRONT, Panel.Side.LEFT, Panel.Side.RIGHT, Panel.Side.BOTTOM, Panel.Side.TOP );

  public static final String ACCESSORY_POSITION = "accessory.position";

  public static final String ACCESSORY_HORIZONTAL_OFFSET = "accessory.horizontal.offset";

  public static final String ACCESSORY_VERTICAL_OFFSET = "accessory.vertical.offset";

  public static final String ACCESSORY_ROTATION = "accessory.rotation";

  @NotNull
  private final ResourceProvider _resourceProvider;

  /**
   * Creates new accessory property editor.
   *
   * @param name         name of property displayed in UI.
   * @param propertyInfo property info.
   * @param uiFactory    UI factory link.
   * @param resourceProvider Resource provider.
   */
  public PanelHardwareApplicationPropertyEditor( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider )
  {
    super( name, adjustPropertyInfo( name, propertyInfo ), uiFactory );
    initTemplateField( new Accessoire( null, null ) );
    _resourceProvider = resourceProvider;
  }

  @NotNull
  private static PropertyInfo adjustPropertyInfo( final String name, @NotNull final PropertyInfo propertyInfo )
  {
    // Only the rotation property gets ANGLE as its default quantity type; every other name keeps
    // the given property info unchanged.
    return ACCESSORY_ROTATION.equals( name ) ? propertyInfo.mutable().putDefault( "quantityType", PropertyInfo.QuantityType.ANGLE ) : propertyInfo;
  }

  @NotNull
  @Override
  protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
  {
    final String name = getName();

    final PropertyUI result;
    switch ( name )
    {
      case ACCESSORY_CODE:
      case ACCESSORY_DESCRIPTION:
        // Code and description are both labels bound to the article field; getTargetValue turns
        // the article into its reference or its localized description.
        result = getUIFactory().createLabelUI( name, propertyInfo );
        break;
      case ACCESSORY_POSITION:
        result = new AccessoryPositionUI( name );
        break;
      case ACCESSORY_HORIZONTAL_OFFSET:
      case ACCESSORY_VERTICAL_OFFSET:
      case ACCESSORY_ROTATION:
        // The numeric fields are read-only when the program feature for this editor is not
        // writable at all.
        result = getUIFactory().createDoubleUI( name, propertyInfo, !getUIFactory().getProgramFeatures().isWritableAtAll( getProgramFeatureName() ) );
        break;
      default:
        // Side falls through to the base UI as well; updateUI later casts that UI to
        // NewListSelectionUI.
        result = super.createUI( propertyInfo );
        break;
    }

    return result;
  }

  @Override
  protected PanelHardwareApplication getTargetObject( final Object target )
  {
    // A non-accessory target yields null, which makes getTargetField return null so the value
    // handlers do nothing.
    return ( target instanceof PanelHardwareApplication ) ? (PanelHardwareApplication)target : null;
  }

  @Override
  protected String getTargetName( final Object target )
  {
    return "accessory";
  }

  @Override
  public FieldValue<?> getTargetField( final Object target )
  {
    final PanelHardwareApplication accessory = getTargetObject( target );

    final FieldValue<?> result;
    if ( accessory != null )
    {
      final String name = getName();
      switch ( name )
      {
        case ACCESSORY_CODE:
        case ACCESSORY_DESCRIPTION:
          result = accessory.getField( "article" );
          break;
        case ACCESSORY_SIDE:
          result = accessory._side;
          break;
        case ACCESSORY_POSITION:
          // Position binds only the horizontal origin field; the vertical origin is read and
          // written directly on the accessory.
          result = accessory._horizontalOrigin;
          break;
        case ACCESSORY_HORIZONTAL_OFFSET:
          result = accessory._horizontalOffset;
          break;
        case ACCESSORY_VERTICAL_OFFSET:
          result = accessory._verticalOffset;
          break;
        case ACCESSORY_ROTATION:
          result = accessory._rotation;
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
  @NotNull
  protected FieldValue.Protection getFieldProtection( final Object target )
  {
    // Description is marked DERIVED because its text is produced from the article in
    // getTargetValue rather than stored in its own field.
    return ACCESSORY_DESCRIPTION.equals( getName() ) ? FieldValue.Protection.DERIVED : super.getFieldProtection( target );
  }

  @Override
  public void updateUI( final Object target )
  {
    final String name = getName();
    final PropertyUI ui = getUI();

    if ( ui == null )
    {
      // Nothing to update until a UI has been created.
      return;
    }

    if ( ACCESSORY_SIDE.equals( name ) )
    {
      final FieldValue<?> field = getTargetField( target );
      if ( field != null )
      {
        final PanelHardwareApplication accessory = (PanelHardwareApplication)field.getParent();
        final DesignPanel panel = accessory.getParent();
        final RomObject panelParent = panel.getParent();

        List<Panel.Side> orientedValues;
        // Any DesignPanel that is not a Paneel is treated as horizontal.
        switch ( ( panel instanceof Paneel ) ? ( (Paneel)panel ).getOrientatie() : Paneel.Orientatie.HORIZONTAAL )
        {
          case FRONTAAL:
            orientedValues = ACCESSORY_SIDE_FRONTAL_CHOICES;
            break;
          case VERTICAAL:
            orientedValues = ACCESSORY_SIDE_VERTICAL_CHOICES;
            break;
          default:
            orientedValues = ACCESSORY_SIDE_HORIZONTAL_CHOICES;
            break;
        }

        final Panel.Side fieldValue = (Panel.Side)field.value();
        // Translates stored to displayed: stored TOP (index 1) on a frontal panel is shown as
        // FRONT. The stored side must be one of the six listed sides.
        final Panel.Side value = orientedValues.get( ACCESSORY_SIDE_HORIZONTAL_CHOICES.indexOf( fieldValue ) );
        final List<Panel.Side> values;
        // Accessories on front objects are limited to FRONT and REAR; on a LadeFront only one of
        // them, chosen by isAanVoorkant of its parent, which must be a FrontRuimte.
        if ( panelParent instanceof FrontObject )
        {
          if ( panelParent instanceof LadeFront )
          {
            values = ( (FrontRuimte)panelParent.getParent() ).isAanVoorkant() ? Collections.singletonList( Panel.Side.FRONT ) : Collections.singletonList( Panel.Side.REAR );
          }
          else
          {
            values = Arrays.asList( Panel.Side.FRONT, Panel.Side.REAR );
          }
        }
        else
        {
          values = orientedValues;
        }

        final NewListSelectionUI listUI = (NewListSelectionUI)getUI();
        getUIFactory().updateEnumUI( listUI, values, value );
      }
    }
    else if ( ACCESSORY_POSITION.equals( name ) )
    {
      final FieldValue<?> field = getTargetField( target );
      if ( field != null )
      {
        final PanelHardwareApplication accessory = (PanelHardwareApplication)field.getParent();

        PanelHardwareApplication.HorizontalOrigin horizontalPosition = accessory.getHorizontalOrigin();
        // Mirrors EAST and WEST for display on the BOTTOM side; setTargetValue mirrors them back,
        // so the round trip keeps the stored value. CENTER is left as is.
        if ( accessory.getSide() == Panel.Side.BOTTOM )
        {
          switch ( horizontalPosition )
          {
            case EAST:
              horizontalPosition = PanelHardwareApplication.HorizontalOrigin.WEST;
              break;
            case WEST:
              horizontalPosition = PanelHardwareApplication.HorizontalOrigin.EAST;
              break;
          }
        }

        PanelHardwareApplication.VerticalOrigin verticalPosition = accessory.getVerticalOrigin();
        // The position UI takes a two-element array, horizontal first and vertical second, the
        // same layout setTargetValue reads.
        ui.setValue( new Enum[] { horizontalPosition, verticalPosition } );
      }
    }
    else
    {
      super.updateUI( target );
    }
  }

  @Override
  public Object getTargetValue( final Object target )
  {
    final String name = getName();

    Object result;
    if ( ACCESSORY_CODE.equals( name ) )
    {
      result = super.getTargetValue( target );
      if ( result instanceof ArticleDSO )
      {
        // The code column shows the article reference rather than the article object.
        result = ( (ArticleDSO)result ).getArticleReference();
      }
    }
    else if ( ACCESSORY_DESCRIPTION.equals( name ) )
    {
      result = super.getTargetValue( target );
      if ( result instanceof ArticleDSO )
      {
        // The description is resolved for the editor's locale through the resource provider.
        result = ( (ArticleDSO)result ).getDescription( getLocale(), _resourceProvider );
      }
    }
    else
    {
      result = super.getTargetValue( target );
    }
    return result;
  }

  @Override
  public void setTargetValue( final Object target, final Object value )
  {
    final String name = getName();
    switch ( name )
    {
      case ACCESSORY_SIDE:
      {
        final FieldValue<?> field = getTargetField( target );
        if ( field != null )
        {
          final PanelHardwareApplication accessory = (PanelHardwareApplication)field.getParent();
          final DesignPanel panel = accessory.getParent();

          final Panel.Side oldValue = accessory.getSide();
          final Panel.Side orientedValue = (Panel.Side)value;

          final List<Panel.Side> orientedValues;
          switch ( ( panel instanceof Paneel ) ? ( (Paneel)panel ).getOrientatie() : Paneel.Orientatie.HORIZONTAAL )
          {
            case FRONTAAL:
              orientedValues = ACCESSORY_SIDE_FRONTAL_CHOICES;
              break;
            case VERTICAAL:
              orientedValues = ACCESSORY_SIDE_VERTICAL_CHOICES;
              break;
            default:
              orientedValues = ACCESSORY_SIDE_HORIZONTAL_CHOICES;
              break;
          }
          // Reverse translation: choosing FRONT on a vertical panel gives index 2, which is stored
          // as LEFT.
          final Panel.Side newValue = ACCESSORY_SIDE_HORIZONTAL_CHOICES.get( orientedValues.indexOf( orientedValue ) );

          // The transaction spans the side change, the origin swap and the position correction, so
          // all of them commit together.
          startTransaction( field, target );
          field.set( newValue );

          // Moving between TOP and BOTTOM swaps EAST and WEST so the origin the user sees stays
          // the same. For example, EAST on TOP becomes stored WEST on BOTTOM, which updateUI still
          // shows as EAST. CENTER is unchanged.
          if ( ( oldValue == Panel.Side.TOP ) && ( newValue == Panel.Side.BOTTOM ) ||
               ( oldValue == Panel.Side.BOTTOM ) && ( newValue == Panel.Side.TOP ) )
          {
            switch ( accessory.getHorizontalOrigin() )
            {
              case EAST:
                accessory.setHorizontalOrigin( PanelHardwareApplication.HorizontalOrigin.WEST );
                break;
              case WEST:
                accessory.setHorizontalOrigin( PanelHardwareApplication.HorizontalOrigin.EAST );
                break;
            }
          }

          // The new side can leave the accessory off the panel, so it is corrected before the
          // commit.
          correctPositionIfOutsidePanel( accessory );

          commitTransaction( field );
        }
      }
      break;
      case ACCESSORY_POSITION:
      {
        final FieldValue<?> field = getTargetField( target );
        if ( field != null )
        {
          final PanelHardwareApplication accessory = (PanelHardwareApplication)field.getParent();

          // The value is expected as an Enum array holding the horizontal and then the vertical
          // origin, as produced for the position UI.
          final PanelHardwareApplication.VerticalOrigin verticalPosition = (PanelHardwareApplication.VerticalOrigin)( (Enum[])value )[ 1 ];
          final Enum horizontalPosition = ( (Enum[])value )[ 0 ];

          final PanelHardwareApplication.HorizontalOrigin finalHorizontalPosition;
          // Displayed EAST or WEST is mirrored back to the stored origin on the BOTTOM side; any
          // other horizontal value becomes CENTER.
          switch ( (PanelHardwareApplication.HorizontalOrigin)horizontalPosition )
          {
            case EAST:
              finalHorizontalPosition = ( accessory.getSide() == Panel.Side.BOTTOM ) ? PanelHardwareApplication.HorizontalOrigin.WEST : PanelHardwareApplication.HorizontalOrigin.EAST;
              break;
            case WEST:
              finalHorizontalPosition = ( accessory.getSide() == Panel.Side.BOTTOM ) ? PanelHardwareApplication.HorizontalOrigin.EAST : PanelHardwareApplication.HorizontalOrigin.WEST;
              break;
            default:
              finalHorizontalPosition = PanelHardwareApplication.HorizontalOrigin.CENTER;
              break;
          }

          startTransaction( field, target );
          accessory.setHorizontalOrigin( finalHorizontalPosition );
          accessory.setVerticalOrigin( verticalPosition );

          final double horizontalOffset = accessory.getHorizontalOffset();
          // Clamps the offset into the range allowed for the new origins. For example, with
          // minimum 0, maximum 500 and offset 620, the result is 500. The offset is written only
          // when clamping changed it.
          final double adjustedHorizontalOffset = Math.min( Math.max( accessory.getMinimumHorizontalOffset(), horizontalOffset ), accessory.getMaximumHorizontalOffset() );
          if ( adjustedHorizontalOffset != horizontalOffset )
          {
            accessory.setHorizontalOffset( adjustedHorizontalOffset );
          }

          final double verticalOffset = accessory.getVerticalOffset();
          final double adjustedVerticalOffset = Math.min( Math.max( accessory.getMinimumVerticalOffset(), verticalOffset ), accessory.getMaximumVerticalOffset() );
          if ( adjustedVerticalOffset != verticalOffset )
          {
            accessory.setVerticalOffset( adjustedVerticalOffset );
          }

          commitTransaction( field );
        }
      }
      break;
      case ACCESSORY_ROTATION:
      {
        final FieldValue<?> field = getTargetField( target );
        if ( field != null )
        {
          startTransaction( field, target );
          // The rotation is set first, and then the position is corrected the same way as after a
          // side change.
          field.set( value );

          correctPositionIfOutsidePanel( (PanelHardwareApplication)field.getParent() );

          commitTransaction( field );
        }
      }
      break;
      default:
        super.setTargetValue( target, value );
        break;
    }
  }

  @Override
  public boolean isTargetComputable( final Object target )
  {
    final String name = getName();

    final boolean result;
    if ( ACCESSORY_POSITION.equals( name ) )
    {
      final FieldValue<?> field = getTargetField( target );
      if ( field != null )
      {
        final PanelHardwareApplication accessory = (PanelHardwareApplication)field.getParent();
        // A reset is offered when either origin has been set explicitly.
        result = accessory._horizontalOrigin.isExplicit() || accessory._verticalOrigin.isExplicit();
      }
      else
      {
        result = false;
      }
    }
    else
    {
      result = super.isTargetComputable( target );
    }

    return result;
  }

  @Override
  public void computeTargetValue( final Object target )
  {
    final String name = getName();

    if ( ACCESSORY_POSITION.equals( name ) )
    {
      final FieldValue<?> field = getTargetField( target );
      // Runs only when the bound horizontal origin field is explicit; both origins then revert to
      // derived and the position is rechecked.
      if ( ( field != null ) && field.isExplicit() )
      {
        final PanelHardwareApplication accessory = (PanelHardwareApplication)field.getParent();
        startTransaction( field, target );
        accessory._horizontalOrigin.toDerived();
        accessory._verticalOrigin.toDerived();
        correctPositionIfOutsidePanel( accessory );
        commitTransaction( field );
      }
    }
    else
    {
      super.computeTargetValue( target );
    }
  }

  /**
   * Escalating fallback: each time check_hardwareNotAttachedToPanel throws a RomException, one
   * more setting reverts to derived and the check is repeated. The order is horizontal offset,
   * vertical offset, horizontal origin, then vertical origin, so offsets are given up before
   * origins. No check follows the last step, so the accessory can remain detached.
   */
  private static void correctPositionIfOutsidePanel( final PanelHardwareApplication accessory )
  {
    try
    {
      accessory.check_hardwareNotAttachedToPanel();
    }
    catch ( RomException outsidePanel )
    {
      accessory._horizontalOffset.toDerived();

      try
      {
        accessory.check_hardwareNotAttachedToPanel();
      }
      catch ( RomException outsidePanel2 )
      {
        accessory._verticalOffset.toDerived();

        try
        {
          accessory.check_hardwareNotAttachedToPanel();
        }
        catch ( RomException outsidePanel3 )
        {
          accessory._horizontalOrigin.toDerived();

          try
          {
            accessory.check_hardwareNotAttachedToPanel();
          }
          catch ( RomException outsidePanel4 )
          {
            accessory._verticalOrigin.toDerived();
          }
        }
      }
    }
  }
}
