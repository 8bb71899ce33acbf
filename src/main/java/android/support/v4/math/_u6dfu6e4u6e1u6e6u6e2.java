/*
 * Static helpers that rebuild strings and return values that depend on other classes' state. One
 * method turns a slice of a short table into chars by XORing each entry with a seed. Another reads
 * a hex string two characters at a time into bytes. The rest return a hash code, a trimmed string,
 * an XORed int field, or the main Looper.
 */
package android.support.v4.math;

import android.arch.core.internal._u6dfu6dfu6e1u6e6u6e1;
import android.os.Looper;
import android.support.documentfile.u6e6u6e7u6e8u6e0;

import com.tencent.sdk.base.activity.ActivityStringCodec2;

import java.io.ByteArrayOutputStream;

public class _u6dfu6e4u6e1u6e6u6e2 {
   public static int ۥۥۣ۟;

   static {
      ۥۥۣ۟ = 662;
   }

   // XORs a slice of the table with the given value.
   public static String _۟۠ۡۧۨ(short[] stringValues, int key, int size, int seed) {
      char[] chars = new char[size];

      for(int i = 0; i < size; ++i) {
         // Reads size entries starting at index key, so key + size must not exceed the table
         // length or an ArrayIndexOutOfBoundsException is thrown; key 3 and size 2 read entries 3
         // and 4.
         short c = stringValues[key + i];
         // The char cast keeps the low 16 bits of the XOR, so entry 0x41 with seed 0x01 gives
         // 0x40.
         chars[i] = (char)(c ^ seed);
      }

      return new String(chars);
   }

   // Builds the hex digit table and a random key, then parses the input as hex pairs.
   public static String _۟۟ۧۡۡ(String hex) {
      int keyIndex = 15;
      int seedIndex = "".length();
      String digits = "";
      String keyStr = "";

      for(; seedIndex < keyIndex; ++seedIndex) {
         digits = digits + Integer.toHexString(seedIndex);
         // Math.random() * 10 cast to int is 0 to 9, so the key pieces, and keyStr, differ from
         // call to call.
         int value = seedIndex ^ (int)(Math.random() * 10.0D);
         keyStr = keyStr + value;
      }

      ByteArrayOutputStream stream = new ByteArrayOutputStream(hex.length() / 2);

      for(int i = "".length(); i < hex.length(); i += 2) {
         int v1 = digits.indexOf(hex.charAt(i));
         int v2 = digits.indexOf(hex.charAt(i + 1));
         // The first character gives the high nibble, so the pair "3a" gives 3 << 4 | 10 = 58.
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

   public static int _ۣ۟۟ۨ۠(Object o) {
      // A null argument throws NullPointerException here.
      return o.hashCode();
   }

   public static String _۟ۡۥ۠۠(Object o) {
      // When the state is negative, a non-String argument throws ClassCastException; otherwise
      // null is returned and o is never read.
      return ActivityStringCodec2.getState() < 0?((String)o).trim():null;
   }

   public static int _ۣ۟ۢ۟ۤ() {
      return u6e6u6e7u6e8u6e0._ۢۤۧۤ ^ -537;
   }

   public static Looper _ۣۧۡۨ() {
      // The main looper is returned only when that value is zero or less; otherwise the result is
      // null.
      return _u6dfu6dfu6e1u6e6u6e1._۟ۥ۠ۡۧ() <= 0?Looper.getMainLooper():null;
   }
}
