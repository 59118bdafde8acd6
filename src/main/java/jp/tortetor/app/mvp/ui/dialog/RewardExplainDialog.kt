/*
 * Shows a one-button alert dialog whose title, message and button label all come from string
 * resources; the fragment host builds it through onCreateDialog.
 */
package jp.tortetor.app.mvp.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.tortetor.app.R

/**
 * Explains what rewarding a drama means (the reward area's explanation link).
 */
class RewardExplainDialog : DialogFragment() {
    companion object {
        /**
         * A compile-time constant, so Java callers can read it as a static field.
         */
        const val RewardExplainDialogTAG = "RewardExplainDialog"
    }

    /**
     * The positive button has no listener because an AlertDialog button dismisses the dialog on
     * its own, so nothing more is needed to close it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.reward_explain_title)
            .setMessage(R.string.reward_explain)
            .setPositiveButton(R.string.reward_explain_ok, null)
            .create()
    }
}
