package announcements;

import java.util.ArrayList;

/**
 * An announcement the SDK shows: its id, its type (100 what's new, 101 update message), its items
 * (AnnouncementItem) and how it is shown (config).
 */
public class Announcement {
    public long id;
    public int type;
    public ArrayList items;
    public AnnouncementConfig config = new AnnouncementConfig();
}
