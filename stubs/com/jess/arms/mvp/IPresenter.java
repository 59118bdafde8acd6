// Stands in for MVPArms (com.jess.arms), which no registry serves: the presenter contract; onDestroy() is
// the presenter's destroy.
package com.jess.arms.mvp;

public interface IPresenter {
    void onDestroy();
}
