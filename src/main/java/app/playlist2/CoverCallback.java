/*
 * Continues a song download once a cover download reports back. invoke receives a Boolean success
 * flag and a cover path String. kind then chooses which download starter gets the item, the name,
 * that path and the stored cover value. Kind 1 and any other kind fall back to a null cover path
 * when the flag is false or the path is null. Kind 0 passes the path on exactly as received.
 */
package app.playlist2;

import android.content.Context;
import android.util.Log;

import app.music.MusicUtils;
import app.util.DelayUtil;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Receives the result of a cover download and continues with the song download.
 */
public final class CoverCallback implements Function2 {

    /**
     * Chooses the branch in invoke: 0, 1, or any other value for the third branch.
     */
    public final int kind;

    public final SongItem item;

    public final String name;

    public final String cover;

    public CoverCallback(int kind, SongItem item, Context context, String name, String cover) {
        this.kind = kind;
        this.item = item;
        this.name = name;
        this.cover = cover;
    }

    @Override
    public final Object invoke(Object successValue, Object coverValue) {
        // Unboxing this flag in kind 1 and the other kinds throws NullPointerException when it is
        // null. Kind 0 makes the same null check through getClass.
        Boolean success = (Boolean) successValue;
        switch (kind) {
            case 0: {
                success.getClass();
                String coverResult = (String) coverValue;
                MusicUtils.startDownloadJob(this.item, this.name, coverResult, this.cover);
                return Unit.INSTANCE;
            }
            case 1: {
                boolean succeeded = success;
                String coverResult = (String) coverValue;
                // Both conditions are needed, because a reported success with a null path still
                // takes the null-cover branch.
                if (succeeded && coverResult != null) {
                    Log.d("RecordSongAdapter", "\u5c01\u9762\u4e0b\u8f7d\u6210\u529f: " + coverResult);
                    DelayUtil.launchDownload(this.item, this.name, coverResult, this.cover);
                } else {
                    Log.e("RecordSongAdapter", "\u5c01\u9762\u4e0b\u8f7d\u5931\u8d25");
                    DelayUtil.launchDownload(this.item, this.name, null, this.cover);
                }
                break;
            }
            default: {
                boolean succeeded = success;
                String coverResult = (String) coverValue;
                if (succeeded && coverResult != null) {
                    Log.d("SongAdapter", "\u5c01\u9762\u4e0b\u8f7d\u6210\u529f: " + coverResult);
                    app.music2.SongUtils.launchDownload(this.item, this.name, coverResult, this.cover);
                } else {
                    Log.e("SongAdapter", "\u5c01\u9762\u4e0b\u8f7d\u5931\u8d25");
                    app.music2.SongUtils.launchDownload(this.item, this.name, null, this.cover);
                }
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
