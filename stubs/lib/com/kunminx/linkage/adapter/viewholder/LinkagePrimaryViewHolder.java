// Stand-in for KunMinX linkage-recyclerview (not served): a group row of the primary (left) list.
package com.kunminx.linkage.adapter.viewholder;

import android.view.View;

public class LinkagePrimaryViewHolder extends BaseViewHolder {
    private final View groupTitle;
    private final View layout;

    public LinkagePrimaryViewHolder(View itemView, int titleViewId, int rootViewId) {
        super(itemView);
        groupTitle = itemView.findViewById(titleViewId);
        View root = itemView.findViewById(rootViewId);
        layout = root != null ? root : itemView;
    }

    public View getGroupTitle() { return groupTitle; }

    public View getLayout() { return layout; }
}
