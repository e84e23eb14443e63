// Stand-in for DivKit (Yandex, bundled with Yandex Mobile Ads; not served): a closeable subscription handle.
package com.yandex.div.core;

import java.io.Closeable;

public interface Disposable extends Closeable {
    /** Shared handle that holds nothing. */
    Disposable NULL = () -> { };

    @Override
    void close();
}
