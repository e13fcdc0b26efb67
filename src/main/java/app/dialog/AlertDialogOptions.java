package app.dialog;

import android.content.Context;

/** What an SDK alert dialog is shown with: its context and its two buttons' spoken descriptions. */
public final class AlertDialogOptions {
    public final Context context;
    public final String positiveButtonDescription;
    public final String negativeButtonDescription;

    public AlertDialogOptions(Context context, String positiveButtonDescription, String negativeButtonDescription) {
        this.context = context;
        this.positiveButtonDescription = positiveButtonDescription;
        this.negativeButtonDescription = negativeButtonDescription;
    }
}
