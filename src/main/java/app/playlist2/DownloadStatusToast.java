/*
 * Shows one short custom toast about a download's status, and is written as a suspend lambda so a
 * caller can launch it on a main-dispatcher scope. Each variant inflates the same toast layout,
 * writes a message into its text view, builds an icon toast through CommonUtils and shows it. Some
 * variants first write a log line under "RecordSongAdapter" or "SongAdapter". create copies
 * context, text and mode into a new instance bound to the given continuation, and invoke runs that
 * copy's body at once.
 */
package app.playlist2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.playlist.CommonUtils;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * One task class serves ten toast variants, chosen by mode. Failure variants 0, 2, 5 and 8 use the
 * "下载失败: " prefix and icon 2131230964. Start variants 1, 3, 6 and default use "开始下载: " and icon
 * 2131230872. Cancel variants 4 and 7 show fixed text and reuse the failure icon.
 */
public final class DownloadStatusToast extends SuspendLambda implements Function2<Object, Object, Object> {
    // Selects which of the toast variants below this task shows.
    public final int mode;
    /**
     * Used for inflation and for the toast. Most variants check it with checkNotNullParameter
     * after building the message, while variants 4 and 7 hand it to CommonUtils.inflateLayout
     * instead.
     */
    public final Context context;
    /**
     * text is a file name or an error message, depending on mode. It is appended after the
     * prefix, except in modes 4 and 7, where it is only logged.
     */
    public final String text;

    /**
     * Both constructors set the same three fields and differ only in parameter order. create() uses
     * this (Context, String) form for modes 0–3 and the (String, Context) form for the rest, so
     * either can be used for any mode.
     */
    public DownloadStatusToast(final Context context, final String text, final Continuation continuation, final int mode) {
        // The 2 is the lambda's arity, which matches Function2. DownloadListener passes a null
        // continuation when it launches this task.
        super(2, continuation);
        this.mode = mode;
        this.context = context;
        this.text = text;
    }

    /**
     * In every branch, throwOnFailure rethrows a failed resume value before any view work, so
     * nothing is shown then. The log tags split the variants into groups: 0 to 3 log nothing, 4 to
     * 6 log under "RecordSongAdapter", and 7, 8 and default log under "SongAdapter".
     */
    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            // Variants 0 and 2 are identical: failure prefix, failure icon, no log.
            case 0: {
                ResultKt.throwOnFailure(result);
                Context context = this.context;
                // A null text does not throw here. String concatenation turns it into "下载失败:
                // null".
                String message = "下载失败: " + this.text;
                // context is checked only after the message is built, so a null context throws
                // here, before LayoutInflater is reached.
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(message, "message");
                // With a null root, inflate returns the inflated layout itself, unattached to any
                // parent, and that view is later passed to showToastAt.
                View toastView = LayoutInflater.from(context).inflate(2131558498, null);
                ((TextView) toastView.findViewById(2131362483)).setText(message);
                ImageView iconView = (ImageView) toastView.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(iconView, 2131230964, context, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                return Unit.INSTANCE;
            }
            // Variants 1 and 3 are identical: start prefix, start icon, no log.
            case 1: {
                ResultKt.throwOnFailure(result);
                Context context = this.context;
                String message = "开始下载: " + this.text;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(message, "message");
                View toastView = LayoutInflater.from(context).inflate(2131558498, null);
                ((TextView) toastView.findViewById(2131362483)).setText(message);
                ImageView iconView = (ImageView) toastView.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(iconView, 2131230872, context, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                return Unit.INSTANCE;
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                Context context = this.context;
                String message = "下载失败: " + this.text;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(message, "message");
                View toastView = LayoutInflater.from(context).inflate(2131558498, null);
                ((TextView) toastView.findViewById(2131362483)).setText(message);
                ImageView iconView = (ImageView) toastView.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(iconView, 2131230964, context, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                return Unit.INSTANCE;
            }
            case 3: {
                ResultKt.throwOnFailure(result);
                Context context = this.context;
                String message = "开始下载: " + this.text;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(message, "message");
                View toastView = LayoutInflater.from(context).inflate(2131558498, null);
                ((TextView) toastView.findViewById(2131362483)).setText(message);
                ImageView iconView = (ImageView) toastView.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(iconView, 2131230872, context, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                return Unit.INSTANCE;
            }
            // Cancel variant. CommonUtils.logDebug receives the prefix and the file name
            // separately, with the tag last. Because the toast text is fixed, a null or empty file
            // name still shows the same toast.
            case 4: {
                ResultKt.throwOnFailure(result);
                CommonUtils.logDebug("音乐下载取消 - 文件: ", this.text, "RecordSongAdapter");
                Context context = this.context;
                // The layout comes from CommonUtils.inflateLayout, which receives the context
                // twice plus the parameter name "context", instead of the direct LayoutInflater
                // call the other variants make.
                View toastView = CommonUtils.inflateLayout(context, "context", context, 2131558498, null);
                ((TextView) toastView.findViewById(2131362483)).setText("下载已取消");
                ImageView iconView = (ImageView) toastView.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(iconView, 2131230964, context, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                return Unit.INSTANCE;
            }
            // For example, text "timeout" logs "音乐下载失败 - 错误: timeout" and shows "下载失败: timeout",
            // because both lines use the same errorMessage.
            case 5: {
                ResultKt.throwOnFailure(result);
                String errorMessage = this.text;
                // The log is written before any view work, so the error is recorded even if
                // inflation or the toast later throws.
                Log.e("RecordSongAdapter", "音乐下载失败 - 错误: " + errorMessage);
                Context context = this.context;
                String message = "下载失败: " + errorMessage;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(message, "message");
                View toastView = LayoutInflater.from(context).inflate(2131558498, null);
                ((TextView) toastView.findViewById(2131362483)).setText(message);
                ImageView iconView = (ImageView) toastView.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(iconView, 2131230964, context, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                return Unit.INSTANCE;
            }
            // The file name is logged through logDebug and then shown after "开始下载: ", so the log
            // line and the toast name the same file.
            case 6: {
                ResultKt.throwOnFailure(result);
                String fileName = this.text;
                CommonUtils.logDebug("音乐下载开始 - 文件: ", fileName, "RecordSongAdapter");
                Context context = this.context;
                String message = "开始下载: " + fileName;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(message, "message");
                View toastView = LayoutInflater.from(context).inflate(2131558498, null);
                ((TextView) toastView.findViewById(2131362483)).setText(message);
                ImageView iconView = (ImageView) toastView.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(iconView, 2131230872, context, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                return Unit.INSTANCE;
            }
            // Same as variant 4, but logged under "SongAdapter".
            case 7: {
                ResultKt.throwOnFailure(result);
                CommonUtils.logDebug("音乐下载取消 - 文件: ", this.text, "SongAdapter");
                Context context = this.context;
                View toastView = CommonUtils.inflateLayout(context, "context", context, 2131558498, null);
                ((TextView) toastView.findViewById(2131362483)).setText("下载已取消");
                ImageView iconView = (ImageView) toastView.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(iconView, 2131230964, context, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                return Unit.INSTANCE;
            }
            // Same as variant 5, but logged under "SongAdapter".
            case 8: {
                ResultKt.throwOnFailure(result);
                String errorMessage = this.text;
                Log.e("SongAdapter", "音乐下载失败 - 错误: " + errorMessage);
                Context context = this.context;
                String message = "下载失败: " + errorMessage;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(message, "message");
                View toastView = LayoutInflater.from(context).inflate(2131558498, null);
                ((TextView) toastView.findViewById(2131362483)).setText(message);
                ImageView iconView = (ImageView) toastView.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(iconView, 2131230964, context, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                return Unit.INSTANCE;
            }
            // Reached by mode 9, which DownloadListener passes for a start event in any mode other
            // than 0 and 1, and by any mode not listed above. It behaves like variant 6 under the
            // "SongAdapter" tag.
            default: {
                ResultKt.throwOnFailure(result);
                String fileName = this.text;
                CommonUtils.logDebug("音乐下载开始 - 文件: ", fileName, "SongAdapter");
                Context context = this.context;
                String message = "开始下载: " + fileName;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(message, "message");
                View toastView = LayoutInflater.from(context).inflate(2131558498, null);
                ((TextView) toastView.findViewById(2131362483)).setText(message);
                ImageView iconView = (ImageView) toastView.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(iconView, 2131230872, context, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Every branch is the same: build a copy with p2 as its completion via create, then run its
     * body now with Unit as the resume value, which passes throwOnFailure. The return value is
     * Unit in all cases.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch(this.mode) {
            case 0: {
                ((DownloadStatusToast)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                ((DownloadStatusToast)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 2: {
                ((DownloadStatusToast)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 3: {
                ((DownloadStatusToast)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 4: {
                ((DownloadStatusToast)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 5: {
                ((DownloadStatusToast)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 6: {
                ((DownloadStatusToast)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 7: {
                ((DownloadStatusToast)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 8: {
                ((DownloadStatusToast)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            default: {
                ((DownloadStatusToast)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The copy keeps this mode, except in the default branch, which writes 9. An instance with
     * mode 12 yields a copy with mode 9, which still takes default in invokeSuspend, so the same
     * toast is shown.
     */
    @Override
    public final Continuation create(Object p2, Continuation p1) {
        switch(this.mode) {
            case 0: {
                return new DownloadStatusToast(this.context, this.text, p1, 0);
            }
            case 1: {
                return new DownloadStatusToast(this.context, this.text, p1, 1);
            }
            case 2: {
                return new DownloadStatusToast(this.context, this.text, p1, 2);
            }
            case 3: {
                return new DownloadStatusToast(this.context, this.text, p1, 3);
            }
            case 4: {
                return new DownloadStatusToast(this.text, this.context, p1, 4);
            }
            case 5: {
                return new DownloadStatusToast(this.text, this.context, p1, 5);
            }
            case 6: {
                return new DownloadStatusToast(this.text, this.context, p1, 6);
            }
            case 7: {
                return new DownloadStatusToast(this.text, this.context, p1, 7);
            }
            case 8: {
                return new DownloadStatusToast(this.text, this.context, p1, 8);
            }
            default: {
                return new DownloadStatusToast(this.text, this.context, p1, 9);
            }
        }
    }

    /**
     * This is the (String, Context) form used by DownloadListener for modes 4–9 and by create() for
     * those modes.
     */
    public DownloadStatusToast(final String text, final Context context, final Continuation continuation, final int mode) {
        super(2, continuation);
        this.mode = mode;
        this.text = text;
        this.context = context;
    }
}
