package app.login.flow;

import androidx.lifecycle.ViewModel;

import app.events.LiveEvent;

/**
 * The LiveEvent is created with the view model and kept for its whole lifetime.
 */
public final class ScopedViewModel extends ViewModel {
    public final LiveEvent state;

    public ScopedViewModel() {
        this.state = new LiveEvent();
    }
}
