/*
 * Checks that the two comparator singletons sort in natural and reversed order and that each one's
 * reversed() returns the other instance.
 */
package app.comparison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

public class ComparatorsTest {
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void naturalAndReversedOrder() {
        // A raw list, so the singletons can be cast to a plain Comparator whatever their declared
        // type.
        List list = new ArrayList<>(Arrays.asList(3, 1, 2));
        list.sort((Comparator) AscendingComparator.INSTANCE);
        assertEquals(Arrays.asList(1, 2, 3), list);
        list.sort((Comparator) DescendingComparator.INSTANCE);
        assertEquals(Arrays.asList(3, 2, 1), list);
        assertSame(DescendingComparator.INSTANCE, AscendingComparator.INSTANCE.reversed());
        assertSame(AscendingComparator.INSTANCE, DescendingComparator.INSTANCE.reversed());
    }
}
