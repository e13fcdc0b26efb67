// Stands in for the bug-reporting library's view-hierarchy state of a report, under a renamed package.
package bugmodel;

public enum ReportState {
    DONE
}
