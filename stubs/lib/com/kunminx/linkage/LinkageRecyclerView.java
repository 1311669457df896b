// Stand-in for KunMinX linkage-recyclerview (not served), with the members this project's fork
// adds (group-name listener, scrollToVehicle, initItems): a group list on the left, the items of
// all groups with their headers on the right and a sticky header above them. Tapping a group
// scrolls the right list to it; scrolling the right list selects the group at its top.
package com.kunminx.linkage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.linkage.adapter.viewholder.LinkagePrimaryViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryFooterViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryHeaderViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryViewHolder;
import com.kunminx.linkage.bean.BaseGroupedItem;
import com.kunminx.linkage.contract.ILinkagePrimaryAdapterConfig;
import com.kunminx.linkage.contract.ILinkageSecondaryAdapterConfig;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class LinkageRecyclerView extends LinearLayout {
    public interface OnGroupNameChangeListener {
        void onGroupNameChange(String groupName);
    }

    private final RecyclerView rvPrimary;
    private final RecyclerView rvSecondary;
    private final FrameLayout headerContainer;
    private View headerLayout;
    private final List<String> groupNames = new ArrayList<>();
    private final List<BaseGroupedItem> initItems = new ArrayList<>();
    private PrimaryAdapter primaryAdapter;
    private SecondaryAdapter secondaryAdapter;
    private ILinkageSecondaryAdapterConfig secondaryConfig;
    private OnGroupNameChangeListener groupNameChangeListener;
    private boolean gridMode;
    private boolean scrollSmoothly = true;
    private String currentGroup;

    public LinkageRecyclerView(Context context) {
        this(context, null);
    }

    public LinkageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        rvPrimary = new RecyclerView(context);
        rvPrimary.setLayoutManager(new LinearLayoutManager(context));
        addView(rvPrimary, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.3f));
        FrameLayout right = new FrameLayout(context);
        rvSecondary = new RecyclerView(context);
        right.addView(rvSecondary, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        headerContainer = new FrameLayout(context);
        right.addView(headerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(right, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.7f));
        rvSecondary.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateTopGroup();
            }
        });
    }

    public void init(List<? extends BaseGroupedItem> items, ILinkagePrimaryAdapterConfig primaryConfig,
                     ILinkageSecondaryAdapterConfig secondaryConfig) {
        this.secondaryConfig = secondaryConfig;
        primaryConfig.setContext(getContext());
        secondaryConfig.setContext(getContext());
        initItems.clear();
        initItems.addAll(items);
        groupNames.clear();
        for (BaseGroupedItem item : items) {
            if (item.isHeader && !groupNames.contains(item.header)) groupNames.add(item.header);
        }
        primaryAdapter = new PrimaryAdapter(primaryConfig);
        rvPrimary.setAdapter(primaryAdapter);
        secondaryAdapter = new SecondaryAdapter(new ArrayList<>(items), secondaryConfig);
        headerContainer.removeAllViews();
        headerLayout = LayoutInflater.from(getContext())
                .inflate(secondaryConfig.getHeaderLayoutId(), headerContainer, false);
        headerContainer.addView(headerLayout);
        applyLayoutManager();
        rvSecondary.setAdapter(secondaryAdapter);
        currentGroup = null;
        if (!groupNames.isEmpty()) selectGroup(groupNames.get(0));
    }

    private void applyLayoutManager() {
        if (secondaryConfig == null) return;
        if (gridMode) {
            GridLayoutManager manager = new GridLayoutManager(getContext(), secondaryConfig.getSpanCountOfGridMode());
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    List<BaseGroupedItem> items = secondaryAdapter.getItems();
                    return position < items.size() && items.get(position).isHeader
                            ? manager.getSpanCount() : 1;
                }
            });
            rvSecondary.setLayoutManager(manager);
        } else {
            rvSecondary.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        if (secondaryAdapter != null) secondaryAdapter.notifyDataSetChanged();
    }

    private void updateTopGroup() {
        RecyclerView.LayoutManager manager = rvSecondary.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager) || secondaryAdapter == null) return;
        int first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        List<BaseGroupedItem> items = secondaryAdapter.getItems();
        if (first < 0 || first >= items.size()) return;
        BaseGroupedItem item = items.get(first);
        selectGroup(item.isHeader ? item.header : item.info.getGroup());
    }

    private void selectGroup(String group) {
        if (group == null || group.equals(currentGroup)) return;
        currentGroup = group;
        if (headerLayout != null) {
            TextView title = headerLayout.findViewById(secondaryConfig.getHeaderTextViewId());
            if (title != null) title.setText(group);
        }
        if (primaryAdapter != null) primaryAdapter.notifyDataSetChanged();
        if (groupNameChangeListener != null) groupNameChangeListener.onGroupNameChange(group);
    }

    private void scrollSecondaryTo(int position) {
        RecyclerView.LayoutManager manager = rvSecondary.getLayoutManager();
        if (scrollSmoothly) {
            rvSecondary.smoothScrollToPosition(position);
        } else if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        }
    }

    /** Fork member: selects the group and brings the row at the position of initItems to the top. */
    public void scrollToVehicle(String group, int position) {
        if (position < 0) return;
        scrollSecondaryTo(position);
        selectGroup(group);
    }

    public List<BaseGroupedItem> getInitItems() { return initItems; }

    public SecondaryAdapter getSecondaryAdapter() { return secondaryAdapter; }

    public View getHeaderLayout() { return headerLayout; }

    public void setOnGroupNameChangeListener(OnGroupNameChangeListener listener) {
        groupNameChangeListener = listener;
    }

    public boolean isGridMode() { return gridMode; }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
        applyLayoutManager();
    }

    public void setScrollSmoothly(boolean smooth) { scrollSmoothly = smooth; }

    public void setPercent(float percent) {
        ((LayoutParams) rvPrimary.getLayoutParams()).weight = percent;
        ((LayoutParams) ((View) rvSecondary.getParent()).getLayoutParams()).weight = 1f - percent;
        requestLayout();
    }

    public void setRvPrimaryBackground(int color) { rvPrimary.setBackgroundColor(color); }

    public void setRvSecondaryBackground(int color) { rvSecondary.setBackgroundColor(color); }

    private class PrimaryAdapter extends RecyclerView.Adapter<LinkagePrimaryViewHolder> {
        private final ILinkagePrimaryAdapterConfig config;

        PrimaryAdapter(ILinkagePrimaryAdapterConfig config) { this.config = config; }

        @NonNull
        @Override
        public LinkagePrimaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(config.getLayoutId(), parent, false);
            return new LinkagePrimaryViewHolder(view, config.getGroupTitleViewId(), config.getRootViewId());
        }

        @Override
        public void onBindViewHolder(@NonNull LinkagePrimaryViewHolder holder, int position) {
            String group = groupNames.get(position);
            config.onBindViewHolder(holder, group.equals(currentGroup), group);
            holder.getLayout().setOnClickListener(v -> {
                List<BaseGroupedItem> items = secondaryAdapter.getItems();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isHeader && group.equals(items.get(i).header)) {
                        scrollSecondaryTo(i);
                        break;
                    }
                }
                selectGroup(group);
            });
        }

        @Override
        public int getItemCount() { return groupNames.size(); }
    }

    public class SecondaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;
        private final List<BaseGroupedItem> items;
        private final ILinkageSecondaryAdapterConfig config;

        SecondaryAdapter(List<BaseGroupedItem> items, ILinkageSecondaryAdapterConfig config) {
            this.items = items;
            this.config = config;
        }

        public List<BaseGroupedItem> getItems() { return items; }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).isHeader ? TYPE_HEADER : TYPE_ITEM;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // This stub never builds a footer row, so getFooterLayoutId is never read and the
            // footer branch of onBindViewHolder is never reached, unlike the library, which has a
            // footer row type.
            if (viewType == TYPE_HEADER) {
                return new LinkageSecondaryHeaderViewHolder(
                        inflater.inflate(config.getHeaderLayoutId(), parent, false));
            }
            int layout = gridMode ? config.getGridLayoutId() : config.getLinearLayoutId();
            if (layout == 0) layout = config.getGridLayoutId();
            return new LinkageSecondaryViewHolder(inflater.inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BaseGroupedItem item = items.get(position);
            if (holder instanceof LinkageSecondaryHeaderViewHolder) {
                config.onBindHeaderViewHolder((LinkageSecondaryHeaderViewHolder) holder, item);
            } else if (holder instanceof LinkageSecondaryFooterViewHolder) {
                config.onBindFooterViewHolder((LinkageSecondaryFooterViewHolder) holder, item);
            } else {
                config.onBindViewHolder((LinkageSecondaryViewHolder) holder, item);
            }
        }

        @Override
        public int getItemCount() { return items.size(); }
    }
}
