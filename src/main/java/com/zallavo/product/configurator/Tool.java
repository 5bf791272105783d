package com.zallavo.product.configurator;

import ab.j3d.control.Control;
import ab.j3d.view.ViewOverlay;

import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interface for tools in a {@link ToolControl}.
 *
 */
public interface Tool
{
  /**
   * Get name of tool.
   *
   * @return Name of tool.
   */
  @NotNull
  String getName();

  /**
   * Get icon for tool.
   *
   * @return Tool icon ({@code null} if no icon is available).
   */
  @Nullable
  Icon getIcon();

  /**
   * Activate this tool in the associated {@link ToolControl}.
   */
  void activate();

  /**
   * Deactivate this tool in the associated {@link ToolControl}.
   */
  void deactivate();

  /**
   * Get {@link Control} implementation for this tool.
   *
   * @return Control implementation ({@code null} if not used).
   */
  @Nullable
  Control getControl();

  /**
   * Get {@link ViewOverlay} implementation for this tool.
   *
   * @return View overlay implementation ({@code null} if not used).
   */
  @Nullable
  ViewOverlay getOverlay();

  /**
   * Get component for tool options pane.
   *
   * @param uiFactory Used to create property UIs.
   *
   * @return Options pane ({@code null} if no options are available).
   */
  @Nullable
  JComponent getOptionPane( @NotNull SwingPropertyUIFactory uiFactory );

  /**
   * Get component for tool sidebar.
   *
   * @param locale Locale to use.
   *
   * @return Sidebar pane ({@code null} if no sidebar is available).
   */
  @Nullable
  JComponent getSideBar( @NotNull Locale locale );
}
