/*
 * Carries out the alarm resource item binding: it resolves the layout's three views into the base
 * class's fields and tracks pending work in the bit mask mDirtyFlags. Flag 0 marks a whole-object
 * change to the bound record, and flag 1 is set by invalidateAll. hasPendingBindings reports
 * whether any flag is set, and executeBindings clears them. setM stores the record in mM, where
 * getM reads it. Every read or write of the mask is made under the binding's own lock.
 */
package cn.dorvezo.cmsclient.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.cmsclient.BR;
import cn.dorvezo.cmsclient.R;

public class CmsAlarmResourceRvItemBindingImpl extends CmsAlarmResourceRvItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids take slots 1 and 2 of the bindings array. Slot 0 is the item view, which the
        // private constructor reads together with the other two, matching these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_preview, 1);
        sViewsWithIds.put(R.id.fl_select, 2);
    }

    public CmsAlarmResourceRvItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array: one slot per mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CmsAlarmResourceRvItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count, the single observable slot that onFieldChange sees as
        // localFieldId 0.
        super(bindingComponent, root, 1
            , (com.hjq.shape.layout.ShapeFrameLayout) bindings[2]
            , (cn.dorvezo.lib_base.widget.layout.RatioFrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the binding tag on item once it has been mapped, so the tag is free for other
        // use.
        this.item.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2), which leaves flag 0 clear. Any non-zero mask makes
                // hasPendingBindings return true until executeBindings runs.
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
        // Only BR.m is recognised. Any other variable id returns false, so generic callers can
        // tell that this layout does not declare that variable.
        if (BR.m == variableId) {
            setM((cn.dorvezo.cmsclient.data.brv.alarm.AlarmRecordFile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable cn.dorvezo.cmsclient.data.brv.alarm.AlarmRecordFile M) {
        this.mM = M;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field. Changes reported for any other slot return
                // false and mark nothing.
                return onChangeM((cn.dorvezo.cmsclient.data.brv.alarm.AlarmRecordFile) object, fieldId);
        }
        return false;
    }
    private boolean onChangeM(cn.dorvezo.cmsclient.data.brv.alarm.AlarmRecordFile M, int fieldId) {
        // Only a whole-object change (BR._all) sets flag 0. Changes to single properties of the
        // record return false and leave the mask as it was.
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
        synchronized(this) {
            // Resets every flag, so hasPendingBindings returns false afterwards until something
            // sets a bit again.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set. The constructor's invalidateAll then narrows it to 0x2, so a new
     * binding still reports pending work before its first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): m
        flag 1 (0x2L): null
    flag mapping end*/
}
