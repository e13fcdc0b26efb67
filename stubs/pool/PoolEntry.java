// Stands in for Glide's grouped linked map entry under a renamed name: a key, the values under
// it, and its links in the circular list of keys (a new entry links to itself).
package pool;

import java.util.ArrayList;

public final class PoolEntry {
    public final PoolKey key;
    public ArrayList<Object> values;
    public PoolEntry next = this;
    public PoolEntry prev = this;

    public PoolEntry(PoolKey key) {
        this.key = key;
    }
}
