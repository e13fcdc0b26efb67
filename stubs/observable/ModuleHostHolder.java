// Stands in for CameraX's live-data observable (LiveDataObservable), which the code names under a
// renamed package: the live data that its observers are added to and removed from.
package observable;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class ModuleHostHolder {
    public final MutableLiveData<Object> liveData = new MutableLiveData<>();

    /** The observable's removal step, run on the main thread: the observer stops getting values. */
    public void h(Observer<? super Object> observer) {
        liveData.removeObserver(observer);
    }
}
