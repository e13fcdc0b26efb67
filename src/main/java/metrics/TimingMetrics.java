package metrics;

import java.util.LinkedHashMap;
import java.util.Map;

/** An app launch's metrics: when it started, how long it took, and its stages by key. */
public final class TimingMetrics {
    public long startCount;
    public long durationMicros;
    public final Map<String, Long> metrics = new LinkedHashMap<>();

    public void addMetric(long value, String key) {
        metrics.put(key, value);
    }
}
