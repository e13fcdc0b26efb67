// Stands in for the chat library's chat whose logs are uploaded (its state), under a renamed package.
package chats;

public class ChatLog {
    public ChatLogState state;
}
