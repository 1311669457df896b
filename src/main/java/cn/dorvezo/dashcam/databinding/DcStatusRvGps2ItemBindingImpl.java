/*
 * Binds a Gps2Model to one row made of a ProgressBar and two TextViews. The bar's max and progress
 * come from the model, and the texts show the model's index and progress as decimal strings. setM
 * or setVariable stores the model, sets dirty bit 0x1 and requests a rebind; executeBindings later
 * takes and clears the dirty bits under the instance lock and pushes the values to the views. The
 * constructor calls invalidateAll, so the row is bound once even if no model is ever set, and a
 * null model binds zeros.
 */
package cn.dorvezo.dashcam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.dashcam.BR;

public class DcStatusRvGps2ItemBindingImpl extends DcStatusRvGps2ItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundView0;

    public DcStatusRvGps2ItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 slots follow the casts in the private constructor: root LinearLayout at 0, tvTitle
        // at 1, progressBar at 2 and tvIndex at 3. With sIncludes and sViewsWithIds both null,
        // every view is located through its binding tag rather than by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DcStatusRvGps2ItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the model is not observed, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
        );
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings found these views through their tags; once they are held in fields, the tags
        // are reset to null.
        this.boundView0.setTag(null);
        this.progressBar.setTag(null);
        this.tvIndex.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment can drop bit 0x1, but 0x2 alone still passes the 0x3 mask in
                // executeBindings, so the model is reread anyway.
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
        // Any other variable id leaves the binding untouched and reports false, so the caller can
        // tell that nothing was set.
        if (BR.m == variableId) {
            setM((cn.dorvezo.dashcam.data.brv.status.Gps2Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable cn.dorvezo.dashcam.data.brv.status.Gps2Model M) {
        // The field write is outside the lock; only the dirty-bit update is synchronized.
        this.mM = M;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.m);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so changes inside a Gps2Model after setM do not
        // refresh the row until setM or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setM that arrives during this
            // pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // m
        cn.dorvezo.dashcam.data.brv.status.Gps2Model M = mM;
        // m != null
        boolean mMJavaLangObjectNull = false;
        // m.index + ""
        java.lang.String mMIndexJavaLangObjectNullStringMIndex = null;
        // m.progress + ""
        java.lang.String mMProgressJavaLangObjectNullStringMProgre = null;
        // m != null ? m.progress : 0
        int mMProgressJavaLangObjectNullMProgressInt0 = 0;
        // m != null ? m.index : 0
        int mMIndexJavaLangObjectNullMIndexInt0 = 0;
        // m != null ? m.max : 0
        int mMMaxJavaLangObjectNullMMaxInt0 = 0;

        // Mask 0x3 covers both a new model (0x1) and a full invalidate (0x2). Example: with a null
        // model, max and progress become 0 and both texts become "0".
        if ((dirtyFlags & 0x3L) != 0) {
                // m != null
                mMJavaLangObjectNull = (M) != (null);
                // m != null ? m.progress : 0
                mMProgressJavaLangObjectNullMProgressInt0 = ((mMJavaLangObjectNull) ? (M.getProgress()) : (0));
                // m != null ? m.index : 0
                mMIndexJavaLangObjectNullMIndexInt0 = ((mMJavaLangObjectNull) ? (M.getIndex()) : (0));
                // m != null ? m.max : 0
                mMMaxJavaLangObjectNullMMaxInt0 = ((mMJavaLangObjectNull) ? (M.getMax()) : (0));

            // read m.index + ""
            mMIndexJavaLangObjectNullStringMIndex = java.lang.String.valueOf(mMIndexJavaLangObjectNullMIndexInt0);
            // read m.progress + ""
            mMProgressJavaLangObjectNullStringMProgre = java.lang.String.valueOf(mMProgressJavaLangObjectNullMProgressInt0);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Max is set before progress so progress is clamped against the new max. Example: old
            // max 100, new max 500, progress 300; setting progress first would clamp it to 100.
            this.progressBar.setMax(mMMaxJavaLangObjectNullMMaxInt0);
            this.progressBar.setProgress(mMProgressJavaLangObjectNullMProgressInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIndex, mMIndexJavaLangObjectNullStringMIndex);
            // tvTitle receives the progress value as text, not a separate title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, mMProgressJavaLangObjectNullStringMProgre);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): m
        flag 1 (0x2L): null
    flag mapping end*/
}
