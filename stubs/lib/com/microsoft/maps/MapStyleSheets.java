// Stand-in for the Microsoft Maps SDK (not served): the built-in looks.
package com.microsoft.maps;

public final class MapStyleSheets {
    private MapStyleSheets() {
    }

    public static MapStyleSheet roadLight() { return new MapStyleSheet("roadLight", 0xFFE8F0D8); }

    public static MapStyleSheet aerialWithOverlay() { return new MapStyleSheet("aerialWithOverlay", 0xFF3E5B3A); }

    public static MapStyleSheet roadDark() { return new MapStyleSheet("roadDark", 0xFF263238); }
}
