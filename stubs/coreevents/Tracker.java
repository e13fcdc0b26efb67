// The bug library's view-hierarchy inspection tracker under a renamed name: a status is posted on
// the library's own inspection bus.
package coreevents;

import com.instabug.bug.screenshot.viewhierarchy.utilities.d;

import inspectionmodel.InspectionStatus;

public final class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    public static Tracker getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public void setStatus(InspectionStatus status) {
        d.a().post(status.libraryStatus);
    }
}
