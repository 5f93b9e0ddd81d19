package t3.utils.gui.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Base of the library's plain dialogs; everything its subclasses call is Dialog's own.
 */
public abstract class SmartSizeDialogBase extends Dialog {

  protected SmartSizeDialogBase(Shell parentShell) {
    super(parentShell);
  }
}
