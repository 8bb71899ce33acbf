/*
 * Runs the last step of a song download as a coroutine body. Given a download URL the caller has
 * already resolved, it either shows an error toast when the URL is null or empty, or hands the
 * song, URL, folder, file type and format to a downloader. caseIndex is fixed at construction and
 * copied by create(). It selects one of six variants that differ only in log tag and text and in
 * which downloader is called. invoke() builds a fresh instance through create() and runs
 * invokeSuspend() directly; the body has no suspension point, so it completes in one call.
 */
package app.playlist2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.ronglemini.R;

import app.download.SongDownloadHelper;
import app.music.MusicUtils;
import app.playlist.CommonUtils;
import app.util.DelayUtil;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The arity 2 given to SuspendLambda matches the two arguments of invoke(), a scope and a
 * continuation.
 */
public final class DownloadLinkLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * context is used to inflate the error toast layout and is also passed to the downloader.
     */
    public final Context context;
    /**
     * downloadUrl is captured once and never refetched, so the empty check in invokeSuspend()
     * judges the value passed in at construction.
     */
    public final String downloadUrl;
    public final String fileType;
    public final String folder;
    public final String format;
    /**
     * song, folder, fileType and format are passed unchanged to whichever downloader the case
     * picks; this class never reads them itself.
     */
    public final SongItem song;
    /**
     * Set at construction and carried over by create(). Any value outside 0..4 behaves like 5.
     */
    public final int caseIndex;

    public DownloadLinkLambda(String downloadUrl, Context context, SongItem song, String folder, String fileType, String format, Continuation continuation, int caseIndex) {
        // The 2 is the lambda's arity, matching invoke(Object, Object).
        super(2, continuation);
        this.caseIndex = caseIndex;
        this.downloadUrl = downloadUrl;
        this.context = context;
        this.song = song;
        this.folder = folder;
        this.fileType = fileType;
        this.format = format;
    }

    /**
     * Builds a new instance with the same captured arguments, bound to the given continuation. obj
     * is ignored. Unknown indexes become 5, which invokeSuspend() handles through the same default branch.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.caseIndex) {
            case 0:
                return new DownloadLinkLambda(this.downloadUrl, this.context, this.song, this.folder, this.fileType, this.format, continuation, 0);
            case 1:
                return new DownloadLinkLambda(this.downloadUrl, this.context, this.song, this.folder, this.fileType, this.format, continuation, 1);
            case 2:
                return new DownloadLinkLambda(this.downloadUrl, this.context, this.song, this.folder, this.fileType, this.format, continuation, 2);
            case 3:
                return new DownloadLinkLambda(this.downloadUrl, this.context, this.song, this.folder, this.fileType, this.format, continuation, 3);
            case 4:
                return new DownloadLinkLambda(this.downloadUrl, this.context, this.song, this.folder, this.fileType, this.format, continuation, 4);
            default:
                return new DownloadLinkLambda(this.downloadUrl, this.context, this.song, this.folder, this.fileType, this.format, continuation, 5);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The six branches share one shape: check the incoming result, test downloadUrl, then
        // toast or download. Cases 0 and 1 use MusicUtils.downloadSong, 2 and 3 use
        // DelayUtil.downloadSong, and 4 and default use SongDownloadHelper.startDownloadTask. Case
        // 0 logs nothing, 1 logs under LikedSongAdapter, 2 and 3 under RecordSongAdapter, and 4
        // and default under SongAdapter. The second case of each pair adds a NetEase prefix to its
        // log text.
        switch (this.caseIndex) {
            case 0:
                // obj is handed to MusicUtils.rethrowIfFailure before anything else; no branch
                // reads obj afterward.
                MusicUtils.rethrowIfFailure(obj);
                CharSequence charSequence = this.downloadUrl;
                // Null and "" both count as failure. For example, a URL of length 0 shows the
                // toast and nothing is downloaded, while any non-empty string, even one that is
                // not a URL, goes to the downloader.
                if (charSequence == null || charSequence.length() <= 0) {
                    Context context = this.context;
                    // The toast is a custom layout: its textMessage view gets the fixed failure
                    // text, and its textImage view goes to CommonUtils.createImageToast together
                    // with R.drawable.exit.
                    View viewInflateLayout = CommonUtils.inflateLayout(context, "context", context, R.layout.error_toast, null);
                    ((TextView) viewInflateLayout.findViewById(R.id.textMessage)).setText("获取下载链接失败");
                    CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) viewInflateLayout.findViewById(R.id.textImage), R.drawable.exit, this.context, 0), 81, 0, 200, viewInflateLayout);
                } else {
                    // Unlike every other case, case 0 calls the downloader without logging the
                    // URL.
                    MusicUtils.downloadSong(this.context, this.song, this.downloadUrl, this.folder, this.fileType, this.format);
                }
                return Unit.INSTANCE;
            case 1:
                MusicUtils.rethrowIfFailure(obj);
                String str = this.downloadUrl;
                if (str == null || str.length() <= 0) {
                    // Cases 1 to 5 log failure with Log.e and success through
                    // CommonUtils.logDebug, which also receives the URL itself.
                    Log.e("LikedSongAdapter", "NetEase获取下载链接失败");
                    Context context2 = this.context;
                    View viewInflateLayout2 = CommonUtils.inflateLayout(context2, "context", context2, R.layout.error_toast, null);
                    ((TextView) viewInflateLayout2.findViewById(R.id.textMessage)).setText("获取下载链接失败");
                    CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) viewInflateLayout2.findViewById(R.id.textImage), R.drawable.exit, this.context, 0), 81, 0, 200, viewInflateLayout2);
                } else {
                    CommonUtils.logDebug("NetEase获取下载链接成功: ", str, "LikedSongAdapter");
                    MusicUtils.downloadSong(this.context, this.song, this.downloadUrl, this.folder, this.fileType, this.format);
                }
                return Unit.INSTANCE;
            case 2:
                MusicUtils.rethrowIfFailure(obj);
                String str2 = this.downloadUrl;
                if (str2 == null || str2.length() <= 0) {
                    Log.e("RecordSongAdapter", "获取下载链接失败");
                    Context context3 = this.context;
                    View viewInflateLayout3 = CommonUtils.inflateLayout(context3, "context", context3, R.layout.error_toast, null);
                    ((TextView) viewInflateLayout3.findViewById(R.id.textMessage)).setText("获取下载链接失败");
                    CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) viewInflateLayout3.findViewById(R.id.textImage), R.drawable.exit, this.context, 0), 81, 0, 200, viewInflateLayout3);
                } else {
                    CommonUtils.logDebug("获取下载链接成功: ", str2, "RecordSongAdapter");
                    // DelayUtil.downloadSong takes the same six arguments, in the same order, as
                    // MusicUtils.downloadSong in cases 0 and 1.
                    DelayUtil.downloadSong(this.context, this.song, this.downloadUrl, this.folder, this.fileType, this.format);
                }
                return Unit.INSTANCE;
            case 3:
                MusicUtils.rethrowIfFailure(obj);
                String str3 = this.downloadUrl;
                if (str3 == null || str3.length() <= 0) {
                    Log.e("RecordSongAdapter", "NetEase获取下载链接失败");
                    Context context4 = this.context;
                    View viewInflateLayout4 = CommonUtils.inflateLayout(context4, "context", context4, R.layout.error_toast, null);
                    ((TextView) viewInflateLayout4.findViewById(R.id.textMessage)).setText("获取下载链接失败");
                    CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) viewInflateLayout4.findViewById(R.id.textImage), R.drawable.exit, this.context, 0), 81, 0, 200, viewInflateLayout4);
                } else {
                    CommonUtils.logDebug("NetEase获取下载链接成功: ", str3, "RecordSongAdapter");
                    DelayUtil.downloadSong(this.context, this.song, this.downloadUrl, this.folder, this.fileType, this.format);
                }
                return Unit.INSTANCE;
            case 4:
                MusicUtils.rethrowIfFailure(obj);
                String str5 = this.downloadUrl;
                if (str5 == null || str5.length() <= 0) {
                    Log.e("SongAdapter", "获取下载链接失败");
                    Context context5 = this.context;
                    View viewInflateLayout5 = CommonUtils.inflateLayout(context5, "context", context5, R.layout.error_toast, null);
                    ((TextView) viewInflateLayout5.findViewById(R.id.textMessage)).setText("获取下载链接失败");
                    CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) viewInflateLayout5.findViewById(R.id.textImage), R.drawable.exit, this.context, 0), 81, 0, 200, viewInflateLayout5);
                } else {
                    CommonUtils.logDebug("获取下载链接成功: ", str5, "SongAdapter");
                    // SongDownloadHelper.startDownloadTask again takes the same argument order as
                    // the other downloaders.
                    SongDownloadHelper.startDownloadTask(this.context, this.song, this.downloadUrl, this.folder, this.fileType, this.format);
                }
                return Unit.INSTANCE;
            default:
                MusicUtils.rethrowIfFailure(obj);
                String str4 = this.downloadUrl;
                if (str4 == null || str4.length() <= 0) {
                    Log.e("SongAdapter", "NetEase获取下载链接失败");
                    Context context6 = this.context;
                    View viewInflateLayout6 = CommonUtils.inflateLayout(context6, "context", context6, R.layout.error_toast, null);
                    ((TextView) viewInflateLayout6.findViewById(R.id.textMessage)).setText("获取下载链接失败");
                    CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) viewInflateLayout6.findViewById(R.id.textImage), R.drawable.exit, this.context, 0), 81, 0, 200, viewInflateLayout6);
                } else {
                    CommonUtils.logDebug("NetEase获取下载链接成功: ", str4, "SongAdapter");
                    SongDownloadHelper.startDownloadTask(this.context, this.song, this.downloadUrl, this.folder, this.fileType, this.format);
                }
                // Every path returns Unit.INSTANCE, never a suspended marker, so a caller awaiting
                // this block resumes at once.
                return Unit.INSTANCE;
        }
    }

    /**
     * obj is cast to CoroutineScope even though create() ignores it, so a value of another type throws
     * ClassCastException here. On this path invokeSuspend() is always given Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // All branches are identical. The switch does not change which body runs, because create()
        // copies caseIndex and invokeSuspend() switches on it again.
        switch (this.caseIndex) {
            case 0:
                return ((DownloadLinkLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((DownloadLinkLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((DownloadLinkLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((DownloadLinkLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((DownloadLinkLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((DownloadLinkLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
