package D3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** Stands for kotlinx.coroutines' MainDispatcherLoader: dispatcher is Dispatchers.Main. */
object MainDispatcherHolder {
    val dispatcher: MainCoroutineDispatcher
        get() = Dispatchers.Main
}
