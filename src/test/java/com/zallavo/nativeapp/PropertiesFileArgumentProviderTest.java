package com.zallavo.nativeapp;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tests {@link PropertiesFileArgumentProvider}.
 */
class PropertiesFileArgumentProviderTest {
  /**
   * One path: the lines of the properties file become options, and the file is deleted.
   */
  @Test
  void readsArgumentsFromPropertiesFile(@TempDir Path dir) throws Exception {
    Path file = dir.resolve("start.properties");
    Files.write(file, List.of("designType=cabinet", "domain=localhost:8080"));

    // A single argument is taken as the path of a properties file.
    String[] args = PropertiesFileArgumentProvider.getEffectiveArguments(new String[] {file.toString()});

    // Each line becomes an option prefixed with "--", in the order of the file.
    assertArrayEquals(new String[] {"--designType=cabinet", "--domain=localhost:8080"}, args);
    // The file is removed once it has been read.
    assertFalse(Files.exists(file));
  }

  /**
   * More than one argument: they are returned as given.
   */
  @Test
  void keepsArgumentsGiven() throws Exception {
    // Two arguments are not taken as a file, so the same values come back.
    String[] given = {"--designType=cabinet", "--domain=localhost:8080"};
    assertArrayEquals(given, PropertiesFileArgumentProvider.getEffectiveArguments(given));
  }
}
