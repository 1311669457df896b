// Stand-in for the PhotoView library (not served): a single tap on the photo.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
