/*
 * Binds one row of a remote file list to a FileListItemCheckModel and keeps the row's checkbox and
 * the model's checked flag in step in both directions. setM stores the model, registers it for
 * change notices and sets dirty bit 0x1; invalidateAll sets bit 0x2. executeBindings later takes
 * and clears those bits under the object lock and pushes the model's values into the views.
 * Checkbox changes flow back through cbCheckedListener into the model's setChecked. mDirtyFlags is
 * the state shared by the setters, the change callback and the binding pass, so each of them reads
 * or writes it inside synchronized(this).
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import cn.dorvezo.cmsclient.BR;
import cn.dorvezo.cmsclient.R;
import cn.dorvezo.cmsclient.data.brv.playback.FileListItemCheckModel;

public class CmsRemoteFilelistRvItemBindingImpl extends CmsRemoteFilelistRvItemBinding {

    /**
     * sIncludes is null because the row includes no other layouts; sViewsWithIds lists the views
     * found by id rather than by binding tag, here only iv_cancel, which mapBindings puts in slot
     * 10 of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_cancel, 10);
    }
    // views
    @NonNull
    private final android.widget.TextView channelNumView;
    /**
     * These views receive bound values but are not exposed by the base class, so they are private
     * to this class and written only in executeBindings.
     */
    @NonNull
    private final android.widget.TextView durationView;
    @NonNull
    private final android.widget.TextView downloadedSizeView;
    @NonNull
    private final android.widget.TextView fileSizeView;
    @NonNull
    private final android.widget.LinearLayout downloadingLayout;
    // Inverse Binding Event Handlers
    private InverseBindingListener cbCheckedListener = new InverseBindingListener() {
        // Runs when the checkbox's checked state changes: it reads cb.isChecked() and writes it
        // into the current model, and does nothing while no model is set. It is attached in
        // executeBindings only when bit 0x2 is dirty.
        @Override
        public void onChange() {
            // Inverse of m.checked
            boolean mMChecked = cb.isChecked();
            // m
            FileListItemCheckModel mM1 = mM;
            // m != null
            boolean mMJavaLangObjectNull = false;
            // m.checked = callbackArg_0
            mMJavaLangObjectNull = (mM1) != (null);
            if (mMJavaLangObjectNull) {
                mM1.setChecked(((boolean) (mMChecked)));
            }
        }
    };

    // old state flag.
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root view into an array of 11 slots; every index used by the private
     * constructor (0 for item, 7 for cb, 10 for iv_cancel and so on) must match a slot in that
     * array.
     */
    public CmsRemoteFilelistRvItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    
    private CmsRemoteFilelistRvItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single registration slot 0
        // used by setM.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[7]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[0]
            , (com.hjq.shape.view.ShapeImageView) bindings[10]
            , (com.hjq.shape.view.ShapeTextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (com.hjq.shape.view.ShapeTextView) bindings[1]
            );
        // The binding tags were only needed for mapBindings to locate these views, so they are
        // cleared once the views are captured.
        this.cb.setTag(null);
        this.item.setTag(null);
        this.channelNumView = (android.widget.TextView) bindings[3];
        this.channelNumView.setTag(null);
        this.durationView = (android.widget.TextView) bindings[4];
        this.durationView.setTag(null);
        this.downloadedSizeView = (android.widget.TextView) bindings[5];
        this.downloadedSizeView.setTag(null);
        this.fileSizeView = (android.widget.TextView) bindings[6];
        this.fileSizeView.setTag(null);
        this.downloadingLayout = (android.widget.LinearLayout) bindings[8];
        this.downloadingLayout.setTag(null);
        this.tvDownloadStatus.setTag(null);
        this.tvFilename.setTag(null);
        this.tvNumber.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, which fills the row and attaches the checkbox
        // listener.
        invalidateAll();
    }

    /**
     * Sets only bit 0x2, replacing any pending 0x1; because executeBindings tests 0x3 for values,
     * 0x2 still gives a full refresh and also reattaches the checkbox listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from a setter or invalidateAll until the next executeBindings clears every bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.m is accepted; any other id returns false so the caller knows the variable was not
     * consumed, and a value of the wrong type for BR.m fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.m == variableId) {
            setM((cn.dorvezo.cmsclient.data.brv.playback.FileListItemCheckModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model is registered in local slot 0 before it is stored, so later change notices from it
     * reach onFieldChange; bit 0x1 makes the next pass reread every model property.
     */
    @Override
    public void setM(@Nullable cn.dorvezo.cmsclient.data.brv.playback.FileListItemCheckModel M) {
        updateRegistration(0, M);
        this.mM = M;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.m);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only registered field, so any other id returns false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeM((cn.dorvezo.cmsclient.data.brv.playback.FileListItemCheckModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks the row dirty; a notice for a single property id
     * returns false and leaves the views as they are until setM or invalidateAll runs.
     */
    private boolean onChangeM(cn.dorvezo.cmsclient.data.brv.playback.FileListItemCheckModel M, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copying and clearing the flags under the lock means a setter that runs during the pass sets
     * fresh bits and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass uses one model even if setM swaps
        // it meanwhile.
        cn.dorvezo.cmsclient.data.brv.playback.FileListItemCheckModel m = mM;
        java.lang.String mIndexJavaLangObjectToString = null;
        java.lang.String mFileSizeStr = null;
        boolean mChecked = false;
        boolean mDownloading = false;
        java.lang.String mTitle = null;
        boolean mVisible = false;
        java.lang.String mDuration = null;
        java.lang.String mChannelNum = null;
        java.lang.String mDownloadStatus = null;
        int mDownloadingInt0Int4 = 0;
        int mDownloadingInt0Int8 = 0;
        int mVisibleInt0Int4 = 0;
        int mIndex = 0;
        java.lang.String mDownloadedSizeStr = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every local keeps its default: texts are null, checked and
                // both flags are false, and the number still shows "1" because mIndex stays 0.
                if (m != null) {
                    // read m.index
                    mIndex = m.getIndex();
                    // read m.fileSizeStr
                    mFileSizeStr = m.getFileSizeStr();
                    // read m.checked
                    mChecked = m.getChecked();
                    // read m.downloading
                    mDownloading = m.getDownloading();
                    // read m.title
                    mTitle = m.getTitle();
                    // read m.visible
                    mVisible = m.getVisible();
                    // read m.duration
                    mDuration = m.getDuration();
                    // read m.channelNum
                    mChannelNum = m.getChannelNum();
                    // read m.downloadStatus
                    mDownloadStatus = m.getDownloadStatus();
                    // read m.downloadedSizeStr
                    mDownloadedSizeStr = m.getDownloadedSizeStr();
                }


                if ((dirtyFlags & 0x3L) != 0) {
                    if(mDownloading) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if(mVisible) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // read (m.index + 1).toString()
                mIndexJavaLangObjectToString = java.lang.String.valueOf(mIndex + 1);


            // if m.downloading ? 0 : 8
            mDownloadingInt0Int8 = ((mDownloading) ? (0) : (8));
            // if m.visible ? 0 : 4
            mVisibleInt0Int4 = ((mVisible) ? (0) : (4));
            // if m.downloading ? 0 : 4
            mDownloadingInt0Int4 = ((mDownloading) ? (0) : (4));
        }

        // Visibility codes are the View constants 0 VISIBLE, 4 INVISIBLE and 8 GONE. While
        // downloading, downloadingLayout and downloadedSizeView show; otherwise the layout keeps
        // its space but is invisible and the size view takes no space. The checkbox follows
        // visible the same way, keeping its space when hidden.
        if ((dirtyFlags & 0x3L) != 0) {

            // The adapter changes the box only when the value differs, so rebinding an unchanged
            // flag does not fire the inverse listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cb, mChecked);
            this.cb.setVisibility(mVisibleInt0Int4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.channelNumView, mChannelNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationView, mDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.downloadedSizeView, mDownloadedSizeStr);
            this.downloadedSizeView.setVisibility(mDownloadingInt0Int8);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileSizeView, mFileSizeStr);
            this.downloadingLayout.setVisibility(mDownloadingInt0Int4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDownloadStatus, mDownloadStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFilename, mTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNumber, mIndexJavaLangObjectToString);
        }
        // The listener reads mM when the event happens, so it needs attaching only on a full
        // refresh, not after each model change.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cb, null, cbCheckedListener);
        }
    }
}
