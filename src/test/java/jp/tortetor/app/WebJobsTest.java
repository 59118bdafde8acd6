package jp.tortetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.ui.CodeFragment;
import app.ui.LoginFragment;
import app.ui.MainFragment;
import app.ui.MinePageFragment;
import app.ui.WalletFragment;
import app.ui.WebViewFragment;
import jp.tortetor.app.mvp.ui.activity.MainActivity;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment;
import jp.tortetor.music.media.MusicService;

/**
 * The web screen and the app's links. Pages are served on 127.0.0.1 by this test; Robolectric's
 * WebView fetches nothing, so the test plays the engine: it fetches the page the app asked for and
 * reports the page's title back through the app's chrome client.
 */
public class WebJobsTest extends AppTestSupport {
    static HttpServer pages;
    static String site;

    @BeforeClass
    public static void servePages() throws IOException {
        pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pages.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            byte[] body = ("<html><head><title>Page " + name + "</title></head><body><a href=\"/two\">next</a></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        pages.start();
        site = "http://127.0.0.1:" + pages.getAddress().getPort();
    }

    @AfterClass
    public static void stopPages() {
        pages.stop(0);
    }

    /** A VIEW intent reaching the running app, as a notification or another app sends it. */
    private void view(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link));
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent);
        idle(100);
    }

    /** The engine's part: fetch the page the web view was asked to load, keep it in the history, report its title. */
    private static void engineLoads(WebView webView) throws IOException {
        String url = shadowOf(webView).getLastLoadedUrl();
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(html);
        assertTrue(title.find());
        shadowOf(webView).pushEntryToHistory(url);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title.group(1));
        idle(50);
    }

    /** Links route by scheme: web pages, sound links, other apps, and nothing for none. */
    @Test
    public void deepLinksRouteByScheme() {
        launch();
        view(site + "/one");
        WebViewFragment web = onTop(WebViewFragment.class);
        WebView page = web.webView;
        // An http(s) link in a page opens it in a web screen of its own; back returns to the page.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, site + "/two"));
        until("linked page opened", () -> top() != web && top() instanceof WebViewFragment && top().isResumed());
        WebViewFragment linked = (WebViewFragment) top();
        assertEquals(site + "/two", shadowOf(linked.webView).getLastLoadedUrl());
        activity.onBackPressed();
        until("back on the page", () -> top() == web);
        // A sound link in a page opens the now-playing screen of that sound.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tortetor://sound/1");
        NowPlayingFragment playing = onTop(NowPlayingFragment.class);
        assertEquals("1", playing.getArguments().getString("sound_id"));
        // Another scheme goes to the app that handles it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "market://details?id=jp.tortetor.app");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=jp.tortetor.app", started.getDataString());
        // A VIEW intent without a link opens nothing.
        view(null);
        view("");
        assertSame(playing, top());
    }

    /** A link that starts the app cold, and one that reaches the running app. */
    @Test
    public void viewIntentsOpenTheirLinks() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName music = new ComponentName(app, MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(music, Robolectric.setupService(MusicService.class)
                .onBind(new Intent("android.media.browse.MediaBrowserService").setComponent(music)));
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(site + "/cold"))).setup().get();
        WebViewFragment cold = onTop(WebViewFragment.class);
        assertEquals(site + "/cold", shadowOf(cold.webView).getLastLoadedUrl());
        assertNotNull(activity.findFragment(MainFragment.class));

        view(site + "/warm");
        WebViewFragment warm = onTop(WebViewFragment.class);
        assertTrue(warm != cold);
        assertEquals(site + "/warm", shadowOf(warm.webView).getLastLoadedUrl());
    }

    /** The web screen loads the page, shows its title and goes back in its history. */
    @Test
    public void webScreenLoadsShowsTitleAndGoesBack() throws IOException {
        launch();
        view(site + "/one");
        WebViewFragment web = onTop(WebViewFragment.class);
        assertEquals(site + "/one", shadowOf(web.webView).getLastLoadedUrl());
        engineLoads(web.webView);
        assertEquals("Page one", web.header.getCenterTextView().getText().toString());

        // A second page loaded in the same view; back returns to the first page, then leaves the screen.
        web.webView.loadUrl(site + "/two");
        engineLoads(web.webView);
        assertEquals("Page two", web.header.getCenterTextView().getText().toString());
        activity.onBackPressed();
        idle(100);
        assertSame(web, top());
        assertEquals(site + "/one", web.webView.getUrl());
        activity.onBackPressed();
        onTop(MainFragment.class);
    }

    /** Terms and privacy from the login and register (code) screens, and the top-up help link. */
    @Test
    public void termsPrivacyAndHelpPagesOpen() {
        MinePageFragment mine = minePage();

        tap(mine.loginButton);
        CodeFragment register = onTop(CodeFragment.class);
        assertPageOpens(register.agreementText, 0, "https://link.app.example/rule/terms-of-use");
        assertPageOpens(register.agreementText, 1, "https://link.app.example/rule/privacy");
        activity.onBackPressed();

        tap(mine.loginHint);
        LoginFragment login = onTop(LoginFragment.class);
        assertPageOpens(login.agreementText, 0, "https://link.app.example/rule/terms-of-use");
        assertPageOpens(login.agreementText, 1, "https://link.example/rule/privacy");

        type(login.accountInput, "alice@example.com");
        type(login.passwordInput, "alice123");
        if (!login.agreeCheckBox.isChecked()) tap(login.agreeCheckBox);
        tap(login.loginLayout);
        onTop(MainFragment.class);
        tap(mine.walletPanel);
        WalletFragment wallet = onTop(WalletFragment.class);
        tap(wallet.binding.helpButton);
        WebViewFragment help = onTop(WebViewFragment.class);
        assertEquals("https://link.audioapp.example/help/topup-android", shadowOf(help.webView).getLastLoadedUrl());
    }

    /** Taps the n-th link of an agreement text: the web screen opens with its address, then back. */
    private void assertPageOpens(TextView text, int n, String url) {
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        Object before = top();
        links[n].onClick(text);
        WebViewFragment web = onTop(WebViewFragment.class);
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        activity.onBackPressed();
        until("back from " + url, () -> top() == before);
    }
}
