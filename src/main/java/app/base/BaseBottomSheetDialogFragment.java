package app.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.R;

import shape.ShapeUtils;
import app.ui.DanmakuListFragment;
import app.util.TextFormat;

public abstract class BaseBottomSheetDialogFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

	/**
	 * Only DanmakuListFragment gets the rounded background unless a subclass overrides this.
	 */
	public boolean isRoundedCorners() {
		return this instanceof DanmakuListFragment;
	}

	public abstract int getLayoutId();

	public abstract void initViews(View view);

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (isRoundedCorners()) {
			int width = TextFormat.dpToPx(1);
			// Radius is 10 dp in pixels; at density 3, width is 3 and radius 30.
			float radius = 10 * width;
			view.setBackground(ShapeUtils.createShape(width, -1, -1, radius, radius, 0));
		}
		initViews(view);
	}

	@Override public void onDestroy() {
		super.onDestroy();
	}

	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Zero or less keeps the default sheet size; a positive value is used as a pixel height.
	 */
	public int getSheetHeight() {
		return 0;
	}

	@Override public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getDialog() == null) {
			return;
		}
		FrameLayout bottomSheet = (FrameLayout) getDialog().findViewById(R.id.design_bottom_sheet);
		if (bottomSheet != null) {
			if (getSheetHeight() > 0) {
				// The behavior's peek height, its expanded state and the container height all use
				// the same value, so the sheet opens fully at that height.
				BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
				bottomSheetBehavior.setPeekHeight(getSheetHeight());
				bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
				CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
				layoutParams.height = getSheetHeight();
				bottomSheet.setLayoutParams(layoutParams);
			}
			// Transparent container so the fragment view's own background, including rounded
			// corners, is what shows.
			bottomSheet.setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
