package loader;

/**
 * Stands for Glide's Poolable (package-private there): what PlayerBase.enqueue queues.
 */
public interface PoolKey {
}
