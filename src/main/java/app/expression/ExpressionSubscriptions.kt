/*
 * Manages the list of Disposable subscriptions held by an ExpressionSubscriber. addSubscription
 * skips the Disposable.NULL sentinel, clearSubscriptions closes each entry before emptying the
 * list, and closeAll hands off to the subscriber's own closeAllSubscription.
 */
package app.expression

import com.yandex.div.core.Disposable
import com.yandex.div.internal.core.ExpressionSubscriber

internal object ExpressionSubscriptions {
    fun addSubscription(subscriber: ExpressionSubscriber, subscription: Disposable) {
        // This is an identity check, so only the shared NULL instance is skipped.
        if (subscription !== Disposable.NULL) {
            val subscriptions = subscriber.subscriptions
            subscriptions.add(subscription)
        }
    }

    fun clearSubscriptions(subscriber: ExpressionSubscriber) {
        val subscriptions = subscriber.subscriptions
        val iterator: Iterator<Disposable> = subscriptions.iterator()
        while (iterator.hasNext()) {
            iterator.next().close()
        }
        subscriber.subscriptions.clear()
    }

    fun closeAll(subscriber: ExpressionSubscriber) {
        subscriber.closeAllSubscription()
    }
}
