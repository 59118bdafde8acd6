/*
 * Lists report reasons as radio buttons and tracks the chosen one in selectedValue. The
 * constructor appends five fixed reasons to the given list, each paired with a numeric value.
 */
package app.ui.recycler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import android.content.Context;
import android.widget.RadioButton;

import java.util.List;

import jp.tortetor.app.R;

import model.OptionItem;

public final class OptionAdapter extends BaseQuickAdapter {
    
    /**
     * Holds a reason value, not a row position; 5 is the value of the last option, so that option
     * starts checked.
     */
    public int selectedValue = 5;
    
    public OptionAdapter(final Context context, List<OptionItem> data) {
        super(R.layout.item_comment_report_option, data);
        // The values run 1, 3, 2, 4, 5 in display order, so position and value differ for the
        // second and third rows.
        data.add(new OptionItem(1, context.getString(R.string.ad)));
        data.add(new OptionItem(3, context.getString(R.string.illegal)));
        data.add(new OptionItem(2, context.getString(R.string.nude)));
        data.add(new OptionItem(4, context.getString(R.string.self_harming)));
        data.add(new OptionItem(5, context.getString(R.string.other)));
    }
    
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        OptionItem optionItem = (OptionItem) item;
        
        RadioButton radioButton = (RadioButton) helper.getView(R.id.radioButton);
        // The button does not take touches itself, so its checked state comes only from
        // selectedValue at bind time, and rows must be rebound after it changes.
        radioButton.setClickable(false);
        radioButton.setChecked(optionItem.value == selectedValue);
        
        radioButton.setText(optionItem.label);
    }
}
