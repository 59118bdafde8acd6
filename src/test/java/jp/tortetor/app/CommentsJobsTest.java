package jp.tortetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;


import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui.CommentDetailFragment;
import app.ui.MessageListFragment;
import app.ui.MessageNoticeFragment;
import app.ui.MinePageFragment;
import app.ui.RecommendCommentFragment;
import item.ListItem;
import jp.tortetor.app.mvp.model.entity.CommentInfo;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment;

/**
 * Comments, the message centre and push messages, each job from the app's
 * start against the backend replacement. Seed: sound 4001 has Bob's comment 5001 (liked by Alice
 * and Carol, one reply by Alice) and Carol's 5002; the system messages are one for all and one for
 * Alice.
 */
public class CommentsJobsTest extends AppTestSupport {

    // ------------------------------------------------------------------ helpers

    /** A link reaching the running app, as a page or a tapped notification sends it. */
    private void deliver(Intent intent) {
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent);
        idle(100);
    }

    /** The recommended comments of sound 4001, opened from its now-playing comment list. */
    private RecommendCommentFragment recommended() {
        deliver(new Intent(Intent.ACTION_VIEW, Uri.parse("tortetor://sound/4001")));
        NowPlayingFragment playing = onTop(NowPlayingFragment.class);
        until("player comments", () -> playing.getCommentAdapter().data.size() > 0);
        RecyclerView list = listOf(playing.getView(), playing.getCommentAdapter());
        tap(child(list, R.id.recommendHeader));
        RecommendCommentFragment fragment = onTop(RecommendCommentFragment.class);
        until("recommended rows", () -> fragment.adapter.data.size() > 0);
        return fragment;
    }

    /** The comment detail of the first recommended comment (5001), opened by tapping its row. */
    private CommentDetailFragment detailOf(RecommendCommentFragment list) {
        tap(row(list.recyclerView, list.adapter.getHeaderLayoutCount()));
        CommentDetailFragment detail = onTop(CommentDetailFragment.class);
        until("comment shown", () -> detail.comment != null);
        return detail;
    }

    private static RecyclerView listOf(View root, RecyclerView.Adapter<?> adapter) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() == adapter) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = listOf(((ViewGroup) root).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays a list out tall enough for every row, as scrolling through it would bind them. */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        idle(50);
    }

    private static View row(RecyclerView list, int position) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The first shown view with the given id in a list's rows. */
    private static View child(RecyclerView list, int id) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE) return v;
        }
        throw new AssertionError("no row view " + id);
    }

    private static void tapPopupIcon() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.iv_like));
    }

    /** A request to the backend as another person (or a reader of its state) makes it. */
    private static String api(String method, String path, String token, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) c.setRequestProperty("token", token);
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"?([^\",}]*)").matcher(json);
        assertTrue(name + " in " + json, m.find());
        return m.group(1);
    }

    /** Another person replies to a comment. */
    private static void reply(String account, String password, int commentId, String text) {
        String token = field(api("POST", "/member/login", null, "account=" + account + "&password=" + password), "token");
        api("POST", "/message/add-sub", token, "comment_content=" + URLEncoder.encode(text, StandardCharsets.UTF_8) + "&comment_id=" + commentId);
    }

    /** The backend's number of replies under a comment. */
    private static int replyCount(int commentId) {
        return Integer.parseInt(field(api("GET", "/message/get-sub-comment?comment_id=" + commentId, null, null), "all_count"));
    }

    private static String commentsOf(int soundId) {
        return api("GET", "/message/get-comments?e_id=" + soundId + "&page_size=100&order=0&type=0&recommend=0", null, null);
    }

    /** Logs a person in at the backend (not the app's user): answers the token. */
    private static String tokenOf(String account, String password) {
        return field(api("POST", "/member/login", null, "account=" + account + "&password=" + password), "token");
    }

    /** A new comment on sound 4001 by one person, liked by another, so that it is recommended. */
    private static int likedComment(String author, String authorPassword, String liker, String likerPassword, String text) {
        api("POST", "/message/add", tokenOf(author, authorPassword), "comment_content=" + URLEncoder.encode(text, StandardCharsets.UTF_8) + "&element_id=4001&c_type=1");
        Matcher m = Pattern.compile("\\{\"id\":(\\d+),[^{]*?\"comment_content\":\"" + Pattern.quote(text) + "\"").matcher(commentsOf(4001));
        assertTrue(text, m.find());
        int id = Integer.parseInt(m.group(1));
        api("POST", "/message/like?comment_id=" + id + "&sub=0", tokenOf(liker, likerPassword), "");
        return id;
    }

    /** The row of a comment in a comment list. */
    private static View rowOf(RecyclerView list, app.ui.recycler.CommentAdapter adapter, int commentId) {
        for (int i = 0; i < adapter.data.size(); i++) {
            if (((CommentInfo) adapter.data.get(i)).getId() == commentId) return row(list, adapter.getHeaderLayoutCount() + i);
        }
        throw new AssertionError("no row of comment " + commentId);
    }

    // ------------------------------------------------------------------ comments

    /** 10.1: the player opens the recommended list, which shows the liked comments and refreshes. */
    @Test
    public void recommendedCommentsOpenFromThePlayer() {
        minePage();
        RecommendCommentFragment list = recommended();
        View first = rowOf(list.recyclerView, list.adapter, 5001);
        assertEquals("The ending gave me chills!", ((TextView) first.findViewById(R.id.content)).getText().toString());
        for (Object c : list.adapter.data) assertTrue(((CommentInfo) c).getLikeNum() > 0);
        int shown = list.adapter.data.size();
        list.refreshLayout.setRefreshing(true);
        new app.ui.CommentListActions(list).onRefresh();
        until("refreshed", () -> !list.refreshLayout.isRefreshing());
        assertEquals(shown, list.adapter.data.size());
        // The back arrow goes back one screen, to the player; the system back one more.
        tap(list.headerView.getLeftIconIV());
        onTop(NowPlayingFragment.class);
        activity.onBackPressed();
        onTop(app.ui.MainFragment.class);
        assertFalse(activity.isFinishing());
    }

    /** 10.2: a comment's detail shows it and its replies, the second page as the list reaches its end. */
    @Test
    public void commentDetailPagesItsReplies() {
        int id = likedComment("bob@example.com", "bob12345", "carol@example.com", "carol123", "Twenty-one replies");
        String bob = tokenOf("bob@example.com", "bob12345");
        for (int i = 1; i <= 21; i++) api("POST", "/message/add-sub", bob, "comment_content=reply+" + i + "&comment_id=" + id);
        minePage();
        RecommendCommentFragment list = recommended();
        tap(rowOf(list.recyclerView, list.adapter, id));
        CommentDetailFragment detail = onTop(CommentDetailFragment.class);
        until("comment shown", () -> detail.comment != null);
        assertEquals("Twenty-one replies", detail.contentView.getText().toString());
        assertEquals("21", detail.replyCountView.getText().toString());
        until("first page", () -> detail.adapter.data.size() >= 20);
        layout(detail.recyclerView);
        until("second page", () -> detail.adapter.data.size() == 21);
        assertEquals(2, detail.page);
    }

    /** 10.3: a reply is posted and shown; an empty text is refused without a request. */
    @Test
    public void postAReplyAndRefuseAnEmptyOne() {
        loggedIn("alice@example.com", "alice123");
        CommentDetailFragment detail = detailOf(recommended());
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

    /** 10.4: like and unlike; delete one's own reply; report someone else's comment. */
    @Test
    public void likeDeleteAndReport() {
        loggedIn("alice@example.com", "alice123");
        CommentDetailFragment detail = detailOf(recommended());
        TextView like = detail.likeCountView;
        String count = like.getText().toString();
        boolean liked = like.isSelected();
        tap(like);
        until("toggled", () -> like.isSelected() != liked && !count.equals(like.getText().toString()));
        tap(like);
        until("toggled back", () -> like.isSelected() == liked && count.equals(like.getText().toString()));

        // Bob's comment: the menu offers the report.
        tap(detail.moreView);
        tapPopupIcon();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** 10.4: one's own reply is deleted from its menu. */
    @Test
    public void deleteOwnReply() {
        loggedIn("alice@example.com", "alice123");
        CommentDetailFragment detail = detailOf(recommended());
        // Alice's own reply: its menu deletes it.
        type(detail.inputView, "To be deleted");
        tap(detail.getView().findViewById(R.id.btn_send));
        until("reply shown", () -> detail.adapter.data.stream().anyMatch(c -> "To be deleted".equals(((CommentInfo) c).getCommentContent())));
        int replies = replyCount(5001);
        int position = detail.adapter.data.size() - 1;
        assertEquals("To be deleted", ((CommentInfo) detail.adapter.data.get(position)).getCommentContent());
        tap(row(detail.recyclerView, detail.adapter.getHeaderLayoutCount() + position).findViewById(R.id.more));
        tapPopupIcon();
        until("reply deleted", () -> detail.adapter.data.stream().noneMatch(c -> "To be deleted".equals(((CommentInfo) c).getCommentContent())));
        assertEquals(replies - 1, replyCount(5001));

    }

    /** 10.5: the recommended list (like, delete one's own) and the starred list of comments on one's own. */
    @Test
    public void recommendedAndStarredLists() {
        int id = likedComment("bob@example.com", "bob12345", "alice@example.com", "alice123", "Recommended and mine");
        reply("carol@example.com", "carol123", id, "Agreed");
        MinePageFragment mine = loggedIn("bob@example.com", "bob12345");
        MessageListFragment starred = messageList(mine, R.id.comment_item);
        until("starred rows", () -> starred.adapter.data.size() >= 1);
        assertTrue(((ListItem) starred.adapter.data.get(0)).starred);
        assertEquals("Agreed", ((TextView) row(starred.recyclerView, 0).findViewById(R.id.tv_comment)).getText().toString());

        RecommendCommentFragment list = recommended();
        TextView like = (TextView) rowOf(list.recyclerView, list.adapter, id).findViewById(R.id.tv_like);
        assertEquals("1", like.getText().toString());
        tap(like);
        until("liked", () -> "2".equals(like.getText().toString()));
        tap(rowOf(list.recyclerView, list.adapter, id).findViewById(R.id.more));
        tapPopupIcon();
        until("own comment removed", () -> list.adapter.data.stream().noneMatch(c -> ((CommentInfo) c).getId() == id));
        assertFalse(commentsOf(4001).contains("Recommended and mine"));
    }

    /** 10.6: from the player, a comment is posted to the sound and shown in its list. */
    @Test
    public void postACommentFromThePlayer() {
        loggedIn("alice@example.com", "alice123");
        deliver(new Intent(Intent.ACTION_VIEW, Uri.parse("tortetor://sound/4001")));
        NowPlayingFragment playing = onTop(NowPlayingFragment.class);
        // The test's player runs through the short sounds at once: paused (as from the
        // notification), the screen keeps one.
        until("playing", () -> playing.mainActivityViewModel.musicServiceConnection.playbackState.getValue().getState() == 3);
        playing.mainActivityViewModel.musicServiceConnection.getTransportControls().pause();
        until("paused", () -> playing.mainActivityViewModel.musicServiceConnection.playbackState.getValue().getState() == 2);
        tap(playing.getView().findViewById(R.id.comment_box));
        jp.tortetor.app.mvp.ui.widget.keyboard.KeyboardDialog box =
                (jp.tortetor.app.mvp.ui.widget.keyboard.KeyboardDialog) ShadowDialog.getLatestDialog();
        idle(500);
        // Its layout passes (no keyboard shown yet) leave it open.
        assertTrue("the box stays open", box.isShowing());
        type(box.editText, "From the player");
        String sound = playing.soundId;
        tap(box.findViewById(R.id.send));
        until("comment shown", () -> playing.getCommentAdapter().data.stream().anyMatch(c -> "From the player".equals(((CommentInfo) c).getCommentContent())));
        assertTrue(commentsOf(Integer.parseInt(sound)).contains("From the player"));
        // The next sound (4002) has no comments: the list shows none of 4001's.
        tap(playing.controlBar.nextButton);
        until("next sound's comments", () -> "4002".equals(playing.soundId)
                && playing.getString(R.string.comment_count, "0").contentEquals(playing.binding.commentCountText.getText()));
        assertTrue(playing.getCommentAdapter().data.isEmpty());
    }

    // ------------------------------------------------------------------ messages

    /** 11.1: the unread count shows on the mine page's notice row and in the hub. */
    @Test
    public void unreadCountsShowOnTheMinePageAndTheHub() {
        // Carol's unread: this reply and the system message for everyone.
        reply("bob@example.com", "bob12345", 5002, "Nice");
        MinePageFragment mine = loggedIn("carol@example.com", "carol123");
        until("badge", () -> "2".equals(mine.noticeItem.getRightTextView().getText().toString()));
        tap(mine.noticeItem);
        MessageNoticeFragment hub = onTop(MessageNoticeFragment.class);
        assertEquals("1", hub.commentItem.getRightTextView().getText().toString());
    }

    /** 11.2: each hub entry opens its list; a row opens what it points at. */
    @Test
    public void theHubOpensEachList() {
        MinePageFragment mine = loggedIn("alice@example.com", "alice123");
        MessageListFragment sys = messageList(mine, R.id.sys_item);
        until("system rows", () -> sys.adapter.data.size() == 2);
        assertEquals(2, ((ListItem) sys.adapter.data.get(0)).getItemType());
        // The newest system message links to a sound: its link opens the player there.
        TextView text = row(sys.recyclerView, 0).findViewById(R.id.tv_comment);
        android.text.Spanned spanned = (android.text.Spanned) text.getText();
        spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class)[0].onClick(text);
        NowPlayingFragment playing = onTop(NowPlayingFragment.class);
        assertEquals("4011", playing.getArguments().getString("sound_id"));
        activity.onBackPressed();
        onTop(MessageListFragment.class);
        activity.onBackPressed();

        reply("bob@example.com", "bob12345", 5001, "@Alice thanks");
        MessageListFragment at = messageList(mine, R.id.at_me_item);
        until("mention rows", () -> at.adapter.data.size() == 1);
        assertEquals(1, ((ListItem) at.adapter.data.get(0)).getItemType());
        tap(row(at.recyclerView, 0));
        CommentDetailFragment detail = onTop(CommentDetailFragment.class);
        until("detail", () -> detail.comment != null);
        assertEquals(5001, detail.comment.getId());
    }

    private MessageListFragment messageList(MinePageFragment mine, int entry) {
        if (!(top() instanceof MessageNoticeFragment)) tap(mine.noticeItem);
        MessageNoticeFragment hub = onTop(MessageNoticeFragment.class);
        tap(hub.getView().findViewById(entry));
        return onTop(MessageListFragment.class);
    }

    /**
     * 11.3: a push message, delivered as the system delivers it while the screen is locked (Play
     * services' broadcast to the library's receiver, which binds the service that the manifest gives
     * the messaging event), posts the library's notification, whose tap opens the app at its link.
     */
    @Test
    public void aPushMessagePostsANotificationThatOpensItsLink() throws Exception {
        minePage();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        String service = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(event, new ComponentName(app, service),
                Robolectric.buildService(Class.forName(service).asSubclass(Service.class), event).create().get().onBind(event));
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        push.putExtra("gcm.n.e", "1");
        push.putExtra("gcm.n.title", "New episode");
        push.putExtra("gcm.n.body", "Moonlit Station 2 is out");
        push.putExtra("gcm.n.link", "tortetor://sound/4011");
        push.putExtra("from", "sender");
        app.sendBroadcast(push);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        until("notification posted", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New episode", shadowOf(shown).getContentTitle().toString());
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("tortetor://sound/4011", tapped.getDataString());
        assertEquals(Intent.ACTION_VIEW, tapped.getAction());
        assertEquals(jp.tortetor.app.mvp.ui.activity.MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(tapped, 0).activityInfo.name);
        deliver(tapped);
        NowPlayingFragment playing = onTop(NowPlayingFragment.class);
        assertEquals("4011", playing.getArguments().getString("sound_id"));
    }
}
