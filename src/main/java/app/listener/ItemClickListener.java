package app.listener;

import androidx.fragment.app.Fragment;

import com.allen.library.SuperTextView;

/**
 * The back arrow of a page header (kind 9 About, 10 AccountSecurity, 11 ChangeUserName): the
 * owning fragment's activity goes back.
 */
public final class ItemClickListener implements SuperTextView.OnLeftIconClickListener {
    public final Fragment owner;
    public final int kind;

    public ItemClickListener(Fragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onLeftIconClick() {
        owner.requireActivity().onBackPressed();
    }
}
