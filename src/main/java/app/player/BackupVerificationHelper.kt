/*
 * Shows the user-facing steps of a backup or restore. When one starts, it logs a line and shows a
 * short toast. A failure gets a long toast with the exception message, and the end of a restore
 * gets a dialog listing each part's result. Each call builds a Toast or an AlertDialog, so it has
 * to run on the main thread.
 */
package app.player

import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.bm.ronglemini.activity.MainActivity

/**
 * 备份与恢复在主线程上的界面步骤：开始提示、失败提示、恢复结果。
 */
object BackupVerificationHelper {

    /**
     * Any type other than BACKUP reads as import, so RESTORE gets the import wording.
     */
    private fun label(type: BackupType): String = if (type == BackupType.BACKUP) "备份" else "导入"

    /**
     * 备份开始前的提示
     */
    fun prepareBackupData(activity: MainActivity, type: BackupType) {
        Log.d("DrawerManager", "开始${label(type)}数据")
        Toast.makeText(activity, "正在${label(type)}...", Toast.LENGTH_SHORT).show()
    }

    /**
     * 恢复开始前的提示
     */
    fun prepareRestoreData(activity: MainActivity, type: BackupType) {
        Log.d("DrawerManager", "开始${label(type)}数据")
        Toast.makeText(activity, "正在${label(type)}...", Toast.LENGTH_SHORT).show()
    }

    /**
     * 显示备份或恢复失败
     */
    fun showBackupError(activity: MainActivity, error: Exception, type: BackupType) {
        Toast.makeText(activity, "${label(type)}失败: ${error.message}", Toast.LENGTH_LONG).show()
    }

    /**
     * 显示恢复结果：每个部分一行（✓ 成功 / ✗ 失败）
     */
    fun showRestoreSuccess(activity: MainActivity, messages: ArrayList<String>, restoredCount: Int) {
        // A restoredCount of zero or less gives the failure title even when messages list some
        // parts.
        AlertDialog.Builder(activity)
            .setTitle(if (restoredCount > 0) "导入完成" else "导入失败")
            .setMessage(messages.joinToString("\n"))
            .setPositiveButton("确定", null)
            .show()
    }
}
