/*
 * Checks that traverseViews, run inside a sequence builder, yields a view first and then each
 * child's whole subtree in child order, which is a depth-first pre-order.
 */
package view

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewTraversalCoroutineTest {
    @Test
    fun yieldsTheViewThenAllItsDescendants() {
        val context = RuntimeEnvironment.getApplication()
        val leaf = View(context)
        val inner = LinearLayout(context).apply { addView(leaf) }
        val sibling = View(context)
        val root = FrameLayout(context).apply { addView(inner); addView(sibling) }

        // leaf comes before sibling because inner's subtree is finished before root's next child.
        // A view with no children yields only itself.
        assertEquals(listOf(root, inner, leaf, sibling), sequence { traverseViews(root) }.toList())
        assertEquals(listOf(leaf), sequence { traverseViews(leaf) }.toList())
    }
}
