/*
 * Checks BufferKt's line reader and select, which matches a buffer's leading bytes against a set
 * of options.
 */
package app.buffer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import okio.Buffer;
import okio.ByteString;
import okio.Options;

public class BufferTest {
    @Test
    public void readLineAndSelect() throws Exception {
        Buffer crlf = new Buffer().writeUtf8("ab\r\nc");
        // The second argument is the index of the '\n': 3 in "ab\r\nc", so the '\r' before it is
        // dropped too and only "c" is left.
        assertEquals("ab", BufferKt.readUtf8Line(crlf, 3));
        assertEquals("c", crlf.readUtf8());
        Buffer lf = new Buffer().writeUtf8("ab\nc");
        assertEquals("ab", BufferKt.readUtf8Line(lf, 2));
        assertEquals("c", lf.readUtf8());

        Options options = Options.of(ByteString.encodeUtf8("abc"), ByteString.encodeUtf8("abd"), ByteString.encodeUtf8("xy"));
        assertEquals(1, BufferKt.select(new Buffer().writeUtf8("abdz"), options, false));
        assertEquals(2, BufferKt.select(new Buffer().writeUtf8("xy"), options, false));
        assertEquals(-1, BufferKt.select(new Buffer().writeUtf8("q"), options, false));
        // With the truncation flag, a buffer that is only a prefix of an option, like "ab", gives
        // -2; without it, -1.
        assertEquals(-2, BufferKt.select(new Buffer().writeUtf8("ab"), options, true));
        assertEquals(-1, BufferKt.select(new Buffer().writeUtf8("ab"), options, false));
        assertEquals(-2, BufferKt.select(new Buffer(), options, true));
        // select only peeks: nothing is consumed.
        Buffer source = new Buffer().writeUtf8("abc");
        assertEquals(0, BufferKt.select(source, options, false));
        assertEquals(3, source.size());
        // A match that runs across two segments of the ring.
        Buffer split = new Buffer().write(new byte[8190]).writeUtf8("abd");
        split.skip(8190);
        assertEquals(1, BufferKt.select(split, options, false));
    }
}
