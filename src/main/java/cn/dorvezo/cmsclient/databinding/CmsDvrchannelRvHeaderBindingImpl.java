/*
 * Implements the header binding by tracking stale state in the bit mask mDirtyFlags: 0x1 marks a
 * new or changed model, and 0x2 marks a full invalidation. setM and model change notifications set
 * bits and request a rebind. executeBindings later reads and clears the mask and copies the
 * model's checked state onto the checkbox. Outside its initializer, every access to the mask is
 * synchronized on the instance.
 */
package cn.dorvezo.cmsclient.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import cn.dorvezo.cmsclient.BR;
import cn.dorvezo.cmsclient.data.brv.dvr.DvrChannelHeaderModel;

import com.hjq.shape.layout.ShapeLinearLayout;

public class CmsDvrchannelRvHeaderBindingImpl extends CmsDvrchannelRvHeaderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public CmsDvrchannelRvHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects the layout's 2 tagged views into an array; the private constructor
    // passes entry 0 as header and entry 1 as cb.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private CmsDvrchannelRvHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (AppCompatCheckBox) bindings[1]
        , (ShapeLinearLayout) bindings[0]
        );
    this.cb.setTag(null);
    this.header.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This overwrites the mask rather than ORing into it, so a pending 0x1 is dropped. 0x2
        // alone still passes the 0x3 test in executeBindings, so the checkbox is refreshed anyway.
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
    if (BR.m == variableId) {
      setM((DvrChannelHeaderModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setM(@Nullable DvrChannelHeaderModel M) {
    // Registering in slot 0 routes change notifications from this model to onFieldChange with
    // localFieldId 0.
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
        return onChangeM((DvrChannelHeaderModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeM(DvrChannelHeaderModel M, int fieldId) {
    // Only a notification for the whole model (BR._all) marks it dirty; any other field id returns
    // false and sets no bit.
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
    // The mask is copied and zeroed in one locked step, so a change that arrives while the views
    // are being updated sets a fresh bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DvrChannelHeaderModel m = mM;
    boolean mChecked = false;

    if ((dirtyFlags & 0x3L) != 0) {
      // With no model, mChecked stays false. For example, setM(null) sets 0x1, 0x1 & 0x3 is
      // nonzero, m is null, and setChecked runs with false, unchecking the box.
      if (m != null) {
        mChecked = m.getChecked();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.cb, mChecked);
    }
  }
  // all bits set: everything needs binding on first pass
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
