/*
 * Keeps one channel filter row in step with its ChannelFilterCheckModel: the title goes into two
 * text views, and the checked flag decides which of them, together with a marker frame, is shown.
 * setM and change callbacks from the observed model only set bits in mDirtyFlags and request a
 * rebind. executeBindings later reads and clears those bits under the instance lock and writes
 * text and visibility into the three child views. Because views are touched only in
 * executeBindings, several setM calls before the scheduled rebind collapse into one view update.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dorvezo.cmsclient.BR;

public class CmsFilesearchChannelFilterItemBindingImpl extends CmsFilesearchChannelFilterItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final com.hjq.shape.layout.ShapeFrameLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public CmsFilesearchChannelFilterItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills four slots, the root at index 0 and the
        // three bound children at 1 to 3; with no included layouts and no id-only views, both
        // static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CmsFilesearchChannelFilterItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable listener slot is reserved; setM uses it as slot 0 for the model.
        super(bindingComponent, root, 1
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[0]
            );
        // mapBindings has already used the layout's binding tags to find these views, so the tags
        // are cleared to leave the views with no leftover tag.
        this.item.setTag(null);
        this.mboundView1 = (com.hjq.shape.layout.ShapeFrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so before setM is called the row shows the null-model state:
        // empty text, unchecked.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value of mDirtyFlags with
                // the single full-rebind bit.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the variable id m is accepted; any other id returns false, so callers can tell the
        // value was not consumed.
        if (BR.m == variableId) {
            setM((cn.dorvezo.cmsclient.data.brv.playback.ChannelFilterCheckModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setM(@Nullable cn.dorvezo.cmsclient.data.brv.playback.ChannelFilterCheckModel M) {
        // Moves the slot 0 listener from the previous model to M, so changes on the old model stop
        // reaching this row; passing null just drops the listener.
        updateRegistration(0, M);
        this.mM = M;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding learn that m changed before the view update is scheduled.
        notifyPropertyChanged(BR.m);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeM((cn.dorvezo.cmsclient.data.brv.playback.ChannelFilterCheckModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeM(cn.dorvezo.cmsclient.data.brv.playback.ChannelFilterCheckModel M, int fieldId) {
        // Only a whole-object change (BR._all) marks the row dirty; a change reported for a single
        // property id returns false and leaves the views as they are.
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
            // Snapshot and reset happen together under the lock, so a setM arriving while views
            // are being written sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mMTitle = null;
        boolean mMChecked = false;
        cn.dorvezo.cmsclient.data.brv.playback.ChannelFilterCheckModel mM = this.mM;
        int mboundView1VisibilityM1VISIBLEMboundView1VisibilityM2INVISIBLE = 0;
        int mboundView2VisibilityM1INVISIBLEMboundView2VisibilityM2VISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, title stays null and checked stays false, so the row renders
                // as unchecked with empty text.
                if (mM != null) {
                    // read m.title
                    mMTitle = mM.getTitle();
                    // read m.checked
                    mMChecked = mM.getChecked();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(mMChecked) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read m.checked ? View.VISIBLE : View.INVISIBLE
                mboundView1VisibilityM1VISIBLEMboundView1VisibilityM2INVISIBLE = ((mMChecked) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read m.checked ? View.INVISIBLE : View.VISIBLE
                mboundView2VisibilityM1INVISIBLEMboundView2VisibilityM2VISIBLE = ((mMChecked) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Worked case: checked true makes mboundView1 and mboundView3 VISIBLE and mboundView2
        // INVISIBLE; checked false gives the reverse. Both text views always receive the same
        // title. INVISIBLE keeps the hidden view's layout space, so the row keeps its size when
        // toggled.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setVisibility(mboundView1VisibilityM1VISIBLEMboundView1VisibilityM2INVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mMTitle);
            this.mboundView2.setVisibility(mboundView2VisibilityM1INVISIBLEMboundView2VisibilityM2VISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mMTitle);
            this.mboundView3.setVisibility(mboundView1VisibilityM1VISIBLEMboundView1VisibilityM2INVISIBLE);
        }
    }
    // 0x1L: m changed, 0x2L: full rebind requested by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
