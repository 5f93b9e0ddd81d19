/*
 * Puts each key's data in a settings.dat file, inside a subdirectory of the tool settings path
 * that App returns for the owner class.
 */
package t3.common.lic.io;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import t3.utils.App;

public class HomeDirectoryFileStore extends FileStoreBase {

  public HomeDirectoryFileStore(Class owner) {
    super(owner);
  }

  @Override
  protected File getTargetFileName(Class owner, String subDir) {
    Path hiddenDir = App.getPathToolSettings(owner);
    if (hiddenDir == null) {
      return null;
    }
    // Any character other than an ASCII letter, digit, dot or hyphen becomes an underscore, so "my
    // key/1" gives "my_key_1"; subDir must be non-null.
    String sanitisedSubDir = subDir.replaceAll("[^a-zA-Z0-9.-]", "_");
    String fileName = "settings.dat";
    return Paths.get(hiddenDir.toString(), sanitisedSubDir, fileName).toFile();
  }

}
