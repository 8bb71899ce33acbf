/*
 * Second step of starting a song. Given the song's id, its route and a cover already resolved, it
 * calls MainActivity.fetchPlayUrl and lets a SongInfoCallback carry the index, cover and names to
 * the result. run only builds the callback and starts the fetch. The task mode fixes the
 * SongInfoCallback mode number and whether route must be non-null.
 */
package app.playlist;

import com.bm.ronglemini.activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that asks MainActivity to resolve a play URL for one song and passes the result to a
 * SongInfoCallback chosen by mode.
 */
public final class PlayUrlTask implements Runnable {
    public final MainActivity activity;
    public final String songName;
    public final String coverUrl;
    public final int index;
    public final String songId;
    public final String route;
    public final String artistName;
    public final int mode;

    /**
     * index comes first here, then mode. The constructor without mode also keeps index first.
     */
    public PlayUrlTask(int index, int mode, MainActivity activity, String songId, String route, String coverUrl, String songName, String artistName) {
        this.mode = mode;
        this.activity = activity;
        this.songId = songId;
        this.route = route;
        this.coverUrl = coverUrl;
        this.songName = songName;
        this.artistName = artistName;
        this.index = index;
    }

    @Override
    public final void run() {
        // Mode 0 uses the callback without a mode argument. Modes 1, 2 and default pass 1, 3 and 2
        // to the callback, so that number is not the same as the task mode.
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = this.activity;
                String songId = this.songId;
                // songId must not be null in every mode; route is checked only in modes 1 and 2.
                Intrinsics.checkNotNull(songId);
                String route = this.route;
                // This call makes a null activity fail here, before the fetch starts.
                mainActivity.getClass();
                // CoverThenPlayTask mode 2 is what posts this mode. Its SongInfoCallback is built
                // without a mode number.
                MainActivity.fetchPlayUrl(songId, route, new SongInfoCallback(this.index, this.activity, songId, this.coverUrl, this.songName, this.artistName, route));
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                String songId2 = this.songId;
                Intrinsics.checkNotNull(songId2);
                String route2 = this.route;
                // A null route throws before fetchPlayUrl, so no request is made.
                Intrinsics.checkNotNull(route2);
                mainActivity2.getClass();
                // This mode is reached from CoverThenPlayTask's default branch, and
                // SongInfoCallback gets 1.
                MainActivity.fetchPlayUrl(songId2, route2, new SongInfoCallback(this.index, 1, this.activity, songId2, this.coverUrl, this.songName, this.artistName, route2));
                return;
            case 2:
                MainActivity mainActivity3 = this.activity;
                String songId3 = this.songId;
                Intrinsics.checkNotNull(songId3);
                String route3 = this.route;
                Intrinsics.checkNotNull(route3);
                mainActivity3.getClass();
                // This mode is reached from CoverThenPlayTask mode 1, and SongInfoCallback gets 3.
                MainActivity.fetchPlayUrl(songId3, route3, new SongInfoCallback(this.index, 3, this.activity, songId3, this.coverUrl, this.songName, this.artistName, route3));
                return;
            default:
                MainActivity mainActivity4 = this.activity;
                String songId4 = this.songId;
                Intrinsics.checkNotNull(songId4);
                String route4 = this.route;
                mainActivity4.getClass();
                // Mode 3, posted by CoverThenPlayTask mode 0, lands here along with any other
                // unlisted mode. SongInfoCallback gets 2, and route is not checked.
                MainActivity.fetchPlayUrl(songId4, route4, new SongInfoCallback(this.index, 2, this.activity, songId4, this.coverUrl, this.songName, this.artistName, route4));
                return;
        }
    }

    /**
     * This constructor always sets mode 0.
     */
    public PlayUrlTask(int index, MainActivity activity, String songId, String route, String coverUrl, String songName, String artistName) {
        this.mode = 0;
        this.activity = activity;
        this.songId = songId;
        this.route = route;
        this.index = index;
        this.coverUrl = coverUrl;
        this.songName = songName;
        this.artistName = artistName;
    }

}
