package dialog;

/**
 * Deferred UI step. Type 0 shows the content panel and hides progress, and any other type sets the
 * window back to adjust-resize input mode.
 */
public final class VisibilityRunnable implements Runnable {
    public final int type;
    public final RewardDialogFragment owner;

    public VisibilityRunnable(RewardDialogFragment rewardDialogFragment, int i) {
        this.type = i;
        this.owner = rewardDialogFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                RewardDialogFragment rewardDialogFragment = this.owner;
                rewardDialogFragment.contentLayout.setVisibility(0);
                rewardDialogFragment.progressLayout.setVisibility(8);
                return;
            default:
                // 16 is SOFT_INPUT_ADJUST_RESIZE, the same mode p0 sets when it configures the
                // window.
                this.owner.window.setSoftInputMode(16);
                return;
        }
    }
}
