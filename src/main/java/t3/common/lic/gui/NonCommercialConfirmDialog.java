/*
 * Shows a modal confirmation of non-commercial use: a single column of wrapped text blocks, some
 * in bold, followed by a checkbox that must be ticked before OK can be pressed. OK starts disabled
 * when the button bar is built, and the checkbox listener later enables or disables it to match
 * the tick. The bold font is derived from the container font, owned by this dialog and freed by
 * the shell's dispose listener.
 */
package t3.common.lic.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import t3.utils.gui.dialogs.SmartSizeDialogBase;

public class NonCommercialConfirmDialog extends SmartSizeDialogBase {

  /**
   * Stays null when the container font reports no FontData, in which case every text block and the
   * checkbox keep the default font.
   */
  private Font boldFont = null;
  /**
   * Package-visible; its selection is what drives the enabled state of OK.
   */
  Button btnCheckbox;

  protected NonCommercialConfirmDialog(Shell parentShell) {
    super(parentShell);
  }

  @Override
  protected void configureShell(Shell newShell) {
    super.configureShell(newShell);
    newShell.setText("Non-Commercial License");
    newShell.addDisposeListener(new DisposeListener() {
      @Override
      public void widgetDisposed(DisposeEvent e) {
        // The isDisposed check avoids disposing the same font twice.
        if (null != boldFont && !boldFont.isDisposed()) {
          boldFont.dispose();
        }
      }
    });
  }

  @Override
  protected Control createDialogArea(Composite parent) {
    Composite container = (Composite) super.createDialogArea(parent);

    FontData[] fontData = container.getFont().getFontData();
    if (fontData.length > 0) {
      // Only the first FontData entry's name and height are used, so a 9-point face becomes the
      // same face at 9 points in bold; the font is created on the default display and has to be
      // disposed explicitly.
      boldFont = new Font(Display.getDefault(), fontData[0].getName(), fontData[0].getHeight(), SWT.BOLD);
    }

    GridData gd_container = new GridData(GridData.FILL_BOTH);
    // The 550-pixel width hint gives the wrapping labels a width to wrap against, instead of
    // letting each one grow into a single long line.
    gd_container.widthHint = 550;
    container.setLayoutData(gd_container);

    GridLayout layout = new GridLayout(1, false);
    layout.marginHeight = 20;
    layout.marginWidth = 20;
    layout.horizontalSpacing = 10;
    layout.verticalSpacing = 10;
    container.setLayout(layout);

    // Each call adds one row to the single-column grid, so the blocks appear top to bottom in call
    // order, with the headings in bold.
    addTextBlock(container, true, "Is your use non-commercial?");
    addTextBlock(container, false, "The non-commercial license is valid for non-commercial and personal use only. Use is non-commercial only if it is in no manner primarily intended for or directed toward commercial advantage or private monetary compensation.");
    addTextBlock(container, true, "When does non-commercial use not apply?");
    addTextBlock(container, false, "Running 3T MongoChef with a non-commercial license is not permitted in commercial environments.\nIt is also not permitted if your use is in some sense commercial. Examples of commercial uses include:\n- you are using 3T MongoChef to work on your company's project from home on your personal machine,\n- you are a student and you are using 3T MongoChef for your work as a freelancer,\n- you are using 3T MongoChef in your spare time to work on a side project and you are getting paid for it.\n");
    addTextBlock(container, false, "In such cases you will need a commercial license.");
    addTextBlock(container, true, "Not sure?");
    addTextBlock(container, false, "Contact us and explain your intended use in detail, and we will then confirm whether a non-commercial license applies.");

    // An empty label takes up one grid row and acts as a spacer above the checkbox.
    new Label(container, SWT.NONE);

    btnCheckbox = new Button(container, SWT.CHECK | SWT.WRAP);
    btnCheckbox.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

    if (null != boldFont) {
      btnCheckbox.setFont(boldFont);
    }
    btnCheckbox.setText("I confirm that I will use 3T MongoChef solely for non-commercial purposes.");
    btnCheckbox.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        // Unticking disables OK again, so the dialog can only be accepted while the box is ticked.
        getButton(OK).setEnabled(btnCheckbox.getSelection());
      }
    });

    return container;
  }

  @Override
  protected void createButtonsForButtonBar(Composite parent) {
    super.createButtonsForButtonBar(parent);
    // OK starts disabled, so the dialog cannot be accepted until the checkbox listener enables it.
    getButton(OK).setEnabled(false);
  }

  /**
   * Labels are left-aligned but grab the horizontal space, and the bold font is applied only when
   * it was asked for and could be created.
   */
  private void addTextBlock(Composite parent, boolean bold, String content) {
    Label lbl = new Label(parent, SWT.WRAP);
    lbl.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
    lbl.setText(content);
    if (bold && null != boldFont) {
      lbl.setFont(boldFont);
    }
  }
}
