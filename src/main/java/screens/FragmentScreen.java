package screens;

import com.google.firebase.components.ComponentContainer;

/**
 * Builds a component from the other components the container holds.
 */
public interface FragmentScreen {
    Object create(ComponentContainer componentContainer);
}
