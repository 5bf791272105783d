/*
 * A Swing action that puts a view action into the interior configurator GUI. It takes its name and
 * optional icon from the view action and its action command from the given key. Triggering it from
 * the UI runs it and reports any failure in an error dialog; run can also be called directly.
 */
package com.zallavo.interior.configurator;

import com.zallavo.interior.configurator.action.ViewAction;
import com.rentario.oss.ui.AsyncIcon;
import com.rentario.oss.ui.WindowTools;
import com.rentario.propertyeditors.IconResource;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Action that applies a view action to the interior configurator GUI.
 */
public final class SetViewAction
  extends AbstractAction
  implements Runnable
{
  @NotNull
  private final InteriorConfiguratorGUI _gui;

  @NotNull
  private final ViewAction _viewAction;

  public SetViewAction( @NotNull final String key , @NotNull final InteriorConfiguratorGUI gui , @NotNull final ViewAction viewAction )
  {
    putValue( ACTION_COMMAND_KEY , key );
    putValue( NAME , viewAction.getName() );
    putValue( SMALL_ICON , createIcon( viewAction.getIcon() ) );

    _gui = gui;
    _viewAction = viewAction;
  }

  @Nullable
  private static AsyncIcon createIcon( @Nullable final IconResource icon )
  {

    // No icon when there is no icon resource or it has no resource name. Otherwise the image loads
    // asynchronously at the declared width and height.
    final String resourceName = ( icon == null ) ? null : icon.getResourceName();
    return ( resourceName == null ) ? null : new AsyncIcon( AsyncIcon.createImageLoader( resourceName , icon.getWidth() , icon.getHeight() ) , icon.getWidth() , icon.getHeight() );
  }

  @Override
  public void actionPerformed( final ActionEvent event )
  {
    try
    {
      run();
    }
    catch ( final Throwable problem )
    {
      // Any Throwable, errors included, ends in a dialog with no parent window instead of passing
      // to the caller.
      WindowTools.showErrorDialog( null , problem , getClass() );
    }
  }

  @Override
  public void run()
  {
    // Only hands the view action to the GUI, which applies it.
    _gui.setViewAction( _viewAction );
  }
}
