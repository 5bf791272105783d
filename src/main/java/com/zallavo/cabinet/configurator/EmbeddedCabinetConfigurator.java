package com.zallavo.cabinet.configurator;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.product.configurator.ProductConfigurator;
import com.zallavo.product.configurator.ProductConfiguratorParameters;
import com.rentario.oss.TextTools;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.oss.ui.BasicAction;
import com.rentario.oss.ui.WindowTools;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.editor.ApplicationEvent;
import com.rentario.rom.editor.Choice;
import com.rentario.rom.editor.Decision;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class allows to embed the cabinet configurator within another
 * application.
 */
public class EmbeddedCabinetConfigurator
extends CabinetConfigurator
{
  /**
   * Internal dialog used to host the cabinet configurator UI.
   */
  private final JDialog _dialog;

  private final String _designPath;

  /**
   * Constructs a new embedded cabinet configurator.
   *
   * @param   uiFactory                 User interface factory.
   * @param   resourceProvider          Provides access to resource libraries and databases.
   * @param   baseFolderPath            Path to base folder.
   * @param   eventDispatcher           Event dispatcher.
   * @param   designPath                Design to edit; {@code null} if none.
   * @param   productLine               Product line.
   * @param   productConfiguratorParameters Configurator parameters.
   * @param   httpClient                HTTP communication.
   */
  public EmbeddedCabinetConfigurator(@NotNull final SwingPropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider, final String baseFolderPath, @Nullable final EventDispatcher eventDispatcher, @Nullable final String designPath, @NotNull final ProductLine productLine, @NotNull final ProductConfiguratorParameters productConfiguratorParameters, @NotNull final SimpleHttpClient httpClient) {
    super(uiFactory, resourceProvider, baseFolderPath, eventDispatcher, productLine, productConfiguratorParameters, httpClient);

    // Create dialog to host the configurator

    final JDialog dialog = new JDialog(uiFactory.getDialogOwner(), _res.getString("title"), Dialog.ModalityType.APPLICATION_MODAL);
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    WindowTools.center(dialog, 1000, 800);
    dialog.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        runAction("close");
      }
    });
    _dialog = dialog;

    // Handle close action and unregister non-applicable actions

    registerAction(new BasicAction(_res, "close") {
      @Override
      public void run() {
        // Besides closing the window, the listener is removed from the dispatcher so that a
        // disposed configurator gets no more events.
        _dialog.dispose();
        final EventDispatcher eventDispatcher = getEventDispatcher();
        eventDispatcher.removeListener(EmbeddedCabinetConfigurator.this);
      }
    });

    unregisterAction("quit");
    unregisterAction("settings");

    // When a design path is given, this instance is tied to that file, so creating, opening and
    // saving under another name are removed.
    if (designPath != null) {
      unregisterAction("newFile");
      unregisterAction("open");
      unregisterAction("saveAs");
    }
    _designPath = designPath;
  }

  @Override
  protected void handleApplicationEvent(final ApplicationEvent applicationEvent) {
    super.handleApplicationEvent(applicationEvent);

    // On APPLICATION_STARTED, the given design is opened if one is set; if no path is set, or
    // the open is declined, the action falls back to a new file.
    if (applicationEvent.getID() == ApplicationEvent.APPLICATION_STARTED) {
      final Decision<Boolean> open = new Decision<>();
      final String path = _designPath;
      if (TextTools.isEmpty(path)) {
        open.setAnswer(Boolean.FALSE);
      }
      else {
        open.setQuestion(doOpen(path));
      }

      open.setAction(new Choice(null, new Runnable() {
        @Override
        public void run() {
          doNewFile(true);
        }
      }));

      open.run();
    }
  }

  /**
   * Returns the identifier of this configurator.
   *
   * @return Configurator identifier
   */
  @Override
  protected String getConfiguratorIdentifier() {
    return "Embedded Cabinet Configurator";
  }

  /**
   * Constructs a new embedded cabinet configurator for a given product
   * configurator.
   *
   * @param   productConfigurator Base product configurator.
   * @param   designPath          Design to edit.
   * @param   productLine         Product line.
   * @param   productConfiguratorParameters Configurator parameters.
   * @param   httpClient          HTTP communication.
   */
  public EmbeddedCabinetConfigurator(@NotNull final ProductConfigurator<?> productConfigurator, @NotNull final String designPath, @NotNull final ProductLine productLine, @NotNull final ProductConfiguratorParameters productConfiguratorParameters, @NotNull final SimpleHttpClient httpClient) {
    // The base folder is the path up to and including the last '/'; "a/b/c.xml" gives "a/b/", and
    // a path without '/' gives "".
    this(new SwingPropertyUIFactory(productConfigurator.getUIFactory()), productConfigurator.getResourceProvider(), designPath.substring(0, designPath.lastIndexOf('/') + 1), null, designPath, productLine, productConfiguratorParameters, httpClient);
  }

  /**
   * Starts the configurator in its dialog, with the owner window disabled
   * meanwhile.
   */
  @Override
  public void doStart() {
    final Window mainAppWindow = _dialog.getOwner();
    // The owner is disabled while the configurator runs and enabled again only when
    // doStart(_dialog) returns normally; if it throws, the owner stays disabled.
    mainAppWindow.setEnabled(false);
    doStart(_dialog);
    mainAppWindow.setEnabled(true);
  }
}
