package t3.utils;

import java.nio.file.Path;
import java.nio.file.Paths;

public class App {

  /**
   * The hidden settings folder in the user's home, or null when no home folder is known. Read at
   * each call, so a changed user.home is seen.
   */
  public static Path getPathToolSettings(Class owner) {
    String home = System.getProperty("user.home");
    if (null == home || home.isEmpty()) {
      return null;
    }
    return Paths.get(home, ".t3");
  }
}
