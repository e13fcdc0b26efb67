package app.viewmodelfactory;

/** Marker type of the activity component through which an injecting activity reaches its view model factory's parts. */
public interface ViewModelEntryPoint {
}
