/*
 * Turns a save result (Boolean success, String path or message) into one ResultLogger.log call,
 * plus a debug log on success. Modes 0 and 1 log under CoolMeStorage, mode 2 and any higher mode
 * under NetEaseStorage; modes 0 and 2 report success as stored without a cover.
 * SongStorageCallback uses modes 1 and 3.
 */
package app.player;

import android.util.Log;
import app.playlist.ResultLogger;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * 保存完成后的回调
 */
public final class SaveResultCallback implements Function2 {
    public final int mode;
    public final String songId;
    public final ResultLogger callback;

    public SaveResultCallback(String songId, ResultLogger callback, int mode) {
        this.mode = mode;
        this.songId = songId;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object success, Object errorData) {
        // success must be a non-null Boolean or this throws; errorData is read only on failure,
        // when it holds the error message.
        boolean saveSuccess = ((Boolean) success).booleanValue();
        String errorMessage = (String) errorData;

        switch (mode) {
            case 0: {
                if (saveSuccess) {
                    Log.d("CoolMeStorage", "歌曲信息存储完成(无封面): songId=".concat(songId));
                    callback.log(true, "存储成功(无封面)");
                } else {
                    // The failure text is the same in every mode; only the success message and the
                    // log tag differ.
                    callback.log(false, "保存JSON失败: " + errorMessage);
                }
                return Unit.INSTANCE;
            } // end case 0
            case 1: {
                if (saveSuccess) {
                    Log.d("CoolMeStorage", "歌曲信息存储完成: songId=".concat(songId));
                    callback.log(true, "存储成功");
                } else {
                    callback.log(false, "保存JSON失败: " + errorMessage);
                }
                return Unit.INSTANCE;
            } // end case 1
            case 2: {
                if (saveSuccess) {
                    Log.d("NetEaseStorage", "歌曲信息存储完成(无封面): songId=".concat(songId));
                    callback.log(true, "存储成功(无封面)");
                } else {
                    callback.log(false, "保存JSON失败: " + errorMessage);
                }
                return Unit.INSTANCE;
            } // end case 2
            default: {
                if (saveSuccess) {
                    Log.d("NetEaseStorage", "歌曲信息存储完成: songId=".concat(songId));
                    callback.log(true, "存储成功");
                } else {
                    callback.log(false, "保存JSON失败: " + errorMessage);
                }
                return Unit.INSTANCE;
            } // end default
        }
    }
}
