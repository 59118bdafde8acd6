/*
 * Click handler for two AboutFragment rows, chosen by action. Action 0 starts an ACTION_SENDTO
 * intent with a mailto URI built from a string resource. Any other value posts a privacy-policy
 * WebViewFragment to EventBus under the "start_fragment" tag.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import org.simple.eventbus.EventBus;

public final class HelpLinkClickListener implements View.OnClickListener {
    public final AboutFragment owner;
    public final int action;

    public HelpLinkClickListener(AboutFragment aboutFragment, int action) {
        this.action = action;
        this.owner = aboutFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Fragment aboutFragment = this.owner;
                int flags = AboutFragment.DEFAULT_VALUE;
                Objects.requireNonNull(aboutFragment);
                // The mailto address comes from the same string resource that AboutFragment tints
                // in its terms line, so the shown text and the send target stay in step.
                Uri parsedUri = Uri.parse("mailto:" + aboutFragment.getString(2131755361));
                aboutFragment.startActivity(new Intent(Intent.ACTION_SENDTO, parsedUri));
                break;
            default:
                AboutFragment aboutFragment2 = this.owner;
                int flag = AboutFragment.DEFAULT_VALUE;
                Objects.requireNonNull(aboutFragment2);
                EventBus.getDefault().post(WebViewFragment.newInstance("https://link.radio.example/rule/privacy"),"start_fragment");
        }
    }
}
