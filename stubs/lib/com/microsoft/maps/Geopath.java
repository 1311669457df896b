// Stand-in for the Microsoft Maps SDK (not served): a line of positions.
package com.microsoft.maps;

import java.util.ArrayList;
import java.util.List;

public class Geopath {
    private final List<Geoposition> positions;

    public Geopath(Iterable<Geoposition> positions) {
        this.positions = new ArrayList<>();
        for (Geoposition p : positions) this.positions.add(p);
    }

    public List<Geoposition> getPositions() { return positions; }
}
