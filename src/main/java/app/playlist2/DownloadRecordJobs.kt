/*
 * Lets Java code start the suspending record save without suspending itself: a new IO-dispatcher
 * scope launches the save and its Job is returned.
 */
package app.playlist2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts SaveDownloadRecord on the IO dispatcher, for the Java steps that end a record-list or
 * song-list download (DelayUtil.launchDownload, app.music2.SongUtils.launchDownload). A cover
 * that could not be downloaded is saved as "".
 */
fun launchSaveDownloadRecord(song: SongItem, filePath: String, coverPath: String?, quality: String, fromRecordList: Boolean): Job =
    CoroutineScope(Dispatchers.IO).launch {
        // Each call has its own scope, so the returned Job is the only handle for waiting on or
        // cancelling this save.
        SaveDownloadRecord(song, filePath, coverPath ?: "", quality, fromRecordList)
    }
