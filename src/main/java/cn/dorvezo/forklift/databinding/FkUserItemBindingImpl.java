/*
 * Pushes a UserModel's checked flag, name and toggle state into the fk_user_item views. setM
 * registers the model for change notices, sets dirty bit 0x1 and requests a rebind. onFieldChange
 * sets the same bit when the model reports a whole-object change. executeBindings takes and clears
 * the dirty flags under the lock and then reapplies all four view properties together. With toggle
 * on, the checkbox shows and the edit icon hides; with toggle off, the reverse.
 */
package cn.dorvezo.forklift.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.dorvezo.forklift.BR;
import cn.dorvezo.forklift.R;
import cn.dorvezo.forklift.ui.widget.TestCircleImageView;
import cn.dorvezo.forklift.viewmodel.UserModel;

public class FkUserItemBindingImpl extends FkUserItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps user_image to slot 4 of the array that mapBindings fills; the private constructor reads
    // that slot as the TestCircleImageView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.user_image, 4);
  }

  /**
   * Starts with every bit set, so the binding counts as pending even before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public FkUserItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the size of the bindings array, matching slots 0 to 4 cast in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FkUserItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 is the number of observed local fields: only m, registered at slot 0 in setM.
    super(bindingComponent, root, 1
        , (AppCompatCheckBox) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        , (TestCircleImageView) bindings[4]
        );
    this.cbSelect.setTag(null);
    this.item.setTag(null);
    this.ivEdit.setTag(null);
    this.tvUsername.setTag(null);
    setRootTag(root);
    // Makes the first pass apply values even if setM is never called. With a null model the box is
    // unchecked, the name is null, the checkbox is GONE and the edit icon VISIBLE.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 marks a full invalidation. executeBindings tests the mask 0x3, so this bit or the
      // model bit 0x1 triggers the same full refresh.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any dirty bit is set, including the initial -1 before invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the m variable is recognized; any other id returns false so the caller can tell it was
    // not applied.
    if (BR.m == variableId) {
      setM((UserModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setM(@Nullable UserModel M) {
    // Registers the new model in local slot 0 so its change notices reach onFieldChange with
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
        return onChangeM((UserModel) object, fieldId);
    }
    return false;
  }

  private boolean onChangeM(UserModel M, int fieldId) {
    // Only a whole-object notice (BR._all) sets the dirty bit and returns true. Notices for any
    // other field id return false and cause no refresh here.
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
      // The flags are copied and reset under the lock. A change that arrives while the views are
      // updated then sets fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int mMChecked = 0;
    int mMToggleViewVisibleGone = 0;
    java.lang.String mMName = null;
    int mMToggleViewVisibleGoneCbSelectAndroidxDatabindingViewDataBindingSafeUnboxMMToggle = 0;
    boolean mMToggle = false;
    cn.dorvezo.forklift.viewmodel.UserModel mM = this.mM;

    if ((dirtyFlags & 0x3L) != 0) {



                if (mM != null) {
                    // read m.checked
                    mMChecked = mM.getChecked() ? 1 : 0;
                    // read m.name
                    mMName = mM.getName();
                    // read m.toggle
                    mMToggle = mM.isToggle();
                }
        if((dirtyFlags & 0x3L) != 0) {
            if(mMToggle) {
                    dirtyFlags |= 0x8L | 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L | 0x10L;
            }
        }
            // read m.toggle ? View.VISIBLE : View.GONE
            mMToggleViewVisibleGone = ((mMToggle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read m.toggle ? View.GONE : View.VISIBLE
            mMToggleViewVisibleGoneCbSelectAndroidxDatabindingViewDataBindingSafeUnboxMMToggle = ((mMToggle) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // mMChecked holds the flag as 1 or 0, so a null model leaves 0 and unchecks the box.
        CompoundButtonBindingAdapter.setChecked(this.cbSelect, mMChecked != 0);
        this.cbSelect.setVisibility(mMToggleViewVisibleGone);
        this.ivEdit.setVisibility(mMToggleViewVisibleGoneCbSelectAndroidxDatabindingViewDataBindingSafeUnboxMMToggle);
        TextViewBindingAdapter.setText(this.tvUsername, mMName);
    }
  }
}
