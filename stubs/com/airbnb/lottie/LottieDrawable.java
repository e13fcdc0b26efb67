// Stands in for Lottie's drawable (com.airbnb:lottie), not served here, as far as the app reaches
// it: `b`, the animator that runs an animation's progress from 0 to 1 over its length, and `a`,
// which sets a value of its layers (so far a color filter, which tints its view).
package com.airbnb.lottie;

import android.animation.ValueAnimator;
import android.graphics.ColorFilter;
import android.widget.ImageView;

public class LottieDrawable {
    public final ValueAnimator b = ValueAnimator.ofFloat(0f, 1f);
    private final ImageView view;

    LottieDrawable(ImageView view) {
        this.view = view;
    }

    /** Sets a property of the layers the key path names; a color filter tints the whole view. */
    public <T> void a(O4.f_2 keyPath, T property, rd.b_2<? extends T> callback) {
        if (property == J4.A_2.F) {
            view.setColorFilter((ColorFilter) callback.value);
        }
    }

    /** Sets the animation's length from its JSON: frames ip to op at fr frames a second. */
    void setComposition(String json) throws org.json.JSONException {
        org.json.JSONObject composition = new org.json.JSONObject(json);
        double frames = composition.getDouble("op") - composition.getDouble("ip");
        b.setDuration(Math.round(frames / composition.getDouble("fr") * 1000));
    }
}
