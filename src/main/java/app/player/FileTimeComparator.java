/*
 * Compares two File objects by last-modified time so that sorting puts the newest first; both mode
 * branches do the same work. Elements that are not File objects cause a ClassCastException.
 */
package app.player;

import java.io.File;
import java.util.Comparator;

/**
 * 按最后修改时间比较文件
 */
public final class FileTimeComparator implements Comparator {
    public final int mode;

    public FileTimeComparator(int mode) {
        this.mode = mode;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int result;
        switch (mode) {
            case 0: {
                // 按修改时间降序排列（最新的在前）
                Long time1 = ((File) obj2).lastModified();
                Long time2 = ((File) obj).lastModified();

                if (time1 == time2) {
                    result = 0;
                } else {
                    // Example: obj modified at 100 and obj2 at 200 gives 200 compared with 100, a
                    // positive result, so obj sorts after the newer obj2.
                    result = time1.compareTo(time2);
                }
                return result;
            } // end case 0
            default: {
                // 按修改时间降序排列（最新的在前）
                Long time1b = ((File) obj2).lastModified();
                Long time2b = ((File) obj).lastModified();

                if (time1b == time2b) {
                    result = 0;
                } else {
                    result = time1b.compareTo(time2b);
                }
                return result;
            } // end default
        }
    }
}
