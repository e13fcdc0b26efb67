package app.core2;

/** A pager tab: the title it shows and the type of page the pager adapter builds for it. */
public class TabItem {
    public final String title;
    public final int type;

    public TabItem(String title, int type) {
        this.title = title;
        this.type = type;
    }
}
