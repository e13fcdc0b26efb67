package announcements;

import java.util.ArrayList;

/** An announcement the SDK shows: its id and its items (AnnouncementItem). */
public class Announcement {
    public long id;
    public ArrayList items;
}
