package mn.skytel.selfcare.fragment.dialog;

/**
 * Callback contract a dialog uses to report a yes or no tap.
 */
public interface DialogListener {
    void onYesClicked();
    void onNoClicked();
}
