/*
 * Holds a list of report items; the constructor drops its sdkVersion and appToken arguments.
 */
package app.report.model;

import java.util.List;

public final class ReportBatch {
    public final List items;

    public ReportBatch(String sdkVersion, Long appToken, List items) {
        this.items = items;
    }
}
