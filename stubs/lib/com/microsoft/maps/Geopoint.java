// Stand-in for the Microsoft Maps SDK (not served): a point on the map.
package com.microsoft.maps;

public class Geopoint {
    private final Geoposition position;

    public Geopoint(double latitude, double longitude) {
        this.position = new Geoposition(latitude, longitude);
    }

    public Geopoint(Geoposition position) {
        this.position = position;
    }

    public Geoposition getPosition() { return position; }
}
