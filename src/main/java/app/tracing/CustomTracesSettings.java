/*
 * Immutable value object for custom trace settings. It is compared and hashed by all four fields,
 * so two instances with the same values are equal and hash alike.
 */
package app.tracing;

import app.text.ViewInflater;

public final class CustomTracesSettings {
    public final boolean enabled;
    public final int maxCount;
    public final boolean recordLaunchTrace;
    public final boolean recordFeatureTrace;

    /**
     * Note the argument order: maxCount comes first, before the three flags, unlike the order of
     * the fields and of toString.
     */
    public CustomTracesSettings(int maxCount, boolean enabled, boolean recordLaunchTrace, boolean recordFeatureTrace) {
        this.enabled = enabled;
        this.maxCount = maxCount;
        this.recordLaunchTrace = recordLaunchTrace;
        this.recordFeatureTrace = recordFeatureTrace;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CustomTracesSettings)) return false;
        CustomTracesSettings other = (CustomTracesSettings) obj;
        if (this.enabled != other.enabled) return false;
        if (this.maxCount != other.maxCount) return false;
        if (this.recordLaunchTrace != other.recordLaunchTrace) return false;
        return this.recordFeatureTrace == other.recordFeatureTrace;
    }

    /**
     * Folds in the fields in the same order as equals, with each step multiplying by 31, and hands
     * the maxCount step to ViewInflater.hashStep. Example: enabled true gives 31 before maxCount
     * is mixed in, and recordFeatureTrace true adds 1 at the end.
     */
    @Override
    public final int hashCode() {
        int enabledBit = this.enabled ? 1 : 0;
        if (enabledBit != 0) enabledBit = 1;
        int result = enabledBit * 31;
        int withCount = ViewInflater.hashStep(this.maxCount, result, 31);
        int launchBit = this.recordLaunchTrace ? 1 : 0;
        if (launchBit != 0) launchBit = 1;
        result = (withCount + launchBit) * 31;
        int featureBit = this.recordFeatureTrace ? 1 : 0;
        if (featureBit != 0) featureBit = 1;
        return result + featureBit;
    }

    @Override
    public final String toString() {
        // The last flag and the closing ')' are handed to ViewInflater.appendAndBuild, whose
        // result is returned.
        return ViewInflater.appendAndBuild(new StringBuilder("CustomTracesSettings(enabled=").append(this.enabled).append(", maxCount=").append(this.maxCount).append(", recordLaunchTrace=").append(this.recordLaunchTrace).append(", recordFeatureTrace="), this.recordFeatureTrace, ')');
    }

    /**
     * Defaults to maxCount 15 with every flag false.
     */
    public CustomTracesSettings() {
        this(15, false, false, false);
    }
}
