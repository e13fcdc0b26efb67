// Stands in for AndroidX core's auto-scroll ramp (AutoScrollHelper's ClampedScroller, private to the library) under a
// renamed name: the scroll speed ramps up from the start and down after the stop.
package autoscroll;

public class ScrollAnimator {
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long lastDeltaTime;
    public float stopValue;
    /** The target speed, in pixels a millisecond; its sign is the direction. */
    public float velocity;

    /** The ramp's value at [currentTime]: 0 to 0.5 ramping up, then down to 1 after the stop. */
    public float getValueAt(long currentTime) {
        if (currentTime < startTime) {
            return 0f;
        }
        if (stopTime < 0 || currentTime < stopTime) {
            return 0.5f * clamp((currentTime - startTime) / (float) rampUpDuration);
        }
        return (1 - stopValue) + stopValue * clamp((currentTime - stopTime) / (float) rampDownDuration);
    }

    private static float clamp(float value) {
        return value < 0f ? 0f : Math.min(value, 1f);
    }
}
