package com.zallavo.product.configurator;

import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.RootDesignPanel;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for {@link RootDesignPanel} properties.
 *
 *
 */
public class RootDesignPanelPropertyEditor
extends RomPropertyEditor
{
  /*
   * Supported properties.
   */
  public static final String PANEL_DX    = "panel.dx";
  public static final String PANEL_DY    = "panel.dy";

  /**
   * Construct property editor.
   *
   * @param name         Name of property.
   * @param propertyInfo Property information.
   * @param uiFactory    Factory for property UIs.
   */
  public RootDesignPanelPropertyEditor( @NotNull final String          name,
                                        @NotNull final PropertyInfo    propertyInfo,
                                        @NotNull final PropertyUIFactory uiFactory
  )
  {
    // Builds a placeholder panel only to look up the field for this property name, so an
    // unsupported name fails here when the editor is constructed.
    super( name, getTargetField( new RootDesignPanel( null, null, (ProductLine)null ), name ),
      ResourceBundleTools.getBundleHierarchy( RootDesignPanel.class, uiFactory.getLocale() ), propertyInfo, uiFactory );
  }

  /**
   * Return current target component bound to the UIs.
   *
   * @param target Target object
   *
   * @return Current target component
   */
  @Override
  protected RootDesignPanel getTargetObject( final Object target )
  {
    // Any object that is not a RootDesignPanel, including null, is treated as having no target, so
    // getTargetField returns null for it.
    return ( target instanceof RootDesignPanel ) ? (RootDesignPanel)target : null;
  }

  /**
   * Return current target field bound to the UIs.
   *
   * @param target Target object
   *
   * @return Current target field (may be {@code null})
   */
  @Override
  @Nullable
  public FieldValue<?> getTargetField( final Object target )
  {
    final RootDesignPanel panel = getTargetObject( target );
    return ( panel != null ) ? getTargetField( panel, getName() ) : null;
  }

  @NotNull
  protected static FieldValue<?> getTargetField( @NotNull final RootDesignPanel panel, @NotNull final String name )
  {
    final FieldValue<?> result;

    if ( PANEL_DX.equals( name ) )
    {
      result = panel._dx;
    }
    else if ( PANEL_DY.equals( name ) )
    {
      result = panel._dy;
    }
    else
    {
      throw new IllegalArgumentException( name );
    }

    return result;
  }

  @Override
  protected String getTargetName( final Object target )
  {
    // Gives the same name for every target, whether or not the target is a panel.
    return "panel";
  }

}
