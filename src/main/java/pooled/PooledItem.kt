package pooled

/** Stands for the unidentified element type of SimplePool's release(PooledItem) overload. */
interface PooledItem
