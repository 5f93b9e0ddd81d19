/*
 * Asks the user to choose between a non-commercial and a trial license through two checkboxes that
 * act as a mutually exclusive pair. Ticking one clears the other, and ticking non-commercial also
 * opens NonCommercialConfirmDialog, which takes the tick back unless that dialog returns OK. After
 * every change, setOKButtonState enables OK only when exactly one box is ticked, and okPressed
 * stores the choice in licenseMode. Because open blocks, a caller reads getLicenseMode after it
 * returns; the value stays null if the dialog is cancelled.
 */
package t3.common.lic.gui;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SelectLicenseModeDialog extends TitleAreaDialog {
  /**
   * Created in createDialogArea and disposed, together with iconImages, by the shell's dispose
   * listener.
   */
  private Image titleImage;
  private ArrayList<Image> iconImages;

  private Button btnNonCommercial;
  private Button btnTrial;
  private Button okButton;
  
  /**
   * Assigned only in okPressed, just before the dialog closes with OK.
   */
  private LicenseModes licenseMode;
  public LicenseModes getLicenseMode() {return licenseMode;}
  
  public enum LicenseModes { NONCOMMERCIAL, TRIAL}

  public SelectLicenseModeDialog(Shell parentShell) {
    super(parentShell);
    setHelpAvailable(false);
    setBlockOnOpen(true);
  }

  @Override
  protected Control createContents(Composite parent) {
    // The buttons exist only after super.createContents has built both the dialog area and the
    // button bar, so OK's initial state is set here rather than in createDialogArea; with nothing
    // ticked yet, OK starts disabled.
    Control contents = super.createContents(parent);
    okButton = getButton(OK);
    setOKButtonState();
    return contents;
  }

  @Override
  protected Control createDialogArea(Composite parent) {

    // Registered before any image is created, so every image made below is released along with the
    // shell.
    getShell().addDisposeListener(new DisposeListener() {
      @Override
      public void widgetDisposed(DisposeEvent e) {
        if (null != titleImage) {
          titleImage.dispose();
        }
        if (null != iconImages) {
          for (Image img : iconImages) {
            img.dispose();
          }
        }
      }
    });

    // Four icon sizes, from 16 to 64 pixels, are handed to the shell so the platform can pick a
    // fitting one; the paths are absolute classpath resources resolved through
    // LicenseManagerWindow's class.
    iconImages = new ArrayList<Image>(4);
    iconImages.add(ImageDescriptor.createFromFile(LicenseManagerWindow.class,
        "/t3/common/lic/gui/license_16x16.png").createImage());
    iconImages.add(ImageDescriptor.createFromFile(LicenseManagerWindow.class,
        "/t3/common/lic/gui/license_32x32.png").createImage());
    iconImages.add(ImageDescriptor.createFromFile(LicenseManagerWindow.class,
        "/t3/common/lic/gui/license_48x48.png").createImage());
    iconImages.add(ImageDescriptor.createFromFile(LicenseManagerWindow.class,
        "/t3/common/lic/gui/license_64x64.png").createImage());
    getShell().setImages(new Image[] {
        iconImages.get(0),
        iconImages.get(1),
        iconImages.get(2),
        iconImages.get(3) });
    getShell().setText("3T Software Labs");

    titleImage = ImageDescriptor.createFromFile(LicenseManagerWindow.class,
        "/t3/common/lic/gui/license_75x66.png").createImage();
    setTitleImage(titleImage);
    setTitle("License Selection");
    
    // The superclass returns the area below the title banner, and a nested container supplies its
    // own margins and spacing.
    Composite area = (Composite) super.createDialogArea(parent);

    Composite container = new Composite(area, SWT.NONE);

    GridLayout gl_container = new GridLayout(1, false);
    gl_container.marginWidth = 15;
    gl_container.marginHeight = 15;
    gl_container.verticalSpacing = 15;
    container.setLayout(gl_container);

    GridData gd_container = new GridData(GridData.FILL_BOTH);
    // The 650-pixel width hint gives the wrapped info label a fixed width to wrap against.
    gd_container.widthHint = 650;
    container.setLayoutData(gd_container);
    
    Label lblInfo = new Label(container, SWT.WRAP);
    lblInfo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    // The trial length is formatted in as 14, so the text ends with "for a period of 14 days.";
    // the trial checkbox text uses the same number.
    lblInfo.setText(
        String.format("Select the preferred license model. "
            + "You can activate the free non-commercial license for personal use. "
            + "The non-commercial license has no limitations in functionality. "
            + "In commercial environments the trial license should be used. "
            + "The trial license allows you to use this tool without any limitations " 
            + "for a period of %d days.", 14));
    
    btnNonCommercial = new Button(container, SWT.CHECK);
    GridData gdNonCommercial = new GridData(SWT.FILL, SWT.CENTER, false, false);
    gdNonCommercial.verticalIndent = 20;
    gdNonCommercial.horizontalIndent = 10;
    btnNonCommercial.setLayoutData(gdNonCommercial);
    btnNonCommercial.setText("Free personal, non-commercial license.");
    btnNonCommercial.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        if (btnNonCommercial.getSelection()) {
          // The trial tick is cleared before the confirmation opens, so if the user declines, both
          // boxes end up unticked and OK becomes disabled.
          btnTrial.setSelection(false);
          
          // the non-commercial choice only sticks once the user confirms it
          NonCommercialConfirmDialog dialog = new NonCommercialConfirmDialog(getShell());
          // Any result other than OK, including closing the confirmation window, takes the tick
          // back.
          if (OK != dialog.open()) {
            btnNonCommercial.setSelection(false);
          }
        }
        // Runs for ticks and unticks alike, so OK reflects the final state after any confirmation
        // dialog has closed.
        setOKButtonState();
      }
    });
    
    btnTrial = new Button(container, SWT.CHECK);
    GridData gdTrial = new GridData(SWT.FILL, SWT.CENTER, false, false);
    gdTrial.horizontalIndent = 10;
    btnTrial.setLayoutData(gdTrial);
    btnTrial.setText(String.format("Free %d-day trial license for commercial purposes / I have a license key.", 14));
    btnTrial.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        if (btnTrial.getSelection()) {
          // Ticking trial clears non-commercial directly, with no confirmation step.
          btnNonCommercial.setSelection(false);
        }
        setOKButtonState();
      }
    });
    // Initial keyboard focus goes to the trial checkbox.
    btnTrial.setFocus();

    // pack(true) recomputes the container size from the width hint and the wrapped text, flushing
    // any cached layout sizes.
    container.pack(true);
    
    return area;
  }

  @Override
  protected void okPressed() {
    // XOR is true only when exactly one box is ticked: with neither ticked it gives false and the
    // method returns, leaving the dialog open.
    boolean validState = btnNonCommercial.getSelection() ^ btnTrial.getSelection();
    if (!validState) {return;}
    // Only one of these two assignments can apply, because the XOR check has passed.
    if (btnTrial.getSelection()) {licenseMode = LicenseModes.TRIAL;}
    if (btnNonCommercial.getSelection()) {licenseMode = LicenseModes.NONCOMMERCIAL;}
    // super.okPressed sets the OK return code and closes the dialog after licenseMode has been
    // stored.
    super.okPressed();
  }

  private void setOKButtonState() {
    // Uses the same exactly-one rule as okPressed; for example, non-commercial ticked and trial
    // unticked gives true and enables OK.
    boolean enabled = btnNonCommercial.getSelection() ^ btnTrial.getSelection();
    getButton(OK).setEnabled(enabled);
  }
  
}
