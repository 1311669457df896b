/*
 * Binds a VideoCheckModel to a video grid item in both directions. The checkbox's checked state
 * and visibility and the duration and size texts come from the model, and ticking the checkbox
 * writes back into model.checked. setM registers the model as observed field 0, so a BR._all
 * change notice from the model sets dirty bit 0x1 and triggers a rebind. executeBindings applies
 * model values whenever bit 0x1 or 0x2 is set, but installs the write-back listener only on a full
 * invalidate (0x2), which the constructor triggers once.
 */
package cn.dorvezo.dashcam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.dashcam.BR;
import cn.dorvezo.dashcam.R;

public class DcVideosVideoItemBindingImpl extends DcVideosVideoItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // iv_video has no binding expression, so it is mapped by id into slot 4; the other views
        // are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_video, 4);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener cbVideoCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called when the checkbox's checked state changes. It copies the state into the model;
        // with no model set, the toggle is shown but not recorded anywhere.
        @Override
        public void onChange() {
            // Inverse of m.checked
            boolean cbVideoChecked = cbVideo.isChecked();
            // m.checked = cbVideoChecked
            // m != null
            boolean mJavaLangObjectNull = false;
            // m
            cn.dorvezo.dashcam.data.brv.localmedia.VideoCheckModel M = mM;

            mJavaLangObjectNull = (M) != (null);
            if (mJavaLangObjectNull) {
                // The ternary just passes the checkbox state through unchanged.
                M.setChecked(((cbVideoChecked) ? (true) : (false)));
            }
        }
    };

    public DcVideosVideoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root item at 0, duration text at 1, size text at 2, checkbox at 3 and the
        // image view at 4, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DcVideosVideoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observation slot 0 for the model, used by
        // updateRegistration in setM.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[3]
            , (cn.dorvezo.lib_base.widget.layout.RatioFrameLayout) bindings[0]
            , (cn.dorvezo.lib_base.widget.view.ScaleImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        // ivVideo is not reset here; it was mapped through sViewsWithIds rather than through a
        // binding tag.
        this.cbVideo.setTag(null);
        this.item.setTag(null);
        this.tvVideoSelectDuration.setTag(null);
        this.tvVideoSelectSize.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 both refreshes all model values and reinstalls the checkbox listener on
                // the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the 0x4 and 0x8 bits, reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.m is accepted; any other id returns false and leaves the binding unchanged.
        if (BR.m == variableId) {
            setM((cn.dorvezo.dashcam.data.brv.localmedia.VideoCheckModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable cn.dorvezo.dashcam.data.brv.localmedia.VideoCheckModel M) {
        // Registering before storing swaps observation from the previous model to the new one, so
        // change notices from a replaced model no longer affect this row. A null model leaves
        // nothing observed.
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
                return onChangeM((cn.dorvezo.dashcam.data.brv.localmedia.VideoCheckModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeM(cn.dorvezo.dashcam.data.brv.localmedia.VideoCheckModel M, int fieldId) {
        // Only BR._all marks the row dirty. A notice for any other field id is ignored, so the
        // model must signal a whole-object change for the row to refresh.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // m
        cn.dorvezo.dashcam.data.brv.localmedia.VideoCheckModel M = mM;
        // m.checked
        boolean mChecked = false;
        // m != null
        boolean mJavaLangObjectNull = false;
        // m.duration
        java.lang.String mDuration = null;
        // m.visibility
        boolean mVideo = false;
        // m.fileSize
        java.lang.String mSize = null;
        // m.visibility ? View.VISIBLE : View.INVISIBLE
        int mVideoViewVISIBLEViewINVISIBLE = 0;

        // Example: with a null model, the checkbox is unchecked and INVISIBLE, and both texts are
        // set to null.
        if ((dirtyFlags & 0x3L) != 0) {
                // m != null
                mJavaLangObjectNull = (M) != (null);
                if (mJavaLangObjectNull) {
                    // read m.checked
                    mChecked = M.getChecked();
                    // read m.duration
                    mDuration = M.getDuration();
                    // read m.fileSize
                    mSize = M.getFileSize();
                    // read m.visibility
                    mVideo = M.getVisibility();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(mVideo) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // m.visibility ? View.VISIBLE : View.INVISIBLE
                mVideoViewVISIBLEViewINVISIBLE = ((mVideo) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The adapter compares with the current state before setting it, so binding the value
            // that the listener just wrote back does not start a loop.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbVideo, mChecked);
            // INVISIBLE rather than GONE keeps the checkbox's space, so hiding it does not shift
            // the item's layout.
            this.cbVideo.setVisibility(mVideoViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVideoSelectDuration, mDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVideoSelectSize, mSize);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // No plain OnCheckedChangeListener is set; only the inverse listener is attached, so
            // user toggles reach the model through onChange above.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbVideo, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbVideoCheckedAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): m
        flag 1 (0x2L): null
        flag 2 (0x4L): m.visibility ? View.VISIBLE : View.INVISIBLE
        flag 3 (0x8L): m.visibility ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
