/*
 * Runs on a background thread to find one song's cover, then hands the song and its cover to a
 * PlayUrlTask on the UI thread, which fetches the play URL. The cover is the local path when
 * MusicUtils reports the song downloaded, otherwise fetchCoverUrl's result, called synchronously
 * here. mode only changes the null checks, the logging and the mode number forwarded to
 * PlayUrlTask. The route checks line up along the chain: modes that check route here map to
 * PlayUrlTask modes that check it again.
 */
package app.playlist;

import android.util.Log;

import app.music.MusicUtils;

import com.bm.ronglemini.activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/**
 * Resolves one song's cover off the UI thread, then always posts a PlayUrlTask to the UI thread.
 * An empty cover string means no cover was found.
 */
public final class CoverThenPlayTask implements Runnable {
    /**
     * Values 0, 1 and 2 pick their own branch of run, and any other value takes the default
     * branch.
     */
    public final int mode;
    public final MainActivity activity;
    public final String songId;
    public final String route;
    public final int songIndex;
    public final String songName;
    public final String artistName;

    /**
     * This constructor always uses mode 2, the only mode that logs the lookup's success or
     * failure.
     */
    public CoverThenPlayTask(MainActivity activity, String songId, String route, int songIndex, String songName, String artistName) {
        this.mode = 2;
        this.activity = activity;
        this.songId = songId;
        this.route = route;
        this.songIndex = songIndex;
        this.songName = songName;
        this.artistName = artistName;

    }

    /**
     * The argument order differs from the other constructor: songIndex comes after the names here
     * but before them there.
     */
    public CoverThenPlayTask(MainActivity activity, String songId, String route, String songName, String artistName, int songIndex, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.songId = songId;
        this.route = route;
        this.songName = songName;
        this.artistName = artistName;
        this.songIndex = songIndex;
    }

    @Override
    public final void run() {
        // Every branch does the same lookup. A downloaded song uses its local path. Otherwise it
        // uses the fetched URL, unless the "Error:" check matches or the fetch throws. In those
        // cases cover stays "".
        switch (this.mode) {
            case 0: {
                String id = this.songId;
                // A null id throws before any lookup, so no PlayUrlTask is posted for it.
                Intrinsics.checkNotNull(id);
                MainActivity activity = this.activity;
                String route = this.route;
                String cover = "";
                // Downloaded songs never reach fetchCoverUrl, so no fetch is made for them.
                if (MusicUtils.isSongDownloaded(activity, id, route)) {
                    String localPath = MusicUtils.getLocalPath(activity, id, route);
                    Log.d("MainActivity", "使用" + route + "本地封面: " + localPath);
                    cover = localPath;
                } else {
                    // An exception here is swallowed, so PlayUrlTask still runs, with an empty
                    // cover.
                    try {
                        String fetchedCoverUrl = MainActivity.fetchCoverUrl(id, route);
                        // The prefix check is case-sensitive (ignoreCase false), so a result
                        // starting with "error:" would still be used as the cover.
                        if (!StringsKt.startsWith(fetchedCoverUrl, "Error:", false)) {
                            cover = fetchedCoverUrl;
                        }
                    } catch (Exception e) {

                    }
                }
                // Mode 0 passes 3 to PlayUrlTask, mode 1 passes 2, the default passes 1, and mode 2
                // uses the constructor without that argument.
                activity.runOnUiThread(new PlayUrlTask(songIndex, 3, activity, id, route, cover, songName, artistName));
                break;
            }
            // Modes 1 and default also pass route to Intrinsics.checkNotNull. Modes 0 and 2 pass only the id.
            case 1: {
                String id = this.songId;
                Intrinsics.checkNotNull(id);
                String route = this.route;
                // A null route throws here, before isSongDownloaded is called. Modes 0 and 2 pass
                // a null route on.
                Intrinsics.checkNotNull(route);
                MainActivity activity = this.activity;
                String cover = "";
                if (MusicUtils.isSongDownloaded(activity, id, route)) {
                    cover = MusicUtils.getLocalPath(activity, id, route);
                } else {
                    try {
                        String fetchedCoverUrl = MainActivity.fetchCoverUrl(id, route);
                        if (!StringsKt.startsWith(fetchedCoverUrl, "Error:", false)) {
                            cover = fetchedCoverUrl;
                        }
                    } catch (Exception e) {

                    }
                }
                // PlayUrlTask mode 2 checks route again and gives SongInfoCallback 3.
                activity.runOnUiThread(new PlayUrlTask(songIndex, 2, activity, id, route, cover, songName, artistName));
                break;
            }
            case 2: {
                String id = this.songId;
                Intrinsics.checkNotNull(id);
                MainActivity activity = this.activity;
                String route = this.route;
                String cover = "";
                if (MusicUtils.isSongDownloaded(activity, id, route)) {
                    String localPath = MusicUtils.getLocalPath(activity, id, route);
                    Log.d("MainActivity", "使用" + route + "本地封面: " + localPath);
                    cover = localPath;
                } else {
                    try {
                        String fetchedCoverUrl = MainActivity.fetchCoverUrl(id, route);
                        // Mode 2 logs both outcomes of the prefix check, so the log shows where
                        // each cover came from.
                        if (StringsKt.startsWith(fetchedCoverUrl, "Error:", false)) {
                            Log.w("MainActivity", "GetImage获取封面失败: " + fetchedCoverUrl);
                        } else {
                            Log.d("MainActivity", "GetImage获取封面成功: " + fetchedCoverUrl);
                            cover = fetchedCoverUrl;
                        }
                    } catch (Exception e) {
                        // In mode 2 the exception is logged rather than swallowed. The cover still
                        // falls back to "".
                        CommonUtils.logError("GetImage获取封面异常: ", e.getMessage(), "MainActivity", e);
                    }
                }
                // This PlayUrlTask gets mode 0, whose SongInfoCallback is built without a mode
                // number.
                activity.runOnUiThread(new PlayUrlTask(songIndex, activity, id, route, cover, songName, artistName));
                break;
            }
            default: {
                String id = this.songId;
                Intrinsics.checkNotNull(id);
                String route = this.route;
                Intrinsics.checkNotNull(route);
                MainActivity activity = this.activity;
                String cover = "";
                if (MusicUtils.isSongDownloaded(activity, id, route)) {
                    cover = MusicUtils.getLocalPath(activity, id, route);
                } else {
                    try {
                        String fetchedCoverUrl = MainActivity.fetchCoverUrl(id, route);
                        if (!StringsKt.startsWith(fetchedCoverUrl, "Error:", false)) {
                            cover = fetchedCoverUrl;
                        }
                    } catch (Exception e) {

                    }
                }
                // Any mode other than 0, 1 or 2 ends here. PlayUrlTask mode 1 checks route and
                // passes 1 to SongInfoCallback.
                activity.runOnUiThread(new PlayUrlTask(songIndex, 1, activity, id, route, cover, songName, artistName));
                break;
            }
        }
    }
}
