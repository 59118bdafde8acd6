/*
 * Base fragment that inflates its layout once and reuses the root view, exposes a BehaviorSubject
 * of FragmentEvent through getSubject, and lazily fetches a FRAGMENT-type cache. On destroy it
 * tears down the presenter, drops the root view and calls releaseResources. When each view is
 * created, it sets the AutoSize custom-fragment flag and a horizontal transition animator.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.android.FragmentEvent;

import app.fragment.SupportBaseFragment;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import me.jessyan.autosize.AutoSizeConfig;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;

import app.delegate.IFragment;

import app.lifecycle.FragmentLifecycleProvider;

import app.cache.Cache;
import app.cache.CacheType;

import app.integration.CacheManager;

public abstract class BaseLifecycleFragment<P extends com.jess.arms.mvp.IPresenter> extends SupportBaseFragment
	implements IFragment, FragmentLifecycleProvider {
	public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
	public View rootView;
	public P presenter;
	public Cache cache;

	@Override
	public final synchronized Cache<String, Object> getCache() {
		if (cache == null) {
			// Synchronized lazy initialisation keyed on the activity field inherited from
			// SupportBaseFragment; later calls return the same cache.
			cache = CacheManager.get(activity).getCache().get(CacheType.FRAGMENT);
		}
		return this.cache;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When the view is recreated, for example on return from the back stack, the same root
		// view is returned instead of a fresh inflation. rootView is cleared only in onDestroy.
		if (this.rootView == null) {
			this.rootView = inflater.inflate(getLayoutId(), container, false);
		}
		return this.rootView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.presenter != null) this.presenter.onDestroy();
		this.presenter = null;
		this.rootView = null;
		// releaseResources runs after the presenter and root view references have been dropped.
		this.releaseResources();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This sets a flag on the shared AutoSizeConfig singleton each time a view is created, not
		// per fragment.
		AutoSizeConfig.getInstance().setCustomFragment(true);
		setFragmentAnimator(new DefaultHorizontalAnimator());
	}

	@Override
	public final Subject<FragmentEvent> getSubject() {
		return this.lifecycleSubject;
	}

	@Override
	public final boolean isUseEventBus() {
		return true;
	}

	public abstract int getLayoutId();

	@Override public final void onDetach() {
		super.onDetach();
	}
}
