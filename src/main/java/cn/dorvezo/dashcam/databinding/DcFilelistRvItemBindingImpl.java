/*
 * Keeps the views of a file-list row in step with a FilelistCheckModel, in both directions. setM
 * registers the model in observable slot 0, stores it and sets dirty bit 0x1, while invalidateAll
 * sets bit 0x2. The library later calls executeBindings, which takes and clears the flags, reads
 * each model getter once and pushes the values into the text views, progress bar, checkbox and two
 * DcBindAdapter helpers. The checkbox's inverse listener works the other way, copying the user's
 * taps into the model's checked field. Every method reads and writes mDirtyFlags inside
 * synchronized(this).
 */
package cn.dorvezo.dashcam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.dorvezo.dashcam.BR;
import cn.dorvezo.dashcam.data.brv.DcBindAdapter;
import cn.dorvezo.dashcam.data.brv.FilelistCheckModel;

public class DcFilelistRvItemBindingImpl extends DcFilelistRvItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null, so mapBindings gets no included layouts and no extra id map.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    // Inverse Binding Event Handlers
    private InverseBindingListener cbandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the user toggles cb and copies its state into the current model. If no model
        // is bound, the tap changes only the checkbox.
        @Override
        public void onChange() {
            // Inverse of m.checked
            boolean mChecked = cb.isChecked();
            // m
            FilelistCheckModel M = mM;
            // m != null
            boolean mJavaLangObjectNull = false;

            mJavaLangObjectNull = (M) != (null);
            if (mJavaLangObjectNull) {
                M.setChecked(((mChecked) ? (true) : (false)));
            }
        }
    };
    /**
     * -1L marks every bit dirty until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public DcFilelistRvItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-slot array with the layout's views, one for each binding index
        // from 0 to 10, and the private constructor then casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DcFilelistRvItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the model registered in setM.
        // Index 0 is the root row, and index 7 is a LinearLayout that only this class keeps.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[6]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[0]
            , (com.hjq.shape.view.ShapeImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[10]
            , (com.hjq.shape.view.ShapeTextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.hjq.shape.view.ShapeTextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find each view.
        this.cb.setTag(null);
        this.item.setTag(null);
        this.ivCancel.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.pbDownload.setTag(null);
        this.tvDownloadStatus.setTag(null);
        this.tvDownloaded.setTag(null);
        this.tvFilename.setTag(null);
        this.tvFilesize.setTag(null);
        this.tvFiletype.setTag(null);
        this.tvNumber.setTag(null);
        // Links the root view to this binding so a later lookup from the view can find it.
        setRootTag(root);
        // Makes the first executeBindings run both the value block and the listener block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 alone is enough, because the value block tests mask
                // 0x3 and the listener block tests 0x2.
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
        // Only the model variable is known here; any other id returns false, so the caller can
        // tell the variable was not accepted.
        if (BR.m == variableId) {
            setM((FilelistCheckModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable FilelistCheckModel M) {
        // Moves the observer from the previous model to the new one, or drops it for null, so
        // change events from the old model no longer mark this row dirty.
        updateRegistration(0, M);
        this.mM = M;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.m);
        // Schedules executeBindings instead of updating the views at once, so several setM calls
        // in a row lead to a single rebind.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeM((FilelistCheckModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeM(FilelistCheckModel M, int fieldId) {
        // Only a whole-object notification (BR._all) marks the row dirty. A notification for a
        // single property returns false and triggers no rebind.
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
            // Because the flags are read and cleared together, a setM that arrives while the views
            // are updating sets new bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mIndexPlus1 = 0;
        int intVisibility0X800 = 0;
        boolean mGetVisibility = false;
        int intVisibility8 = 0;
        boolean mGetChecked = false;
        boolean mGetDownloading = false;
        java.lang.String downloadedSize = null;
        java.lang.String fileName = null;
        java.lang.String fileSize = null;
        int downloadProgress = 0;
        java.lang.String downloadStatus = null;
        java.lang.String deviceType = null;
        java.lang.String mIndexPlus1FromInt = null;

        FilelistCheckModel M = mM;

        // Example: a model with index 4 makes tvNumber show "5", and with no model the default
        // index 0 still gives "1".
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model every local keeps its default: texts null, checkbox unchecked,
                // both visibilities GONE and progress 0.
                if (M != null) {
                    // read m.index
                    mIndexPlus1 = M.getIndex();
                    // read m.checked
                    mGetChecked = M.getChecked();
                    // read m.downloading
                    mGetDownloading = M.getDownloading();
                    // read m.downloadedSize
                    downloadedSize = M.getDownloadedSize();
                    // read m.visibility
                    mGetVisibility = M.getVisibility();
                    // read m.fileName
                    fileName = M.getFileName();
                    // read m.fileSize
                    fileSize = M.getFileSize();
                    // read m.downloadProgress
                    downloadProgress = M.getDownloadProgress();
                    // read m.downloadStatus
                    downloadStatus = M.getDownloadStatus();
                    // read m.deviceType
                    deviceType = M.getDeviceType();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if (mGetDownloading) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (mGetVisibility) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read m.index + 1
                mIndexPlus1 = mIndexPlus1 + 1;
            // read (m.downloading) ? (VISIBLE) : (GONE)
            intVisibility0X800 = ((mGetDownloading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read (m.visibility) ? (VISIBLE) : (GONE)
            intVisibility8 = ((mGetVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read String.valueOf(m.index + 1)
                mIndexPlus1FromInt = java.lang.String.valueOf(mIndexPlus1);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // On the first pass the value is set before the listener is attached below, so this
            // initial setChecked is not written back into the model.
            CompoundButtonBindingAdapter.setChecked(this.cb, mGetChecked);
            this.cb.setVisibility(intVisibility8);

            // Both DcBindAdapter helpers get the whole model, null included, and set the cancel
            // icon and the download panel from it themselves.
            DcBindAdapter.setImageDownloadStatus(this.ivCancel, M);

            DcBindAdapter.setDownloadUIVisual(this.mboundView7, M);

            this.pbDownload.setProgress(downloadProgress);
            TextViewBindingAdapter.setText(this.tvDownloadStatus, downloadStatus);
            TextViewBindingAdapter.setText(this.tvDownloaded, downloadedSize);
            // tvDownloaded is visible only while the model reports downloading, and cb only while
            // the model's visibility flag is true.
            this.tvDownloaded.setVisibility(intVisibility0X800);
            TextViewBindingAdapter.setText(this.tvFilename, fileName);
            TextViewBindingAdapter.setText(this.tvFilesize, fileSize);
            TextViewBindingAdapter.setText(this.tvFiletype, deviceType);
            TextViewBindingAdapter.setText(this.tvNumber, mIndexPlus1FromInt);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached only on the first pass or after invalidateAll, since the listener object
            // never changes.
            CompoundButtonBindingAdapter.setListeners(this.cb, null, cbandroidCheckedAttrChanged);
        }
    }
}
