// Stands in for the SDK library's settings holder as the chat's upload names it (created once, kind as
// built): the time the user last reached the app's team, kept by the library's core.
package chatsettings;

import com.instabug.library.core.InstabugCore;

public final class ChatSettings {
    public static ChatSettings instance;
    public final int kind;

    public ChatSettings(int kind) {
        this.kind = kind;
    }

    public void setLastSyncTime(long time) {
        InstabugCore.setLastContactedAt(time);
    }
}
