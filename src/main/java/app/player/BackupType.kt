/*
 * Picks which wording, backup or import, the backup helpers show.
 */
package app.player

/**
 * 抽屉数据的两种操作：备份到服务器、从备份恢复。
 */
enum class BackupType {
    BACKUP,
    RESTORE
}
