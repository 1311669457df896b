/*
 * Concrete binding for a device list card: it fills the SSID text, the auth, status and signal
 * icons from a DeviceBean, and sends card clicks to the view model together with the current bean.
 * Each setter ORs its bit into mDirtyFlags and requests a rebind. executeBindings reads and clears
 * the flags, then rebinds all bean-derived views when the bean bit or the invalidate bit is set.
 * The click listener is attached only when the invalidate bit is set, and the click callback reads
 * both variables at click time.
 */
package cn.dorvezo.inseecam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dorvezo.inseecam.BR;

public class IcDevicelistItemBindingImpl extends IcDevicelistItemBinding implements cn.dorvezo.inseecam.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, each of the five views reaches a fixed index of the bindings array. The
        // constructor relies on this order: 0 card, 1 status, 2 SSID, 3 signal, 4 auth.
        sViewsWithIds = null;
    }
    // variables
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public IcDevicelistItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are requested, one for each index from 0 to 4 that the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IcDevicelistItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.frameLayout.setTag(null);
        this.ivAuth.setTag(null);
        this.ivRssi.setTag(null);
        this.ivStatus.setTag(null);
        this.tvSsid.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new cn.dorvezo.inseecam.generated.callback.OnClickListener(this, 1);
        // Runs last in the constructor so that the first pass sees the 0x4 bit, which attaches the
        // click listener and, through the 0x5 mask, binds the bean views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bean or viewModel bit is replaced
                // by 0x4. Because 0x4 is part of the 0x5 mask, the bean views are still rebound.
                mDirtyFlags = 0x4L;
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
        // Any id other than BR.bean or BR.viewModel returns false, so the caller can tell that the
        // variable does not belong to this layout.
        if (BR.bean == variableId) {
            setBean((cn.dorvezo.inseecam.data.bean.DeviceBean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((cn.dorvezo.inseecam.viewmodel.DeviceListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable cn.dorvezo.inseecam.data.bean.DeviceBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // Sets flag 0, which is inside the 0x5 mask, so the next pass rereads every field of
            // the bean.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable cn.dorvezo.inseecam.viewmodel.DeviceListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets flag 1, which no branch in executeBindings tests on its own. A pass caused only
            // by this bit changes no views, and the click callback picks up the new model when it
            // runs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a setter that runs during binding
            // sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanName = null;
        cn.dorvezo.inseecam.data.bean.DeviceBean bean = mBean;
        boolean beanSleep = false;
        int beanWifiBeanSignal = 0;
        int beanSleepInt4Int0 = 0;
        cn.dorvezo.inseecam.viewmodel.DeviceListViewModel viewModel = mViewModel;
        cn.dorvezo.inseecam.data.bean.WifiBean beanWifiBean = null;

        // 0x5 is the bean bit or the invalidate bit. For example, after invalidateAll the flags
        // are 0x4, and 0x4 & 0x5 = 4 is nonzero, so the bean views are bound from the current
        // mBean even if setBean was never called.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null bean the defaults stay in place: the name is null, sleep is false
                // and the signal is 0. The signal icon is then visible at level 0.
                if (bean != null) {
                    // read bean.name
                    beanName = bean.getName();
                    // read bean.sleep
                    beanSleep = bean.getSleep();
                    // read bean.wifiBean
                    beanWifiBean = bean.getWifiBean();
                }
                // Records in the local copy of the flags which sleep branch was taken: 0x10 for
                // sleeping and 0x8 for awake, as in the mapping below.
                if ((dirtyFlags & 0x5L) != 0) {
                    if (beanSleep) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }


                // a sleeping device keeps the signal icon invisible (4 == View.INVISIBLE)
                beanSleepInt4Int0 = beanSleep ? 4 : 0;
                // The signal is read only when the Wi-Fi bean exists; otherwise the level passed
                // below stays 0.
                if (beanWifiBean != null) {
                    // read bean.wifiBean.signal
                    beanWifiBeanSignal = beanWifiBean.getSignal();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only the invalidate bit attaches the card listener, so a later setBean alone does
            // not attach it again.
            this.frameLayout.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // All five view updates run together whenever the bean or invalidate bit is set. The
            // auth and status icons receive the whole bean, which may be null.
            cn.dorvezo.inseecam.ui.adapter.CustomBindAdapter.setImageType(this.ivAuth, bean);
            // Visibility is set before the level. A sleeping device hides the signal icon, but its
            // level is still updated.
            this.ivRssi.setVisibility(beanSleepInt4Int0);
            cn.dorvezo.inseecam.ui.adapter.CustomBindAdapter.setImageLevel(this.ivRssi, beanWifiBeanSignal);
            cn.dorvezo.inseecam.ui.adapter.CustomBindAdapter.setImageStatusSrc(this.ivStatus, bean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSsid, beanName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // bean
        cn.dorvezo.inseecam.data.bean.DeviceBean bean = mBean;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        cn.dorvezo.inseecam.viewmodel.DeviceListViewModel viewModel = mViewModel;



        // Both fields are read when the click happens; if the view model is set, clickEvent
        // receives the current bean even when that bean is null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.clickEvent(bean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): bean.sleep == false
        flag 4 (0x10L): bean.sleep == true
    flag mapping end*/
}
