package background;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Pair;
import android.view.View;

import app.callbacks2.CallbackAdapter;
import app.core3.ActivityProvider;
import app.screenrecording.ui.FloatingButtonManager;

import bitmaps.BitmapBlur;

import com.instabug.library.internal.storage.AttachmentManager;

import java.util.HashMap;

import rxemitter.ResultEmitter;
import sdk.InvocationRequestListener;

/**
 * Kind 1 follows a tap on the floating button: it copies the window of the activity in front (the
 * button already removed; CallbackAdapter's pixel copy), saves it in the SDK's attachments folder and
 * asks to open the SDK with that file, as the screenshot invoker hands on its screenshot; with no
 * activity or a failed copy it asks without one.
 */
public final class ClickTask implements Runnable, ResultEmitter {
    public final Object owner;
    public final int kind;

    public ClickTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity activity = ActivityProvider.getCurrentActivity();
        View window = activity == null ? null : activity.getWindow().getDecorView();
        if (window == null || window.getWidth() == 0 || window.getHeight() == 0) {
            request(null);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        new CallbackAdapter(0, new Pair<>(bitmap, new HashMap<>()), activity).requestPixelCopy(this);
    }

    @Override
    public void emit(Object value) {
        try {
            request(BitmapBlur.saveBitmap((Bitmap) value, AttachmentManager.getAttachmentDirectory(ActivityProvider.getAppContext()),
                    "floating_button_screenshot"));
        } catch (Exception e) {
            fail(e);
        }
    }

    @Override
    public void fail(Throwable error) {
        com.bumptech.glide.e_2.s("IBG-Core", "Couldn't take the floating button's screenshot", error);
        request(null);
    }

    private void request(Uri screenshot) {
        InvocationRequestListener listener = ((FloatingButtonManager) owner).presenter;
        if (listener != null) {
            listener.onInvocationRequested(screenshot);
        }
    }
}
