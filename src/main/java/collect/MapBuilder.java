package collect;

import java.util.LinkedHashMap;

import util.FlagMap;

/**
 * Collects keys and their flags for a {@link FlagMap}; a key put twice keeps its last flag.
 */
public final class MapBuilder {
    private final LinkedHashMap<String, Boolean> entries;

    public MapBuilder(int expectedSize) {
        entries = new LinkedHashMap<>(expectedSize * 4 / 3 + 1);
    }

    public MapBuilder put(String key, Boolean value) {
        entries.put(key, value);
        return this;
    }

    public FlagMap build() {
        return new FlagMap(new LinkedHashMap<>(entries));
    }
}
