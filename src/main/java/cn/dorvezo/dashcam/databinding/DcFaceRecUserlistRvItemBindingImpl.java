/*
 * Keeps the user-list row's username TextView in step with the bound UserModel. setM and the
 * model's change notifications set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the object's lock and writes the username into tvUsername. The
 * model is registered as observed field 0, so changes it reports arrive through onFieldChange.
 */
package cn.dorvezo.dashcam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.dashcam.BR;

public class DcFaceRecUserlistRvItemBindingImpl extends DcFaceRecUserlistRvItemBinding {

    /**
     * Both are null because the row has no included layouts and no extra id-only views;
     * mapBindings therefore collects only the two views this class binds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // bit 0x1: m changed; bit 0x2: full rebind requested
    private long mDirtyFlags = -1L;

    public DcFaceRecUserlistRvItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of view slots mapBindings fills: index 0 is the item layout and
        // index 1 is tvUsername, as the private constructor's casts show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DcFaceRecUserlistRvItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed objects, matching the single UserModel slot used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.item.setTag(null);
        this.tvUsername.setTag(null);
        setRootTag(root);
        // Marking everything dirty means the first executeBindings sets the text even before any
        // model is assigned, so it is null until setM is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than ORed in; 0x2 alone already passes the 0x3 mask
                // test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the initial -1, means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.m == variableId) {
            setM((cn.dorvezo.dashcam.data.brv.UserModel) variable);
        }
        else {
            // Returning false for any other id tells the caller this binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable cn.dorvezo.dashcam.data.brv.UserModel M) {
        // Registers the new model as observed field 0 in place of the previous one, so later
        // changes reported by this model reach onChangeM.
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
                return onChangeM((cn.dorvezo.dashcam.data.brv.UserModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeM(cn.dorvezo.dashcam.data.brv.UserModel M, int fieldId) {
        // Only a whole-object notification marks the row dirty; any other field id returns false
        // and triggers no rebind.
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
            // Reading and zeroing the flags in one locked step means that a setM arriving during
            // binding sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mMUsername = null;
        cn.dorvezo.dashcam.data.brv.UserModel mM = this.mM;

        // Example: after setM only bit 0x1 is set; 0x1 & 0x3 is nonzero, so the username is read,
        // and with a null model the text is set to null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (mM != null) {
                    mMUsername = mM.getUsername();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsername, mMUsername);
        }
    }
}
