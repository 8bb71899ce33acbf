/*
 * A mutable song record of the local library whose public fields Gson fills directly. The scan
 * creates it, and copyWithTags makes a new record that keeps the file's identity and location and
 * takes the tag values, leaving the original unchanged. getName returns the same title as
 * getTitle, for lists that show names.
 */
package app.music;

/**
 * A song of the local-music list: what the MediaStore scan finds, updated from the file's tags.
 * Gson writes and reads it in the local-music cache (CacheData).
 */
public final class MusicItem {
    public String id;
    public String title;
    public String artist;
    public String album;
    public long albumId;
    public String filePath;
    public String fileName;
    public long size;
    /** Duration in milliseconds. */
    public long duration;
    public String durationText;
    public int year;
    public int trackNumber;
    public int bitrate;
    public int sampleRate;
    public String genre;
    public String composer;
    /** The cached embedded artwork, or "" when the file has none (the song list reads it unchecked). */
    public String coverPath = "";
    public boolean hasEmbeddedCover;
    public String coverUrl;
    public String playUrl;
    public long dateAdded;
    public long dateModified;
    public boolean isLocal;

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    /** The name the song is listed under: its title. */
    public String getName() {
        return title;
    }

    /** A copy of music with the values read from the file's tags and header. */
    public static MusicItem copyWithTags(MusicItem music, String title, String artist, String album, long durationMs,
            String durationText, int bitrate, int sampleRate, int year, int trackNumber, String genre, String composer,
            String coverPath, boolean hasEmbeddedCover) {
        // The fields tags can't change (id, album id, path, file name, size, URLs, dates, local
        // flag) are copied from music, and all the others take the arguments.
        MusicItem copy = new MusicItem();
        copy.id = music.id;
        copy.albumId = music.albumId;
        copy.filePath = music.filePath;
        copy.fileName = music.fileName;
        copy.size = music.size;
        copy.coverUrl = music.coverUrl;
        copy.playUrl = music.playUrl;
        copy.dateAdded = music.dateAdded;
        copy.dateModified = music.dateModified;
        copy.isLocal = music.isLocal;
        // Arguments are stored as given, even null; the "" default of coverPath holds only when
        // the caller passes "".
        copy.title = title;
        copy.artist = artist;
        copy.album = album;
        copy.duration = durationMs;
        copy.durationText = durationText;
        copy.bitrate = bitrate;
        copy.sampleRate = sampleRate;
        copy.year = year;
        copy.trackNumber = trackNumber;
        copy.genre = genre;
        copy.composer = composer;
        copy.coverPath = coverPath;
        copy.hasEmbeddedCover = hasEmbeddedCover;
        return copy;
    }

    @Override
    public String toString() {
        // Lists only the identity fields, which keeps log lines short.
        return "MusicItem(id=" + id + ", title=" + title + ", artist=" + artist + ", filePath=" + filePath + ")";
    }
}
