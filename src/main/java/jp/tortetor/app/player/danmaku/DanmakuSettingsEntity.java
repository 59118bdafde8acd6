/*
 * Holds the danmaku display settings as five slider fractions plus three position flags, and turns
 * each fraction into an engine value or a label. cacheInstance loads the saved copy from the
 * key-value store as Gson JSON and falls back to defaults when nothing is stored or the JSON
 * cannot be parsed. Each getX maps its fraction linearly, each getXFormat formats a given slider
 * value through one shared Formatter, and the object can also be written to and rebuilt from a
 * Parcel.
 */
package jp.tortetor.app.player.danmaku;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.Formatter;

import logging.Logger2;

import prefs.KeyValueStore;

@Keep
public class DanmakuSettingsEntity implements Parcelable {
    /**
     * Default slider positions; both constructors assign the same numbers as literals, so a change
     * here has to be made there too.
     */
    private static final int DEFAULT_DENSITY_FRACTION = 100;
    private static final int DEFAULT_FONTSIZE_FRACTION = 33;
    private static final int DEFAULT_SCROLL_SPEED_FRACTION = 4;
    private static final int DEFAULT_STROKE_WIDTH_FRACTION = 33;
    private static final int DEFAULT_TRANSPARENCY_FRACTION = 100;
    public static final Creator<DanmakuSettingsEntity> CREATOR = new Creator<DanmakuSettingsEntity>() {
        @Override
        public DanmakuSettingsEntity createFromParcel(Parcel parcel) {
            return new DanmakuSettingsEntity(parcel);
        }

        @Override
        public DanmakuSettingsEntity[] newArray(int size) {
            return new DanmakuSettingsEntity[size];
        }
    };
    private int densityFraction;
    private int fontSizeFraction;
    private boolean isDanmuBottomChecked;
    private boolean isDanmuMiddleChecked;
    private boolean isDanmuTopChecked;
    /**
     * Transient, so Gson does not store the formatter or its buffer, and the Parcel methods do not
     * write them either; check creates them on first use.
     */
    transient private Formatter mFormatter;
    private transient StringBuilder mStringBuilder;
    private int scrollSpeedFactorFraction;
    private int strokeWidthFraction;
    private int transparencyFraction;

    public DanmakuSettingsEntity() {
        this.scrollSpeedFactorFraction = 4;
        this.densityFraction = 100;
        this.transparencyFraction = 100;
        this.fontSizeFraction = 33;
        this.strokeWidthFraction = 33;
        this.isDanmuTopChecked = false;
        this.isDanmuBottomChecked = false;
        this.isDanmuMiddleChecked = false;
    }

    /**
     * Creates the builder and formatter lazily and empties the builder each time, so a format call
     * returns only its own text even though every format method on this instance shares one
     * buffer.
     */
    private void check() {
        if (this.mFormatter == null) {
            this.mStringBuilder = new StringBuilder(8);
            this.mFormatter = new Formatter(this.mStringBuilder);
        }
        this.mStringBuilder.setLength(0);
    }

    /**
     * A missing or empty stored string gives defaults; a string Gson cannot parse is logged and
     * removed from the store, so the next call starts from defaults instead of failing again.
     */
    public static DanmakuSettingsEntity cacheInstance() {
        String str = "danmaku_setting";
        String json = KeyValueStore.getString(str);
        DanmakuSettingsEntity danmakuSettingsEntity;
        if (TextUtils.isEmpty(json)) {
            danmakuSettingsEntity = null;
        } else {
            try {
                // Gson builds the object through the no-argument constructor, so settings absent
                // from the JSON keep their defaults.
                danmakuSettingsEntity = (DanmakuSettingsEntity) new Gson().fromJson(json, DanmakuSettingsEntity.class);
            } catch (Exception e) {
                Logger2.log(e);
                KeyValueStore.DefaultStore.INSTANCE.remove(str);
                danmakuSettingsEntity = null;
            }
        }
        if (danmakuSettingsEntity == null) {
            danmakuSettingsEntity = new DanmakuSettingsEntity();
        }
        return danmakuSettingsEntity;
    }


    public int getDensity() {
        // The default fraction 100 returns -1; other values map linearly from 250, so 0 gives 250
        // and 50 gives 2625.
        return this.densityFraction == DEFAULT_DENSITY_FRACTION ? -1 : (int) (((float) (this.densityFraction * 4750)) / 100.0f + 250);
    }

    public int getDensityFraction() {
        return this.densityFraction;
    }

    public String getDensityFormat(int i) {
        check();
        // Computes 95 * i / 100 + 5, truncated, then appends a percent sign: 0 gives "5%", 50
        // gives "52%" and 100 gives "100%".
        this.mFormatter.format("%s%%", Integer.valueOf((int) ((((float) (95 * i)) / 100.0f) + 5.0f)));
        return this.mStringBuilder.toString();
    }

    public float getFontSize() {
        // Linear from 0.5 at fraction 0 to 2.0 at 100; the default 33 gives 0.995.
        return ((((float) this.fontSizeFraction) * 1.5f) / 100.0f) + 0.5f;
    }

    public int getFontSizeFraction() {
        return this.fontSizeFraction;
    }

    public String getFontSizeFormat(int i) {
        check();
        // The extra 0.5 rounds before truncation: 0 gives "50%", 33 gives "100%" and 100 gives
        // "200%".
        this.mFormatter.format("%s%%", Integer.valueOf((int) ((((float) (150 * i)) / 100.0f) + 50.0f + 0.5f)));
        return this.mStringBuilder.toString();
    }

    public float getScrollSpeedFactor() {
        // Linear from 0.9375 at 0 to 2.5 at 100; the default 4 gives exactly 1.0.
        return ((((float) this.scrollSpeedFactorFraction) * 1.5625f) / 100.0f) + 0.9375f;
    }

    public int getScrollSpeedFactorFraction() {
        return this.scrollSpeedFactorFraction;
    }

    public String getScrollSpeedFactorFormat(int i) {
        check();
        // Computes 6 * i / 100 + 4 to one decimal and appends the suffix: 4 gives 4.2 and 100
        // gives 10.0. The formatter uses the default locale, so the decimal separator follows the
        // device settings.
        this.mFormatter.format("%.1f 秒", Float.valueOf((((float) (6 * i)) / 100.0f) + 4.0f));
        return this.mStringBuilder.toString();
    }

    public float getStrokeWidth() {
        // Linear from 1.5 at 0 to 6.0 at 100; the default 33 gives about 2.99.
        return ((((float) this.strokeWidthFraction) * 4.5f) / 100.0f) + 1.5f;
    }

    public int getStrokeWidthFraction() {
        return this.strokeWidthFraction;
    }

    public String getStrokeWidthFormat(int i) {
        check();
        this.mStringBuilder.delete(0, this.mStringBuilder.length());
        // Computes 1.5 * i / 100 + 0.5 to one decimal: 0 gives "0.5px", 33 gives "1.0px" and 100
        // gives "2.0px".
        this.mFormatter.format("%.1fpx", Float.valueOf((((float) (1.5f * i)) / 100.0f) + 0.5f));
        return this.mStringBuilder.toString();
    }

    public float getTransparency() {
        // Linear from 0.1 at 0 to 1.0 at 100, so the default 100 gives 1.0.
        return ((((float) this.transparencyFraction) * 0.9f) / 100.0f) + 0.1f;
    }

    public int getTransparencyFraction() {
        return this.transparencyFraction;
    }

    public String getTransparencyFormat(int i) {
        check();
        // Computes 90 * i / 100 + 10, truncated: 0 gives "10%", 50 gives "55%" and 100 gives
        // "100%".
        this.mFormatter.format("%s%%", Integer.valueOf((int) ((((float) (90 * i)) / 100.0f) + 10.0f)));
        return this.mStringBuilder.toString();
    }

    public boolean isDanmuBottomChecked() {
        return this.isDanmuBottomChecked;
    }

    public boolean isDanmuMiddleChecked() {
        return this.isDanmuMiddleChecked;
    }

    public boolean isDanmuTopChecked() {
        return this.isDanmuTopChecked;
    }

    public void setDanmuBottomChecked(boolean isDanmuBottomChecked) {
        this.isDanmuBottomChecked = isDanmuBottomChecked;
    }

    public void setDanmuMiddleChecked(boolean isDanmuMiddleChecked) {
        this.isDanmuMiddleChecked = isDanmuMiddleChecked;
    }

    public void setDanmuTopChecked(boolean isDanmuTopChecked) {
        this.isDanmuTopChecked = isDanmuTopChecked;
    }

    /**
     * Setters store values as given, with no range check; getDensity treats exactly 100 as the
     * default case.
     */
    public void setDensityFraction(int densityFraction) {
        this.densityFraction = densityFraction;
    }

    public void setFontSizeFraction(int fontSizeFraction) {
        this.fontSizeFraction = fontSizeFraction;
    }

    public void setScrollSpeedFactorFraction(int scrollSpeedFactorFraction) {
        this.scrollSpeedFactorFraction = scrollSpeedFactorFraction;
    }

    public void setStrokeWidthFraction(int strokeWidthFraction) {
        this.strokeWidthFraction = strokeWidthFraction;
    }

    public void setTransparencyFraction(int transparencyFraction) {
        this.transparencyFraction = transparencyFraction;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads in this same order: five ints, then the top, bottom and middle
     * flags as bytes.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.scrollSpeedFactorFraction);
        parcel.writeInt(this.densityFraction);
        parcel.writeInt(this.transparencyFraction);
        parcel.writeInt(this.fontSizeFraction);
        parcel.writeInt(this.strokeWidthFraction);
        parcel.writeByte((byte) (this.isDanmuTopChecked ? 1 : 0));
        parcel.writeByte((byte) (this.isDanmuBottomChecked ? 1 : 0));
        parcel.writeByte((byte) (this.isDanmuMiddleChecked ? 1 : 0));
    }

    private DanmakuSettingsEntity(Parcel parcel) {
        this.scrollSpeedFactorFraction = 4;
        this.densityFraction = 100;
        this.transparencyFraction = 100;
        this.fontSizeFraction = 33;
        this.strokeWidthFraction = 33;
        this.isDanmuTopChecked = false;
        this.isDanmuBottomChecked = false;
        this.isDanmuMiddleChecked = false;
        this.scrollSpeedFactorFraction = parcel.readInt();
        this.densityFraction = parcel.readInt();
        this.transparencyFraction = parcel.readInt();
        this.fontSizeFraction = parcel.readInt();
        this.strokeWidthFraction = parcel.readInt();
        this.isDanmuTopChecked = parcel.readByte() != 0;
        this.isDanmuBottomChecked = parcel.readByte() != 0;
        this.isDanmuMiddleChecked = parcel.readByte() != 0;
    }
}
