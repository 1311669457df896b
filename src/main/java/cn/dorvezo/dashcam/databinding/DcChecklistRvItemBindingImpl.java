/*
 * Binds a ChecklistItemModel to a list row. setM, or a full invalidation, sets dirty bits and asks
 * for a rebind. The rebind pass, executeBindings, then copies the model's check item and describe
 * text into the two text views. The model is watched as observed field 0, so a whole-object change
 * notification from it sets the same bit that setM sets. Dirty flags are read and cleared under
 * the instance lock, so a change that arrives during a pass is kept for the next one.
 */
package cn.dorvezo.dashcam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.dashcam.BR;

/**
 * Pushes the model's item name and comment into the row whenever the model is replaced or
 * reports a full change.
 */
public class DcChecklistRvItemBindingImpl extends DcChecklistRvItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id-only views, mapBindings collects just the three
        // tagged views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // bit 0x1: m changed; bit 0x2: full rebind requested
    private long mDirtyFlags = -1L;

    public DcChecklistRvItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of views collected: item, tvCheckName and tvDescribeText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DcChecklistRvItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable slots; slot 0 holds the model.
        super(bindingComponent, root, 1
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.item.setTag(null);
        this.tvCheckName.setTag(null);
        this.tvDescribeText.setTag(null);
        setRootTag(root);
        // Starting fully dirty makes the first pass write both texts even if setM is never called;
        // they are then null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone is enough, because the pass mask 0x3 covers
                // both bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.m is a variable of this layout; any other id returns false so the caller knows
        // it was not applied.
        if (BR.m == variableId) {
            setM((cn.dorvezo.dashcam.data.brv.ChecklistItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable cn.dorvezo.dashcam.data.brv.ChecklistItemModel M) {
        // Moves the change listener from the old model to the new one, so a replaced model no
        // longer marks this row dirty.
        updateRegistration(0, M);
        this.mM = M;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.m);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeM((cn.dorvezo.dashcam.data.brv.ChecklistItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeM(cn.dorvezo.dashcam.data.brv.ChecklistItemModel M, int fieldId) {
        // Only a whole-object change marks the row dirty; a single-property change returns false
        // and is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear inside the lock, so a setM made after this point sets fresh bits
            // and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mMCheckItem = null;
        java.lang.String mMDescribeText = null;
        // A local copy keeps one model for the whole pass even if setM replaces the field
        // meanwhile.
        cn.dorvezo.dashcam.data.brv.ChecklistItemModel mM = this.mM;

        // Mask 0x3 means the model changed or a full rebind was asked for; for example, the
        // constructor's 0x2 passes this test.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves both texts null, which empties the text views.
                if (mM != null) {
                    mMCheckItem = mM.getCheckItem();
                    mMDescribeText = mM.getDescribeText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCheckName, mMCheckItem);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescribeText, mMDescribeText);
        }
    }
}
