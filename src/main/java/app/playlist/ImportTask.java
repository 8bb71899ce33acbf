package app.playlist;

import com.bm.ronglemini.activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that asks MainActivity to resolve a play URL for one song and passes the result to a
 * SongInfoCallback chosen by mode.
 */
public final class ImportTask implements Runnable {
    public final MainActivity activity;
    public final String album;
    public final String artist;
    public final int index;
    public final String name;
    public final String path;
    public final String source;
    public final int mode;

    /**
     * The version parameter is stored as artist, str as album and str2 as source.
     */
    public ImportTask(int index, int mode, MainActivity activity, String name, String path, String version, String str, String str2) {
        this.mode = mode;
        this.activity = activity;
        this.name = name;
        this.path = path;
        this.artist = version;
        this.album = str;
        this.source = str2;
        this.index = index;
    }

    @Override
    public final void run() {
        // Mode 0 uses the callback without a mode argument. Modes 1, 2 and default pass 1, 3 and 2
        // to the callback, so that number is not the same as the task mode.
        switch (this.mode) {
            case 0:
                int none = MainActivity.NONE;
                MainActivity mainActivity = this.activity;
                String name = this.name;
                // name must not be null in every mode; path is checked only in modes 1 and 2.
                Intrinsics.checkNotNull(name);
                String str = this.path;
                // This call makes a null activity fail here, before the fetch starts.
                mainActivity.getClass();
                MainActivity.fetchPlayUrl(name, str, new SongInfoCallback(this.index, this.activity, name, this.artist, this.album, this.source, str));
                return;
            case 1:
                int none2 = MainActivity.NONE;
                MainActivity mainActivity2 = this.activity;
                String name2 = this.name;
                Intrinsics.checkNotNull(name2);
                String str2 = this.path;
                Intrinsics.checkNotNull(str2);
                mainActivity2.getClass();
                MainActivity.fetchPlayUrl(name2, str2, new SongInfoCallback(this.index, 1, this.activity, name2, this.artist, this.album, this.source, str2));
                return;
            case 2:
                int none3 = MainActivity.NONE;
                MainActivity mainActivity3 = this.activity;
                String name3 = this.name;
                Intrinsics.checkNotNull(name3);
                String str3 = this.path;
                Intrinsics.checkNotNull(str3);
                mainActivity3.getClass();
                MainActivity.fetchPlayUrl(name3, str3, new SongInfoCallback(this.index, 3, this.activity, name3, this.artist, this.album, this.source, str3));
                return;
            default:
                int none4 = MainActivity.NONE;
                MainActivity mainActivity4 = this.activity;
                String name4 = this.name;
                Intrinsics.checkNotNull(name4);
                String str4 = this.path;
                mainActivity4.getClass();
                MainActivity.fetchPlayUrl(name4, str4, new SongInfoCallback(this.index, 2, this.activity, name4, this.artist, this.album, this.source, str4));
                return;
        }
    }

    /**
     * This constructor always sets mode 0.
     */
    public ImportTask(int i, MainActivity mainActivity, String str, String str2, String str3, String str4, String str5) {
        this.mode = 0;
        this.activity = mainActivity;
        this.name = str;
        this.path = str2;
        this.index = i;
        this.artist = str3;
        this.album = str4;
        this.source = str5;
    }

}
