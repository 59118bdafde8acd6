/*
 * Shows a popup that turns numbered text into a list of HTML bullet lines. The constructor works
 * in order: it creates and shows the dialog, inflates the layout, cuts the text with splitItems,
 * which calls findMarker for each next number, renders every item after the first, wires the
 * confirm button and configures the window.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.tortetor.app.R;

import app.message.ui.ActionClickListener;

import text.HtmlUtils;

public final class BulletDialog {
    public TextView confirmButton;
    public TextView contentView;
    public AlertDialog dialog;
    public Context context = null;
    public String text = null;

    public BulletDialog(Context context, String str) {
        this.context = context;
        this.text = str;
        AlertDialog create = new AlertDialog.Builder(this.context, 2131821253).create();
        this.dialog = create;
        create.show();
        this.dialog.setCanceledOnTouchOutside(true);
        View inflate = LayoutInflater.from(this.context).inflate(2131427387, (ViewGroup) null);
        this.contentView = (TextView) inflate.findViewById(R.id.content);
        this.confirmButton = (TextView) inflate.findViewById(2131231520);
        // An item starts at a number followed by a single separator character, so "1.a2.b" gives
        // "", "a" and "b". Only the next number in sequence with the same separator starts an item.
        String[] parts = splitItems(this.text);
        StringBuilder sb = new StringBuilder();
        // the text before the first numbered item is skipped
        for (int i = 1; i < parts.length; i++) {
            // Items go in as raw HTML for Html.fromHtml. Text without any number-and-separator
            // marker yields one element, so no bullet appears.
            sb.append(HtmlUtils.newBuilder("&#8226;&nbsp;").append(parts[i]).append("<br>").toString());
        }
        this.contentView.setText(Html.fromHtml(sb.toString()));
        this.confirmButton.setOnClickListener(new ActionClickListener(this, 11));
        Window window = this.dialog.getWindow();
        window.setContentView(inflate);
        window.setGravity(17);
        window.clearFlags(131080);
        window.setLayout(-1, -2);
    }

    /**
     * The first digit run that is not preceded by a digit and is followed by a non-digit fixes the
     * separator. A digit run beyond int range makes parseInt throw NumberFormatException.
     */
    private static String[] splitItems(String s) {
        Matcher m = Pattern.compile("(?<![0-9])([0-9]+)([^0-9])").matcher(s);
        if (!m.find()) {
            return new String[]{s};
        }
        List<String> parts = new ArrayList<>();
        String sep = m.group(2);
        int n = Integer.parseInt(m.group(1));
        parts.add(s.substring(0, m.start()));
        int start = m.end();
        int next;
        while ((next = findMarker(s, ++n + sep, start)) >= 0) {
            parts.add(s.substring(start, next));
            start = next + (n + sep).length();
        }
        if (start < s.length()) {
            parts.add(s.substring(start));
        }
        return parts.toArray(new String[0]);
    }

    /**
     * Returns the first index at or after from whose marker is not preceded by a digit, or -1. In
     * "1.a12.b2.c" the "2." inside "12." is skipped, which gives the items "a12.b" and "c".
     */
    private static int findMarker(String s, String marker, int from) {
        int i = s.indexOf(marker, from);
        while (i > 0 && Character.isDigit(s.charAt(i - 1))) {
            i = s.indexOf(marker, i + 1);
        }
        return i;
    }
}
