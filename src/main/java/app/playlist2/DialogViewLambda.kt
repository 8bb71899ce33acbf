/*
 * Swaps the sheet's placeholder stub for a form built in code when the sheet inflates, so no extra
 * layout file is needed. The three check boxes stay in local values that the import click reads.
 * The restore therefore gets the constructor's JSON object and whichever boxes are ticked at the
 * moment of the click.
 */
package app.playlist2

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.dialog.ClickState
import app.dialog.EventHandler
import app.player.restoreDrawerData
import com.bm.ronglemini.R
import com.bm.ronglemini.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Binds the "ChooseBackupDialog" sheet (kind 5) after a backup query: in place of the sheet's
 * ViewStub, one check box per part of the backup (like list, play records, playlists; a part the
 * backup lacks is unchecked and disabled) and an import button that closes the sheet and restores
 * the checked parts (restoreDrawerData).
 */
class DialogViewLambda(
    private val data: JSONObject,
    private val dialog: ClickState,
    private val activity: MainActivity,
    @Suppress("unused") private val kind: Int
) : EventHandler {
    override fun onViewInflated(view: View) {
        val stub = view.findViewById<View>(R.id.mShadowStub) as ViewStub
        val parent = stub.parent as ViewGroup
        val content = LinearLayout(activity)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(48, 32, 48, 32)
        val title = TextView(activity)
        title.text = "选择要导入的数据"
        title.textSize = 18f
        content.addView(title)
        val likeList = part(content, "喜欢列表", "backup_data1")
        val routeList = part(content, "播放记录", "backup_data2")
        val playlists = part(content, "歌单", "backup_data3")
        val importButton = Button(activity)
        importButton.text = "导入"
        importButton.setOnClickListener {
            // The sheet is dismissed first. The restore is then launched on the IO dispatcher,
            // which keeps its work off the main thread, and the activity's lifecycle scope cancels
            // it if the activity is destroyed.
            dialog.dismiss()
            activity.lifecycleScope.launch(Dispatchers.IO) {
                restoreDrawerData(activity, data, likeList.isChecked, routeList.isChecked, playlists.isChecked)
            }
        }
        content.addView(importButton)
        // The index is read before the stub is removed, so the form takes the stub's exact slot
        // among its siblings. Read after removal, it would be -1.
        val index = parent.indexOfChild(stub)
        parent.removeView(stub)
        parent.addView(content, index)
    }

    private fun part(content: LinearLayout, label: String, key: String): CheckBox {
        val box = CheckBox(activity)
        box.text = label
        // A key that is missing or holds JSON null counts as absent. That box starts unticked and
        // cannot be ticked, so its part is always passed as false.
        box.isChecked = !data.isNull(key)
        box.isEnabled = !data.isNull(key)
        content.addView(box)
        return box
    }
}
