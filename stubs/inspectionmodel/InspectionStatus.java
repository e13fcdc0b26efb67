// The bug library's view-hierarchy inspection status under a renamed name, with the library's own
// value that its bus carries.
package inspectionmodel;

import com.instabug.bug.screenshot.viewhierarchy.c;

public enum InspectionStatus {
    COMPLETED(c.b.c);

    public final c.b libraryStatus;

    InspectionStatus(c.b libraryStatus) {
        this.libraryStatus = libraryStatus;
    }
}
