// Stands in for CameraX's live-data observable (LiveDataObservable), which the code names under a
// renamed package: the live data that its observers are added to and removed from.
package observable;

import androidx.lifecycle.MutableLiveData;

public final class ModuleHostHolder {
    public final MutableLiveData<Object> liveData = new MutableLiveData<>();
}
