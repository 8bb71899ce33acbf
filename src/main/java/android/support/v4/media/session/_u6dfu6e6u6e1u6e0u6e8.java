package android.support.v4.media.session;

import android.support.mediacompat._u6e1u6e8u6e8u6e8;

import java.io.ByteArrayOutputStream;

public class _u6dfu6e6u6e1u6e0u6e8 {
   public static int _ۨۤۢۦ;

   static {
      _ۨۤۢۦ = -121;
   }

   // XORs a slice of the table with the given value.
   public static String _ۨۥۣۥ(short[] stringValues, int key, int size, int seed) {
      char[] chars = new char[size];

      for(int i = 0; i < size; ++i) {
         short c = stringValues[key + i];
         chars[i] = (char)(c ^ seed);
      }

      return new String(chars);
   }

   public static int _۟ۥۣۡۨ(Object o) {
      return o.hashCode();
   }

   public static int _ۤ۟ۤ۟() {
      return _u6e1u6e8u6e8u6e8._ۧۦۣ ^ 183;
   }

   // Builds the hex digit table and a random key, then parses the input as hex pairs.
   public static String _ۤۡۦۦ(String hex) {
      int count = 15;
      int s = "".length();
      String digits = "";
      String keyStr = "";

      // digits covers 0 through e only; keyStr differs per call because every entry mixes in
      // Math.random().
      for(; s < count; ++s) {
         digits = digits + Integer.toHexString(s);
         int value = s ^ (int)(Math.random() * 10.0D);
         keyStr = keyStr + value;
      }

      ByteArrayOutputStream stream = new ByteArrayOutputStream(hex.length() / 2);

      // Reads two chars per output byte, high nibble first; an odd-length input throws
      // StringIndexOutOfBoundsException.
      for(int i = "".length(); i < hex.length(); i += 2) {
         int v1 = digits.indexOf(hex.charAt(i));
         int v2 = digits.indexOf(hex.charAt(i + 1));
         stream.write(v1 << 4 | v2);
      }

      byte[] bytes = stream.toByteArray();
      String marker = "a";

      // The marker is set back to "a" on every pass, so this loop does not end.
      while(marker.length() > 0) {
         marker = "";
         if("".length() == 0) {
            marker = "a";
         }
      }

      int length = marker.length();
      int keyLength = keyStr.length();

      for(s = "".length(); s < length; ++s) {
         bytes[s] = (byte)(bytes[s] ^ keyStr.charAt(s % keyLength));
      }

      for(int i = "".length(); i < bytes.length; ++i) {
         ;
      }

      // Decodes with the platform default charset.
      return new String(bytes);
   }
}
