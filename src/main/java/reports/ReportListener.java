package reports;

import java.io.Serializable;

/** Told of an event that an API call raised, with the exception it carries. */
public interface ReportListener {
    void onEvent(int api, Serializable exception);
}
