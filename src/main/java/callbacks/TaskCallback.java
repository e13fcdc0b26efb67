package callbacks;

import android.graphics.Bitmap;

import com.instabug.library.util.BitmapUtils;

import app.executor.ExecutorHelper;
import app.survey.ui.BackgroundTask;
import attachments.AttachmentFragment;

/** Kind 18: an attachment's loaded image, shown on the main thread in the fragment of the task that loaded it. */
public class TaskCallback implements BitmapUtils.OnBitmapReady {
    private final Object owner;
    private final int kind;

    public TaskCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        AttachmentFragment fragment = (AttachmentFragment) ((BackgroundTask) owner).target;
        ExecutorHelper.runOnMainThread(() -> fragment.showImage(bitmap));
    }

    @Override
    public void onBitmapFailedToLoad() {
        com.bumptech.glide.e_2.x("IBG-Core", "couldn't load the attachment's image");
    }
}
