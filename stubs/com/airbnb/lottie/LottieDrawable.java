// Stands in for Lottie's drawable (com.airbnb:lottie), not served here, as far as the app reaches
// it: `b`, the animator that runs an animation's progress from 0 to 1 over its length.
package com.airbnb.lottie;

import android.animation.ValueAnimator;

public class LottieDrawable {
    public final ValueAnimator b = ValueAnimator.ofFloat(0f, 1f);

    /** Sets the animation's length from its JSON: frames ip to op at fr frames a second. */
    void setComposition(String json) throws org.json.JSONException {
        org.json.JSONObject composition = new org.json.JSONObject(json);
        double frames = composition.getDouble("op") - composition.getDouble("ip");
        b.setDuration(Math.round(frames / composition.getDouble("fr") * 1000));
    }
}
