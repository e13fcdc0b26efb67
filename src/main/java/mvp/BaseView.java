package mvp;

import refs.HolderOwner;

/**
 * The view side of a screen whose presenter holds it weakly: the prompt dialog and the chat.
 */
public interface BaseView extends HolderOwner {
}
