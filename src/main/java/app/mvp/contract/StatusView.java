package app.mvp.contract;

import com.jess.arms.mvp.IView;

public interface StatusView extends IView {
    /**
     * The code was sent, the code was checked, and the code was verified.
     */
    void onCodeSent();
    void onCodeChecked();
    void onCodeVerified();
}
