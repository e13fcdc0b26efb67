// Stands in for Material's alert-dialog builder under its obfuscated name (Y6.b_2). The dialog's
// texts and buttons are kept in its params (a) until c() builds and shows it.
package Y6;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class b_2 extends MaterialAlertDialogBuilder {
    public final Params a;

    public b_2(Context context, int overrideThemeResId) {
        super(context, overrideThemeResId);
        a = new Params(getContext());
    }

    public b_2 f(CharSequence title) {
        a.d = title;
        return this;
    }

    public b_2 e(int textId, DialogInterface.OnClickListener listener) {
        a.g = a.a.getText(textId);
        a.h = listener;
        return this;
    }

    /** The negative button, with the framework's "Cancel" and no listener. */
    public b_2 d() {
        a.i = a.a.getText(android.R.string.cancel);
        a.j = null;
        return this;
    }

    public AlertDialog c() {
        setTitle(a.d);
        setMessage(a.f);
        if (a.g != null) setPositiveButton(a.g, a.h);
        if (a.i != null) setNegativeButton(a.i, a.j);
        return show();
    }

    /** The dialog's parts: a context, d title, f message, g/h positive and i/j negative button. */
    public static final class Params {
        public final Context a;
        public CharSequence d;
        public CharSequence f;
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;

        Params(Context context) {
            a = context;
        }
    }
}
