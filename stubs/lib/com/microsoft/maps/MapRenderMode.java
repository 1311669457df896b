// Stand-in for the Microsoft Maps SDK (not served): how the map is drawn.
package com.microsoft.maps;

public enum MapRenderMode { VECTOR, RASTER }
