package jp.tortetor.app.di.module;

import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import app.model.ProvidedModelG;
import app.ui.recycler.DramaAdapter;
import dagger.internal.Factory;
import java.util.List;
import jp.tortetor.app.mvp.model.HomeFlowModel;

/**
 * One provider plus an index: 14 the home model (from the repository manager); 6 the home list's
 * status text and 7 its layout manager (from the view); 9 the drama list's adapter (from its list);
 * 10 the drama list's grid (from the view). The view is a fragment attached to its activity.
 */
public final class ModuleFactory implements Factory {
    public final Provider provider;
    public final int type;

    public ModuleFactory(Provider provider, int type) {
        this.provider = provider;
        this.type = type;
    }

    @Override
    public Object get() {
        switch (type) {
            case 14:
                return new HomeFlowModel((ProvidedModelG) provider.get());
            case 6: {
                TextView status = new TextView(((Fragment) provider.get()).getActivity());
                status.setGravity(Gravity.CENTER);
                return status;
            }
            case 7:
                return new LinearLayoutManager(((Fragment) provider.get()).getActivity());
            case 9:
                return new DramaAdapter((List) provider.get());
            case 10:
                return new GridLayoutManager(((Fragment) provider.get()).getActivity(), 3);
            default:
                throw new IllegalArgumentException("type " + type);
        }
    }
}
