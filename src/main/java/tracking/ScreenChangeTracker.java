package tracking;

/** When the screen last changed, and whether the next change is to go untold. */
public class ScreenChangeTracker {
    public long lastChangeTime;
    public boolean ignoreNext;
}
