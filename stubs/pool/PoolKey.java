// Stands in for Glide's poolable key of its grouped map under a renamed name: a key handed back
// to its pool once the map holds its own copy.
package pool;

public interface PoolKey {
    void offer();
}
