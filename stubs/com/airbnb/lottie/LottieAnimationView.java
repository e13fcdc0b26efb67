// Stands in for Lottie's animation view (com.airbnb:lottie), not served here: an image view whose
// animation, a raw JSON resource or a URL, plays as its drawable's progress animator (`h.b`).
// Frames are not rendered.
package com.airbnb.lottie;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class LottieAnimationView extends AppCompatImageView {
    public final LottieDrawable h = new LottieDrawable(this);
    /** Whether a loaded composition is cached under its asset name. */
    public boolean L = true;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static String read(InputStream in) {
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    public void setAnimation(int rawRes) {
        try {
            h.setComposition(read(getResources().openRawResource(rawRes)));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException("Not an animation: " + getResources().getResourceName(rawRes), e);
        }
    }

    /** Loads the animation off the main thread; a failed load leaves the current one. */
    public void setAnimationFromUrl(String url) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                String json = read(in);
                post(() -> {
                    try {
                        h.setComposition(json);
                    } catch (org.json.JSONException ignored) {
                    }
                });
            } catch (java.io.IOException ignored) {
            }
        }).start();
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        h.b.addListener(listener);
    }

    public void playAnimation() {
        h.b.start();
    }

    /** playAnimation under its obfuscated name. */
    public void e() {
        playAnimation();
    }
}
