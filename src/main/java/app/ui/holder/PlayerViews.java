/*
 * Holds the player's danmaku layer, seek bar and front cover as one object of final fields.
 */
package app.ui.holder;

import jp.tortetor.app.mvp.ui.widget.DurationSeekBar;
import jp.tortetor.app.mvp.ui.widget.FrontCoverView;
import jp.tortetor.app.player.danmaku.SDanmakuView;

/** The player's danmaku layer, seek bar and cover (also read as danmakuView). */
public final class PlayerViews {
    public final SDanmakuView danmaku;
    public final SDanmakuView danmakuView;
    public final DurationSeekBar seekBar;
    public final FrontCoverView cover;

    public PlayerViews(SDanmakuView danmakuView, DurationSeekBar seekBar, FrontCoverView cover) {
        // Both danmaku fields take the same argument, so they always name one view.
        this.danmaku = danmakuView;
        this.danmakuView = danmakuView;
        this.seekBar = seekBar;
        this.cover = cover;
    }
}
