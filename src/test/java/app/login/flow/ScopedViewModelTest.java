/*
 * Checks that ScopedViewModel.state delivers a value only to observers attached when it is set. An
 * observer added later does not receive the earlier value, and a removed observer receives nothing
 * more.
 */
package app.login.flow;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScopedViewModelTest {
    @Test
    public void stateEventReachesEachObserverOnceAndIsNotReplayed() {
        ScopedViewModel model = new ScopedViewModel();
        List<Object> first = new ArrayList<>();
        List<Object> late = new ArrayList<>();
        Observer<Object> firstObserver = first::add;
        model.state.observeForever(firstObserver);

        // setValue on the test's main thread delivers at once. A plain LiveData would replay
        // "verified" to the late observer, and the empty late list shows it does not.
        model.state.setValue("verified");
        model.state.observeForever(late::add);
        assertEquals(List.of("verified"), first);
        assertEquals(List.of(), late);

        model.state.removeObserver(firstObserver);
        model.state.setValue("again");
        assertEquals(List.of("verified"), first);
        assertEquals(List.of("again"), late);
    }
}
