/*
 * Danmaku view that adds public fields for a parser and a DanmakuContext on top of DanmakuView.
 * setContext only stores the context in its own field and does not pass it to the parent view.
 */
package jp.tortetor.app.player.danmaku;

import android.content.Context;
import android.util.AttributeSet;

import danmaku.engine.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class SDanmakuView extends DanmakuView {

    public BaseDanmakuParser parser;
    public DanmakuContext danmakuContext;

    public SDanmakuView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setContext(DanmakuContext danmakuContext) {
        this.danmakuContext = danmakuContext;
    }
}
