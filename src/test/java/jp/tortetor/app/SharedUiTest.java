/*
 * Checks how the quick adapter counts and types its rows (empty view, header, data rows and
 * load-more footer) and that the load-more listener fires once per loading footer. It also checks
 * that the dialog code's style, layout, id, string and drawable constants still hold their integer
 * values.
 */
package jp.tortetor.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.loadmore.CustomLoadMoreView;

/** The list adapter's extra rows and load-more, and the numeric ids the dialogs' code uses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedUiTest {

    /**
     * Minimal adapter that binds each string to the report-option layout's radio button, so only
     * the base adapter's row bookkeeping is under test.
     */
    static final class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
        Adapter(List<String> data) {
            super(R.layout.item_comment_report_option, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.radioButton, item);
        }
    }

    @Test
    public void headerEmptyViewAndFooterRows() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data: the count assertions below show what the header and empty view add.
        Adapter adapter = new Adapter(new ArrayList<>());
        adapter.setEmptyView(new View(context));
        adapter.addHeaderView(new View(context));
        // With empty data only one row is counted, the empty view, even though a header was added.
        assertEquals(1, adapter.getItemCount());
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, adapter.getItemViewType(0));

        // A one-element array, so the lambda can increase the counter while the variable stays
        // effectively final.
        int[] requests = {0};
        // Sets the footer view directly, before the listener, so the footer row exists once data
        // arrives.
        adapter.loadMoreView = new CustomLoadMoreView(0);
        adapter.setOnLoadMoreListener(() -> requests[0]++, null);
        // Two data rows replace the empty state: header at 0, "a" at 1, "b" at 2, footer at 3.
        adapter.setNewData(new ArrayList<>(Arrays.asList("a", "b")));
        // header, two rows, footer
        assertEquals(4, adapter.getItemCount());
        assertEquals(BaseQuickAdapter.HEADER_VIEW, adapter.getItemViewType(0));
        assertEquals(BaseQuickAdapter.LOADING_VIEW, adapter.getItemViewType(3));
        // getItem indexes the data list and not adapter positions, so index 1 is "b" even though
        // adapter position 1 holds "a".
        assertEquals("b", adapter.getItem(1));

        BaseViewHolder footer = adapter.createViewHolder(list, BaseQuickAdapter.LOADING_VIEW);
        adapter.bindViewHolder(footer, 3);
        // Binding the footer a second time must not ask again: one request while loading.
        adapter.bindViewHolder(footer, 3);
        assertEquals(1, requests[0]);

        // Ending load-more with the footer gone removes that row, so 4 rows drop to 3.
        adapter.loadMoreEnd(true);
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void dialogResourceIdsKeepTheirValues() {
        // Each constant is compared with a fixed integer, so any change to the generated resource
        // values fails here.
        assertEquals(2131821253, R.style.TransparentDialog);
        assertEquals(2131427381, R.layout.dialog_message);
        assertEquals(2131231520, R.id.status);
        assertEquals(2131755211, R.string.privacy_agreement);
        assertEquals(2131165384, R.drawable.ic_back_black);
    }
}
