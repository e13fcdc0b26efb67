package app.util3;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class BitmapUtil {
    private BitmapUtil() {
    }

    /** A blurred copy of the bitmap, which the blur shape draws over what it covers. */
    public static Bitmap create(Bitmap bitmap, Context context) {
        Bitmap blurred = bitmap.copy(bitmap.getConfig(), true);
        RenderScript script = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(script, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        Allocation output = Allocation.createTyped(script, input.getType());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
        blur.setRadius(18f);
        blur.setInput(input);
        blur.forEach(output);
        output.copyTo(blurred);
        input.destroy();
        output.destroy();
        blur.destroy();
        script.destroy();
        return blurred;
    }
}
