package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import jp.tortetor.app.R;

import app.message.ui.ActionClickListener;

import text.HtmlUtils;

/**
 * Dialog that shows its text as a bullet list, one bullet per numbered item.
 */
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
        // The regex matches one or more digits followed by any single character, so "1.a2.b" gives
        // "", "a" and "b". Digits inside an item's own text split it as well.
        String[] parts = this.text.split("[0-9]+.");
        StringBuilder sb = new StringBuilder();
        // the text before the first numbered item is skipped
        for (int i = 1; i < parts.length; i++) {
            sb.append(HtmlUtils.newBuilder("&#8226;&nbsp;").append(parts[i]).append("<br>").toString());
        }
        this.contentView.setText(Html.fromHtml(sb.toString()));
        this.confirmButton.setOnClickListener(new ActionClickListener(this, 11));
        Window window = this.dialog.getWindow();
        // The inflated content is set on the window after show().
        window.setContentView(inflate);
        window.setGravity(17);
        window.clearFlags(131080);
        window.setLayout(-1, -2);
    }
}
