package prompt.dialog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable so option lists, including children and parent links, can travel in fragment
 * arguments. Two options are equal when their optionId values match.
 */
public class PromptOption implements Serializable {
    public int optionId;
    public String description;
    public int notificationCount;
    public int iconRes;
    public boolean enabled;
    public int style;
    public String title;
    public ArrayList children;
    public PromptOption parent;

    @Override
    public final boolean equals(Object o) {
        if (o instanceof PromptOption) {
            PromptOption option = (PromptOption) o;
            return optionId == option.optionId;
        }
        return super.equals(o);
    }

    @Override
    public final int hashCode() {
        int i = ((((notificationCount + 403) * 31 + iconRes) * 31 + (enabled ? 1 : 0)) * 31 + style) * 31 + optionId;
        String title = this.title;
        if (title != null) {
            i = i * 31 + title.hashCode();
        }
        String description = this.description;
        if (description != null) {
            return description.hashCode() + i * 31;
        }
        return i;
    }
}
