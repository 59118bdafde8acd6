package app.util;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Number, duration and size formatting shared by the screens. */
public final class TextFormat {
    private static final Pattern MENTION = Pattern.compile("@[^\\s@:：]+");
    /** Colour of an "@name" mention (the app's link blue). */
    private static final int MENTION_COLOR = 0xFF4A90E2;

    private TextFormat() {
    }

    /** dp to pixels at the screen density, the fraction cut off. */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /** A play count with thousands separators, e.g. 12345 -> "12,345". */
    public static String formatCount(int count) {
        return String.format(Locale.US, "%,d", count);
    }

    public static String formatCountWithUnit(int count, String unit) {
        return formatCount(count) + unit;
    }

    /** Milliseconds as "mm:ss" (minutes may pass 59). */
    public static String formatDuration(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The text with every "@name" coloured. */
    public static CharSequence highlightMentions(String text) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = MENTION.matcher(text);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(MENTION_COLOR), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
