/*
 * Turns the confirm tap on the backup sheet into background work. The backup name and the three
 * chip states are captured on the main thread. Then the sheet closes and backupDrawerData runs on
 * the IO dispatcher.
 */
package app.player

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.dialog.ClickState
import com.bm.ronglemini.activity.MainActivity
import com.google.android.material.chip.Chip
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The backup-contents sheet's confirm button: closes the sheet and uploads a backup of the checked
 * parts (first chip the like list, second the play records, third the playlists), named by the
 * time it was made.
 */
class CreateBackupClickListener(
    private val likeListChip: Chip,
    private val routeListChip: Chip,
    private val playlistsChip: Chip,
    private val activity: MainActivity,
    private val dialog: ClickState
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The name has minute precision, so two backups made in the same minute get the same name.
        val name = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())
        // The chips are read before dismiss and before launch, so the background work never
        // touches the views.
        val likeList = likeListChip.isChecked
        val routeList = routeListChip.isChecked
        val playlists = playlistsChip.isChecked
        dialog.dismiss()
        // The coroutine runs in the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            backupDrawerData(activity, name, likeList, routeList, playlists)
        }
    }
}
