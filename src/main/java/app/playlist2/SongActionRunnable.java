/*
 * When invoked, runs one deferred download with the song, keyword, route and quality captured at
 * construction, then returns Unit.
 */
package app.playlist2;

import android.content.Context;

import app.music.MusicUtils;
import app.util.DelayUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.download.DownloadHelper;

/**
 * Deferred song download chosen by caseId: 0, 1 and 2 start a SongItem's download (like list,
 * record list, song list), and any other value passes a CommonSongItem to DownloadHelper.startDownload.
 */
public final class SongActionRunnable implements Function0 {
    public final int caseId;
    public final Context context;
    public final Object song;
    public final String quality;
    public final String keyword;
    public final String route;

    /**
     * Arguments are stored in call order: str becomes keyword, str2 becomes route and str3 becomes
     * quality, and every download call receives them in that same order. The song must match
     * caseId: a SongItem for 0 to 2 and a CommonSongItem otherwise, or the cast throws.
     */
    public SongActionRunnable(Context context, Object obj, String str, String str2, String str3, int i) {
        this.caseId = i;
        this.context = context;
        this.song = obj;
        this.keyword = str;
        this.route = str2;
        this.quality = str3;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                MusicUtils.startDownload(this.context, (SongItem) this.song, this.keyword, this.route, this.quality);
                break;
            case 1:
                DelayUtil.startDownload(this.context, (SongItem) this.song, this.keyword, this.route, this.quality);
                break;
            case 2:
                app.music2.SongUtils.downloadSong(this.context, (SongItem) this.song, this.keyword, this.route, this.quality);
                break;
            default:
                DownloadHelper.startDownload(this.context, (CommonSongItem) this.song, this.keyword, this.route, this.quality);
                break;
        }
        return Unit.INSTANCE;
    }
}
