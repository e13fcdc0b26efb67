package session;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The observers of the APM's new sessions. */
public final class SessionObservers {
    public final Set<SessionObserver> observers = Collections.synchronizedSet(new LinkedHashSet<SessionObserver>());
}
