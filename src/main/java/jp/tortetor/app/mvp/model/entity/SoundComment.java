/*
 * Groups the two comment blocks returned for a sound, the regular Comments and the
 * RecommendComments page; Gson leaves either one null when its key is missing.
 */
package jp.tortetor.app.mvp.model.entity;

public class SoundComment {

    private Comments comments;
    private RecommendComments recommends;

    public Comments getComments() {
        return comments;
    }

    public RecommendComments getRecommends() {
        return recommends;
    }

    public void setComments(Comments comments) {
        this.comments = comments;
    }

    public void setRecommends(RecommendComments recommends) {
        this.recommends = recommends;
    }
}
