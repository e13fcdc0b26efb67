package invoker;

/**
 * A view that shows itself over the resumed activity and removes itself when dismissed.
 */
public interface ActivityAttachable {
    void onActivityResumed();

    void onDismiss();
}
