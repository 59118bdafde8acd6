// Stands in for MVPArms (com.jess.arms), which no registry serves: a presenter holding its model
// and view; onDestroy() destroys the model and drops both.
package com.jess.arms.mvp;

public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    public M mModel;
    public V mRootView;
    // The callers also read the model as `model` and the view as `view`/`rootView`.
    public M model;
    public V view, rootView;

    public BasePresenter() {
    }

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
        this.model = model;
        this.view = this.rootView = rootView;
    }

    @Override
    public void onDestroy() {
        if (mModel != null) mModel.onDestroy();
        mModel = null;
        mRootView = null;
        model = null;
        view = this.rootView = null;
    }
}
