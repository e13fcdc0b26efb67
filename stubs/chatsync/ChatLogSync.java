// Stands in for the chat library's chats cache under a renamed package: start() persists the
// cached chats to disk through the library's own cache.
package chatsync;

public final class ChatLogSync {
    private ChatLogSync() {
    }

    public static void start() {
        com.instabug.chat.cache.b.l();
    }
}
