/*
 * A view contract for drama detail that shows an episode detail, an outline, an int subscription
 * state and a balance, and reacts to unlocking.
 */
package app.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IView;

import jp.tortetor.app.mvp.model.entity.EpisodesDetail;
import jp.tortetor.app.mvp.model.entity.Outline;

public interface DramaDetailView extends IView {
    Activity getContext();
    void showEpisodesDetail(EpisodesDetail episodesDetail);
    void showOutline(Outline outline);
    void showSubscriptionState(int state);
    void onUnlocked();
    void showBalance(int balance);
}
