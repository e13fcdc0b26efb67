package app.login.flow;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.events.LiveEvent;

/**
 * The LiveEvent is created with the view model and kept for its whole lifetime.
 */
public final class ScopedViewModel extends ViewModel {
    public final LiveEvent state;
    /** Whether a login step is running; the login screen shows its loader meanwhile. */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public ScopedViewModel() {
        this.state = new LiveEvent();
    }
}
