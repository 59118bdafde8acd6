/*
 * Shows an editable list of blocked danmaku words. The list is read from the key-value store as
 * JSON in initData and edited in memory through the adapter. When the fragment stops, the list is
 * written back under the same key and posted on the event bus. onViewCreated binds the views,
 * initView builds the adapter and wires the header, and each row's delete icon is routed through
 * onItemChildClick. initData and onStop both dereference the adapter that initView creates, so
 * initView must have run before either of them.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.ui.widget.CustomHeaderView;

import org.simple.eventbus.EventBus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.base.BaseLifecycleFragment;
import app.component.AppComponent;
import prefs.KeyValueStore;

public class DanmakuFilterFragment extends BaseLifecycleFragment implements BaseQuickAdapter.OnItemChildClickListener {

    public static final int DEFAULT_POSITION = 0;

    public CustomHeaderView headerView;
    public RecyclerView recyclerView;
    public FilterAdapter adapter;
    public EditText filterInput;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_danmaku_filter;
    }

    @Override
    public final void setupComponent(AppComponent appComponent) {

    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the delete icon is registered as a child click in FilterAdapter.convert, but the id
        // check keeps any other child view from removing a row.
        if (view.getId() == R.id.iv_delete) {
            // Removes the entry from the backing list before notifying, so the adapter sees the
            // new size; for example, deleting position 1 of [a, b, c] leaves [a, c] and animates
            // only that row away.
            this.adapter.data.remove(position);
            this.adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        headerView.setTitle(getString(R.string.shield_words));
        headerView.setRightString(getString(R.string.shield_words_hint));
        headerView.setOnBackClickListener(v -> mActivity.onBackPressed());
        // The header's right text uses ClickListener2 kind 1, while the add button in
        // onViewCreated uses kind 0 of the same class.
        headerView.getRightTextView().setOnClickListener(new ClickListener2(this, 1));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list so the view has an adapter before initData replaces its
        // contents with the stored words.
        adapter = new FilterAdapter(new ArrayList<>());
        // Delete-icon taps from every row come back to this fragment's onItemChildClick.
        adapter.onItemChildClickListener = this;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView = view.findViewById(R.id.header);
        recyclerView = view.findViewById(R.id.filter_recycler_view);
        filterInput = view.findViewById(R.id.filter_word);
        view.findViewById(R.id.add).setOnClickListener(new ClickListener2(this, 0));
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String value = KeyValueStore.getString("danmaku_text_filter");
        // FilterListToken supplies the List<String> type, so Gson restores a list of strings
        // rather than raw objects.
        List<String> list = new Gson().fromJson(value, new FilterListToken().getType());
        adapter.setNewData(list);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Deletions are held only in memory until this point; stopping the fragment is what
        // persists them.
        KeyValueStore.putString("danmaku_text_filter", new Gson().toJson(adapter.data));
        // Listeners subscribed to the "danmaku_mask_update" tag receive the same list instance
        // that was just saved.
        EventBus.getDefault().post(adapter.data, "danmaku_mask_update");
    }

    public static final class FilterAdapter extends BaseQuickAdapter {

        public FilterAdapter(List<String> data) {
            super(R.layout.item_filter_word, data);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object item) {
            helper.setText(R.id.word, (String) item);
            // Registers the delete icon so its taps reach the listener set in initView together
            // with the row position.
            helper.addOnClickListener(R.id.iv_delete);
        }
    }
}
