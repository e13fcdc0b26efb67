package app.carwash2;

/** An entry point of the fragment component; it declares no members. */
public interface CarWashCallback {
}
