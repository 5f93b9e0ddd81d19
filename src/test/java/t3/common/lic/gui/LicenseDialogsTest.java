package t3.common.lic.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import t3.common.lic.gui.SelectLicenseModeDialog.LicenseModes;

/**
 * Drives the license mode dialog and its non-commercial confirmation through their own buttons.
 */
public class LicenseDialogsTest {

  private final Display display = Display.getDefault();
  private SelectLicenseModeDialog dialog;
  private Shell shell;

  @Before
  public void open() {
    dialog = new SelectLicenseModeDialog(null);
    dialog.setBlockOnOpen(false);
    dialog.open();
    shell = dialog.getShell();
  }

  @After
  public void close() {
    dialog.close();
  }

  // License mode selection

  @Test
  public void trialEnablesOkAndIsTheChosenMode() {
    assertFalse(button(shell, "OK").isEnabled());
    click(button(shell, "Free 14-day"));
    assertTrue(button(shell, "OK").isEnabled());
    click(button(shell, "OK"));
    assertTrue(shell.isDisposed());
    assertEquals(LicenseModes.TRIAL, dialog.getLicenseMode());
  }

  @Test
  public void cancelChoosesNoMode() {
    click(button(shell, "Free 14-day"));
    click(button(shell, "Cancel"));
    assertTrue(shell.isDisposed());
    assertNull(dialog.getLicenseMode());
  }

  @Test
  public void tickingOneBoxClearsTheOther() {
    Button trial = button(shell, "Free 14-day");
    Button nonCommercial = button(shell, "Free personal");
    click(trial);
    tickNonCommercial(confirm -> {
      click(button(confirm, "I confirm"));
      click(button(confirm, "OK"));
    });
    assertTrue(nonCommercial.getSelection());
    assertFalse(trial.getSelection());
    click(trial);
    assertFalse(nonCommercial.getSelection());
    assertTrue(button(shell, "OK").isEnabled());
  }

  // Non-commercial confirmation

  @Test
  public void confirmedNonCommercialIsTheChosenMode() {
    boolean[] okEnabled = new boolean[2];
    tickNonCommercial(confirm -> {
      okEnabled[0] = button(confirm, "OK").isEnabled();
      click(button(confirm, "I confirm"));
      okEnabled[1] = button(confirm, "OK").isEnabled();
      click(button(confirm, "OK"));
    });
    assertFalse("confirmation OK before the checkbox", okEnabled[0]);
    assertTrue("confirmation OK after the checkbox", okEnabled[1]);
    click(button(shell, "OK"));
    assertEquals(LicenseModes.NONCOMMERCIAL, dialog.getLicenseMode());
  }

  @Test
  public void cancelledConfirmationUnticksNonCommercial() {
    tickNonCommercial(confirm -> click(button(confirm, "Cancel")));
    assertFalse(button(shell, "Free personal").getSelection());
    assertFalse(button(shell, "OK").isEnabled());
  }

  /**
   * Ticks the non-commercial box; the confirmation it opens blocks, so the steps run from the
   * event loop while it is open. JFace swallows errors there, so the confirmation is closed in any
   * case and the test asserts only afterwards.
   */
  private void tickNonCommercial(Consumer<Shell> steps) {
    display.asyncExec(() -> {
      for (Shell confirm : display.getShells()) {
        if ("Non-Commercial License".equals(confirm.getText())) {
          try {
            steps.accept(confirm);
          } finally {
            if (!confirm.isDisposed()) {
              confirm.close();
            }
          }
        }
      }
    });
    click(button(shell, "Free personal"));
  }

  /** A click as the user makes it: nothing on a disabled button, a checkbox toggles first. */
  private static void click(Button button) {
    if (!button.isEnabled()) {
      return;
    }
    if ((button.getStyle() & SWT.CHECK) != 0) {
      button.setSelection(!button.getSelection());
    }
    button.notifyListeners(SWT.Selection, new Event());
  }

  /** The first button under parent whose text starts with the given words. */
  private static Button button(Composite parent, String text) {
    for (Control child : parent.getChildren()) {
      if (child instanceof Button && ((Button) child).getText().startsWith(text)) {
        return (Button) child;
      }
      if (child instanceof Composite) {
        Button found = button((Composite) child, text);
        if (null != found) {
          return found;
        }
      }
    }
    return null;
  }
}
