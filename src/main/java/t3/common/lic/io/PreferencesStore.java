/*
 * Keeps each value under its key in the user Preferences node for the owner class's package,
 * flushing after every write so the value reaches the backing store at once.
 */
package t3.common.lic.io;

import java.io.IOException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class PreferencesStore implements Store {

  Preferences preferences;

  public PreferencesStore(Class owner) {
    preferences = Preferences.userNodeForPackage(owner);
  }

  @Override
  public String read(String key) {
    // Returns null when the key is absent.
    return preferences.get(key, null);
  }

  @Override
  public void write(String key, String content) throws IOException {
    preferences.put(key, content);
    try {
      preferences.flush();
    } catch (BackingStoreException e) {
      // A BackingStoreException from flush is rethrown as an IOException that carries it as the
      // cause.
      IOException ioe = new IOException();
      ioe.initCause(e);
      throw ioe;
    }
  }
}
