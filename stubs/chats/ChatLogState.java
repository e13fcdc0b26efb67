// Stands in for the chat library's chat states, under a renamed package.
package chats;

public enum ChatLogState {
    SENT
}
