package announcements;

/** How an announcement is shown: its display's timing, the delay in seconds before it shows. */
public class AnnouncementConfig {
    public final Display display = new Display();

    public static class Display {
        public final Timing timing = new Timing();
    }

    public static class Timing {
        public int delaySeconds;
    }
}
