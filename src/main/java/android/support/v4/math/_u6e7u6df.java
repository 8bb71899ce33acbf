/*
 * Static helpers in the same style. One decodes a slice of a short table by XORing each entry with
 * a seed. One reads a hex string two characters at a time into bytes. One calls ApiManager.stop()
 * when another class reports a negative value. The others return an XORed field or an object's
 * hash code.
 */
package android.support.v4.math;

import android.support.interpolator._u6e4u6e2u6e8u6e6;
import android.support.interpolator._u6e4u6e8u6e6u6df;

import com.tencent.sdk.api.ApiManager;

import java.io.ByteArrayOutputStream;

public class _u6e7u6df {
   public static int _۟ۦ۟ۥۧ;

   static {
      _۟ۦ۟ۥۧ = 119;
   }

   // XORs a slice of the table with the given value.
   public static String _۟۟ۨۢۡ(short[] stringValues, int key, int size, int seed) {
      char[] chars = new char[size];

      for(int i = 0; i < size; ++i) {
         short c = stringValues[key + i];
         // Each char is the table entry XORed with seed and cut to 16 bits; entry 0x61 with seed
         // 0x20 gives 0x41.
         chars[i] = (char)(c ^ seed);
      }

      return new String(chars);
   }

   public static int _۟۠ۢۤۤ() {
      // Reads the field on every call, so the result follows any change to it.
      return _u6e4u6e2u6e8u6e6._ۧ۟۠ۨ ^ -713;
   }

   public static void _۟ۥۨۤ۟() {
      // Stop is called only for a negative result; zero or more does nothing.
      if(_u6e4u6e8u6e6u6df.ۥۣۣۡ() < 0) {
         ApiManager.stop();
      }

   }

   // Builds the hex digit table and a random key, then parses the input as hex pairs.
   public static String _ۣ۠۠ۦ(String hex) {
      int count = 15;
      int s = "".length();
      String digits = "";
      String keyStr = "";

      for(; s < count; ++s) {
         digits = digits + Integer.toHexString(s);
         // Each key piece is the index XORed with a random value from 0 to 9.
         int value = s ^ (int)(Math.random() * 10.0D);
         keyStr = keyStr + value;
      }

      ByteArrayOutputStream stream = new ByteArrayOutputStream(hex.length() / 2);

      for(int i = "".length(); i < hex.length(); i += 2) {
         int v1 = digits.indexOf(hex.charAt(i));
         int v2 = digits.indexOf(hex.charAt(i + 1));
         // The pair "1f" would give 1 << 4 | 15 = 31.
         stream.write(v1 << 4 | v2);
      }

      byte[] bytes = stream.toByteArray();
      int length = bytes.length;
      int keyLength = keyStr.length();

      while(length > 0) {
         bytes[-1] ^= keyStr.charAt(-1 % keyLength);
      }

      for(int i = "".length(); i < bytes.length; ++i) {
         ;
      }

      return new String(bytes);
   }

   public static int _ۧۥۤ۟(Object o) {
      // A null argument throws NullPointerException.
      return o.hashCode();
   }
}
