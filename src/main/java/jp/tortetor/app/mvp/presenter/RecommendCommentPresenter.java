package jp.tortetor.app.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.CommentLikeModel;
import app.mvp.contract.LikeView;
import app.ui.recycler.CommentAdapter;

import java.util.List;

import jp.tortetor.app.mvp.model.entity.CommentInfo;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The adapter and recommend list are public fields set from outside. onDestroy() clears only errorHandler
 * and keeps them.
 */
public class RecommendCommentPresenter extends BasePresenter<CommentLikeModel, LikeView> {
    public RxErrorHandler errorHandler;

    public CommentAdapter commentAdapter;

    public List<CommentInfo> recommends;

    public RecommendCommentPresenter(CommentLikeModel commentLikeModel, LikeView likeView) {
        super(commentLikeModel, likeView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }
}
