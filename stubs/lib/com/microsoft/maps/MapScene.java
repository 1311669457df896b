// Stand-in for the Microsoft Maps SDK (not served): where the camera looks: a point and zoom, or a box.
package com.microsoft.maps;

public class MapScene {
    private final Geopoint location;
    private final double zoomLevel;
    private final GeoboundingBox boundingBox;

    private MapScene(Geopoint location, double zoomLevel, GeoboundingBox boundingBox) {
        this.location = location;
        this.zoomLevel = zoomLevel;
        this.boundingBox = boundingBox;
    }

    public static MapScene createFromLocationAndZoomLevel(Geopoint location, double zoomLevel) {
        return new MapScene(location, zoomLevel, null);
    }

    /**
     * Zoom is a fixed -1 in this stub; the SDK fits the view to the whole box.
     */
    public static MapScene createFromBoundingBox(GeoboundingBox box) {
        Geopoint center = new Geopoint((box.getNorth() + box.getSouth()) / 2, (box.getEast() + box.getWest()) / 2);
        return new MapScene(center, -1, box);
    }

    public Geopoint getLocation() { return location; }

    public double getZoomLevel() { return zoomLevel; }

    public GeoboundingBox getBoundingBox() { return boundingBox; }
}
