package launch;

/** What clearing the app launches works on: the launches' cache (primary) and the session counters (secondary). */
public class AppLaunchCleaner {
    public final Object primary;
    public final Object secondary;

    public AppLaunchCleaner(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
