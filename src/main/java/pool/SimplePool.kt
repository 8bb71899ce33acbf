/*
 * Keeps a fixed-capacity stack of reusable objects, 256 by default. Release pushes onto the end of
 * the array and acquire pops the most recently released object, so objects come back last in,
 * first out.
 */
package pool

import androidx.core.util.Pools
import pooled.PooledItem

class SimplePool : Pools.Pool<Any> {

    private val items: Array<Any?>
    private var size: Int = 0

    constructor(maximumSize: Int) {
        if (maximumSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls(maximumSize)
    }

    constructor() {
        items = arrayOfNulls(256)
    }

    /**
     * Unlike the overridden release, this overload skips the duplicate check. It discards the item
     * without notice when the pool is full.
     */
    fun release(item: PooledItem) {
        if (size < items.size) {
            items[size] = item
            size++
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): Any? {
        return if (size > 0) {
            // Decrementing first makes size the index of the top element. Clearing the slot drops
            // the pool's reference to the returned object.
            val lastPooledIndex: Int = --size
            val instance = items[lastPooledIndex]
            items[lastPooledIndex] = null

            instance
        } else {
            null
        }
    }

    /**
     * Duplicates are found by identity (===). A full pool returns false and does not keep the
     * instance.
     */
    override fun release(instance: Any): Boolean {
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }

    private fun isInPool(instance: Any?): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }
}
