// Stands in for MVPArms (com.jess.arms), which no registry serves: the presenter contract; a() is
// the presenter's destroy, as its callers name it.
package com.jess.arms.mvp;

public interface IPresenter {
    void a();
}
