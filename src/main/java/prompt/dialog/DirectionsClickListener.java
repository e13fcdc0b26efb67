package prompt.dialog;

/**
 * The prompt's host activity, which the dialog fragment hands each chosen option to.
 */
public interface DirectionsClickListener {
}
