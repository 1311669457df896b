// Stand-in for the Microsoft Maps SDK (not served): a layer of the map.
package com.microsoft.maps;

public abstract class MapLayer {
    private float zIndex;

    public float getZIndex() { return zIndex; }

    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
}
