/*
 * Waits for the desktop to ask the application to open files, and passes the first file's path
 * back through a future. register installs a new handler when the platform supports the open-file
 * action and returns that handler's future. openFiles completes the future later, when an
 * open-files event arrives.
 */
package com.zallavo.nativeapp;

import java.awt.Desktop;
import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import org.jetbrains.annotations.VisibleForTesting;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class OpenFilesHandlerImpl implements OpenFilesHandler {
    private static final Logger LOG = LoggerFactory.getLogger(OpenFilesHandlerImpl.class);

    public static Future<String> register() {
        OpenFilesHandlerImpl handler = new OpenFilesHandlerImpl();
        Desktop desktop = Desktop.getDesktop();
        if (desktop.isSupported(Desktop.Action.APP_OPEN_FILE)) {
            desktop.setOpenFileHandler(handler);
        }
        return handler.file;
    }

    @VisibleForTesting
    final CompletableFuture<String> file = new CompletableFuture<>();

    @Override
    public void openFiles(OpenFilesEvent e) {
        List<File> files = e.getFiles();
        LOG.atInfo().log(() -> "Received open files event: " + files);
        // Only the first file is used, and a later event cannot change a future that is already
        // completed.
        file.complete(files.get(0).toString());
    }
}
