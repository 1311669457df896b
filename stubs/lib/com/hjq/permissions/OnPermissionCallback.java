// Stand-in for the XXPermissions library (not served): the result of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Some or all of the requested permissions are granted; all tells which. */
    void onGranted(List<String> permissions, boolean all);

    /** Some permissions were denied; never is true when Android will not ask again. */
    default void onDenied(List<String> permissions, boolean never) {}
}
