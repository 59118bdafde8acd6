/*
 * One click listener that picks its behaviour from type and casts target and argument to match.
 * Type 0 passes an AgreementFragment's item and the view to a two-argument callback. Type 1 opens
 * a comment keyboard for the now-playing screen, or a login screen when signed out. Every other
 * type runs a bubble callback and reschedules the bubble's hide. Callers must pass the pair the
 * type expects, or the casts throw ClassCastException.
 */
package app.ui.recycler;

import android.app.Activity;
import android.view.View;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment;
import jp.tortetor.app.mvp.ui.widget.keyboard.KeyboardDialog;

import app.bubble.BubbleController;
import fragment.InputWatcher;
import app.ui.LoginFragment;
import app.ui.NowPlayingItemListener;
import app.ui.holder.NowPlayingViews;
import prefs.KeyValueStore;

import org.simple.eventbus.EventBus;

import kotlin.jvm.functions.Function0;

public final class DispatchClickListener implements View.OnClickListener {
    
    /**
     * Fixed at construction, so a given listener always takes the same branch.
     */
    public final int type;
    public final Object target;
    public final Object argument;
    
    /**
     * 0: AgreementFragment
     * 1: NowPlayingFragment
     * 2: BubbleController
     */
    public DispatchClickListener(final Object target,
                                 final Object argument,
                                 final int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }
    
    @Override
    public void onClick(final View v) {
        switch (type) {
            case 0: {
                final AgreementFragment frame = (AgreementFragment) target;
                final kotlin.jvm.functions.Function2 click = (kotlin.jvm.functions.Function2) argument;
                // With no item set, the callback is skipped and the click does nothing.
                if (frame.item != null) {
                    click.invoke(frame.item, v);
                }
                break;
            }
            case 1: {
                final NowPlayingFragment frame = (NowPlayingFragment) target;
                final NowPlayingViews holder = (NowPlayingViews) argument;
                
                // The stored login flag decides the path; when it is false, a LoginFragment is
                // posted to "start_fragment" instead of opening the keyboard.
                if (!KeyValueStore.getBoolean("is_login")) {
                    EventBus.getDefault().post(new LoginFragment(), "start_fragment");
                } else {
                    final Activity context = frame.getContext();
                    final KeyboardDialog keyboardDialog =
                            new KeyboardDialog(context);
                    keyboardDialog.editText.setHint(frame
                            .getString(R.string.input_placeholder));
                    
                    keyboardDialog.listener = new NowPlayingItemListener(frame);
                    
                    // The InputWatcher built from the views holder is attached to the edit text
                    // before show(), so it sees typing from the start.
                    final InputWatcher listener =
                            new InputWatcher(holder);
                    
                    keyboardDialog.editText
                            .addTextChangedListener(listener);
                    keyboardDialog.show();
                }
                break;
            }
            // Any type other than 0 or 1 ends up here, so target must be a BubbleController and
            // argument a Function0.
            default: {
                final BubbleController controller = (BubbleController) target;
                final Function0 onClick = (Function0) argument;
                
                // Any pending hide is cancelled before the callback and posted again right after
                // it with no delay, so the bubble hides once the callback has run. Both steps are
                // skipped when there is no anchor view.
                if (controller.anchorView != null)
                    controller.anchorView.removeCallbacks(controller.hideRunnable);
                onClick.invoke();
                if (controller.anchorView != null)
                    controller.anchorView.post(controller.hideRunnable);
                
                break;
            }
        }
    }
}
