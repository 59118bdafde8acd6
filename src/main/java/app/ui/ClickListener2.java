/*
 * Handles a click on a DanmakuFilterFragment, with kind choosing the action. Kind 0 appends the
 * trimmed filter-input text to the adapter's list, refreshes the list and clears the input. Any
 * other kind replaces the adapter's data with null.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

public final class ClickListener2 implements View.OnClickListener {
    public final int kind;
    public final DanmakuFilterFragment owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                DanmakuFilterFragment danmakuFilterFragment = owner;
                String string = danmakuFilterFragment.filterInput.getText().toString().trim();
                // Empty or whitespace-only input adds nothing and leaves the field as typed,
                // because the return comes before setText(null).
                if (TextUtils.isEmpty(string))
                    return;
                danmakuFilterFragment.adapter.data.add(string);
                danmakuFilterFragment.adapter.notifyDataSetChanged();
                danmakuFilterFragment.filterInput.setText(null);
                return;
            default:
                owner.adapter.setNewData(null);
                return;
        }
    }

    public ClickListener2(DanmakuFilterFragment danmakuFilterFragment, int kind) {
        this.kind = kind;
        this.owner = danmakuFilterFragment;
    }
}
