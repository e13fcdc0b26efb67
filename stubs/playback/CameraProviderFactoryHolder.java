// Stands in for the player library's media period queue (MediaPeriodQueue, internal to the player) under
// the code's name, as its queue update reaches it: the analytics collector it tells the queue to.
package playback;

public final class CameraProviderFactoryHolder {
    public final AnalyticsQueueCollector collector;

    public CameraProviderFactoryHolder(AnalyticsQueueCollector collector) {
        this.collector = collector;
    }
}
