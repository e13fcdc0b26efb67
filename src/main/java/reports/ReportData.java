package reports;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/** What the app gave for a report: attachments, console logs, files (uri and name) and user data. */
public class ReportData {
    public final ArrayList attachments = new ArrayList();
    public final ArrayList consoleLogs = new ArrayList();
    /** Uri to file name. */
    public final LinkedHashMap fileAttachments = new LinkedHashMap();
    public final HashMap<String, String> userData = new HashMap<>();
}
