// Stand-in for DivKit (Yandex, bundled with Yandex Mobile Ads; not served): owner of expression subscriptions.
package com.yandex.div.internal.core;

import com.yandex.div.core.Disposable;

import java.util.List;

public interface ExpressionSubscriber {
    List<Disposable> getSubscriptions();

    default void closeAllSubscription() {
        for (Disposable subscription : getSubscriptions()) {
            subscription.close();
        }
        getSubscriptions().clear();
    }
}
