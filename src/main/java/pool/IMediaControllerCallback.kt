package pool

import androidx.core.util.Pools

/** Stands for androidx.core's Pools.Pool, the interface SimplePool implements. */
typealias IMediaControllerCallback = Pools.Pool<Any>
