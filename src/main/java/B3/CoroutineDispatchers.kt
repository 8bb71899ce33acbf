package B3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Stands for kotlinx.coroutines.Dispatchers under the name MainActivity uses: io is Dispatchers.IO. */
object CoroutineDispatchers {
    val io: CoroutineDispatcher
        get() = Dispatchers.IO
}
