package cn.dorvezo.lib_base.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import cn.dorvezo.lib_base.base.action.HandlerAction;
import cn.dorvezo.lib_base.base.activity.BaseActivity;
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel;
import cn.dorvezo.lib_base.ext.LoadingDialogExtKt;

/**
 * Base of every screen fragment: inflates the view binding VB, creates the view model VM, then
 * calls {@link #initView(Bundle)}, {@link #createObserver()} and {@link #initData()}; the first
 * time it is resumed, {@link #lazyLoadData()} runs after {@link #lazyLoadTime()} ms.
 */
public abstract class BaseFragment<VM extends BaseViewModel, VB extends ViewBinding> extends Fragment
        implements HandlerAction {
    private VM viewModel;
    private VB viewBinding;
    private boolean isFirst = true;

    public abstract void initView(@Nullable Bundle savedInstanceState);

    public void createObserver() {
    }

    public void initData() {
    }

    public void lazyLoadData() {
    }

    public long lazyLoadTime() {
        return 300;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        viewBinding = (VB) BaseActivity.inflateBinding(getClass(), BaseFragment.class, inflater);
        return viewBinding.getRoot();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isFirst = true;
        viewModel = new ViewModelProvider(this).get((Class<VM>) BaseActivity.typeArgument(getClass(), BaseFragment.class, 0));
        initView(savedInstanceState);
        createObserver();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            postDelayed(() -> {
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    lazyLoadData();
                }
            }, lazyLoadTime());
        }
    }

    @Override
    public void onDestroyView() {
        removeCallbacks();
        super.onDestroyView();
    }

    public VM getViewModel() {
        return viewModel;
    }

    public VB getViewBinding() {
        return viewBinding;
    }

    /** The same binding, for the screens that name it {@code mViewBinding}. */
    public VB getMViewBinding() {
        return viewBinding;
    }

    public void showLoading(@Nullable String message) {
        LoadingDialogExtKt.newShowLoadingExt(this, message, true);
    }

    public void showLoading() {
        showLoading(null);
    }

    public void dismissLoading() {
        LoadingDialogExtKt.newDismissLoadingExt(this);
    }
}
