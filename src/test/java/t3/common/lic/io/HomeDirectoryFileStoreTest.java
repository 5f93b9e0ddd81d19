/*
 * Checks the home-folder file store by pointing user.home at a temporary folder or at an empty
 * string, then restoring the property after each test.
 */
package t3.common.lic.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HomeDirectoryFileStoreTest {

  @Rule
  public TemporaryFolder home = new TemporaryFolder();

  /**
   * Read when JUnit builds the instance for each test, before that test changes the property.
   */
  private final String realHome = System.getProperty("user.home");
  private final Store store = new HomeDirectoryFileStore(HomeDirectoryFileStoreTest.class);

  @After
  public void restoreHome() {
    System.setProperty("user.home", realHome);
  }

  @Test
  public void writtenTextIsReadBackFromSettingsDat() throws IOException {
    System.setProperty("user.home", home.getRoot().getPath());
    store.write("a/b c", "Grüße, TRIAL");
    assertEquals("Grüße, TRIAL", store.read("a/b c"));
    // The expected path shows the key's slash and space turned into underscores, in a folder under
    // .3T.
    File file = new File(home.getRoot(), ".3T/a_b_c/settings.dat");
    assertEquals("Grüße, TRIAL", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
  }

  @Test
  public void neverWrittenSubDirReadsNull() {
    System.setProperty("user.home", home.getRoot().getPath());
    assertNull(store.read("unknown"));
  }

  @Test(expected = IOException.class)
  public void withoutHomeFolderWriteFails() throws IOException {
    System.setProperty("user.home", "");
    // With no home folder the read must give null rather than throw, so only the write can raise
    // the expected IOException.
    assertNull(store.read("x"));
    store.write("x", "TRIAL");
  }
}
