// Stands in for MVPArms (com.jess.arms), which no registry serves: a presenter holding its model
// and view; onDestroy() destroys the model and drops both.
package com.jess.arms.mvp;

public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    public M mModel;
    public V mRootView;
    // The callers also read the model as `model`/`f` and the view as `view`/`rootView`/`j`.
    public M model, f;
    public V view, rootView, j;

    public BasePresenter() {
    }

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
        this.model = this.f = model;
        this.view = this.rootView = this.j = rootView;
    }

    @Override
    public void onDestroy() {
        if (mModel != null) mModel.onDestroy();
        mModel = null;
        mRootView = null;
        model = f = null;
        view = this.rootView = j = null;
    }
}
