package view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import kotlin.sequences.SequenceScope

// Yields the view itself, then all of its descendants if it is a ViewGroup
suspend fun SequenceScope<View>.traverseViews(
    view: View,
) = view.run {
    yield(this)
    if (this is ViewGroup)
        // Descendants are yielded lazily, one per step, as the consumer iterates.
        yieldAll(this.descendants)
}
