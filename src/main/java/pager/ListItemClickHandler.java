package pager;

/**
 * Told as a pager's pages change: a page scrolled by an offset, a page selected, the scroll state
 * (idle, dragging, settling) changed.
 */
public interface ListItemClickHandler {
    default void onPageScrolled(int position, float offset) {
    }

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
