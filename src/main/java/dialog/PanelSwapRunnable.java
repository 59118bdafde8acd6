package dialog;

/**
 * Both types do the same thing: hide the progress panel and show the content. The views are looked
 * up in p0, so this must run after the dialog is built.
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
                rewardDialogFragment.progressLayout.setVisibility(8);
                rewardDialogFragment.contentLayout.setVisibility(0);
                return;
            default:
                RewardDialogFragment rewardDialogFragment2 = this.owner;
                rewardDialogFragment2.progressLayout.setVisibility(8);
                rewardDialogFragment2.contentLayout.setVisibility(0);
                return;
        }
    }
}
