// Stand-in for the StateLayout library (not served): a FrameLayout whose children are the content;
// showLoading/showEmpty/showError put the layout set in StateConfig over it, showContent shows the
// content again.
package com.drake.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class StateLayout extends FrameLayout {
    private final SparseArray<View> stateViews = new SparseArray<>();
    private final Map<View, Integer> hiddenContent = new HashMap<>();

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The StateLayout library's showLoading also runs the onRefresh block by default. This stub
     * runs no state callbacks and only changes which children are visible.
     */
    public void showLoading() {
        show(StateConfig.getLoadingLayout());
    }

    public void showEmpty() {
        show(StateConfig.getEmptyLayout());
    }

    public void showError() {
        show(StateConfig.getErrorLayout());
    }

    public void showContent() {
        show(0);
    }

    private void show(int layout) {
        View state = null;
        if (layout != 0) {
            state = stateViews.get(layout);
            if (state == null) {
                state = LayoutInflater.from(getContext()).inflate(layout, this, false);
                stateViews.put(layout, state);
                addView(state);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (stateViews.indexOfValue(child) >= 0) {
                child.setVisibility(child == state ? VISIBLE : GONE);
            } else if (state == null) {
                Integer visibility = hiddenContent.remove(child);
                if (visibility != null) child.setVisibility(visibility);
            } else if (!hiddenContent.containsKey(child)) {
                hiddenContent.put(child, child.getVisibility());
                child.setVisibility(GONE);
            }
        }
    }
}
