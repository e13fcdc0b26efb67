package app.carwash2;

/** Marker type of the generated component that serves CarWashTabsFragment; the component is cast through it before FragmentHost. */
public interface CarWashTabsInjector {
}
