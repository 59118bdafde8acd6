package app.ui.recycler;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.List;

import model.ListItem;
import app.message.ui.CommentMessageAdapter;
import app.message.ui.SystemMessageAdapter;
import app.message.ui.UserNoticeAdapter;

/**
 * 多种类型 Item
 * {@link s2.a_2}
 */
public final class MultiItemAdapter extends p2.i_2<ListItem, p2.e_2> {
    
    public MultiItemAdapter(List<ListItem> dataList) {
        super(dataList);
        // Three providers are registered. Each provider's layout is then stored under its own key,
        // so a view type and its layout stay paired.
        l8.c_2 delegate = N = new l8.c_2(4, null);
        K = new p2.f_2(this);
        delegate.g(new CommentMessageAdapter());
        N.g(new SystemMessageAdapter());
        N.g(new UserNoticeAdapter());
        M = (SparseArray) N.f;
        for (int i = 0; i < M.size(); i++) {
            int key = M.keyAt(i);
            s2.a_2 provider = M.get(key);
            provider.b = I;
            
            t2.a_2<ListItem> typeDelegate = K;
            int layout = provider.b();
            // The SparseIntArray is created on first use and then gets one entry per provider key.
            if (typeDelegate.a == null) {
                typeDelegate.a = new SparseIntArray();
            }
            typeDelegate.a.put(key, layout);
        }
    }

}
