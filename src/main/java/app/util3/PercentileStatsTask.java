/*
 * Turns the samples collected for one key into per-item summary statistics and hands each result
 * to the storage executor. For every item in the key's collection it copies and sorts the item's
 * long values, computes a mean and five percentiles, wraps them with the item and count in a chart
 * payload, and submits it. The key's entry is then removed from the collector's samples map, so a
 * later run on the same key finds nothing.
 */
package app.util3;

import events.ControlPoint;
import snapshots.ListSnapshot;
import components.ComponentContainer;
import theme.ThemeConfig;
import app.dispatch3.CallbackDispatcher;
import app.storage2.StorageExecutor;
import app.tasks2.SubmitTask;
import stats.Percentiles;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public final class PercentileStatsTask implements Runnable {

    public final StatsCollector statsCollector;
    public final StatsKey key;
    public final CallbackDispatcher config;

    public PercentileStatsTask(StatsCollector statsCollector, StatsKey statsKey, CallbackDispatcher config) {
        this.statsCollector = statsCollector;
        this.key = statsKey;
        this.config = config;
    }

    @Override
    public final void run() {
        StatsCollector statsCollector = this.statsCollector;
        HashMap hashMap = statsCollector.samples;
        StatsKey statsKey = this.key;
        LoyaltyFragment multiTreeValueCollection = (LoyaltyFragment) hashMap.get(statsKey);
        // With no samples for the key the task does nothing, not even a removal.
        if (multiTreeValueCollection != null) {
            ValueSet keySet = (ValueSet) multiTreeValueCollection.getKeys();

            Iterator it = keySet.iterator();
            while (it.hasNext()) {
                final Object item = it.next();
                Collection leaves = (Collection) multiTreeValueCollection.valuesByKey.get(item);
                // An item with no stored values gets an empty list in place of null.
                if (leaves == null) {
                    leaves = new ArrayList(3);
                }
                // The view type depends on whether the value list supports random access; copying
                // it into a new ArrayList means the sort below reorders only the copy.
                ArrayList leavesList = new ArrayList(leaves instanceof RandomAccess ? new DirectionsClickListener(multiTreeValueCollection, item, (List) leaves, null) : new ListSnapshot(multiTreeValueCollection, item, (List) leaves, null));

                Collections.sort(leavesList);
                Percentiles percentileStats = new Percentiles();
                long sumAverage = 0;
                for (Object next : leavesList) {
                    sumAverage = sumAverage + ((Long) next).longValue();
                }
                // Integer division truncates: values 10, 20 and 40 sum to 70 and give an average
                // of 23.
                long averageToSet = sumAverage / leavesList.size();
                // Masking with Long.MAX_VALUE clears the sign bit, so every stored statistic is
                // non-negative.
                percentileStats.average = averageToSet & 9223372036854775807L;
                percentileStats.p100 = StatsCollector.percentile(leavesList, 100.0d) & 9223372036854775807L;
                percentileStats.p75 = StatsCollector.percentile(leavesList, 75.0d) & 9223372036854775807L;
                percentileStats.p50 = StatsCollector.percentile(leavesList, 50.0d) & 9223372036854775807L;
                percentileStats.p25 = StatsCollector.percentile(leavesList, 25.0d) & 9223372036854775807L;
                percentileStats.p0 = StatsCollector.percentile(leavesList, 0.0d) & 9223372036854775807L;
                StatsSnapshot statsSnapshot = new StatsSnapshot(percentileStats);

                int intToSet = leavesList.size();
                CallbackDispatcher config = this.config;
                OrderItemUiState order = (OrderItemUiState) item;

                ComponentContainer componentContainer = new ComponentContainer();
                // The chart style follows the dispatcher target's thick flag.
                componentContainer.type = ((ThemeConfig) config.target).thick ? ChartType.TYPE_THICK : ChartType.TYPE_THIN;
                StatsBuilder statsBuilder = new StatsBuilder();
                statsBuilder.count = intToSet & 0x7FFFFFFF;
                statsBuilder.orderItem = order;
                statsBuilder.snapshot = statsSnapshot;
                componentContainer.data = new StatsData(statsBuilder);
                ControlPoint event = new ControlPoint(componentContainer, 0);
                String stats = statsCollector.getName();
                StorageExecutor.INSTANCE.execute(new SubmitTask(statsCollector, event, statsKey, stats, 8));
            }
            // Removed only after every item is submitted, so each key's samples are reported once.
            hashMap.remove(statsKey);
        }
    }
}
