package prompt.dialog;

/**
 * The prompt's host activity, whose presenter gives the dialog fragment its enter and exit animations.
 */
public interface AnimationProvider {
}
