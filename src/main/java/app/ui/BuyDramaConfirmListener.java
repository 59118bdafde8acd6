package app.ui;

import android.content.DialogInterface;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.mvp.contract.DramaDetailModel;
import com.jess.arms.utils.RxLifecycleUtils;
import app.mvp.subscriber.DramaStateSubscriber;
import jp.tortetor.app.mvp.presenter.DramaPresenter;

public final class BuyDramaConfirmListener implements DialogInterface.OnClickListener {
    public final DramaDetailFragment owner;

    public BuyDramaConfirmListener(DramaDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        DramaPresenter presenter = this.owner.presenter;
        // If the presenter is not set yet, the click does nothing.
        if (presenter != null) {
            int dramaId = this.owner.dramaId;
            // The loading state is shown before the request. The purchase runs on the io scheduler,
            // and its result is handled on the main thread by DramaStateSubscriber.
            presenter.mRootView.showLoading();
            ((DramaDetailModel) presenter.mModel).buyDrama(dramaId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(presenter.mRootView)).subscribe(new DramaStateSubscriber(presenter, presenter.errorHandler));
        }
    }
}
