/*
 * Typed danmaku is turned into a layout item and posted on the event bus. Sending it is left to
 * whichever subscriber takes LayoutItem events.
 */
package callbacks;

import org.simple.eventbus.EventBus;

import app.player.LayoutItem;
import jp.tortetor.app.mvp.ui.widget.MimiPlayerView;
import jp.tortetor.app.mvp.ui.widget.keyboard.KeyboardDialog;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;
import danmaku.util.Builders;

/**
 * Kind 16: the danmaku typed in the player's keyboard dialog becomes a right-to-left item at the
 * danmaku clock's time, posted for the now-playing screen to send (NowPlayingFragment.onDanmakuSend).
 */
public final class ItemClickListener implements KeyboardDialog.OnSubmitListener {
    public final Object owner;
    public final int kind;

    public ItemClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onSubmit(KeyboardDialog dialog, String text) {
        // For any other kind the submit is ignored and the dialog stays open.
        if (kind != 16) {
            return;
        }
        // owner must be a ControlClickListener, otherwise the cast throws.
        DanmakuView view = ((MimiPlayerView.ControlClickListener) owner).getPlayerView().danmakuView;
        DanmakuContext config = view.getConfig();
        // Without a config or a created item, nothing is posted and the dialog stays open.
        if (config == null) {
            return;
        }
        LayoutItem item = config.mDanmakuFactory.createDanmaku(1, config);
        if (item == null) {
            return;
        }
        Builders.setText(item, text);
        // The item is scheduled 1200 ms ahead of the clock: a clock at 10000 ms gives a base time
        // of 11200 ms.
        item.setBaseTime(view.getCurrentTime() + 1200);
        float density = view.getResources().getDisplayMetrics().density;
        // This is the same size formula the feed parser uses: at density 3.0, 25 × 2.4 gives 60.
        item.textSize = 25f * (density - 0.6f);
        item.textColor = 0xFFFFFFFF;
        item.textShadowColor = 0xFF000000;
        item.margin = 5;
        item.state = config.mGlobalFlagValues;
        EventBus.getDefault().post(item);
        // The dialog is dismissed only after the post.
        dialog.dismiss();
    }
}
