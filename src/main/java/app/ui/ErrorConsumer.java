/*
 * Consumes RxJava errors through three shared instances, with kind choosing what happens. Kind 1
 * prints the throwable's stack trace. Kinds 0 and 2 do nothing with the throwable beyond casting
 * it.
 */
package app.ui;

import dialog.RewardDialogFragment;
import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public static final ErrorConsumer ERROR_IGNORE = new ErrorConsumer(0);
    public static final ErrorConsumer PRINT_STACK = new ErrorConsumer(1);
    public static final ErrorConsumer ERROR_SILENT = new ErrorConsumer(2);
    public final int kind;

    public ErrorConsumer(int n) {
        this.kind = n;
    }

    @Override
    public final void accept(Object object) {
        // ERROR_SILENT, and any kind other than 0 or 1, goes to the default branch.
        switch (kind) {
            case 0:
                Throwable th = (Throwable) object;
                int n = FinanceHistoryDetailFragment.DEFAULT_POSITION;
                break;
            case 1:
                th = (Throwable) object;
                th.printStackTrace();
                break;
            default:
                th = (Throwable) object;
                int n2 = RewardDialogFragment.DEFAULT_CODE;
                break;
        }
    }
}
