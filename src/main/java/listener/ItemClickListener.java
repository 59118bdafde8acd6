package listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.ui.recycler.OptionAdapter;
import jp.tortetor.app.mvp.ui.widget.keyboard.KeyboardDialog;
import jp.tortetor.app.mvp.ui.widget.keyboard.KeyboardLayout;
import model.OptionItem;

/**
 * Kind 17: a report reason tapped in the report dialog (owner OptionAdapter) becomes the selection.
 * Kind 19: the keyboard of a KeyboardDialog (owner), once shown, went away: the dialog closes.
 */
public final class ItemClickListener implements BaseQuickAdapter.OnItemClickListener, KeyboardLayout.KeyboardListener {
    public final Object owner;
    public final int kind;

    public ItemClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OptionAdapter options = (OptionAdapter) owner;
        options.selectedValue = ((OptionItem) options.getItem(position)).value;
        options.notifyDataSetChanged();
    }

    @Override
    public void onKeyboardChanged(boolean visible, int keyboardHeight) {
        // keyboardHeight is set only while a keyboard shows: the first layout passes keep the box.
        if (!visible && ((KeyboardDialog) owner).keyboardLayout.keyboardHeight > 0) {
            ((KeyboardDialog) owner).dismiss();
        }
    }
}
