/*
 * Works out the effective command-line arguments. With none given, it waits briefly for a file
 * opened through the desktop. A single argument is then read as a file of options, which is
 * deleted after reading.
 */
package com.zallavo.nativeapp;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class PropertiesFileArgumentProvider {
  private static final Logger LOG = LoggerFactory.getLogger(PropertiesFileArgumentProvider.class);
  public static String[] getEffectiveArguments(String[] args) throws IOException {
    String[] effectiveArgs = args;
    if (effectiveArgs.length == 0) {
      effectiveArgs = getArgumentsFromOpenFilesHandler(effectiveArgs);
    }

    // This also applies to a path that came from the open-files handler. Each line gets a "--"
    // prefix, so a line port=80 becomes --port=80.
    if (effectiveArgs.length == 1) {
      effectiveArgs = loadFromPropertiesFile(effectiveArgs[0], true);
    }
    return effectiveArgs;
  }

  private static String[] getArgumentsFromOpenFilesHandler(String[] args) {
    try {
      // Waits at most one second; a timeout or any other failure is logged, and the original empty
      // array is returned.
      return new String[] {OpenFilesHandlerImpl.register().get(1, TimeUnit.SECONDS)};
    } catch (@SuppressWarnings("UnusedException") InterruptedException ignored) {
        Thread.currentThread().interrupt();
    } catch (Exception e) {
      LOG.info("No file was opened" , e);
    }
    return args;
  }

  private static String[] loadFromPropertiesFile(String filePath, boolean deleteFileAfterUse) throws IOException {
    Path path = Paths.get(filePath);
    List<String> lines = Files.readAllLines(path);
    String[] propFileArgs = lines.stream().map(line -> "--" + line).toArray(String[]::new);
    if (deleteFileAfterUse) {
      Files.delete(path);
    }
    return propFileArgs;
  }
}
