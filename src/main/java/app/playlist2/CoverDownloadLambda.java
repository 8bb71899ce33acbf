/*
 * Looks up a cover URL for a song item and hands it to a cover storage class. A CoverCallback with
 * the same case number goes along, and that callback starts the song download. On every failure
 * path the body starts the download itself with a null cover instead. caseId picks the download
 * starter to match CoverCallback's kinds, and cases 1 and 2 also log failures under their own
 * tags. invoke copies the lambda through create and runs invokeSuspend at once, so the whole body,
 * URL lookup included, runs on the calling thread without suspending.
 */
package app.playlist2;

import android.content.Context;
import android.util.Log;

import app.music.MusicUtils;
import app.playlist.CommonUtils;
import app.player.CoverStorage;
import app.player.NetEaseStorage;
import app.util.DelayUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Fetches a cover URL for a song, downloads it and then continues the song download;
 * {@link #caseId} selects the adapter the download belongs to.
 */
public final class CoverDownloadLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    
    /**
     * 0, 1 or 2 in practice, because create maps any other value to 2 when it copies.
     */
    public final int caseId;
    
    public final SongItem item;
    
    public final Context context;
    
    public final String name;
    
    public final String cover;

    public CoverDownloadLambda(SongItem item, Context context, String name, String cover, Continuation completion, int caseId) {
        // Arity 2 matches Function2, since invoke takes a scope and a completion.
        super(2, completion);
        this.caseId = caseId;
        this.item = item;
        this.context = context;
        this.name = name;
        this.cover = cover;
    }
    
    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copies the fields into a fresh instance bound to the new completion. value is ignored,
        // so the copy carries only this instance's state.
        switch (caseId) {
            case 0:
                return new CoverDownloadLambda(item, context, name, cover, completion, 0);
            case 1:
                return new CoverDownloadLambda(item, context, name, cover, completion, 1);
            default:
                return new CoverDownloadLambda(item, context, name, cover, completion, 2);
        }
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        switch (caseId) {
            case 0:
                String songId = item.songId;
                MusicUtils.rethrowIfFailure(result);
                try {
                    String coverUrl = app.music2.SongUtils.fetchKuwoCoverUrl(songId);
                    // The lookup can report failure as text starting with "Error:", matched
                    // case-sensitively because ignoreCase is false. This check and the catch below
                    // are two separate ways into the same null-cover download.
                    boolean isError = StringsKt.startsWith(coverUrl, "Error:", false);
                    if (!isError) {
                        String route = item.route;
                        CoverCallback callback = new CoverCallback(0, item, context, name, cover);
                        // A null route throws NullPointerException here, and the catch turns that
                        // into a download without a cover. Every route value other than the one
                        // compared goes to CoverStorage.
                        boolean isNetEase = route.equals("NetEase");
                        if (isNetEase) {
                            NetEaseStorage.downloadCover(context, songId, coverUrl, callback);
                        } else {
                            CoverStorage.downloadCover(context, songId, coverUrl, callback);
                        }
                    } else {
                        // Unlike cases 1 and 2, this case starts the download without logging the
                        // lookup result.
                        MusicUtils.startDownloadJob(item, name, null, cover);
                    }
                } catch (Exception e) {
                    // A thrown lookup or storage error is swallowed without logging, and the song
                    // download still starts.
                    MusicUtils.startDownloadJob(item, name, null, cover);
                }
                return Unit.INSTANCE;
            case 1:
                String songId2 = item.songId;
                MusicUtils.rethrowIfFailure(result);
                try {
                    String coverUrl = app.music2.SongUtils.fetchKuwoCoverUrl(songId2);
                    boolean isError = StringsKt.startsWith(coverUrl, "Error:", false);
                    if (!isError) {
                        String route = item.route;
                        // Passing 1 keeps the callback on the same download starter and log tag as
                        // this case. Case 2 does the same with 2.
                        CoverCallback callback = new CoverCallback(1, item, context, name, cover);
                        boolean isNetEase = route.equals("NetEase");
                        if (isNetEase) {
                            NetEaseStorage.downloadCover(context, songId2, coverUrl, callback);
                        } else {
                            CoverStorage.downloadCover(context, songId2, coverUrl, callback);
                        }
                    } else {
                        Log.e("RecordSongAdapter", "\u83b7\u53d6\u5c01\u9762URL\u5931\u8d25: " + coverUrl);
                        DelayUtil.launchDownload(item, name, null, cover);
                    }
                } catch (Exception e) {
                    CommonUtils.logError("\u4e0b\u8f7d\u5c01\u9762\u5f02\u5e38: ", e.getMessage(), "RecordSongAdapter", e);
                    // The download still starts after an exception, only without a cover, so a
                    // cover failure never stops the song.
                    DelayUtil.launchDownload(item, name, null, cover);
                }
                return Unit.INSTANCE;
            default:
                String songId3 = item.songId;
                MusicUtils.rethrowIfFailure(result);
                try {
                    String coverUrl = app.music2.SongUtils.fetchKuwoCoverUrl(songId3);
                    boolean isError = StringsKt.startsWith(coverUrl, "Error:", false);
                    if (!isError) {
                        String route = item.route;
                        CoverCallback callback = new CoverCallback(2, item, context, name, cover);
                        boolean isNetEase = route.equals("NetEase");
                        if (isNetEase) {
                            NetEaseStorage.downloadCover(context, songId3, coverUrl, callback);
                        } else {
                            CoverStorage.downloadCover(context, songId3, coverUrl, callback);
                        }
                    } else {
                        Log.e("SongAdapter", "\u83b7\u53d6\u5c01\u9762URL\u5931\u8d25: " + coverUrl);
                        app.music2.SongUtils.launchDownload(item, name, null, cover);
                    }
                } catch (Exception e) {
                    CommonUtils.logError("\u4e0b\u8f7d\u5c01\u9762\u5f02\u5e38: ", e.getMessage(), "SongAdapter", e);
                    app.music2.SongUtils.launchDownload(item, name, null, cover);
                }
                return Unit.INSTANCE;
        }
    }
    
    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (caseId) {
            case 0: {
                // The value from invokeSuspend is dropped and Unit returned in every case. The
                // copy made by create is what runs, not this instance.
                CoverDownloadLambda lambda = (CoverDownloadLambda) create(scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                CoverDownloadLambda lambda = (CoverDownloadLambda) create(scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            default: {
                CoverDownloadLambda lambda = (CoverDownloadLambda) create(scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
        }
    }
}
