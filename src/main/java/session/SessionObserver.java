package session;

import sessionmodel.SessionRecord;

/** Told when the APM starts a session, with the session before it (null when there is none). */
public interface SessionObserver {
    void onNewSessionStarted(SessionRecord session, SessionRecord previous);
}
