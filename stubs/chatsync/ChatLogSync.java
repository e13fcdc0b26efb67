// Stands in for the chat library's chats uploader under a renamed package: start() starts the
// library's own network job.
package chatsync;

public final class ChatLogSync {
    private ChatLogSync() {
    }

    public static void start() {
        com.instabug.chat.network.a.b().start();
    }
}
