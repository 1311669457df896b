package cn.dorvezo.lib_base.base.action;

import cn.dorvezo.lib_base.R;

/**
 * Window animations for dialogs.
 */
public interface AnimAction {
    /** Slides in from the bottom. */
    int ANIM_BOTTOM = R.style.BottomAnimStyle;
}
