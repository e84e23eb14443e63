/*
 * Checks ExpressionSubscriptions with a subscriber whose held list is a plain ArrayList. Adding
 * skips Disposable.NULL, and clearing closes every held disposable before the list is emptied.
 */
package app.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yandex.div.core.Disposable;
import com.yandex.div.internal.core.ExpressionSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ExpressionSubscriptionsTest {
    @Test
    public void addSkipsNullAndClearClosesEachFirst() {
        List<Disposable> held = new ArrayList<>();
        ExpressionSubscriber subscriber = () -> held;
        List<String> closed = new ArrayList<>();
        // Each disposable records its name plus the size of the held list at the moment it closes.
        // For example, a closed while two are held records a2.
        Disposable a = () -> closed.add("a" + held.size());
        Disposable b = () -> closed.add("b" + held.size());
        ExpressionSubscriptions.INSTANCE.addSubscription(subscriber, a);
        ExpressionSubscriptions.INSTANCE.addSubscription(subscriber, Disposable.NULL);
        ExpressionSubscriptions.INSTANCE.addSubscription(subscriber, b);
        assertEquals(2, held.size());
        assertTrue(!held.contains(Disposable.NULL));

        ExpressionSubscriptions.INSTANCE.clearSubscriptions(subscriber);
        // Both were closed while still held, then the list was emptied.
        assertEquals(List.of("a2", "b2"), closed);
        assertTrue(held.isEmpty());
    }
}
