// Stands in for SuperTextView (com.allen.library), not served by the registries: a row with a left
// icon and text, a centre text, a right text and icon, and an optional switch. Only the members the
// app calls; texts and icons can be set in layouts through the attributes sLeftTextString,
// sCenterTextString, sRightTextString, sLeftIconRes, sRightIconRes and sUseSwitch.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

public class SuperTextView extends RelativeLayout {

    /** A tap on the left icon. */
    public interface OnLeftIconClickListener {
        void onLeftIconClick();
    }

    /** Customises the centre text; none is set unless a caller sets one. */
    public interface TextDecorator {
        TextView getCenterTextView();

        void decorate(TextView view);
    }

    /** Forwards a tap on a view to the row's left-icon listener. */
    public static class LeftIconClick implements View.OnClickListener {
        private final SuperTextView view;

        public LeftIconClick(SuperTextView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            if (view.leftIconClickListener != null) {
                view.leftIconClickListener.onLeftIconClick();
            }
        }
    }

    private static final String[] ATTRS = {"sLeftTextString", "sCenterTextString", "sRightTextString",
            "sLeftIconRes", "sRightIconRes", "sUseSwitch"};

    public ImageView leftIconIV;
    public RelativeLayout.LayoutParams leftIconParams;
    /** Left margin of the left icon, px. */
    public int leftIconMargin;
    private ImageView rightIconIV;
    private TextView leftTextView;
    private TextView centerTextView;
    private TextView rightTextView;

    public SwitchCompat switchView;
    public boolean switchIsChecked;
    public CompoundButton.OnCheckedChangeListener switchCheckedChangeListener;

    public OnLeftIconClickListener leftIconClickListener;
    public TextDecorator centerTextDecorator;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        leftIconMargin = (int) (15 * density);

        leftIconIV = new ImageView(context);
        leftIconIV.setId(View.generateViewId());
        leftIconParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftIconParams.addRule(ALIGN_PARENT_LEFT);
        leftIconParams.addRule(CENTER_VERTICAL);
        leftIconParams.setMargins(leftIconMargin, 0, 0, 0);
        addView(leftIconIV, leftIconParams);
        leftIconIV.setOnClickListener(new LeftIconClick(this));

        leftTextView = newText(context);
        LayoutParams leftTextParams = wrap();
        leftTextParams.addRule(RIGHT_OF, leftIconIV.getId());
        leftTextParams.addRule(CENTER_VERTICAL);
        leftTextParams.setMargins(leftIconMargin, 0, 0, 0);
        addView(leftTextView, leftTextParams);

        centerTextView = newText(context);
        centerTextView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams centerParams = wrap();
        centerParams.addRule(CENTER_IN_PARENT);
        addView(centerTextView, centerParams);

        rightIconIV = new ImageView(context);
        rightIconIV.setId(View.generateViewId());
        LayoutParams rightIconParams = wrap();
        rightIconParams.addRule(ALIGN_PARENT_RIGHT);
        rightIconParams.addRule(CENTER_VERTICAL);
        rightIconParams.setMargins(0, 0, leftIconMargin, 0);
        addView(rightIconIV, rightIconParams);

        rightTextView = newText(context);
        LayoutParams rightTextParams = wrap();
        rightTextParams.addRule(LEFT_OF, rightIconIV.getId());
        rightTextParams.addRule(CENTER_VERTICAL);
        rightTextParams.setMargins(0, 0, leftIconMargin, 0);
        addView(rightTextView, rightTextParams);

        if (attrs != null) {
            readAttributes(context, attrs);
        }
    }

    /**
     * Only the six names in ATTRS are applied, looked up by name at run time; any other
     * SuperTextView attribute, such as text colours or sizes, is ignored here, whereas the library
     * applies them.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        int[] ids = new int[ATTRS.length];
        for (int i = 0; i < ATTRS.length; i++) {
            ids[i] = getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            int id = attrs.getAttributeNameResource(i);
            int index = -1;
            for (int j = 0; j < ids.length; j++) {
                if (ids[j] != 0 && ids[j] == id) {
                    index = j;
                }
            }
            if (index < 0) {
                continue;
            }
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
            switch (index) {
                case 0:
                    setLeftString(a.getText(0));
                    break;
                case 1:
                    setCenterString(a.getText(0));
                    break;
                case 2:
                    setRightString(a.getText(0));
                    break;
                case 3:
                    leftIconIV.setImageDrawable(a.getDrawable(0));
                    break;
                case 4:
                    rightIconIV.setImageDrawable(a.getDrawable(0));
                    break;
                default:
                    if (a.getBoolean(0, false)) {
                        getSwitch();
                    }
            }
            a.recycle();
        }
    }

    private static TextView newText(Context context) {
        TextView view = new TextView(context);
        view.setId(View.generateViewId());
        view.setSingleLine();
        return view;
    }

    private static LayoutParams wrap() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ImageView getLeftIconIV() {
        return leftIconIV;
    }

    public ImageView getRightIconIV() {
        return rightIconIV;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public SuperTextView setLeftString(CharSequence text) {
        leftTextView.setText(text);
        return this;
    }

    public SuperTextView setCenterString(CharSequence text) {
        centerTextView.setText(text);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        rightTextView.setText(text);
        return this;
    }

    public SuperTextView setLeftIconClickListener(OnLeftIconClickListener listener) {
        leftIconClickListener = listener;
        return this;
    }

    /** The switch at the right end, made on first use; it reports to {@link #switchCheckedChangeListener}. */
    public SwitchCompat getSwitch() {
        if (switchView == null) {
            switchView = new SwitchCompat(getContext());
            switchView.setChecked(switchIsChecked);
            LayoutParams params = wrap();
            params.addRule(ALIGN_PARENT_RIGHT);
            params.addRule(CENTER_VERTICAL);
            params.setMargins(0, 0, leftIconMargin, 0);
            addView(switchView, params);
            rightIconIV.setVisibility(GONE);
            switchView.setOnCheckedChangeListener((button, checked) -> {
                switchIsChecked = checked;
                if (switchCheckedChangeListener != null) {
                    switchCheckedChangeListener.onCheckedChanged(button, checked);
                }
            });
        }
        return switchView;
    }
}
