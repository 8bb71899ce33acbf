/*
 * Feeds ValueDecoder.decodeValue hand-built data and checks each type tag. Tag 0 is a number, 1 a
 * boolean, 2 a string, 3 and 8 objects, 10 an array and 11 a date. An unknown tag reads nothing
 * and returns null. A last test checks that enqueue caps its queue at twenty keys.
 */
package app.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.media3.common.util.ParsableByteArray;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import loader.PoolKey;

import org.junit.Test;

public class ValueDecoderTest {
    private interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    /**
     * DataOutputStream writes numbers big-endian, and writeUTF writes a two-byte length before the
     * text; the decoder reads back exactly this layout.
     */
    private static ParsableByteArray data(Body body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        body.write(new DataOutputStream(bytes));
        return new ParsableByteArray(bytes.toByteArray());
    }

    @Test
    public void decodesNumbersBooleansAndStrings() throws IOException {
        ParsableByteArray in = data(out -> {
            out.writeDouble(2.5);
            // A boolean is one byte: 1 decodes as true and 2 as false.
            out.writeByte(1);
            out.writeByte(2);
            out.writeUTF("duration");
        });
        assertEquals(2.5, ValueDecoder.decodeValue(0, in));
        assertEquals(true, ValueDecoder.decodeValue(1, in));
        assertEquals(false, ValueDecoder.decodeValue(1, in));
        assertEquals("duration", ValueDecoder.decodeValue(2, in));
    }

    @Test
    public void decodesObjectsAndArraysSkippingValuesOfUnknownTags() throws IOException {
        ParsableByteArray in = data(out -> {
            // Each object entry is a key, a value tag, then the value; the list ends with an empty
            // key and tag 9. The key "skipped" has tag 5, which reads no value and adds no entry,
            // so the map holds only "a".
            out.writeUTF("a");
            out.writeByte(0);
            out.writeDouble(1);
            out.writeUTF("skipped");
            out.writeByte(5);
            out.writeUTF("");
            out.writeByte(9);
            // Tag 8 starts with an entry count, here 1, and reads just that many pairs. No end
            // marker follows, so the next int belongs to the array.
            out.writeInt(1);
            out.writeUTF("b");
            out.writeByte(1);
            out.writeByte(1);
            // Tag 10 is an element count, here 2, followed by tagged elements: a string and then a
            // number.
            out.writeInt(2);
            out.writeByte(2);
            out.writeUTF("x");
            out.writeByte(0);
            out.writeDouble(3);
        });
        assertEquals(Collections.singletonMap("a", 1.0), ValueDecoder.decodeValue(3, in));
        assertEquals(Collections.singletonMap("b", true), ValueDecoder.decodeValue(8, in));
        assertEquals(Arrays.asList("x", 3.0), ValueDecoder.decodeValue(10, in));
        // The position equals the limit, so every byte, including the object's end marker, was
        // read.
        assertEquals(in.limit(), in.getPosition());
    }

    @Test
    public void decodesDatesAndReadsNothingForAnUnknownTag() throws IOException {
        ParsableByteArray in = data(out -> {
            out.writeDouble(1000);
            // Tag 11 reads an 8-byte time in milliseconds and then two more bytes, which is why
            // the position ends at 10.
            out.writeShort(0);
        });
        assertNull(ValueDecoder.decodeValue(7, in));
        // The unknown tag 7 left the position at 0, so the date is still read from the start.
        assertEquals(0, in.getPosition());
        assertEquals(new Date(1000), ValueDecoder.decodeValue(11, in));
        assertEquals(10, in.getPosition());
    }

    @Test
    public void enqueueKeepsAtMostTwentyKeys() {
        ArrayDeque<PoolKey> queue = new ArrayDeque<>();
        ValueDecoder decoder = new ValueDecoder(queue);
        // Twenty-one offers leave twenty keys, so enqueue never lets the queue grow past twenty.
        for (int i = 0; i < 21; i++) {
            decoder.enqueue(new PoolKey() {});
        }
        assertEquals(20, queue.size());
    }
}
