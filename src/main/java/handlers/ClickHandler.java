package handlers;

import java.util.HashMap;

/**
 * Holds the custom texts that replace the SDK's own strings, by placeholder key.
 */
public final class ClickHandler {
    public final HashMap values = new HashMap<>();
}
