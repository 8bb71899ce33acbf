package B3

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Stands for kotlinx.coroutines' launch and CoroutineScope(context) under the name MainActivity uses. */
object Builders {
    /** scope.launch(block), as the decompiled launch$default(scope, context, block, defaults). */
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)

    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
