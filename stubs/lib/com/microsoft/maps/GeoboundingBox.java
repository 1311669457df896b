// Stand-in for the Microsoft Maps SDK (not served): the box around a set of positions.
package com.microsoft.maps;

public class GeoboundingBox {
    private double north = -90, south = 90, east = -180, west = 180;

    public GeoboundingBox(Iterable<Geoposition> positions) {
        for (Geoposition p : positions) {
            north = Math.max(north, p.getLatitude());
            south = Math.min(south, p.getLatitude());
            east = Math.max(east, p.getLongitude());
            west = Math.min(west, p.getLongitude());
        }
    }

    public double getNorth() { return north; }

    public double getSouth() { return south; }

    public double getEast() { return east; }

    public double getWest() { return west; }
}
