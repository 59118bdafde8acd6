/*
 * A checkbox that takes its button tint and a theme-colors flag from styled attributes when
 * constructed, then, once attached to a window, may install a four-state tint built from theme
 * colors. The constructor only stores the flag. onAttachedToWindow checks it, and
 * setUseMaterialThemeColors installs or clears the tint. The tint list is built by
 * getMaterialThemeColorsTintList on first use and kept in a field for later calls.
 */
package app.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import app.utils.CommonUtils;

public final class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * Covers every enabled/checked combination. A negative attribute matches when that state is
     * absent, and the order of entries lines up with the colors array built below.
     */
    public static final int[][] enabledStateSets;
    public static final int defStyleRes;
    public ColorStateList materialThemeColorsTintList;
    public boolean materialThemeColorsEnabled;

    static {
        enabledStateSets = new int[][]{
                {android.R.attr.state_enabled, android.R.attr.state_checked},
                {android.R.attr.state_enabled, -android.R.attr.state_checked},
                {-android.R.attr.state_enabled, android.R.attr.state_checked},
                {-android.R.attr.state_enabled, -android.R.attr.state_checked},
        };
        defStyleRes = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
    }

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.checkboxStyle, defStyleRes), attrs, R.attr.checkboxStyle);
        // Reassigned to the wrapped context the view now holds, so the attributes below resolve
        // through the theme overlay rather than the caller's context.
        context = getContext();
        TypedArray array = ThemeEnforcement.obtainStyledAttributes(
                context, attrs, R.styleable.MaterialCheckBox, R.attr.checkboxStyle, defStyleRes);
        // With no buttonTint nothing is set here, which leaves the tint null so onAttachedToWindow
        // can apply the theme colors.
        if (array.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
            CompoundButtonCompat
                    .setButtonTintList(
                            this,
                            MaterialResources.getColorStateList(
                                    context,
                                    array,
                                    R.styleable.MaterialCheckBox_buttonTint));
        }
        this.materialThemeColorsEnabled =
                array.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
        // A TypedArray must not be read after recycle, so the flag is read before this call.
        array.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialThemeColorsTintList == null) {
            int[][] stateSets = enabledStateSets;
            // One color per entry of enabledStateSets, layered over the surface color
            int[] colors = new int[4];
            int colorControlActivated = CommonUtils.resolveViewAttr(this, R.attr.colorControlActivated);
            int colorSurface = CommonUtils.resolveViewAttr(this, R.attr.colorSurface);
            int colorOnSurface = CommonUtils.resolveViewAttr(this, R.attr.colorOnSurface);
            // Index 0 (enabled, checked) uses the activated color at factor 1.0. Index 1 (enabled,
            // unchecked) uses onSurface at 0.54. Indexes 2 and 3, both disabled, use onSurface at
            // 0.38.
            colors[0] = CommonUtils.applyAlphaFactor(colorSurface, colorControlActivated, 1.0F);
            colors[1] = CommonUtils.applyAlphaFactor(colorSurface, colorOnSurface, 0.54F);
            colors[2] = CommonUtils.applyAlphaFactor(colorSurface, colorOnSurface, 0.38F);
            colors[3] = CommonUtils.applyAlphaFactor(colorSurface, colorOnSurface, 0.38F);
            this.materialThemeColorsTintList = new ColorStateList(stateSets, colors);
        }
        return this.materialThemeColorsTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tint is applied on attach, not in the constructor, and only when getButtonTintList returns
        // null for this view.
        if (this.materialThemeColorsEnabled && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.materialThemeColorsEnabled = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // False sets a null tint, which drops any tint, including one taken from buttonTint in
            // the constructor.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
