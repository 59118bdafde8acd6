/*
 * CommentDetailFragment's click handler. Type 0 sends the typed reply for the fragment's commentId
 * through the presenter's model. Any other type toggles the like state shown by the clicked
 * TextView.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.mvp.subscriber.CommentDetailMessageSubscriber;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.tortetor.app.mvp.presenter.CommentDetailPresenter;

public final class CommentDetailClickListener implements View.OnClickListener {
    public final CommentDetailFragment fragment;
    public final int type;

    public CommentDetailClickListener(CommentDetailFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                CommentDetailFragment fragment = this.fragment;
                // Blank input is dropped before any request. getText can be null, so it is checked
                // before toString.
                if (fragment.inputView.getText() == null || TextUtils.isEmpty(fragment.inputView.getText().toString())) {
                    return;
                }
                CommentDetailPresenter presenter = fragment.presenter;
                String content = fragment.inputView.getText().toString();
                int commentId = fragment.commentId;
                // The request runs on the io scheduler, delivers on the main thread and is bound
                // to the view's lifecycle. Its result goes to CommentDetailMessageSubscriber.
                presenter.mModel.addReply(content, commentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleUtils.bindToLifecycle(presenter.mRootView))
                        .subscribe(new CommentDetailMessageSubscriber(presenter, presenter.errorHandler));
                return;
            default:
                fragment = this.fragment;
                // The clicked view must be a TextView, or the cast throws.
                fragment.presenter.toggleLike((TextView) view, fragment.commentId, 0);
        }
    }
}
