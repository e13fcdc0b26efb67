package sessiondb;

/** The APM session counters' lock: held while the counters are read or reset. */
public class SessionMetrics {
    public final Object lock = new Object();
}
