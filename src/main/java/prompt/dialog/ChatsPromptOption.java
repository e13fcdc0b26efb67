/*
 * Marker subtype of PromptOption that the dialog shows as its chats icon, not as a list row.
 */
package prompt.dialog;

public final class ChatsPromptOption extends PromptOption {
}
