/*
 * Shows, in a bottom sheet, the danmaku that are currently visible in a DanmakuView reached
 * through a weak reference, with one entry checked at a time. initViews snapshots the visible
 * danmaku into a list only if the view is still alive. It then builds a DanmakuAdapter and makes
 * this fragment its item and child click listener. onItemClick moves the checked flag from the
 * adapter's selectedPosition to the tapped row, and onDestroy drops the reference.
 */
package app.ui;

import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.base.BaseBottomSheetDialogFragment;
import app.core.AppGlobals;
import master.flame.danmaku.ui.widget.DanmakuView;
import app.ui.recycler.DanmakuAdapter;
import jp.tortetor.app.R;
import jp.tortetor.app.player.danmaku.DanmakuListEntity;

public class DanmakuListFragment extends BaseBottomSheetDialogFragment
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    public static final int DEFAULT_TAB;

    public RecyclerView recyclerView;
    public ArrayList danmakuList;
    public DanmakuAdapter adapter;
    /**
     * Weak, so the sheet does not keep the danmaku view alive; when it is null or cleared,
     * initViews builds no new list.
     */
    public WeakReference<DanmakuView> danmakuViewRef;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (danmakuViewRef != null) {
            danmakuViewRef.clear();
            danmakuViewRef = null;
        }
    }

    @Override
    public final int getSheetHeight() {
        // Returns half of the display's real height in pixels, so 2400 gives 1200. With no window
        // manager the height is -1, and integer division turns that into 0.
        WindowManager windowManager = (WindowManager) AppGlobals.getAppContext().getSystemService("window");
        int height;
        if (windowManager == null) {
            height = -1;
        } else {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            height = point.y;
        }
        return height / 2;
    }

    @Override
    public final void initViews(View view) {
        recyclerView = view.findViewById(R.id.danmaku_list);
        view.findViewById(R.id.filter_tool).setOnClickListener(new ClickListener(this, 4));
        // When the view is gone, danmakuList keeps its previous value, which is null on first
        // creation, and the adapter is built with that value.
        boolean flag = danmakuViewRef != null && danmakuViewRef.get() != null;
        if (flag) {
            danmakuList = DanmakuListEntity.asList(danmakuViewRef.get().getCurrentVisibleDanmakus());
        }
        getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        DanmakuAdapter danmakuAdapter = new DanmakuAdapter(danmakuList);
        adapter = danmakuAdapter;
        danmakuAdapter.onItemClickListener = this;
        danmakuAdapter.onItemChildClickListener = this;
        recyclerView.setAdapter(danmakuAdapter);
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int i) {
        DanmakuListEntity danmakuListEntity = (DanmakuListEntity) adapter.getItem(i);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
        // Tapping the already selected row does nothing. Otherwise the new row is checked, and the
        // old row, if selectedPosition is not -1, is unchecked and redrawn. selectedPosition is
        // written last so that the old index can still be read above.
        if (i != adapter.selectedPosition) {
            DanmakuListEntity entity = (DanmakuListEntity) adapter.getItem(i);
            DanmakuAdapter danmakuAdapter = adapter;
            if (entity != null)
                entity.setChecked(true);
            int previous = danmakuAdapter.selectedPosition;
            if (previous > -1) {
                ((DanmakuListEntity) danmakuAdapter.data.get(previous)).setChecked(false);
                danmakuAdapter.notifyItemChanged(danmakuAdapter.selectedPosition);
            }
            danmakuAdapter.notifyItemChanged(i);
            danmakuAdapter.selectedPosition = i;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_danmaku_list;
    }

    static {
        DEFAULT_TAB = 0;
    }
}
