/*
 * Reads typed values from a ParsableByteArray, where each value is led by a one-byte type code
 * that the caller reads first. decodeValue recurses for nested objects, counted maps and lists,
 * and decodeString supplies the length-prefixed keys and strings. Values whose type code has no
 * case decode to null and are left out of the map or list that holds them.
 */
package app.decode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import androidx.media3.common.util.ParsableByteArray;

public final class ValueDecoder
extends PlayerBase {

    public ValueDecoder(Object obj) {
        super(obj);
    }

    public long timestampUs;
    public long[] sampleSizes;
    public long[] sampleTimes;

    public static Serializable decodeValue(int type, ParsableByteArray buffer) {
        switch (type) {
            case 0:
                return Double.longBitsToDouble(buffer.readLong());
            case 1:
                // Only the byte value 1 gives true; 0, 2 or any other value gives false.
                return Boolean.valueOf(buffer.readUnsignedByte() == 1);
            case 2:
                return decodeString(buffer);
            case 3:
                HashMap hashMap = new HashMap();
                // Entries run until a value of type 9 closes the object
                while (true) {
                    // The key is read before the type byte, so the closing 9 follows a key that is
                    // then thrown away.
                    String key = decodeString(buffer);
                    int valueType = buffer.readUnsignedByte();
                    if (valueType == 9) {
                        return hashMap;
                    }
                    Serializable obj = decodeValue(valueType, buffer);
                    if (obj != null) {
                        hashMap.put(key, obj);
                    }
                }
            case 8:
                return decodeMap(buffer);
            case 10:
                // The count is a signed 4-byte int, so zero or a negative count gives an empty
                // list.
                int count = buffer.readInt();
                ArrayList arrayList = new ArrayList();
                for (int index = 0; index < count; index++) {
                    int valueType = buffer.readUnsignedByte();
                    Serializable obj = decodeValue(valueType, buffer);
                    if (obj != null) {
                        arrayList.add(obj);
                    }
                }
                return arrayList;
            case 11:
                // The 8-byte double is cut to whole milliseconds for Date, and the two bytes after
                // it are skipped unread.
                Date date = new Date((long) Double.longBitsToDouble(buffer.readLong()));
                buffer.skipBytes(2);
                return date;
            default:
                return null;
        }
    }

    /**
     * Like type 3 but with a length prefix: a 4-byte count, then exactly that many key/type/value
     * triples and no end marker. A null value skips the put but still uses up one of the count.
     */
    public static HashMap decodeMap(ParsableByteArray parsableByteArray) {
        int size = parsableByteArray.readInt();
        HashMap hashMap = new HashMap();
        for (int i = 0; i < size; i++) {
            String key = decodeString(parsableByteArray);
            int type = parsableByteArray.readUnsignedByte();
            Serializable obj = decodeValue(type, parsableByteArray);
            if (obj != null) {
                hashMap.put(key, obj);
            }
        }
        return hashMap;
    }

    /**
     * Reads an unsigned 2-byte length and takes that many bytes from the current position, decoded
     * with the platform default charset. For example, length 4 at position 10 yields bytes 10 to
     * 13 and leaves the position at 14.
     */
    public static String decodeString(ParsableByteArray parsableByteArray) {
        int size = parsableByteArray.readUnsignedShort();
        int position = parsableByteArray.getPosition();
        parsableByteArray.skipBytes(size);
        return new String(parsableByteArray.getData(), position, size);
    }
}
