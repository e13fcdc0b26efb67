package announcements;

import java.util.ArrayList;

/** One item (page) of an announcement: its id and the assets it shows (AssetEntity). */
public class AnnouncementItem {
    public long id;
    public ArrayList assets;
}
