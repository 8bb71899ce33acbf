/*
 * Runnable that shows the playback notification once a cover lookup has finished, passing either
 * the fetched cover path or an empty cover string. It reads the activity's musicNotification and
 * musicPlayer fields only when it runs, so both must be set by then, or an
 * UninitializedPropertyAccessException naming the field is thrown. The playing flag comes from
 * isPlaying() at run time, not at construction.
 */
package app.playlist;

import app.player.MusicPlayer;

import android.util.Log;

import app.music.notification.MusicNotification;

import com.bm.ronglemini.activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CoverResultTask implements Runnable {
    public final boolean success;
    public final String coverPath;
    public final MainActivity activity;
    public final String songName;
    public final String artistName;

    public CoverResultTask(boolean success, String coverPath, MainActivity activity, String songName, String artistName) {
        this.success = success;
        this.coverPath = coverPath;
        this.activity = activity;
        this.songName = songName;
        this.artistName = artistName;
    }

    @Override
    public final void run() {
        // The cover branch needs both a true success flag and a non-null path; a successful result
        // with a null path falls through to the cover-less notification below.
        if (this.success) {
            String coverPath = this.coverPath;
            if (coverPath != null) {
                Log.d("MainActivity", "封面获取成功，发送带封面通知: ".concat(coverPath));
                MusicNotification musicNotification = activity.musicNotification;
                if (musicNotification == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("musicNotification");
                    throw null;
                }
                MusicPlayer musicPlayer = activity.musicPlayer;
                if (musicPlayer != null) {
                    musicNotification.showNotification(this.songName, this.artistName, coverPath, musicPlayer.isPlaying());
                    // Returning here keeps the fallback notification below from also being shown.
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("musicPlayer");
                    throw null;
                }
            }
        }
        Log.w("MainActivity", "封面获取失败，发送无封面通知");
        MusicNotification musicNotification2 = activity.musicNotification;
        if (musicNotification2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musicNotification");
            throw null;
        }
        MusicPlayer musicPlayer2 = activity.musicPlayer;
        if (musicPlayer2 != null) {
            // This is the same call as the success branch, with an empty string in place of the
            // cover path.
            musicNotification2.showNotification(this.songName, this.artistName, "", musicPlayer2.isPlaying());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("musicPlayer");
            throw null;
        }
    }
}
