package app.ui;

import android.view.View;
import android.widget.Toast;

import jp.tortetor.app.R;

import app.event.Event;
import app.media2.NowPlayingMetadata;
import app.util.DeepLinks;
import text.HtmlUtils;

public final class PlaySoundClickListener implements View.OnClickListener {
    public final MainFragment owner;
    public final int type;

    public PlaySoundClickListener(MainFragment _this, int i) {
        this.type = i;
        this.owner = _this;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                MainFragment
                        mainFragment = owner;
                mainFragment.switchTab(0, 1);
                break;
            default:
                MainFragment _this = owner;
                // All three checks must pass for the link to open. Any failure falls through to
                // the toast.
                if (_this.hasNewData) {
                    Event value = owner.viewModel.metadataEvent.getValue();
                    if (value != null) {
                        NowPlayingMetadata nowPlayingMetadata = (NowPlayingMetadata) value.content;
                        if (nowPlayingMetadata != null) {
                            // The early return keeps the toast from also appearing after a
                            // successful link.
                            DeepLinks.handleDeepLinkString(_this._mActivity, HtmlUtils.newBuilder("tortetor://sound/").append(nowPlayingMetadata.id).toString());
                            return;
                        }
                    }
                }
                Toast.makeText(_this._mActivity, _this.getString(R.string.play_sound_tips), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
