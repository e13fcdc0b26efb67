package util;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * A fixed map of keys to flags, in the order they were put.
 */
public final class FlagMap extends AbstractMap<String, Boolean> {
    private final Map<String, Boolean> entries;

    public FlagMap(Map<String, Boolean> entries) {
        this.entries = Collections.unmodifiableMap(entries);
    }

    @Override
    public Set<Entry<String, Boolean>> entrySet() {
        return entries.entrySet();
    }
}
