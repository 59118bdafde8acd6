package item;

import jp.tortetor.app.mvp.model.entity.CommentMessage;
import jp.tortetor.app.mvp.model.entity.SystemMessage;

/**
 * One row of the message lists. The type picks the row provider: 1 comment (or starred comment),
 * 2 system message, 4 reply / user notice.
 */
public class ListItem {
    public final int type;
    public CommentMessage commentMessage;
    public SystemMessage systemMessage;
    /** A starred comment: shown without the reply prefix. */
    public boolean starred;

    public ListItem(int type, CommentMessage commentMessage) {
        this.type = type;
        this.commentMessage = commentMessage;
    }

    public ListItem(SystemMessage systemMessage) {
        this.type = 2;
        this.systemMessage = systemMessage;
    }

    public int getItemType() {
        return type;
    }
}
