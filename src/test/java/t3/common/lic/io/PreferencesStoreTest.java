/*
 * Checks that a value written through the preferences store is read back by a second instance, and
 * that an unknown key reads null.
 */
package t3.common.lic.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Test;

public class PreferencesStoreTest {

  @After
  public void removeNode() throws BackingStoreException {
    // Removes this package's user preferences node after each test, so written values do not carry
    // into later runs.
    Preferences.userNodeForPackage(PreferencesStoreTest.class).removeNode();
  }

  @Test
  public void writtenValueIsReadBackAndUnknownKeyIsNull() throws IOException {
    Store store = new PreferencesStore(PreferencesStoreTest.class);
    store.write("license-mode", "NONCOMMERCIAL");
    assertEquals("NONCOMMERCIAL", new PreferencesStore(PreferencesStoreTest.class).read("license-mode"));
    assertNull(store.read("unknown"));
  }
}
