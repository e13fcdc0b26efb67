package app.carwash3;

/** An entry point of the fragment component; it declares no members. */
public interface ListDialogFragment {
}
