package announcementui;

import presenters.BasePresenter;

/** The presenter of the announcement screen. */
public class AnnouncementPresenter extends BasePresenter {
    public AnnouncementPresenter(AnnouncementView view) {
        super(view);
    }
}
