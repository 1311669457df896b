/*
 * Concrete binding for the album item: it copies an AlbumVideoCheckModel into the views, and
 * writes check box changes back into the model. The constructor maps the layout's views into a
 * five-slot array, then invalidateAll schedules a full pass. setM, onChangeM and invalidateAll set
 * bits in mDirtyFlags under the instance lock. executeBindings snapshots and clears those bits,
 * reads the model's fileSize, checked, duration and visibility, and writes them to the views. The
 * inverse checked listener is attached only on full passes, not on ordinary model changes.
 */
package cn.dorvezo.cmsclient.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.dorvezo.cmsclient.BR;
import cn.dorvezo.cmsclient.R;
import cn.dorvezo.cmsclient.data.brv.album.AlbumVideoCheckModel;
import cn.dorvezo.lib_base.widget.layout.RatioFrameLayout;
import cn.dorvezo.lib_base.widget.view.ScaleImageView;

public class CmsAlbumRvItemBindingImpl extends CmsAlbumRvItemBinding  {

    /**
     * No included layouts, so sIncludes stays null. Views that have an id but no binding
     * expression are found through sViewsWithIds: iv_video goes to slot 4. The bound views take
     * slots 0 to 3 from their layout tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_video, 4);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener cbVideoandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the user toggles the check box and copies isChecked into the model, which
        // keeps the two-way checked binding in step.
        @Override
        public void onChange() {
            // Inverse of m.checked
            boolean cbVideoandroidCheckedResolved = cbVideo.isChecked();
            // The field is read once into a local, so the null check and the setter call act on
            // the same instance.
            AlbumVideoCheckModel m = mM;

            // With no model bound, the toggle stays only in the view.
            if (m != null) {
                m.setChecked(cbVideoandroidCheckedResolved);
            }
        }
    };

    /**
     * mapBindings fills a 5-element array: slot 0 is the root frame, slots 1 and 2 are the
     * duration and size texts, slot 3 is the check box, and slot 4 is the thumbnail.
     */
    public CmsAlbumRvItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CmsAlbumRvItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observed slot 0 that setM registers the
        // model in.
        super(bindingComponent, root, 1
            , (CheckBox) bindings[3]
            , (RatioFrameLayout) bindings[0]
            , (ScaleImageView) bindings[4]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        // Removes the layout's binding tags from the bound views so their tag slot is free.
        // setRootTag then marks the root, so a later bind on the root can find this binding.
        this.cbVideo.setTag(null);
        this.item.setTag(null);
        this.tvVideoSelectDuration.setTag(null);
        this.tvVideoSelectSize.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the views and the listener are set up before any model
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 alone is enough: executeBindings tests 0x3 for view values, so a
                // full pass rewrites the values and also attaches the listener.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings to run later instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still owes the views an update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.m belongs to this layout. Returning false for any other id tells the caller the
        // variable was not taken.
        if (BR.m == variableId) {
            setM((AlbumVideoCheckModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable AlbumVideoCheckModel M) {
        // Moves observation in slot 0 to the new model (or clears it when the model is null), so
        // the model's change notifications arrive in onFieldChange with local id 0.
        updateRegistration(0, M);
        this.mM = M;
        synchronized(this) {
            // Bit 0x1 marks the model as changed; it is ORed so a pending full pass is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.m);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration, so any other id is not handled here.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeM((AlbumVideoCheckModel) object, fieldId);
    }
    private boolean onChangeM(AlbumVideoCheckModel M, int fieldId) {
        // Only a whole-object notification (BR._all) dirties the item. A notification for one
        // property such as checked returns false and leaves the views as they are.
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
        // Snapshot and clear happen under the lock, so a change that arrives during the pass sets
        // bits again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlbumVideoCheckModel m = mM;
        // These defaults apply when the model is null: both texts null, the box unchecked and
        // hidden with INVISIBLE. INVISIBLE keeps the box's layout space.
        String mMFileSize = null;
        String mMDuration = null;
        int mMVisibilityViewVISIBLEViewINVISIBLE = 0;
        boolean mMChecked = false;
        boolean mMVisibilityBool = false;

        // 0x3 is 0x1 or 0x2: either a model change or a full pass.
        if ((dirtyFlags & 0x3L) != 0) {


            if (m != null) {
                // read m.fileSize
                mMFileSize = m.getFileSize();
                // read m.checked
                mMChecked = m.getChecked();
                // read m.duration
                mMDuration = m.getDuration();
                // read m.visibility
                mMVisibilityBool = m.getVisibility();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(mMVisibilityBool) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        // read m.visibility ? View.VISIBLE : View.INVISIBLE
        mMVisibilityViewVISIBLEViewINVISIBLE = ((mMVisibilityBool) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // For example, a model with checked true and visibility false gives a checked but
        // INVISIBLE box. The library adapters skip the write when the checked state or text is
        // already equal, which avoids re-firing the inverse listener.
        if ((dirtyFlags & 0x3L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.cbVideo, mMChecked);
            this.cbVideo.setVisibility(mMVisibilityViewVISIBLEViewINVISIBLE);
            TextViewBindingAdapter.setText(this.tvVideoSelectDuration, mMDuration);
            TextViewBindingAdapter.setText(this.tvVideoSelectSize, mMFileSize);
        }
        // The null first argument means the adapter's OnCheckedChangeListener carries only the
        // inverse listener. It replaces any OnCheckedChangeListener set on cbVideo elsewhere.
        if ((dirtyFlags & 0x2L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.cbVideo, null, cbVideoandroidCheckedAttrChanged);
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
