/*
 * Pairs a SoundModel with a SoundView and keeps no state; onDestroy only runs the base teardown.
 */
package jp.tortetor.app.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.SoundModel;
import app.mvp.contract.SoundView;

public class PlayPresenter extends BasePresenter<SoundModel, SoundView> {

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
