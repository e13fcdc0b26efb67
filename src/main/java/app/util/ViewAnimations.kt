/*
 * Static helpers that build ValueAnimators for a view's text color, image tint or alpha, plus
 * level-gated Android logging. Animators are returned unstarted, so callers must start them. Each
 * log helper shortens the tag first and writes only when isLoggable allows the level, through
 * either the logLevel field or the platform's per-tag setting.
 */
package app.util

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.util.Log
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.torlarel.bubbleactivebottomnavigation.view.RectangleView

object ViewAnimations {
    /**
     * This is the lowest level logged regardless of per-tag platform settings. At the default
     * DEBUG, debug, warning and error calls all pass.
     */
    @JvmField
    var logLevel = Log.DEBUG

    @JvmStatic
    fun debug(tag: String, msg: String) {
        // The same shortened tag is used for both the check and the write.
        val truncatedTag: String = truncateTag(tag)
        if (isLoggable(Log.DEBUG, truncatedTag)) {
            Log.d(truncatedTag, msg)
        }
    }


    @JvmStatic
    fun createTextColorAnimator(
        textView: TextView,
        startColor: Int,
        endColor: Int
    ): ValueAnimator {
        // ArgbEvaluator blends each color channel separately, so red to blue passes through purple
        // rather than through unrelated int values. The duration is fixed at 123 ms.
        val interpolator = LinearInterpolator()
        val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
        colorAnimator.duration = 123
        colorAnimator.interpolator = interpolator
        colorAnimator.addUpdateListener { animation ->
            textView.setTextColor(animation.animatedValue as Int)
        }
        return colorAnimator
    }

    @JvmStatic
    fun createImageColorAnimator(
        app: ImageView,
        startColor: Int,
        endColor: Int
    ): ValueAnimator {
        val interpolator = LinearInterpolator()
        val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
        colorAnimator.duration = 123
        colorAnimator.interpolator = interpolator
        // SRC_ATOP tints only the image's non-transparent pixels, and a new filter object is set
        // on each animation frame.
        colorAnimator.addUpdateListener { animation -> app.colorFilter = PorterDuffColorFilter(animation.animatedValue as Int, PorterDuff.Mode.SRC_ATOP) }
        return colorAnimator
    }


    @JvmStatic
    fun createViewFloatAnimator(
        view: View,
        fromValue: Float,
        toValue: Float,
        duration: Long,
        animationInterpolator: Interpolator
    ): ValueAnimator {
        val animator = ValueAnimator.ofFloat(fromValue, toValue)
        animator.duration = duration
        animator.interpolator = animationInterpolator
        // Only alpha is driven, and fromValue and toValue are applied exactly as given.
        animator.addUpdateListener { animation ->
            view.alpha = animation.animatedValue as Float
        }
        return animator
    }

    @JvmStatic
    fun createImageFloatAnimator(
        imageView: AppCompatImageView,
        fromValue: Float,
        toValue: Float,
        duration: Long,
        animationInterpolator: Interpolator
    ): ValueAnimator {

        val animator = ValueAnimator.ofFloat(fromValue, toValue)
        animator.duration = duration
        animator.interpolator = animationInterpolator
        animator.addUpdateListener {
            // This reads the value from the captured animator rather than the listener argument;
            // both refer to the same animator.
            imageView.alpha = animator.animatedValue as Float
        }
        return animator
    }

    @JvmStatic
    fun createRectangleFloatAnimator(view: RectangleView, fromValue: Float, toValue: Float, duration: Long, animationInterpolator: Interpolator): ValueAnimator {
        val animator = ValueAnimator.ofFloat(fromValue, toValue)
        animator.duration = duration
        animator.interpolator = animationInterpolator
        animator.addUpdateListener { view.alpha = animator.animatedValue as Float }
        return animator
    }

    @JvmStatic
    fun isDebugLoggable(tag: String): Boolean {
        // Applies the same tag shortening and DEBUG check as debug, but writes nothing.
        return isLoggable(Log.DEBUG, truncateTag(tag))
    }

    @JvmStatic
    fun warning(tag: String, msg: String) {
        val truncatedTag: String = truncateTag(tag)
        if (isLoggable(Log.WARN, truncatedTag)) {
            Log.w(truncatedTag, msg)
        }
    }

    @JvmStatic
    fun warningWithThrowable(tag: String, msg: String, tr: Throwable) {
        val truncatedTag: String = truncateTag(tag)
        // The throwable is passed to Log.w, which appends its stack trace to the message.
        if (isLoggable(Log.WARN, truncatedTag)) {
            Log.w(truncatedTag, msg, tr)
        }
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        val truncatedTag: String = truncateTag(tag)
        if (isLoggable(Log.ERROR, truncatedTag)) {
            Log.e(truncatedTag, msg)
        }
    }

    @JvmStatic
    fun errorWithThrowable(tag: String, msg: String, tr: Throwable) {
        val truncatedTag: String = truncateTag(tag)
        if (isLoggable(Log.ERROR, truncatedTag)) {
            Log.e(truncatedTag, msg, tr)
        }
    }

    // Older platforms reject log tags longer than 23 characters
    @JvmStatic
    fun truncateTag(tag: String): String {
        // Above API 25 tags pass unchanged; otherwise a 30-character tag keeps only its first 23
        // characters.
        return if (Build.VERSION.SDK_INT > 25 || tag.length <= 23) {
            tag
        } else tag.substring(0, 23)
    }

    @JvmStatic
    fun isLoggable(level: Int, truncatedTag: String): Boolean {
        // Either check passing allows the message. With logLevel DEBUG a WARN call logs; with
        // logLevel ERROR a DEBUG call logs only when the platform enables DEBUG for that tag.
        return logLevel <= level || Log.isLoggable(truncatedTag, level)
    }
}
