package presenters;

import java.lang.ref.WeakReference;

/** The presenter of one of the SDK's screens; it holds the screen (its view) only weakly. */
public abstract class BasePresenter {
    public final WeakReference<Object> viewReference;

    protected BasePresenter(Object view) {
        viewReference = new WeakReference<>(view);
    }
}
