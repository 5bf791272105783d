package com.rentario.rom.editor;

import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.event.EventListener;
import com.rentario.propertyeditors.swing.PropertyPage;

import java.util.EventObject;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class forms the basis for {@link RomObject} property pages that are
 * shown in the {@link PropertyPanel}.
 */
public class RomPropertyPage
        extends PropertyPage
        implements EventListener
{

  public RomPropertyPage( final @Nullable Locale locale, final @NotNull BasicProgramFeatures programFeatures, final boolean createScrollPane )
  {
    super( locale, programFeatures, createScrollPane );
  }

  public RomPropertyPage( final @Nullable Locale locale, final @NotNull BasicProgramFeatures programFeatures, final @Nullable Class<?> acceptableClass, final @Nullable String title, final boolean createScrollPane )
  {
    super( locale, programFeatures, acceptableClass, title, createScrollPane );
  }

  //==============================================================================================
  // EventListener implementation

  @Override
  public final void handleEvent( final EventObject event )
  {
    // Hidden pages skip the refresh; only event UPDATE triggers a value update.
    if ( isShowing() && event instanceof ApplicationEvent )
    {
      if ( ( (ApplicationEvent)event ).getID() == ApplicationEvent.UPDATE )
      {
        updateValues();
      }
    }
  }
}
