// Stand-in for Yandex Mobile Ads: the init-complete callback.
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
