/*
 * Bottom sheet that edits danmaku display settings through four sliders (scroll speed, density,
 * transparency, font size) and three lane checkboxes. Dragging a slider only refreshes its label.
 * Releasing a slider, or changing a checkbox, updates the DanmakuSettingsEntity and the live
 * DanmakuView config together, but only while the weakly held view and its config still exist.
 * onStop saves the entity as JSON to the key-value store if the latest such check succeeded.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import app.base.BaseBottomSheetDialogFragment;
import app.message.ui.ActionClickListener;
import prefs.KeyValueStore;
import jp.tortetor.app.R;
import jp.tortetor.app.player.danmaku.DanmakuSettingsEntity;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 弹幕设置
 */
public class DanmakuSettingsFragment extends BaseBottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
    public static final int DEFAULT_INDEX = 0;

    public SeekBar scrollSpeedSeekBar;
    public TextView scrollSpeedText;
    public SeekBar densitySeekBar;
    public TextView densityText;
    public SeekBar transparencySeekBar;
    public TextView transparencyText;
    public SeekBar fontSizeSeekBar;
    public TextView fontSizeText;

    public CheckBox topCheckBox;
    public CheckBox bottomCheckBox;
    public CheckBox middleCheckBox;

    /**
     * Settings model from DanmakuSettingsEntity.cacheInstance(). It holds the slider fractions and
     * also supplies the values that are pushed into the view's config.
     */
    public DanmakuSettingsEntity settingsEntity;
    /**
     * Weak reference to the danmaku view whose config these controls drive. It may be null or
     * cleared, and isConfigAvailable checks for both before any write.
     */
    public WeakReference<DanmakuView> host;
    // set on every config check; onStop only persists the settings when it is true
    public boolean configReady;

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_danmaku_settings;
    }

    @Override
    public final void initViews(View v) {
        scrollSpeedSeekBar = v.findViewById(R.id.danmuSpeedSlider);
        scrollSpeedText = v.findViewById(R.id.danmuSpeedText);
        densitySeekBar = v.findViewById(R.id.density);
        densityText = v.findViewById(R.id.density_text);

        transparencySeekBar = v.findViewById(R.id.danmuAlphaSlider);
        transparencyText = v.findViewById(R.id.danmu_alpha_text);

        fontSizeSeekBar = v.findViewById(R.id.danmuSizeSlider);
        fontSizeText = v.findViewById(R.id.font_size_text);

        topCheckBox = v.findViewById(R.id.danmuTopSwitch);
        bottomCheckBox = v.findViewById(R.id.danmuBottomSwitch);
        middleCheckBox = v.findViewById(R.id.danmuMiddleSwitch);
        View resetBtn = v.findViewById(R.id.reset);
        View replyBtn = v.findViewById(R.id.reply);
        View sendBtn = v.findViewById(R.id.bt_send);

        resetBtn.setOnClickListener(new SheetDismissClickListener(this, 0));
        replyBtn.setOnClickListener(new ActionClickListener(this, 5));
        sendBtn.setOnClickListener(new SheetDismissClickListener(this, 1));

        settingsEntity = DanmakuSettingsEntity.cacheInstance();

        // The sliders work in the entity's fractions, and the same fraction goes to each format
        // method, so every label starts out matching its slider.
        scrollSpeedSeekBar.setProgress(settingsEntity.getScrollSpeedFactorFraction());
        densitySeekBar.setProgress(settingsEntity.getDensityFraction());
        transparencySeekBar.setProgress(settingsEntity.getTransparencyFraction());
        fontSizeSeekBar.setProgress(settingsEntity.getFontSizeFraction());

        scrollSpeedText.setText(settingsEntity.getScrollSpeedFactorFormat(settingsEntity.getScrollSpeedFactorFraction()));
        densityText.setText(settingsEntity.getDensityFormat(settingsEntity.getDensityFraction()));
        transparencyText.setText(settingsEntity.getTransparencyFormat(settingsEntity.getTransparencyFraction()));
        fontSizeText.setText(settingsEntity.getFontSizeFormat(settingsEntity.getFontSizeFraction()));

        topCheckBox.setChecked(settingsEntity.isDanmuTopChecked());
        bottomCheckBox.setChecked(settingsEntity.isDanmuBottomChecked());
        middleCheckBox.setChecked(settingsEntity.isDanmuMiddleChecked());

        // Listeners are attached only after the widgets hold the stored values, so the setProgress
        // and setChecked calls above do not reach the handlers or write anything back.
        scrollSpeedSeekBar.setOnSeekBarChangeListener(this);
        densitySeekBar.setOnSeekBarChangeListener(this);
        transparencySeekBar.setOnSeekBarChangeListener(this);
        fontSizeSeekBar.setOnSeekBarChangeListener(this);

        topCheckBox.setOnCheckedChangeListener(this);
        bottomCheckBox.setOnCheckedChangeListener(this);
        middleCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public final boolean isRoundedCorners() {
        return true;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the weak reference, so any later callback finds host null and skips its config
        // write.
        if (host != null) {
            host.clear();
            host = null;
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked box hides that kind of danmaku: the config visibility is set to the inverse of
        // isChecked, while the entity stores the checked state itself. If the view or its config
        // is gone, neither is changed.
        if (buttonView == topCheckBox) {
            boolean isConfigRelease = isConfigAvailable();
            if (isConfigRelease) {
                settingsEntity.setDanmuTopChecked(isChecked);
                host.get().getConfig().setFTDanmakuVisibility(!isChecked);
            }
        } else if (buttonView == bottomCheckBox) {
            boolean isConfigRelease = isConfigAvailable();
            if (isConfigRelease) {
                settingsEntity.setDanmuBottomChecked(isChecked);
                host.get().getConfig().setFBDanmakuVisibility(!isChecked);
            }
        } else if (buttonView == middleCheckBox) {
            boolean isConfigRelease = isConfigAvailable();
            if (isConfigRelease) {
                settingsEntity.setDanmuMiddleChecked(isChecked);
                host.get().getConfig().setR2LDanmakuVisibility(!isChecked);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Checks the whole chain of reference, view and config. The result is also kept in
     * configReady, so a failed check on the most recent change prevents the save in onStop.
     */
    public final boolean isConfigAvailable() {
        configReady = host != null && host.get() != null && host.get().getConfig() != null;
        return configReady;
    }

    /**
     * Runs on every progress step, including while dragging. It only reformats the matching label
     * from the current progress and leaves the entity and config unchanged until the touch ends.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int viewId = seekBar.getId();
        if (viewId == R.id.danmuSpeedSlider) {
            scrollSpeedText.setText(settingsEntity.getScrollSpeedFactorFormat(progress));
        } else if (viewId == R.id.density) {
            densityText.setText(settingsEntity.getDensityFormat(progress));
        } else if (viewId == R.id.danmuAlphaSlider) {
            transparencyText.setText(settingsEntity.getTransparencyFormat(progress));
        } else if (viewId == R.id.danmuSizeSlider) {
            fontSizeText.setText(settingsEntity.getFontSizeFormat(progress));
        }
    }

    /**
     * Commits the final slider position. The entity first stores the fraction, then the matching
     * value (speed factor, density, transparency or font size) is read back from it and applied to
     * the config. When the view is gone nothing is written, not even to the entity.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        int viewId = seekBar.getId();
        if (viewId == R.id.danmuSpeedSlider) {
            if (isConfigAvailable()) {
                settingsEntity.setScrollSpeedFactorFraction(progress);
                host.get().getConfig().setScrollSpeedFactor(settingsEntity.getScrollSpeedFactor());
            }
        } else if (viewId == R.id.density) {

            if (isConfigAvailable()) {
                settingsEntity.setDensityFraction(progress);
                host.get().getConfig().setMaximumVisibleSizeInScreen(settingsEntity.getDensity());
            }

        } else if (viewId == R.id.danmuAlphaSlider) {
            if (isConfigAvailable()) {
                settingsEntity.setTransparencyFraction(progress);
                host.get().getConfig().setDanmakuTransparency(settingsEntity.getTransparency());
            }

        } else if (viewId == R.id.danmuSizeSlider) {
            if (isConfigAvailable()) {
                settingsEntity.setFontSizeFraction(progress);
                host.get().getConfig().setScaleTextSize(settingsEntity.getFontSize());
            }

        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Saves under "danmaku_setting" as Gson JSON only when the last config check passed. The
        // flag is then reset, so a later stop does not save again without another successful
        // check.
        if (configReady) {
            KeyValueStore.putString("danmaku_setting", new Gson().toJson(settingsEntity));
            configReady = false;
        }
    }
}
