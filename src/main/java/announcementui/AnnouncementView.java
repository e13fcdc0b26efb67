package announcementui;

/** The screen that shows an announcement, as its presenter knows it. */
public interface AnnouncementView {
}
