/*
 * Wraps a LinkedHashMap, which keeps insertion order, in a final field.
 */
package app.core3;

import java.util.LinkedHashMap;

public final class OrderedMapHolder {
    public final LinkedHashMap entries;

    public OrderedMapHolder(LinkedHashMap entries) {
        this.entries = entries;
    }
}
