/*
 * Callback contract that takes one ReportItem per onEvent call.
 */
package feedback;

import app.report.model.ReportItem;

public interface EventListener {
    void onEvent(ReportItem item);
}
