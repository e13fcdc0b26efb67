package mvp;

/**
 * The presenter side of a screen of the SDK: what a fragment or activity keeps as its presenter.
 */
public interface BasePresenter {
}
