package announcements;

/** An asset of an announcement item, fetched from its url. */
public class AssetEntity {
    public String url;
}
