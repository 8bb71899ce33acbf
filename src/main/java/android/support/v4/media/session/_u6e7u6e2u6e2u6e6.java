/*
 * Static helpers in the same style. One decodes a slice of a short table by XORing each entry with
 * a seed. One builds a hex digit table and a random key, then turns hex input into bytes XORed
 * with that key. The others return an object's hash code or an XORed field.
 */
package android.support.v4.media.session;

import android.support.v4.view.accessibility._u6e7u6e5u6e2u6e0;

import java.io.ByteArrayOutputStream;

public class _u6e7u6e2u6e2u6e6 {
   public static int _۟۟ۡ۟ۢ;

   static {
      _۟۟ۡ۟ۢ = -249;
   }

   // XORs a slice of the table with the given value.
   public static String _۟ۥۤۢ۠(short[] stringValues, int key, int size, int seed) {
      char[] chars = new char[size];

      for(int i = 0; i < size; ++i) {
         short c = stringValues[key + i];
         // The low 16 bits of entry XOR seed become the char; entry 0x30 with seed 0x10 gives
         // 0x20.
         chars[i] = (char)(c ^ seed);
      }

      return new String(chars);
   }

   // Builds the hex digit table and a random key, then parses the input from its end.
   public static String _۟ۤۤۨ۟(String hex) {
      int count = 15;
      int s = "".length();
      String digits = "";
      String keyStr = "";

      for(; s < count; ++s) {
         digits = digits + Integer.toHexString(s);
         // Each piece is written in decimal and has one or two digits, so keyStr has at least 15
         // characters.
         int value = s ^ (int)(Math.random() * 10.0D);
         keyStr = keyStr + value;
      }

      ByteArrayOutputStream stream = new ByteArrayOutputStream(hex.length() / 2);

      while(hex.length() > 0) {
         int v1 = digits.indexOf(hex.charAt("".length() - 2));
         int v2 = digits.indexOf(hex.charAt("".length() - 1));
         stream.write(v1 << 4 | v2);
      }

      byte[] bytes = stream.toByteArray();
      int length = bytes.length;
      int keyLength = keyStr.length();

      for(int i = "".length(); i < length; ++i) {
         // The key repeats, with byte i using key character i mod keyLength; with keyLength 17,
         // byte 17 uses character 0 again.
         bytes[i] = (byte)(bytes[i] ^ keyStr.charAt(i % keyLength));
      }

      return new String(bytes);
   }

   public static int _ۣۢۥۦ(Object o) {
      // A null argument throws NullPointerException.
      return o.hashCode();
   }

   public static int ۦ۟۟ۢ() {
      return _u6e7u6e5u6e2u6e0._ۣۢۨۧ ^ 536;
   }
}
