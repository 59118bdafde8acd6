// Stands in for MVPArms (com.jess.arms), which no registry serves: the view contract; views override
// what they show.
package com.jess.arms.mvp;

public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showMessage(String message) {
    }

    default void killMyself() {
    }
}
