/*
 * Default toast methods that pass text or a string resource id straight to ToastUtils.show.
 */
package cn.dorvezo.lib_base.base.action;

import androidx.annotation.StringRes;

import com.hjq.toast.ToastUtils;

/**
 * Shows a short toast.
 */
public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(@StringRes int id) {
        ToastUtils.show(id);
    }
}
