/*
 * A title bar built on SuperTextView. The constructor disables the view itself, turns the center
 * title into a single-line marquee that repeats without end, and sets the left icon's image,
 * margin and padding. setTitle writes the center text. The two setOnBackClickListener overloads
 * attach a back handler either through SuperTextView's left-icon callback or directly on the icon
 * view.
 */
package jp.tortetor.app.mvp.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import com.allen.library.SuperTextView;

import app.util.TextFormat;


public class CustomHeaderView extends SuperTextView {

    public CustomHeaderView(Context context, AttributeSet set) {
        super(context, set);
        super.setEnabled(false);
        super.getCenterTextView().setEllipsize(TextUtils.TruncateAt.MARQUEE);
        super.getCenterTextView().setMovementMethod(ScrollingMovementMethod.getInstance());
        // A marquee only scrolls while its TextView is focused or selected, so focus is enabled
        // together with the ellipsize mode.
        super.getCenterTextView().setFocusable(true);
        super.getCenterTextView().setFocusableInTouchMode(true);
        super.getCenterTextView().setHorizontallyScrolling(true);
        // A repeat limit of -1 makes the marquee loop without end.
        super.getCenterTextView().setMarqueeRepeatLimit(-1);
        super.getCenterTextView().setSingleLine();

        // The decorator is applied only if one is already set when the constructor runs.
        TextDecorator stv = this.centerTextDecorator;
        if (stv != null) {
            stv.decorate(stv.getCenterTextView());
        }

        // The margin and image are set only when the left icon view exists, but the padding below
        // calls getLeftIconIV regardless.
        if (this.leftIconIV != null) {
            this.leftIconParams.setMargins(this.leftIconMargin, 0, 0, 0);
            this.leftIconIV.setImageResource(2131165384);
        }
        // The padding is 12 dp on the left and right and 9 dp on the top and bottom, each
        // converted to pixels.
        super.getLeftIconIV().setPadding(TextFormat.dpToPx(12.0F), TextFormat.dpToPx(9.0F), TextFormat.dpToPx(12.0F), TextFormat.dpToPx(9.0F));
    }

    public void setTitle(CharSequence title) {
        setCenterString(title);
    }

    /** The back arrow (left icon) listener. */
    public void setOnBackClickListener(OnLeftIconClickListener listener) {
        setLeftIconClickListener(listener);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        getLeftIconIV().setOnClickListener(listener);
    }
}
