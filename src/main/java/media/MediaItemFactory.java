/*
 * Turns the columns of one MediaStore audio row into a MusicItem marked as local. Most fields are
 * copied as given; the id string, file name, play URL and cover URL are built from the numeric id,
 * the path and the album id.
 */
package media;

import app.music.MusicItem;

import java.io.File;

/** Builds the MusicItem of one MediaStore audio row. */
public final class MediaItemFactory {
    private MediaItemFactory() {
    }

    public static MusicItem buildMediaItem(long id, String title, String artist, String album, long albumId, String path,
            long size, long duration, int year, int track, long dateAdded, long dateModified) {
        MusicItem item = new MusicItem();
        item.id = String.valueOf(id);
        item.title = title;
        item.artist = artist;
        item.album = album;
        item.albumId = albumId;
        item.filePath = path;
        // getName keeps the text after the last separator, so "/sdcard/Music/a.mp3" gives "a.mp3";
        // a null path throws NullPointerException in the File constructor before any URL is built.
        item.fileName = new File(path).getName();
        item.size = size;
        item.duration = duration;
        item.year = year;
        item.trackNumber = track;
        item.dateAdded = dateAdded;
        item.dateModified = dateModified;
        // The file itself is what plays; the album art of the MediaStore row is the cover.
        item.playUrl = "file://" + path;
        item.coverUrl = "content://media/external/audio/albumart/" + albumId;
        item.isLocal = true;
        return item;
    }
}
