// Stand-in for the Microsoft Maps SDK (not served): an image for map icons.
package com.microsoft.maps;

import android.graphics.Bitmap;

public class MapImage {
    private final Bitmap bitmap;

    public MapImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() { return bitmap; }
}
