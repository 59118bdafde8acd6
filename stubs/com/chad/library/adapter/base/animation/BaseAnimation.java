// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served by the registries:
// the animation a row plays when it first shows.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] animators(View view);
}
