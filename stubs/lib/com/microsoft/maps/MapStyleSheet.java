// Stand-in for the Microsoft Maps SDK (not served): the map's look (background colour of the placeholder).
package com.microsoft.maps;

public class MapStyleSheet {
    private final String name;
    private final int backgroundColor;

    MapStyleSheet(String name, int backgroundColor) {
        this.name = name;
        this.backgroundColor = backgroundColor;
    }

    public String getName() { return name; }

    int getBackgroundColor() { return backgroundColor; }
}
