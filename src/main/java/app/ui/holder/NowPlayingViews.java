/*
 * Collects the now-playing screen's views into one holder whose fields are all final, so callers
 * reach every view through a single object. Most fields are copied straight from the constructor's
 * arguments. The info text is the one view that is not passed in; the constructor finds it
 * relative to the cover image.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import jp.tortetor.app.mvp.ui.widget.DramaInfoView;
import jp.tortetor.app.mvp.ui.widget.ExpandableTextView;
import jp.tortetor.app.mvp.ui.widget.MimiPlayerView;
import jp.tortetor.app.mvp.ui.widget.RewardView;
import jp.tortetor.app.mvp.ui.widget.ScrollTextView;

/**
 * The now-playing screen's views, found once in onViewCreated. Some are read under a second name:
 * progressText = infoText, introText = subtitleText, playerView = player = coverView.
 */
public final class NowPlayingViews {
    public final Group episodeGroup;
    public final RecyclerView episodeList;
    public final RecyclerView seasonList;
    public final TextView commentBox;
    public final RecyclerView commentList;
    public final AppCompatTextView commentCountText;
    public final Group cvGroup;
    public final RecyclerView cvList;
    public final ImageView cvMoreButton;
    public final DramaInfoView dramaInfoView;
    /**
     * The control row stays a nested holder instead of being flattened into these fields.
     */
    public final ControlButtons controlButtons;
    public final ExpandableTextView introText;
    public final ExpandableTextView subtitleText;
    public final TextView commentInputText;
    public final ImageView coverImage;
    public final MimiPlayerView playerView;
    public final MimiPlayerView player;
    public final MimiPlayerView coverView;
    public final RewardView rewardView;
    public final Toolbar toolBar;
    public final ScrollTextView titleText;
    /** The info line under the title (id info_text). */
    public final AppCompatTextView progressText;
    public final AppCompatTextView infoText;

    public NowPlayingViews(Group episodeGroup, RecyclerView episodeList, RecyclerView seasonList,
                           TextView commentBox, RecyclerView commentList, AppCompatTextView commentCountText,
                           Group cvGroup, RecyclerView cvList, ImageView cvMoreButton, DramaInfoView dramaInfoView,
                           ControlButtons controlButtons, ExpandableTextView introText, TextView commentInputText,
                           ImageView coverImage, MimiPlayerView playerView, RewardView rewardView, Toolbar toolBar,
                           ScrollTextView titleText) {
        this.episodeGroup = episodeGroup;
        this.episodeList = episodeList;
        this.seasonList = seasonList;
        this.commentBox = commentBox;
        this.commentList = commentList;
        this.commentCountText = commentCountText;
        this.cvGroup = cvGroup;
        this.cvList = cvList;
        this.cvMoreButton = cvMoreButton;
        this.dramaInfoView = dramaInfoView;
        this.controlButtons = controlButtons;
        this.introText = introText;
        // No separate subtitle view is passed in, so this field must stay the same object as
        // introText.
        this.subtitleText = introText;
        this.commentInputText = commentInputText;
        this.coverImage = coverImage;
        this.playerView = playerView;
        this.player = playerView;
        this.coverView = playerView;
        this.rewardView = rewardView;
        this.toolBar = toolBar;
        this.titleText = titleText;
        // The info text is looked up in the cover image's parent, so coverImage must already be
        // attached to a parent containing info_text. If there is no parent, the call throws; if
        // the id is absent, progressText stays null; if the view is not an AppCompatTextView, the
        // cast throws.
        this.progressText = (AppCompatTextView) ((android.view.View) coverImage.getParent()).findViewById(jp.tortetor.app.R.id.info_text);
        // This runs after progressText is assigned, so infoText copies the found view rather than
        // null.
        this.infoText = progressText;
    }
}
