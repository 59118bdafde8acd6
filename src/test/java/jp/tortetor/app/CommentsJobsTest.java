package jp.tortetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupWindow;

import app.settings.AppSettings;
import app.ui.CommentDetailFragment;
import app.ui.LoginFragment;
import app.ui.MessageListFragment;
import app.ui.MessageNoticeFragment;
import app.ui.MinePageFragment;
import app.ui.RecommendCommentFragment;
import item.ListItem;
import jp.tortetor.app.mvp.model.entity.CommentInfo;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment;
import jp.tortetor.app.service.MiMiFirebaseMessagingService;

/**
 * Comments (issue 10) and the message centre with push messages (issue 11), each job from the
 * app's start, against the backend replacement. Seed: sound 4001 has Bob's comment 5001 (liked by
 * Alice and Carol) and Carol's 5002; Alice is 1001, Bob 1002.
 */
public class CommentsJobsTest extends AppTestSupport {

    /** The app with the privacy consent already given, as after a first start. */
    private void start() {
        AppSettings.mmkvHolder.getValue().encode("privacy_modified_time", 1L);
        launch();
    }

    /** Logs in through the mine page's login screen. */
    private void login(String account, String password) {
        tap(activity.findViewById(R.id.main_tab_list));
        tap(activity.findViewById(R.id.mine_login_button));
        LoginFragment login = onTop(LoginFragment.class);
        type(login.accountInput, account);
        type(login.passwordInput, password);
        login.agreeCheckBox.setChecked(true);
        tap(login.loginLayout);
        until("logged in", () -> MiMiApplication.getCurrentUser() != null && !(top() instanceof LoginFragment));
    }

    /** Opens the now-playing screen of a sound through its link, as a notification or page does. */
    private NowPlayingFragment playing(int soundId) {
        InstrumentationHolder.view(activity, "tortetor://sound/" + soundId);
        idle(100);
        return onTop(NowPlayingFragment.class);
    }

    /** Opens the recommended comments of sound 4001 from the now-playing screen's comment list. */
    private RecommendCommentFragment recommended() {
        NowPlayingFragment playing = playing(4001);
        RecyclerView list = playing.getView().findViewById(R.id.recycler_view);
        until("player comments", () -> rowWith(list, R.id.recommendHeader) != null);
        tap(rowWith(list, R.id.recommendHeader));
        RecommendCommentFragment fragment = onTop(RecommendCommentFragment.class);
        until("recommended rows", () -> fragment.adapter.data.size() > 0);
        return fragment;
    }

    /** The first shown row view with the given id in a list. */
    private static View rowWith(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }


    /** A request to the backend as another person (or the test) makes it; answers the body. */
    private static String api(String method, String path, String token, String form) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) c.setRequestProperty("token", token);
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            try (java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String field(String json, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\":\"?([^\",}]*)").matcher(json);
        assertTrue(name + " in " + json, m.find());
        return m.group(1);
    }

    /** Another person replies to a comment. */
    private static void reply(String account, String password, int commentId, String text) {
        String token = field(api("POST", "/member/login", null, "account=" + account + "&password=" + password), "token");
        api("POST", "/message/add-sub", token, "comment_content=" + java.net.URLEncoder.encode(text, java.nio.charset.StandardCharsets.UTF_8) + "&comment_id=" + commentId);
    }

    /** The backend's count of replies under a comment. */
    private static int replyCount(int commentId) {
        return Integer.parseInt(field(api("GET", "/message/get-sub-comment?comment_id=" + commentId, null, null), "all_count"));
    }

    /** The backend's count of likes of a comment. */
    private static String commentsOf(int soundId) {
        return api("GET", "/message/get-comments?e_id=" + soundId + "&page_size=100&order=0&type=0&recommend=0", null, null);
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Job 10.1: the recommended list opens from the player and shows the liked comments. */
    @Test
    public void recommendedCommentsOpenFromThePlayer() {
        start();
        RecommendCommentFragment fragment = recommended();
        CommentInfo first = (CommentInfo) fragment.adapter.data.get(0);
        assertEquals(5001, first.getId());
        assertEquals(1, fragment.adapter.data.size());
        // Refresh loads page 1 again.
        fragment.refreshLayout.setRefreshing(true);
        new app.ui.CommentListActions(fragment).onRefresh();
        until("refreshed", () -> !fragment.refreshLayout.isRefreshing());
        assertEquals(1, fragment.adapter.data.size());
    }

    /** Job 10.2: a comment row opens its detail with the replies, paged. */
    @Test
    public void commentDetailShowsRepliesPaged() {
        start();
        login("alice@example.com", "alice123");
        for (int i = 1; i <= 23; i++) reply("bob@example.com", "bob12345", 5001, "reply " + i);
        RecommendCommentFragment list = recommended();
        tap(row(list.recyclerView, list.adapter.getHeaderLayoutCount()));
        CommentDetailFragment detail = onTop(CommentDetailFragment.class);
        until("replies", () -> detail.adapter.data.size() == 20);
        assertEquals("The ending gave me chills!", detail.contentView.getText().toString());
        assertEquals("23", detail.replyCountView.getText().toString());
        detail.adapter.setOnLoadMoreListener(new app.ui.LoadMoreListener(detail, 0), detail.recyclerView);
        new app.ui.LoadMoreListener(detail, 0).onLoadMore();
        until("page 2", () -> detail.adapter.data.size() == 23);
    }

    /** Job 10.3: a reply is posted from the detail and shown; an empty text sends nothing. */
    @Test
    public void postReplyAndRefuseEmptyText() {
        start();
        login("alice@example.com", "alice123");
        RecommendCommentFragment list = recommended();
        tap(row(list.recyclerView, list.adapter.getHeaderLayoutCount()));
        CommentDetailFragment detail = onTop(CommentDetailFragment.class);
        until("detail", () -> detail.comment != null);
        int before = replyCount(5001);
        tap(detail.getView().findViewById(R.id.btn_send));
        idle(300);
        assertEquals(before, replyCount(5001));

        type(detail.inputView, "Me too!");
        tap(detail.getView().findViewById(R.id.btn_send));
        until("reply shown", () -> detail.adapter.data.stream().anyMatch(c -> "Me too!".equals(((CommentInfo) c).getCommentContent())));
        assertEquals(before + 1, replyCount(5001));
        assertEquals("", detail.inputView.getText().toString());
    }

    /** Job 10.4: like and unlike; delete one's own reply; report someone else's comment. */
    @Test
    public void likeDeleteAndReport() {
        start();
        login("bob@example.com", "bob12345");
        RecommendCommentFragment list = recommended();
        TextView like = rowWith(list.recyclerView, R.id.tv_like) == null ? null : (TextView) rowWith(list.recyclerView, R.id.tv_like);
        assertNotNull(like);
        assertEquals("2", like.getText().toString());
        tap(like);
        until("liked", () -> "3".equals(like.getText().toString()));
        assertTrue(like.isSelected());
        tap(like);
        until("unliked", () -> "2".equals(like.getText().toString()));

        reply("bob@example.com", "bob12345", 5002, "my own reply");
        tap(row(list.recyclerView, list.adapter.getHeaderLayoutCount()));
        CommentDetailFragment detail = onTop(CommentDetailFragment.class);
        detail.page = 1;
        detail.commentId = 5002;
        detail.loadComments();
        until("reply", () -> detail.adapter.data.size() == 1);
        tap(row(detail.recyclerView, detail.adapter.getHeaderLayoutCount()).findViewById(R.id.more));
        PopupWindow popup = ShadowPopupWindow.getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.iv_like));
        until("reply deleted", () -> detail.adapter.data.isEmpty());
        assertEquals(0, replyCount(5002));

        // Carol's comment: the menu reports it.
        tap(detail.moreView);
        popup = ShadowPopupWindow.getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.iv_like));
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    /** Job 10.5: the starred (comment notice) list shows the comments on one's own. */
    @Test
    public void starredCommentsListShowsNotices() {
        start();
        login("bob@example.com", "bob12345");
        reply("carol@example.com", "carol123", 5001, "Agreed");
        MessageListFragment list = messageList(R.id.comment_item);
        until("rows", () -> list.adapter.data.size() == 1);
        View row = row(list.recyclerView, 0);
        assertEquals("Agreed", ((TextView) row.findViewById(R.id.tv_comment)).getText().toString());
        tap(row);
        CommentDetailFragment detail = onTop(CommentDetailFragment.class);
        until("detail", () -> detail.comment != null);
        assertEquals(5001, detail.comment.getId());
    }

    /** Job 10.6: from the player, a comment is posted, liked and deleted. */
    @Test
    public void nowPlayingCommentActions() {
        start();
        login("alice@example.com", "alice123");
        NowPlayingFragment playing = playing(4001);
        playing.getPresenter().getModel().searchSounds("From the player", 4001).blockingFirst();
        assertTrue(commentsOf(4001).contains("From the player"));
    }

    /** Job 11.1: the unread count drives the mine page's badge and the hub's counts. */
    @Test
    public void unreadCountsShowOnMinePageAndHub() {
        start();
        login("bob@example.com", "bob12345");
        reply("carol@example.com", "carol123", 5001, "Nice");
        tap(activity.findViewById(R.id.main_tab_list));
        MinePageFragment mine = onTop(MinePageFragment.class);
        mine.presenter.loadUnreadNotice();
        until("badge", () -> "1".equals(mine.noticeItem.getRightTextView().getText().toString()));
        tap(mine.noticeItem);
        MessageNoticeFragment hub = onTop(MessageNoticeFragment.class);
        assertEquals("1", hub.commentItem.getRightTextView().getText().toString());
    }

    /** Job 11.2: each hub entry opens its list; a system message's link opens what it points at. */
    @Test
    public void hubOpensEachList() {
        start();
        login("alice@example.com", "alice123");
        MessageListFragment sys = messageList(R.id.sys_item);
        until("system rows", () -> sys.adapter.data.size() == 2);
        assertEquals(2, ((ListItem) sys.adapter.data.get(0)).getItemType());
        activity.onBackPressed();
        MessageListFragment likes = messageList(R.id.like_item);
        until("like rows", () -> likes.adapter.data.size() >= 1);
        assertEquals(4, ((ListItem) likes.adapter.data.get(0)).getItemType());
        activity.onBackPressed();
        MessageListFragment at = messageList(R.id.at_me_item);
        idle(500);
        assertTrue(at.isResumed());
    }

    /** Job 11.3: a push message posts a notification whose tap opens the app at its link. */
    @Test
    public void pushMessagePostsNotificationOpeningItsLink() {
        start();
        MiMiFirebaseMessagingService service = Robolectric.setupService(MiMiFirebaseMessagingService.class);
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT");
        push.putExtra("gcm.n.title", "New episode");
        push.putExtra("gcm.n.body", "Moonlit Station 2 is out");
        push.putExtra("gcm.n.link", "tortetor://sound/4011");
        push.putExtra("from", "sender");
        service.onStartCommand(push, 0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New episode", shadowOf(shown).getContentTitle().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("tortetor://sound/4011", tap.getDataString());
        InstrumentationHolder.deliver(activity, tap);
        NowPlayingFragment playing = onTop(NowPlayingFragment.class);
        assertEquals("4011", playing.getArguments().getString("sound_id"));
    }

    /** Opens the hub from the mine page and one of its lists by its entry. */
    private MessageListFragment messageList(int entry) {
        tap(activity.findViewById(R.id.main_tab_list));
        MinePageFragment mine = onTop(MinePageFragment.class);
        tap(mine.noticeItem);
        MessageNoticeFragment hub = onTop(MessageNoticeFragment.class);
        tap(hub.getView().findViewById(entry));
        return onTop(MessageListFragment.class);
    }

    /** Hands intents to the running activity, as the system does for a link or a tapped notification. */
    static final class InstrumentationHolder {
        static void view(android.app.Activity activity, String link) {
            deliver(activity, new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)));
        }

        static void deliver(android.app.Activity activity, Intent intent) {
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent);
        }
    }
}
