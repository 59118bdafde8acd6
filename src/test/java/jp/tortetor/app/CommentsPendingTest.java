package jp.tortetor.app;

import org.junit.Test;

/**
 * Job tests of CommentsJobsTest that do not pass yet (left out of the build until they do).
 */
public class CommentsPendingTest extends CommentsJobsTest {

    /** 10.6: from the player, a comment is posted to the sound and shown in its list. */
    @Test
    public void postACommentFromThePlayer() {
        loggedIn("alice@example.com", "alice123");
        deliver(new Intent(Intent.ACTION_VIEW, Uri.parse("tortetor://sound/4001")));
        NowPlayingFragment playing = onTop(NowPlayingFragment.class);
        until("player comments", () -> playing.getCommentAdapter().data.size() > 0);
        tap(playing.getView().findViewById(R.id.comment_box));
        jp.tortetor.app.mvp.ui.widget.keyboard.KeyboardDialog box =
                (jp.tortetor.app.mvp.ui.widget.keyboard.KeyboardDialog) ShadowDialog.getLatestDialog();
        type(box.editText, "From the player");
        tap(box.findViewById(R.id.send));
        until("comment shown", () -> playing.getCommentAdapter().data.stream().anyMatch(c -> "From the player".equals(((CommentInfo) c).getCommentContent())));
        assertTrue(commentsOf(4001).contains("From the player"));
    }
}
