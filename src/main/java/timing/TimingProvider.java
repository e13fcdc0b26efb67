package timing;

import metrics.TimingMetrics;
import metrics.TimingPoint;

/** Turns the points captured during an app launch into its metrics. */
public interface TimingProvider {
    TimingMetrics buildTimingMetrics(TimingPoint[] timingPoints);
}
