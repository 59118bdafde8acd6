/*
 * A compound view that inflates its layout into itself and keeps typed references to the cover,
 * text, button and group children. It exposes each of them a second time under alias fields. Cover
 * images load through Glide with a chain of a default transform and 10 dp rounded corners, using a
 * request for the same resource as the thumbnail. The action and left buttons share one listener
 * that posts integer codes to the default EventBus, and updateActionButton switches the action
 * button between selected and unselected text by status.
 */
package jp.tortetor.app.mvp.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import bitmaptransform.DefaultBitmapTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import compat.ColorResources;

import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.simple.eventbus.EventBus;

import shape.ShapeUtils;

import transform.TransformationChain;

public class DramaInfoView extends ConstraintLayout {

    public final ImageView coverImage;
    public final TextView subtitleText;
    public final TextView tagView;
    public final TextView titleText;
    public final TextView leftButton;
    public final TextView actionButton;
    public final Group group;

    /** The same views under the names the now-playing screen reads. */
    public final TextView subscribeButton;
    public final TextView priceText;
    public final Group priceGroup;
    public final TextView nameText;
    public final TextView infoText;
    /**
     * The same chain instance as imageTransform, not a copy.
     */
    public final TransformationChain<Bitmap> coverTransformation;

    public final TransformationChain<Bitmap> imageTransform;

    public DramaInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // The corner radius is 10 dp converted to pixels, with a margin of 0; the chain is built
        // before inflation, so every request below can use it.
        imageTransform = new TransformationChain<>(new DefaultBitmapTransformation(), new RoundedCornersTransformation(AutoSizeUtils.dp2px(getContext(), 10.0f), 0));
        ActionClickListener actionClickListener = new ActionClickListener();
        // Inflating with this view as root attaches the layout's children here, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(2131427435, this);

        this.group = (Group) findViewById(2131230926);
        this.tagView = (TextView) findViewById(2131230927);
        this.leftButton = (TextView) findViewById(2131230925);
        this.coverImage = (ImageView) findViewById(2131230928);
        this.titleText = (TextView) findViewById(2131230931);
        this.subtitleText = (TextView) findViewById(2131230930);
        this.actionButton = (TextView) findViewById(2131230929);
        this.leftButton.setOnClickListener(actionClickListener);
        this.actionButton.setOnClickListener(actionClickListener);
        // Each alias refers to the same view object as its source, so changes made through either
        // name affect one view.
        this.subscribeButton = actionButton;
        this.priceText = tagView;
        this.priceGroup = group;
        this.nameText = titleText;
        this.infoText = subtitleText;
        this.coverTransformation = imageTransform;
    }

    /**
     * Glide.with(context) ties the request to that context's lifecycle; the loaded resource and
     * the transform are fixed.
     */
    public final RequestBuilder buildCoverRequest(Context context) {
        return Glide.with(context).load(2131165525).apply(RequestOptions.bitmapTransform(this.imageTransform));
    }

    @SuppressWarnings("unchecked")
    public final RequestBuilder<android.graphics.drawable.Drawable> createThumbnailRequest(Context context) {
        return buildCoverRequest(context);
    }

    public final void setSubscribed(int status) {
        updateActionButton(status);
    }

    public final void updateActionButton(int status) {
        // Only status 1 counts as selected. For example, 1 gives selected true and the first
        // string resource, while 0, 2 or any negative value gives false and the second.
        boolean selected = status == 1;
        this.actionButton.setSelected(selected);
        this.actionButton.setText(getContext().getString(selected ? 2131755207 : 2131755205));
    }


    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        int onePx = AutoSizeUtils.dp2px(getContext(), 1.0f);
        View view = this.tagView;
        // Integer halving of 1 dp in pixels: at 3 px per dp the stroke is 1 px, and at 1 px per dp
        // it is 0.
        int strokeWidth = onePx / 2;
        int strokeColor = ColorResources.getColor(getContext(), 2131034403);
        int shapeState = ShapeUtils.initState;
        // rounded outline for the tag
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(strokeWidth, strokeColor);
        // The corner radius is 22 times 1 dp in pixels, so it is 66 px at 3 px per dp.
        drawable.setCornerRadius(onePx * 22);
        view.setBackground(drawable);
        // The main request and its thumbnail load the same resource with the same transform; the
        // thumbnail request takes the cover view's context.
        Glide.with(this).load(2131165525).apply(RequestOptions.bitmapTransform(this.imageTransform)).thumbnail(buildCoverRequest(this.coverImage.getContext())).into(this.coverImage);
    }

    public final class ActionClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            // The clicked view is matched by identity: the action button posts 101, the left
            // button posts 100, and any other view posts nothing.
            if (view == DramaInfoView.this.actionButton) {
                EventBus.getDefault().post(Integer.valueOf(101));
            } else if (view == DramaInfoView.this.leftButton) {
                EventBus.getDefault().post(Integer.valueOf(100));
            }
        }
    }

}
