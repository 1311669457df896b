// Stand-in for the Microsoft Maps SDK (not served): something drawn on a layer.
package com.microsoft.maps;

public abstract class MapElement { }
