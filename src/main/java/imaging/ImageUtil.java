package imaging;

/**
 * Stands for Glide's Util.HEX_CHAR_ARRAY (private there).
 */
public final class ImageUtil {
    public static final char[] chars = "0123456789abcdef".toCharArray();
}
