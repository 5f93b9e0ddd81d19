/*
 * Opens the license mode dialog, which blocks until it closes, and when a mode was chosen writes
 * its enum name under one key to a home-folder file store and a preferences store, printing what
 * each reads back.
 */
package t3.common.lic;

import java.io.IOException;

import org.eclipse.swt.widgets.Display;

import t3.common.lic.gui.SelectLicenseModeDialog;
import t3.common.lic.gui.SelectLicenseModeDialog.LicenseModes;
import t3.common.lic.io.HomeDirectoryFileStore;
import t3.common.lic.io.PreferencesStore;
import t3.common.lic.io.Store;

/**
 * The caller's part: asks for a license mode, then keeps it in both stores and reads it back.
 */
public class LicenseModeExample {

  private static final String KEY = "license-mode";

  public static void main(String[] args) throws IOException {
    Display display = new Display();
    try {
      SelectLicenseModeDialog dialog = new SelectLicenseModeDialog(null);
      dialog.open();
      LicenseModes mode = dialog.getLicenseMode();
      // Cancel leaves the mode null, so neither store is touched.
      if (null == mode) {
        System.out.println("No license mode was chosen; nothing was written.");
        return;
      }
      System.out.println("License mode: " + mode);
      Store[] stores = { new HomeDirectoryFileStore(LicenseModeExample.class),
          new PreferencesStore(LicenseModeExample.class) };
      for (Store store : stores) {
        store.write(KEY, mode.name());
        System.out.println(store.getClass().getSimpleName() + " reads back: " + store.read(KEY));
      }
    } finally {
      // Runs on the early return and also when a write throws.
      display.dispose();
    }
  }
}
