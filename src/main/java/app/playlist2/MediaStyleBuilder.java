package app.playlist2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bm.ronglemini.R;

import org.json.JSONObject;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import app.dialog.ClickState;
import app.dialog.EventHandler;
import app.home.MeFragment;

/**
 * Sheet content that several callers build under this name. The (PlaylistItem, Context,
 * ClickState) form renames a playlist: the name form is filled with the current name, and
 * confirming writes the new "name" into the playlist's file, closes the sheet and lists the
 * playlists again.
 */
public final class MediaStyleBuilder implements EventHandler {
    public final PlaylistItem playlist;
    public final Context context;
    public final ClickState dialog;

    public MediaStyleBuilder(PlaylistItem playlist, Context context, ClickState dialog) {
        this.playlist = playlist;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onViewInflated(View view) {
        ViewStub viewStub = (ViewStub) view.findViewById(2131362544);
        viewStub.setLayoutResource(R.layout.dialog_rename_playlist);
        View form = viewStub.inflate();
        ((TextView) form.findViewById(R.id.rename_title)).setText("重命名歌单");
        ((TextView) form.findViewById(R.id.rename_button_text)).setText("确定");
        EditText nameInput = (EditText) form.findViewById(R.id.rename_input);
        CardView confirm = (CardView) form.findViewById(R.id.rename_button);
        nameInput.setText(this.playlist.name);
        nameInput.setSelection(nameInput.getText().length());
        confirm.setOnClickListener(v -> rename(nameInput.getText().toString().trim()));
    }

    /** Writes newName into the file of the playlist whose "name" is the current one. */
    private void rename(String newName) {
        if (newName.isEmpty()) {
            Toast.makeText(this.context, "请输入歌单名称", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean renamed = false;
        File dir = app.music.MusicUtils.getPlaylistsDir(this.context);
        File[] files = dir != null ? dir.listFiles(new FileNameFilter(1)) : null;
        if (files != null) {
            for (File file : files) {
                try {
                    JSONObject data = new JSONObject(FilesKt.readText(file, Charsets.UTF_8));
                    if (this.playlist.name.equals(data.optString("name", ""))) {
                        data.put("name", newName);
                        FilesKt.writeText(file, data.toString(), Charsets.UTF_8);
                        renamed = true;
                        break;
                    }
                } catch (Exception e) {
                    Log.w("PlaylistAdapter", "重命名歌单失败: " + file.getName() + " -> " + e.getMessage());
                }
            }
        }
        Toast.makeText(this.context, renamed ? "歌单已重命名" : "找不到歌单文件", Toast.LENGTH_SHORT).show();
        if (renamed) {
            this.dialog.R();
            MeFragment page = app.music2.MusicUtils.sharedTraceHelper;
            if (page != null) {
                page.refreshPlaylists();
            }
        }
    }
}
