/*
 * Implements the channel item binding by recording which inputs changed in a bit mask and pushing
 * model values into the checkbox and text when a rebind runs. setM stores the model, registers it
 * in observation slot 0, sets bit 0x1 and requests a rebind. Change notifications from the model
 * arrive at onFieldChange and set the same bit. invalidateAll sets bit 0x2 to force a full
 * refresh. executeBindings takes and clears the mask under the lock, then reads the title and the
 * checked flag from the model and applies them.
 */
package cn.dorvezo.cmsclient.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.dorvezo.cmsclient.BR;
import cn.dorvezo.cmsclient.data.brv.dvr.DvrChannelCheckModel;

import com.hjq.shape.layout.ShapeLinearLayout;

public class DvrChannelAdapterItemBindingImpl extends DvrChannelAdapterItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 marks a model change and bit 0x2 a full invalidation. Starting at -1 means every bit
     * is set until the first invalidateAll.
     */
    private long dirtyFlags = -1L;

    public DvrChannelAdapterItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 3 views into an array. As the constructor's casts
        // show, index 0 is the item root, 1 is the text and 2 is the checkbox.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DvrChannelAdapterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AppCompatCheckBox) bindings[2]
            , (ShapeLinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.cbChannel.setTag(null);
        this.item.setTag(null);
        this.tvChannel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending model bit is replaced by the
                // full-refresh bit. executeBindings treats both bits alike because it tests
                // against 0x3.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.m is recognised. Any other id returns false, telling the caller the variable
        // does not belong to this layout.
        if (BR.m == variableId) {
            setM((DvrChannelCheckModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable DvrChannelCheckModel M) {
        // Registering in slot 0 makes later change notifications from this model arrive at
        // onFieldChange with localFieldId 0.
        updateRegistration(0, M);
        this.mM = M;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.m);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeM((DvrChannelCheckModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeM(DvrChannelCheckModel M, int fieldId) {
        // Only a BR._all notification marks the model dirty. A change to a single named property
        // returns false, so no rebind follows from it here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared inside the lock. Changes made while the views update
            // therefore set fresh bits and are applied on the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String mTitle = null;
        boolean mChecked = false;
        DvrChannelCheckModel m = this.mM;

        // Both bits select the same work, so either a new model or a full invalidation rereads the
        // title and the checked flag.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, the text is set to null and the checkbox is set to unchecked.
                if (m != null) {
                    // read m.title
                    mTitle = m.getTitle();
                    // read m.checked
                    mChecked = m.getChecked();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.cbChannel, mChecked);
            TextViewBindingAdapter.setText(this.tvChannel, mTitle);
        }
        }
}
