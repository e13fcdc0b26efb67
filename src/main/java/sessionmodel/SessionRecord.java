package sessionmodel;

/** An APM session: its row id in apm_session_table and the core session it belongs to. */
public class SessionRecord {
    public final String id;
    public final String coreSessionId;

    public SessionRecord(String id, String coreSessionId) {
        this.id = id;
        this.coreSessionId = coreSessionId;
    }
}
