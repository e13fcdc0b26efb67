package animation;

import android.animation.TimeInterpolator;

/** An ease-in-out curve: slow at both ends. */
public class EasingCurve implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0 + 0.5);
    }
}
