/*
 * Shows a single web page in an embedded WebView. newInstance stores the address under "arg_url",
 * onViewCreated looks up the views, and setupComponent builds the presenter from app-component
 * providers. initData then configures the WebView, builds a user agent tagged with the current
 * network type, removes named JavaScript interfaces, installs the clients and loads the page.
 * initData dereferences webView and header, so it relies on onViewCreated having run first. Back
 * steps through page history, and onDestroy tears the WebView down and nulls the field.
 */
package app.ui;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.Objects;

import jp.tortetor.app.mvp.presenter.WebViewPresenter;
import jp.tortetor.app.mvp.ui.widget.CustomHeaderView;
import jp.tortetor.core.util.NetworkUtils;

import advertising.AdIdManager;

import app.component.AppComponent;
import app.core.AppGlobals;

import app.web.Builders;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import app.model.ServiceProvider;

import app.base.BaseLifecycleFragment;
import app.mvp.contract.BaseView;
import app.mvp.subscriber.ScreenPresenterFactory;
import app.di.ApplicationProvider;
import app.di.AppManagerProvider;
import app.di.GsonProvider;
import app.di.RepositoryManagerProvider;
import app.di.ImageLoaderProvider;
import app.di.RxErrorHandlerProvider;
import kotlin.jvm.internal.Intrinsics;

public class WebViewFragment extends BaseLifecycleFragment<WebViewPresenter> implements BaseView {
    public static final int defaultMode;
    public CustomHeaderView header;
    public ProgressBar progressBar;
    /**
     * Filled from the "arg_url" argument in initData; left unchanged when the fragment has no
     * arguments.
     */
    public String url;
    public WebView webView;

    static {
        defaultMode = 0;
    }

    /**
     * The address travels in the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static WebViewFragment newInstance(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("arg_url", str);
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    @Override
    public final int getLayoutId() {
        return 2131427427;
    }

    @Override
    public final void hideLoading() {
    }

    @Override
    public final void onPrepare(Bundle bundle) {
        super.onPrepare(bundle);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Teardown order: stop loading, pause, clear history, remove children, destroy; nulling
        // the field afterwards makes onBackPressedSupport and any repeated onDestroy skip the
        // WebView.
        WebView webView = this.webView;
        if (webView != null) {
            webView.stopLoading();
            this.webView.onPause();
            this.webView.clearHistory();
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.webView = (WebView) view.findViewById(2131231574);
        this.header = (CustomHeaderView) view.findViewById(2131231009);
        this.progressBar = (ProgressBar) view.findViewById(2131231263);
    }

    @Override
    public final void setupComponent(AppComponent appComponent) {
        Objects.requireNonNull(appComponent);
        ApplicationProvider applicationFactory3 = new ApplicationProvider(appComponent);
        // DoubleCheck wraps the model provider and the presenter factory, which is fed this
        // fragment as the view plus the error handler, application, image loader and app manager;
        // get() resolves the presenter at once.
        this.presenter = (WebViewPresenter) DoubleCheck.provider(new ScreenPresenterFactory(DoubleCheck.provider(new ServiceProvider(new RepositoryManagerProvider(appComponent), new GsonProvider(appComponent), applicationFactory3, 7)), InstanceFactory.create(this), new RxErrorHandlerProvider(appComponent), applicationFactory3, new ImageLoaderProvider(appComponent), new AppManagerProvider(appComponent), 9)).get();
    }

    /** Page history first: back goes to the previous page while there is one. */
    @Override
    public final boolean onBackPressedSupport() {
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        // false leaves the back press to the caller once there is no page history.
        return false;
    }

    @Override
    public final void initData(Bundle bundle) {
        // The header's back button pops the fragment directly, without stepping through page
        // history as system back does.
        this.header.setOnBackClickListener(v -> pop());
        CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        WebSettings settings = this.webView.getSettings();
        // Mixed content is never allowed; cache mode -1 below is LOAD_DEFAULT.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Together with the wide viewport, the page is laid out at its declared viewport width and
        // zoomed out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        // A fixed 100 percent text zoom overrides the zoom level the WebView would otherwise take
        // from system settings.
        settings.setTextZoom(100);
        settings.setCacheMode(-1);
        settings.setAllowFileAccess(true);
        // The default WebView user agent is extended to the form "<default> ExampleApp/1.1.3
        // (Theme Light; NetType WiFi)".
        String userAgentString = settings.getUserAgentString();
        AdIdManager adIdManager = AppGlobals.adIdManager;
        Objects.requireNonNull(adIdManager);
        StringBuilder sb = new StringBuilder(userAgentString);
        sb.append(" ExampleApp/");
        sb.append("1.1.3");
        sb.append(" (");
        sb.append("Theme Light");
        sb.append(";");
        sb.append(" NetType ");
        // networkType starts as 3G for the mobile path, and networkType2 starts as NETWORK_NO,
        // which stands when there is no network info or it is unavailable.
        NetworkUtils.NetworkType networkType = NetworkUtils.NetworkType.NETWORK_3G;
        NetworkUtils.NetworkType networkType2 = NetworkUtils.NetworkType.NETWORK_NO;
        NetworkInfo networkInfo = NetworkUtils.getNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            // Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE; any other type becomes
            // NETWORK_UNKNOWN.
            if (networkInfo.getType() == 1) {
                networkType2 = NetworkUtils.NetworkType.NETWORK_WIFI;
            }
            else if (networkInfo.getType() == 0) {
                // mobile subtypes not listed here stay 3G
                switch (networkInfo.getSubtype()) {
                    // Subtypes are TelephonyManager network-type codes; this group sets 2G, the
                    // next group keeps 3G, and 13, 18 and 19 set 4G.
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        networkType = NetworkUtils.NetworkType.NETWORK_2G;
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        break;
                    case 13:
                    case 18:
                    case 19:
                        networkType = NetworkUtils.NetworkType.NETWORK_4G;
                        break;
                    default:
                        String subtypeName = networkInfo.getSubtypeName();
                        // Unlisted subtypes named TD-SCDMA, WCDMA or CDMA2000 stay 3G; any other
                        // name, or none, becomes NETWORK_MOBILE and is labelled "Other".
                        if (!"TD-SCDMA".equalsIgnoreCase(subtypeName) && !"WCDMA".equalsIgnoreCase(subtypeName) && !"CDMA2000".equalsIgnoreCase(subtypeName)) {
                            networkType = NetworkUtils.NetworkType.NETWORK_MOBILE;
                        }
                        break;
                }
                networkType2 = networkType;
            }
            else {
                networkType2 = NetworkUtils.NetworkType.NETWORK_UNKNOWN;
            }
        }
        String str;
        // labels by NetworkType ordinal
        switch (networkType2.ordinal()) {
            case 0:
                str = "WiFi";
                break;
            case 1:
                str = "4G";
                break;
            case 2:
                str = "3G";
                break;
            case 3:
                str = "2G";
                break;
            case 6:
                str = "Offline";
                break;
            // Ordinals 4 and 5, and any other value not listed, fall to "Other".
            default:
                str = "Other";
        }
        sb.append(str);
        if (!TextUtils.isEmpty("")) {
            sb.append("");
        }
        sb.append(")");
        settings.setUserAgentString(sb.toString());
        settings.setLoadsImagesAutomatically(true);
        // This static call turns off WebView debugging for the whole process, not just this view.
        WebView.setWebContentsDebuggingEnabled(false);
        WebView webView = this.webView;
        Intrinsics.checkNotNullParameter(webView, "<this>");
        String[] interfaceNames = Builders.JS_INTERFACE_NAMES;
        // The loop bound is fixed at 3, so JS_INTERFACE_NAMES must hold at least three names.
        for (int i = 0; i < 3; i++) {
            webView.removeJavascriptInterface(interfaceNames[i]);
        }
        WebSettings settings2 = webView.getSettings();
        // File access stays on, but pages loaded from file URLs may not read other file URLs or
        // other origins.
        settings2.setAllowFileAccessFromFileURLs(false);
        settings2.setAllowUniversalAccessFromFileURLs(false);
        // Both clients are installed before loadUrl, so the first page's callbacks reach them.
        this.webView.setWebChromeClient(new WebViewChromeClient(this));
        this.webView.setWebViewClient(new BrowserWebViewClient(this));
        if (getArguments() != null) {
            this.url = getArguments().getString("arg_url");
        }
        this.webView.loadUrl(this.url);
    }

    @Override
    public final void showLoading() {
    }
}
