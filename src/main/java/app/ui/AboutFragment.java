/*
 * Builds the about screen. onViewCreated looks up the header, logo, version, terms, license and
 * privacy views and wires the license and privacy rows. initViews then fills those views: a titled
 * header with a back action, a Glide-loaded logo with rounded corners, a fixed version label, and
 * a terms line whose second part is tinted and opens a mail composer when tapped. initViews reads
 * the view fields that onViewCreated assigns, so it only works after those lookups have run.
 */
package app.ui;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Objects;

import app.base.BaseLifecycleFragment;
import app.component.AppComponent;
import app.listener.ItemClickListener;
import app.message.ui.ActionClickListener;
import app.util.TextFormat;
import jp.tortetor.app.R;
import jp.tortetor.app.mvp.ui.activity.MainActivity;
import jp.tortetor.app.mvp.ui.widget.CustomHeaderView;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AboutFragment extends BaseLifecycleFragment {

    public static final int DEFAULT_VALUE = 0;
    /**
     * These view fields stay null until onViewCreated assigns them from the inflated layout.
     */
    public AppCompatImageView logoView;
    public AppCompatTextView versionText;
    public TextView termsText;
    public View licenseRow;
    public CustomHeaderView headerView;
    public View privacyRow;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public final void injectDependencies(AppComponent appComponent) {}

    @Override
    public final void initViews(Bundle savedInstanceState) {
        // A host of another activity type fails this cast with ClassCastException. A null host
        // passes the cast and is then rejected by requireNonNull.
        MainActivity mainActivity = (MainActivity) host;
        getResources().getColor(R.color.accent_grey_subdued);
        Objects.requireNonNull(mainActivity);
        headerView.setTitle(getString(R.string.mimi_about_title));
        headerView.setOnBackClickListener(new ItemClickListener(this, 9));
        // The corner radius is 16dp converted to pixels. The second argument of
        // RoundedCornersTransformation is a margin, set to 0.
        com.bumptech.glide.Glide.with(host).load(R.drawable.ic_logo_vector).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransformation(TextFormat.dpToPx(16.0f), 0))).into(logoView);
        versionText.setText("1.1.3");
        TextView textView = this.termsText;
        AppCompatActivity activity = (AppCompatActivity) this.host;
        // The terms line joins two string resources as "label: value". The second resource is also
        // read on its own so its position inside the joined text can be found for tinting.
        String tempText = String.format("%s: %s", getString(2131755203), getString(2131755361));
        String termsEmail = getString(2131755361);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tempText);
        // indexOf gives -1 when the value is not inside the joined text, and then no span is
        // applied and the line shows plain. Example: a 12-character value found at offset 9 is
        // tinted over 9 to 21.
        int pos = tempText.indexOf(termsEmail);
        if (pos !=-1) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.accent_blue_subdued)), pos,
                    termsEmail.length() + pos, 33);
        }
        textView.setText(spannableStringBuilder);
        // Action 0 of HelpLinkClickListener opens an email composer to the same string resource
        // that is tinted above.
        this.termsText.setOnClickListener(new HelpLinkClickListener(this, 0));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView = view.findViewById(R.id.header_view);
        logoView = view.findViewById(R.id.logo);
        versionText = view.findViewById(R.id.text_version);
        termsText = view.findViewById(R.id.row_terms);
        licenseRow = view.findViewById(R.id.row_license);
        privacyRow = view.findViewById(R.id.row_privacy);
        // License taps go to ActionClickListener with action 1. Privacy taps go to
        // HelpLinkClickListener with action 1, which pushes a web page fragment.
        licenseRow.setOnClickListener(new ActionClickListener(this, 1));
        this.privacyRow.setOnClickListener(new HelpLinkClickListener(this, 1));
    }
}
