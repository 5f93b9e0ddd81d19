package t3.common.lic.gui;

/**
 * The anchor class that SelectLicenseModeDialog loads its images through.
 */
public class LicenseManagerWindow {
}
