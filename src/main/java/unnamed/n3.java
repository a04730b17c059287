package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.zenririo.loopz.R;

/**
 * R8's name for androidx.appcompat.app.AlertDialog.Builder as MainActivity's dialogs call it: a(...)
 * is setMessage and b() the OK button.
 */
public final class n3 extends AlertDialog.Builder {
    public n3(Context context) {
        super(context);
    }

    @Override
    public n3 setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    /** AlertDialog.Builder.setMessage. */
    public n3 a(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    /** AlertDialog.Builder.setPositiveButton with the OK text and no listener (the button just closes the dialog). */
    public n3 b() {
        super.setPositiveButton(R.string.ok_dialog, null);
        return this;
    }
}
