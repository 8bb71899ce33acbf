// Stand-in for the outside music hosts, for tests and the local run only (not part of the app):
// the small song catalogue that StandInServer answers from, and the audio and cover images it
// makes for those songs.
package stubs;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class Catalogue {

    /** One song. route is "CoolMe" (Kuwo hosts) or "NetEase" (the 203.0.113.x hosts). */
    public record Song(String id, String name, String artist, String album, String route, String lrc) {
        /** The cover path as search results carry it; SongAdapter puts it after .../albumcover/. */
        public String cover() {
            return "/500/" + id + ".jpg";
        }
    }

    /** Length of the tone every play URL leads to; the lyrics below fit inside it. */
    public static final int SECONDS = 4;

    public static final List<Song> SONGS = withTideSongs(
            new Song("6652071", "Morning Rain", "The Lanterns", "Small Hours", "CoolMe",
                    "[00:00.00]Morning rain on the window\n[00:01.00]Counting drops till the light\n"
                            + "[00:02.00]Coffee warm in my hands\n[00:03.00]Morning rain, stay a while\n"),
            new Song("6652072", "Paper Boats", "The Lanterns", "Small Hours", "CoolMe",
                    "[00:00.00]Paper boats down the gutter\n[00:01.20]Racing home after school\n"
                            + "[00:02.40]One sinks, one sails on\n"),
            new Song("6652073", "晴天小调", "林间乐队", "山风", "CoolMe",
                    "[00:00.00]晴天的风吹过山岗\n[00:01.00]小调轻轻地唱\n[00:02.00]云在天上慢慢走\n[00:03.00]我在路上\n"),
            new Song("6652074", "Night Train", "Mira Hale", "Northbound", "CoolMe",
                    "[00:00.00]Night train out of the city\n[00:01.50]Lights go by like stars\n"
                            + "[00:03.00]Wake me at the sea\n"),
            new Song("1862540001", "Summer Rain", "Mira Hale", "Seasons", "NetEase",
                    "[00:00.00]Summer rain on the rooftops\n[00:01.00]Steam comes off the street\n"
                            + "[00:02.00]Run with me to the corner\n[00:03.00]Summer rain, summer heat\n"),
            new Song("1862540002", "Blue Kite", "Oskar Lund", "Seasons", "NetEase",
                    "[00:00.00]Blue kite over the harbour\n[00:01.50]Tug the string and let go\n"
                            + "[00:03.00]Higher than the gulls\n"),
            new Song("1862540003", "山间小路", "林间乐队", "山风", "NetEase",
                    "[00:00.00]山间的小路弯弯\n[00:01.00]走过春天和夏天\n[00:02.00]回头看看来时的路\n[00:03.00]还在那边\n"),
            new Song("1862540004", "Lighthouse", "Oskar Lund", "Harbour Songs", "NetEase",
                    "[00:00.00]Lighthouse on the headland\n[00:01.00]Turning all night long\n"
                            + "[00:02.00]Ships come home to you\n[00:03.00]Keep the light on\n"));

    private Catalogue() {
    }

    /**
     * The songs above and 18 NetEase songs that all match "tide": more than one page (15) of a
     * NetEase search, so that its load-more has a second page to fetch.
     */
    private static List<Song> withTideSongs(Song... songs) {
        List<Song> all = new ArrayList<>(List.of(songs));
        for (int i = 1; i <= 18; i++) {
            String n = String.format(Locale.ROOT, "%02d", i);
            all.add(new Song("18625401" + n, "Tide Song " + n, "The Tide Choir", "Tide Tables", "NetEase",
                    "[00:00.00]Tide song number " + i + "\n[00:02.00]The water comes and goes\n"));
        }
        return List.copyOf(all);
    }

    public static Song byId(String id) {
        for (Song song : SONGS) {
            if (song.id.equals(id)) {
                return song;
            }
        }
        return null;
    }

    /** The song with this id on this route, or null (each provider knows only its own songs). */
    public static Song byId(String id, String route) {
        Song song = byId(id);
        return song != null && song.route.equals(route) ? song : null;
    }

    /** Songs of the route whose name, artist or album contains the keyword, ignoring case. */
    public static List<Song> search(String keyword, String route) {
        List<Song> found = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) {
            return found;
        }
        for (Song song : SONGS) {
            if ((route == null || song.route.equals(route)) && (contains(song.name, k) || contains(song.artist, k) || contains(song.album, k))) {
                found.add(song);
            }
        }
        return found;
    }

    static boolean contains(String text, String lowerKeyword) {
        return text.toLowerCase(Locale.ROOT).contains(lowerKeyword);
    }

    /**
     * Sample rate and channels for a quality the app asks for: Kuwo br (128kmp3, 192kmp3, 320kmp3,
     * 2000kflac) or the NetEase kbps names (standard, high, higher, exhigh, lossless, hires, sky,
     * jyeffect, jymaster). Anything else gets the lowest.
     */
    public static int[] format(String quality) {
        String q = quality == null ? "" : quality;
        switch (q) {
            case "192kmp3": case "high":
                return new int[]{16000, 1};
            case "320kmp3": case "higher": case "exhigh":
                return new int[]{22050, 2};
            case "2000kflac": case "lossless": case "hires": case "sky": case "jyeffect": case "jymaster":
                return new int[]{44100, 2};
            default:
                return new int[]{8000, 1};
        }
    }

    /** A 16-bit PCM WAV: a sine tone of SECONDS seconds whose pitch depends on the song. */
    public static byte[] wav(Song song, int sampleRate, int channels) {
        double hz = 220.0 * Math.pow(2, (Math.floorMod(song.id.hashCode(), 12)) / 12.0);
        int frames = sampleRate * SECONDS;
        int dataLen = frames * channels * 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + dataLen);
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(out, 36 + dataLen, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, channels, 2);
        le(out, sampleRate, 4);
        le(out, sampleRate * channels * 2, 4);
        le(out, channels * 2, 2);
        le(out, 16, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(out, dataLen, 4);
        int fade = sampleRate / 50;
        for (int i = 0; i < frames; i++) {
            double gain = Math.min(1.0, Math.min(i, frames - 1 - i) / (double) fade);
            int sample = (int) (0.3 * 32767 * gain * Math.sin(2 * Math.PI * hz * i / sampleRate));
            for (int c = 0; c < channels; c++) {
                le(out, sample, 2);
            }
        }
        return out.toByteArray();
    }

    /** A 64x64 PNG of one colour, taken from the key (so each song's cover looks different). */
    public static byte[] png(String key) {
        int h = key.hashCode();
        byte r = (byte) (0x40 + (h & 0x7f)), g = (byte) (0x40 + ((h >> 8) & 0x7f)), b = (byte) (0x40 + ((h >> 16) & 0x7f));
        int size = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(b);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            raw.writeTo(z);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        be(ihdr, size);
        be(ihdr, size);
        ihdr.writeBytes(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        be(png, data.length);
        png.writeBytes(t);
        png.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        be(png, (int) crc.getValue());
    }

    private static void be(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(v >>> (8 * i));
        }
    }
}
