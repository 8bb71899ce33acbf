package app.playlist2;

import android.content.Context;

import app.dialog.ClickState;

/**
 * Callback for a chosen playlist: it starts AddSongsToPlaylist for item, then calls R() on the
 * sheet. Kinds 0 and 1 pass through; any other value becomes task kind 2.
 */
public final class PlaylistAddListener implements r3.l_2 {
    public final Context context;
    public final SongItem item;
    public final ClickState sheet;
    // Selects which variant of the add-to-playlist task is launched
    public final int kind;

    public PlaylistAddListener(Context context, SongItem downloadInfo, ClickState clickState, int i) {
        this.kind = i;
        this.context = context;
        this.item = downloadInfo;
        this.sheet = clickState;
    }

    @Override
    public final Object b(Object obj) {
        switch (this.kind) {
            case 0:
                // obj must be a PlaylistItem, or this cast throws ClassCastException.
                PlaylistItem playlistItem = (PlaylistItem) obj;
                s3.e_2.e(playlistItem, "playlistItem");
                B3.t_2.h(B3.t_2.a(B3.z_2.b), null, new AddSongsToPlaylist(this.context, playlistItem, this.item, null, 0), 3);
                this.sheet.R();
                break;
            case 1:
                PlaylistItem playlistItem2 = (PlaylistItem) obj;
                s3.e_2.e(playlistItem2, "playlistItem");
                B3.t_2.h(B3.t_2.a(B3.z_2.b), null, new AddSongsToPlaylist(this.context, playlistItem2, this.item, null, 1), 3);
                this.sheet.R();
                break;
            default:
                PlaylistItem playlistItem3 = (PlaylistItem) obj;
                s3.e_2.e(playlistItem3, "playlistItem");
                B3.t_2.h(B3.t_2.a(B3.z_2.b), null, new AddSongsToPlaylist(this.context, playlistItem3, this.item, null, 2), 3);
                this.sheet.R();
                break;
        }

        return f3.g_2.c;
    }
}
