/*
 * Lays out the player screen. The constructor inflates a layout into this view, binds its parts,
 * sends the four control buttons to one ControlClickListener and copies the same views into a
 * second set of field names. loadCover loads one image URI with Glide into both the background and
 * the front cover, each with its own transformation, while setCoverStyle decides which of them
 * shows and how the background scales. updatePayment drives the price banner, the seek bar takes
 * duration and position, and the last-position tip reports taps through EventBus.
 */
package jp.tortetor.app.mvp.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import bitmap.CoverTransformation;

import callbacks.ItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import compat.ColorResources;

import master.flame.danmaku.ui.widget.DanmakuView;

import effect.RadiusTransformation;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.DramaInfo;
import jp.tortetor.app.mvp.model.entity.EpisodesDetail;
import jp.tortetor.app.mvp.ui.widget.keyboard.KeyboardDialog;
import jp.tortetor.app.player.danmaku.SDanmakuView;

import app.model.ProvidedModelE;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.simple.eventbus.EventBus;

import playback.Player;

import request.ImageOptions;

import shape.ShapeUtils;

import prefs.KeyValueStore;

import transform.TransformationChain;

import app.ui.LoginFragment;

public class MimiPlayerView extends ConstraintLayout  {

    public final ImageView backgroundImage;

    public final ImageView coverShadow;

    public final FrontCoverView frontCover;

    public final SDanmakuView danmakuView;

    public final ImageView danmakuToggle;

    public final Group payGroup;

    public final TextView priceText;

    public final DurationSeekBar progressBar;

    public final TextView moreButton;

    public final TextView commentButton;

    public final ImageView danmakuSettingsButton;

    public final TextView descriptionText;

    /** The same views under the names the now-playing screen reads. */
    public final SDanmakuView sDanmakuView;
    public final ImageView danmakuSwitch;
    public final FrontCoverView defaultCover;
    public final ImageView coverMask;
    public final ImageView picImage;
    /** "Continue from mm:ss": tapping it jumps to the last position (hidden by alpha). */
    public final TextView lastPositionTip;
    /**
     * Milliseconds, as set by showLastPosition; posted unchanged when the tip is tapped.
     */
    public long lastPosition;


    public CoverTransformation coverTransform;
    public TransformationChain<Bitmap> imageTransform;


    /**
     * Tells the controls apart by identity against the bound fields, so a view not wired in the
     * constructor does nothing here.
     */
    public final class ControlClickListener implements View.OnClickListener {
        public MimiPlayerView getPlayerView() {
            return MimiPlayerView.this;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            if (view == moreButton) {
                EventBus.getDefault().post(100);
            } else if (view == danmakuToggle) {
                // The selected state is the danmaku setting: it is flipped, stored under
                // show_danmaku, and then decides whether the danmaku view is shown or hidden.
                danmakuToggle.setSelected(!danmakuToggle.isSelected());
                KeyValueStore.putBoolean("show_danmaku", danmakuToggle.isSelected());
                if (danmakuToggle.isSelected()) {
                    danmakuView.show();
                } else {
                    danmakuView.hide();
                }
            } else if (view == danmakuSettingsButton) {
                EventBus.getDefault().post(102);
            } else if (view == commentButton) {
                // Without the login flag, a LoginFragment is posted under start_fragment and no
                // dialog opens.
                if (!KeyValueStore.getBoolean("is_login")) {
                    EventBus.getDefault().post(new LoginFragment(), "start_fragment");
                    return;
                }
                Activity currentE = ProvidedModelE.current().activity;
                // The dialog is built on the activity held by ProvidedModelE rather than on this
                // view's context, and its listener is built from this ControlClickListener and 16.
                KeyboardDialog keyboardDialog = new KeyboardDialog(currentE);
                keyboardDialog.editText.setHint(getContext().getString(2131755226));
                keyboardDialog.listener = new ItemClickListener(this, 16);
                int i = KeyboardDialog.MAX_LENGTH;
                keyboardDialog.show();
            }
        }
    }

    public MimiPlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        ControlClickListener controlClickListener = new ControlClickListener();
        // Background images get corners rounded to 25dp through this chain.
        imageTransform = new TransformationChain<>(new RadiusTransformation(AutoSizeUtils.dp2px(getContext(), 25)));
        coverTransform = new CoverTransformation();
        // Inflating with this view as root makes the layout's children its own, which is why
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(2131427442, this);
        this.backgroundImage = (ImageView) findViewById(R.id.mimi_background);
        this.coverShadow = (ImageView) findViewById(R.id.shadow);
        this.frontCover = (FrontCoverView) findViewById(R.id.front_cover);
        this.danmakuView = (SDanmakuView) findViewById(R.id.that) ;
        this.danmakuToggle = (ImageView) findViewById(R.id.danmaku_toggle);
        danmakuSettingsButton = (ImageView) findViewById(R.id.next_mimi);
        commentButton = (TextView) findViewById(R.id.comment_button);
        payGroup = (Group) findViewById(R.id.pay_group);
        priceText = (TextView) findViewById(R.id.price);
        this.moreButton = (TextView) findViewById(R.id.more_button);
        this.progressBar = (DurationSeekBar) findViewById(R.id.progress);
        this.descriptionText = (TextView) findViewById(R.id.description);

        this.moreButton.setOnClickListener(controlClickListener);
        this.danmakuSettingsButton.setOnClickListener(controlClickListener);
        this.danmakuToggle.setOnClickListener(controlClickListener);
        this.commentButton.setOnClickListener(controlClickListener);

        this.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
        this.sDanmakuView = danmakuView;
        this.danmakuSwitch = danmakuToggle;
        this.defaultCover = frontCover;
        this.coverMask = coverShadow;
        this.picImage = backgroundImage;
        this.lastPositionTip = (TextView) findViewById(R.id.last_position_tip);
        // Alpha 0 hides the tip but leaves it clickable. The click handler therefore checks alpha
        // and only reports a position once showLastPosition has made the tip visible.
        this.lastPositionTip.setAlpha(0f);
        this.lastPositionTip.setOnClickListener(v -> {
            if (lastPositionTip.getAlpha() > 0f) {
                EventBus.getDefault().post(Long.valueOf(lastPosition), "jump_last_position");
            }
        });
    }

    /**
     * Does nothing when the detail, its drama or the flag is null, leaving the banner as it was.
     * Otherwise the banner shows only when the drama needs payment and the flag is true; a paid
     * drama with false, for example, hides it.
     */
    public final void updatePayment(EpisodesDetail episodesDetail, Boolean bool) {
        if (!(episodesDetail == null || bool == null || episodesDetail.getDrama() == null)) {
            DramaInfo drama = episodesDetail.getDrama();
            if (drama.isNeedPay() && bool.booleanValue()) {
                this.priceText.setText(getContext().getString(2131755387, Integer.valueOf(drama.getPrice())));
                this.payGroup.setVisibility(View.VISIBLE);
                return;
            }
            this.payGroup.setVisibility(View.GONE);
        }
    }

    /**
     * The front cover with its shadow over the background; any other style shows the sound's
     * pictures alone in the background, as showMusicPic does once they start.
     */
    public static final int COVER_STYLE_FRONT = 0;

    private int coverStyle = COVER_STYLE_FRONT;

    /** A new sound's cover in the given style; the price banner stays only for a sound to be paid for. */
    public final void setCoverStyle(int style, Boolean needPay) {
        // The style is kept for loadCover, which reapplies the matching scale type. CENTER_CROP
        // fills the background in the front style, and FIT_CENTER shows the whole picture
        // otherwise. This method never shows the price banner; only updatePayment does.
        this.coverStyle = style;
        int front = style == COVER_STYLE_FRONT ? View.VISIBLE : View.GONE;
        this.frontCover.setVisibility(front);
        this.coverShadow.setVisibility(front);
        this.backgroundImage.setScaleType(style == COVER_STYLE_FRONT ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        if (!Boolean.TRUE.equals(needPay)) this.payGroup.setVisibility(View.GONE);
    }

    public final void loadCover(Uri uri) {
        // An empty URI leaves every image and visibility untouched. Otherwise the front image is
        // loaded in both styles, so it is ready if setCoverStyle later shows it.
        if (!Uri.EMPTY.equals(uri)) {
            ImageView imageView = this.backgroundImage;
            if (imageView != null) {
                // The background gets the rounded-corner chain; the front cover image gets
                // coverTransform instead.
                imageView.setScaleType(coverStyle == COVER_STYLE_FRONT ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
                ((RequestBuilder) Glide.with(imageView).load(uri).error(2131165525)).apply(ImageOptions.withTransformation(this.imageTransform)).into(imageView);
            }
            // In the front style, cover and shadow become visible only once a cover is loaded.
            if (coverStyle == COVER_STYLE_FRONT) {
                this.frontCover.setVisibility(View.VISIBLE);
                this.coverShadow.setVisibility(View.VISIBLE);
            }
            ((RequestBuilder) Glide.with(this).load(uri).error(2131165523)).apply(ImageOptions.withTransformation(this.coverTransform)).into(this.frontCover.getImageView());
        }
    }

    public void setPlayer(Player player) {
    }

    /**
     * setDuration and setPosition only forward to the DurationSeekBar; this view keeps neither
     * value.
     */
    public void setDuration(int i) {
        this.progressBar.setDuration(i);
    }

    public void setPosition(int i) {
        this.progressBar.setPosition(i);
    }

    @Override // android.view.View, android.view.ViewGroup
    public final void onFinishInflate() {
        // Runs after the constructor when this view is itself inflated from XML, so the fields
        // bound there are already set.
        super.onFinishInflate();
        final int dp2px = AutoSizeUtils.dp2px(getContext(), 6.0f);
        final int colorAccent = ColorResources.getColor(getContext(), 2131034183);
        final int colorSecondary = ColorResources.getColor(getContext(), 2131034201);
        // reading the field loads ShapeUtils
        int defaultType = ShapeUtils.DEFAULT_TYPE;
        // A new GradientDrawable runs top to bottom, and type 0 makes it a linear gradient from
        // the accent color to the secondary one.
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{colorAccent, colorSecondary});
        gradientDrawable.setGradientType(0);
        GradientDrawable descriptionBackground = ShapeUtils.createDrawable(1, 0, ColorResources.getColor(getContext(), 2131034233), 0.0f, dp2px, dp2px);
        this.descriptionText.setBackground(descriptionBackground);
        // Both views share one gradient state, each through its own drawable instance.
        this.coverShadow.setBackground(gradientDrawable);
        this.priceText.setBackground(gradientDrawable.getConstantState().newDrawable());
        TextView textView = this.commentButton;
        // The comment button gets a white fill with a 1px white stroke and the same 6dp corner
        // radius as the description.
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setStroke(1, -1);
        gradientDrawable2.setCornerRadius(dp2px);
        gradientDrawable2.setColor(-1);
        textView.setBackground(gradientDrawable2);
    }

    @Override // android.view.View, android.view.ViewGroup
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public DanmakuView getDanmakuView() {
        return danmakuView ;
    }

    /** Offers to continue from the stored position (ms) of the sound. */
    public void showLastPosition(long position) {
        // Example: 125500 ms gives 125 s, passed as 2 and 5 for the minutes and seconds of the tip
        // text.
        lastPosition = position;
        long seconds = position / 1000;
        lastPositionTip.setText(getContext().getString(R.string.last_position_tip, seconds / 60, seconds % 60));
        lastPositionTip.setAlpha(1f);
    }
}
