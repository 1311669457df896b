// Stand-in for the Microsoft Maps SDK (not served): a layer of elements (icons, lines).
package com.microsoft.maps;

import java.util.ArrayList;
import java.util.List;

public class MapElementLayer extends MapLayer {
    private final List<MapElement> elements = new ArrayList<>();

    public List<MapElement> getElements() { return elements; }
}
