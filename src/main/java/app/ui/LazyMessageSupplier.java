/*
 * Builds a log message only when invoke is called, so nothing is concatenated until the logger
 * asks. kind picks the template. Kinds 0, 1 and 2 expect a Bundle in value, and any other kind
 * expects NowPlayingMetadata. A value of the wrong type throws ClassCastException.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

import android.os.Bundle;

import app.media2.NowPlayingMetadata;

public final class LazyMessageSupplier implements Function0 {
    public final int kind;
    public final Object value;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                Bundle bundle = (Bundle) value;
                return "onViewCreated. savedInstanceState: " + bundle;
            case 1:
                Bundle bundle1 = (Bundle) value;
                return "onSaveInstanceState. outState: " + bundle1;
            case 2:
                Bundle bundle2 = (Bundle) value;
                return "initData. bundle: " + bundle2;
            default:
                NowPlayingMetadata data = (NowPlayingMetadata) value;
                return "更新媒体数据: " + data;
        }
    }

    public LazyMessageSupplier(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }
}
