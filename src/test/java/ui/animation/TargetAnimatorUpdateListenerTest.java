/*
 * Checks TargetAnimatorUpdateListener, which takes a target and an integer kind and, on each
 * animation update, writes the animated value to the target as that kind selects. The tests use at
 * to pin animators at a fixed value, then check each kind's effect. Those effects are a drawable's
 * redraw or progress report, a badge's progress and redraw area, a comment view's height, a view's
 * vertical translation, an image tint and a plain value sink. TitleView's colour and fade
 * animators are run on the main looper to their end values.
 */
package ui.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.torlarel.app.listItem.CommentItem;
import com.torlarel.bubbleactivebottomnavigation.view.TitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.listeners2.AnimatedBadge;

@RunWith(RobolectricTestRunner.class)
public class TargetAnimatorUpdateListenerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * An animator from a value to itself, set to play time 0, reports that value without running.
     * A Float picks ofFloat, and anything else is cast to Integer.
     */
    private static ValueAnimator at(Object value) {
        ValueAnimator animator = value instanceof Float ? ValueAnimator.ofFloat((Float) value, (Float) value)
                : ValueAnimator.ofInt((Integer) value, (Integer) value);
        animator.setCurrentPlayTime(0);
        return animator;
    }

    @Test
    public void titleViewFadesAndRecoloursThroughTheListener() {
        TitleView title = new TitleView(context);
        title.setDeselectColor(0xFF000000);
        title.setSelectColor(0xFFFF0000);
        AnimatorSet select = TitleView.selectTextColorAnimatorBuilder(title);
        select.start();
        title.getFadeOutAnimator().start();
        // Two seconds of main-looper time lets both the colour and the fade animators finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After select plus fade-out, the text has the select colour at alpha 0; the reverse pair
        // below restores the deselect colour at full alpha.
        assertEquals(0xFFFF0000, title.getCurrentTextColor());
        assertEquals(0f, title.getAlpha(), 0f);

        TitleView.deselectTextColorAnimatorBuilder(title).start();
        title.getFadeInAnimator().start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0xFF000000, title.getCurrentTextColor());
        assertEquals(1f, title.getAlpha(), 0f);
    }

    @Test
    public void drawableRedrawsOnlyWhenEnabledElseReportsItsValue() {
        List<Float> reported = new ArrayList<>();
        int[] redraws = {0};
        ContactsProjection drawable = new ContactsProjection() {
            // The drawable's animation state reports 0.25, the value the progress callback
            // receives while redraws are off.
            @Override public AnimationState getAnimationState() { return () -> 0.25f; }
            @Override public void draw(Canvas canvas) { }
            @Override public void setAlpha(int alpha) { }
            @Override public void setColorFilter(ColorFilter filter) { }
            @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
            @Override public void invalidateSelf() { redraws[0]++; }
        };
        drawable.setProgressCallback(reported::add);
        TargetAnimatorUpdateListener listener = new TargetAnimatorUpdateListener(drawable, 0);

        // With visibility disabled, the update reports the state's 0.25 to the callback and does
        // not redraw.
        listener.onAnimationUpdate(at(1f));
        assertEquals(List.of(0.25f), reported);
        // Turning on the shared static default counts as enabled for this drawable; it is reset in
        // finally so it cannot leak into other tests.
        ActionDispatcher.defaultVisibility = AnimationVisibility.ENABLED;
        try {
            listener.onAnimationUpdate(at(1f));
        } finally {
            ActionDispatcher.defaultVisibility = AnimationVisibility.DISABLED;
        }
        // Enabling it on the drawable itself also leads to a redraw: three updates give one report
        // and then two redraws.
        drawable.setAnimationVisibility(AnimationVisibility.ENABLED);
        listener.onAnimationUpdate(at(1f));
        assertEquals(2, redraws[0]);
        assertEquals(1, reported.size());
    }

    @Test
    public void eachKindWritesItsTarget() {
        Rect[] redrawn = {null};
        AnimatedBadge badge = new AnimatedBadge(context) {
            @Override public void invalidate(Rect dirty) { redrawn[0] = dirty; }
        };
        // Kind 1 sets the badge's progress to 0.5 and invalidates exactly its dirty bounds object,
        // which is checked by identity.
        new TargetAnimatorUpdateListener(badge, 1).onAnimationUpdate(at(0.5f));
        assertEquals(0.5f, badge.getAnimationProgress(), 0f);
        assertTrue(redrawn[0] == badge.getDirtyBounds());

        View comment = new View(context);
        comment.setLayoutParams(new AbsListView.LayoutParams(10, 10));
        CommentItem item = new CommentItem(context, null) {
            @Override public View getCommentView() { return comment; }
        };
        // Kind 2 writes the int 40 into the comment view's layout height, so the view needs layout
        // params first.
        new TargetAnimatorUpdateListener(item, 2).onAnimationUpdate(at(40));
        assertEquals(40, comment.getLayoutParams().height);

        View view = new View(context);
        new TargetAnimatorUpdateListener(view, 6).onAnimationUpdate(at(12f));
        assertEquals(12f, view.getTranslationY(), 0f);
        // A null target with kind 6 must not throw.
        new TargetAnimatorUpdateListener(null, 6).onAnimationUpdate(at(12f));

        ImageView image = new ImageView(context);
        // Kind 7 sets the image tint to the animated colour.
        new TargetAnimatorUpdateListener(image, 7).onAnimationUpdate(at(0xFF00FF00));
        assertEquals(0xFF00FF00, image.getImageTintList().getDefaultColor());

        int[] sunk = {0};
        // Kind 9 hands the int value straight to the sink.
        new TargetAnimatorUpdateListener((widgets.AnimatedValueSink) v -> sunk[0] = v, 9).onAnimationUpdate(at(7));
        assertEquals(7, sunk[0]);
    }
}
