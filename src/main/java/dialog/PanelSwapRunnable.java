package dialog;

/**
 * Both types do the same thing: hide the custom-amount panel and show the price panel. The views
 * are looked up in onCreateDialog, so this must run after the dialog is built.
 */
public final class PanelSwapRunnable implements Runnable {
    public final int type;
    public final RewardDialogFragment owner;

    public PanelSwapRunnable(RewardDialogFragment rewardDialogFragment, int i) {
        this.type = i;
        this.owner = rewardDialogFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                RewardDialogFragment rewardDialogFragment = this.owner;
                rewardDialogFragment.customPanel.setVisibility(8);
                rewardDialogFragment.pricePanel.setVisibility(0);
                return;
            default:
                RewardDialogFragment rewardDialogFragment2 = this.owner;
                rewardDialogFragment2.customPanel.setVisibility(8);
                rewardDialogFragment2.pricePanel.setVisibility(0);
                return;
        }
    }
}
