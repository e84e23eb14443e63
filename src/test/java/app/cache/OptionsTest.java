/*
 * Checks that Options compare, hash and feed a digest by the values set on them, and that a
 * CacheOption is identified by its key alone.
 */
package app.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    /**
     * Feeds the key bytes, then the value as four big-endian bytes, so two options holding the
     * same value still give different digests.
     */
    private static final CacheOption.Encoder<Integer> INT_ENCODER = (keyBytes, value, digest) -> {
        digest.update(keyBytes);
        digest.update(ByteBuffer.allocate(4).putInt(value).array());
    };
    private static final CacheOption<Integer> SIZE = new CacheOption<>("size", 7, INT_ENCODER);
    private static final CacheOption<Integer> QUALITY = new CacheOption<>("quality", 90, INT_ENCODER);

    /**
     * Builds Options from alternating option, value pairs written straight into its values map, so
     * a null value is stored as given.
     */
    private static Options with(Object... pairs) {
        Options options = new Options();
        for (int i = 0; i < pairs.length; i += 2) options.values.put((CacheOption<?>) pairs[i], pairs[i + 1]);
        return options;
    }

    private static byte[] digest(Options options) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        options.updateDigest(digest);
        return digest.digest();
    }

    @Test
    public void setValuesMakeEqualityHashAndDigest_optionIsItsKey() throws Exception {
        Options a = with(SIZE, 1, QUALITY, 50);
        Options b = with(SIZE, 1, QUALITY, 50);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertArrayEquals(digest(a), digest(b));
        assertNotEquals(a, with(SIZE, 2, QUALITY, 50));

        // A default that was never set counts for nothing: it equals an empty Options and adds no bytes.
        Options empty = new Options();
        assertEquals(7, (int) empty.get(SIZE));
        assertEquals(empty, new Options());
        // SHA-256 of no input: updateDigest wrote nothing for the empty Options.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(), digest(empty));
        // Setting SIZE to its own default 7 still counts: the Options differs from an empty one
        // and its digest gains bytes.
        Options set = with(SIZE, 7);
        assertNotEquals(empty, set);
        assertFalse(java.util.Arrays.equals(digest(empty), digest(set)));

        // A stored null wins over the default; putAll merges the other's values over its own.
        assertNull(with(SIZE, null).get(SIZE));
        Options merged = with(SIZE, 1);
        merged.putAll(with(SIZE, 3, QUALITY, 50));
        assertEquals(with(SIZE, 3, QUALITY, 50), merged);

        // An option is its key: other default or encoder, same option; an empty key is refused.
        assertEquals(SIZE, CacheOption.of("size", 99));
        assertEquals(SIZE.hashCode(), CacheOption.of("size", 99).hashCode());
        assertNotEquals(SIZE, QUALITY);
        // Reaching the throw means no IllegalArgumentException came, which fails the test.
        try {
            CacheOption.of("", 1);
            throw new AssertionError("empty key accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
