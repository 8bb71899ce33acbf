package app.playlist;

import android.util.Log;

import com.bm.ronglemini.activity.MainActivity;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Mode 0 reacts to a finished song by playing the next one. Mode 1 and any other value both return
 * readCurrentSong().getSecond() as an Integer.
 */
public final class PlaybackCallback implements Function0 {
    public final int mode;
    public final MainActivity activity;

    public PlaybackCallback(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0:
                Log.d("MainActivity", "检测到歌曲播放完成，自动播放下一首");
                mainActivity.playNext();
                return Unit.INSTANCE;
            case 1:
                return mainActivity.readCurrentSong().getSecond().intValue();
            default:
                return mainActivity.readCurrentSong().getSecond().intValue();
        }
    }
}
