/*
 * Serializable prompt entry carried in fragment arguments. Equality and hashing depend only on
 * optionId, so two options with the same id are equal whatever their titles or children.
 */
package prompt.dialog;

import java.io.Serializable;
import java.util.ArrayList;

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
        return optionId;
    }
}
