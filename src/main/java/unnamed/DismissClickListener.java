/*
 * Dismisses the dialog that owns the clicked button, whichever button index which carries.
 */
package unnamed;

import android.content.DialogInterface;

/** The OK button of MainActivity's about dialog: closes the dialog. */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
