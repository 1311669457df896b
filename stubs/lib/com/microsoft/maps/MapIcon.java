// Stand-in for the Microsoft Maps SDK (not served): an image at a point.
package com.microsoft.maps;

import android.graphics.PointF;

public class MapIcon extends MapElement {
    private Geopoint location;
    private MapImage image;
    private PointF normalizedAnchorPoint = new PointF(0.5f, 0.5f);

    public Geopoint getLocation() { return location; }

    public void setLocation(Geopoint location) { this.location = location; }

    public MapImage getImage() { return image; }

    public void setImage(MapImage image) { this.image = image; }

    public PointF getNormalizedAnchorPoint() { return normalizedAnchorPoint; }

    public void setNormalizedAnchorPoint(PointF point) { this.normalizedAnchorPoint = point; }
}
