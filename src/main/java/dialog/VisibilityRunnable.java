package dialog;

/**
 * Deferred UI step. Type 0 shows the price panel and hides the custom one, and any other type sets the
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
                rewardDialogFragment.pricePanel.setVisibility(0);
                rewardDialogFragment.customPanel.setVisibility(8);
                return;
            default:
                // 16 is SOFT_INPUT_ADJUST_RESIZE, the same mode onCreateDialog sets when it configures the
                // window.
                this.owner.window.setSoftInputMode(16);
                return;
        }
    }
}
