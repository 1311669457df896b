/*
 * Subclasses create holders that extend the inner ViewHolder. Being an inner class, it reads the
 * adapter's context, recyclerView and listeners when it is constructed. onBindViewHolder forwards
 * each bind to holder.onBindView. The recyclerView field is set while the adapter is attached and
 * is null otherwise. It serves as the parent for inflation and is the view passed to every
 * listener.
 */
package cn.dorvezo.lib_base.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose holders inflate their own layout and deliver clicks on the item,
 * long clicks on the item and clicks on chosen child views to the listeners set here (set them
 * before the holders are created). A RecyclerView without a layout manager gets
 * {@link #generateDefaultLayoutManager(Context)}.
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final Context context;
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    /**
     * Keys are child view ids; setting a listener again for the same id replaces the earlier one.
     */
    private final SparseArray<OnChildClickListener> childClickListeners = new SparseArray<>();

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // A layout manager that is already set is kept.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(generateDefaultLayoutManager(context));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setOnChildClickListener(@IdRes int id, OnChildClickListener listener) {
        childClickListeners.put(id, listener);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@LayoutRes int id) {
            // The item is inflated with the RecyclerView as parent but not attached, so the
            // layout's root layout_* attributes apply. If this runs before attachment, the parent
            // is null and those attributes are ignored.
            this(LayoutInflater.from(context).inflate(id, recyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            if (itemClickListener != null) {
                itemView.setOnClickListener(v -> {
                    // The position is read at click time, not bind time, so moves and removals
                    // since binding are counted. NO_POSITION, such as for an item being removed,
                    // is ignored.
                    int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(recyclerView, v, position);
                    }
                });
            }
            if (itemLongClickListener != null) {
                itemView.setOnLongClickListener(v -> {
                    int position = getBindingAdapterPosition();
                    // Returns false when there is no position, so the long click is not consumed.
                    return position != RecyclerView.NO_POSITION
                            && itemLongClickListener.onItemLongClick(recyclerView, v, position);
                });
            }
            for (int i = 0; i < childClickListeners.size(); i++) {
                OnChildClickListener listener = childClickListeners.valueAt(i);
                // Ids that are missing from this item's layout are skipped.
                View child = itemView.findViewById(childClickListeners.keyAt(i));
                if (child != null) {
                    child.setOnClickListener(v -> {
                        int position = getBindingAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onChildClick(recyclerView, v, position);
                        }
                    });
                }
            }
        }

        public abstract void onBindView(int position);

        public View getItemView() {
            return itemView;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnChildClickListener {
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }
}
