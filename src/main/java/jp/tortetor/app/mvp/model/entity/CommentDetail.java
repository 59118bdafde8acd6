/*
 * Gson entity that pairs one comment with a paginated list of further CommentInfo entries, so one
 * response carries both the single comment and one page of the list.
 */
package jp.tortetor.app.mvp.model.entity;

public class CommentDetail {
    private CommentInfo comment;
    private ListDataWithPagination<CommentInfo> info;

    public CommentInfo getComment() {
        return comment;
    }

    public ListDataWithPagination<CommentInfo> getInfo() {
        return info;
    }

    public void setComment(CommentInfo comment) {
        this.comment = comment;
    }

    public void setInfo(ListDataWithPagination<CommentInfo> info) {
        this.info = info;
    }
}
