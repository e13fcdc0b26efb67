package prompt;

/** A prompt option's action, run when the option is picked. */
public final class PromptAction {
    /** What the option does. */
    public interface Step {
        void execute();
    }

    public final Step delegate;

    public PromptAction(Step delegate) {
        this.delegate = delegate;
    }
}
