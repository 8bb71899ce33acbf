/*
 * As an uncaught-exception handler, it first tries to save a crash log through PlayerHelper, then
 * passes the same thread and throwable to the handler it replaced, if there is one, so that
 * handler's behaviour still follows.
 */
package app.player;

import app.playlist.CommonUtils;
import com.bm.ronglemini.utils.MyApp;
import helper.PlayerHelper;
import kotlin.jvm.internal.Intrinsics;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final MyApp app;
    public final Thread.UncaughtExceptionHandler previousHandler;
    public CrashHandler(MyApp app, Thread.UncaughtExceptionHandler previousHandler) {
        this.app = app;
        this.previousHandler = previousHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        MyApp myApp = app;
        try {
            Intrinsics.checkNotNull(throwable);
            Intrinsics.checkNotNull(thread);
            PlayerHelper.saveCrashLog(myApp, throwable, thread);
        } catch (Exception e) {
            CommonUtils.logError("保存崩溃日志失败: ", e.getMessage(), "CrashLogManager", e);
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = previousHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, throwable);
        }
    }
}
