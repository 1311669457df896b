// Stand-in for the Microsoft Maps SDK (not served): the map view. It keeps the credentials key,
// style, layers and scene its callers set and draws a plain placeholder: the style's background,
// each layer's lines and icons placed around the scene's centre (no tiles).
package com.microsoft.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final List<MapLayer> layers = new ArrayList<MapLayer>() {
        @Override
        public boolean add(MapLayer layer) {
            boolean added = super.add(layer);
            invalidate();
            return added;
        }
    };
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String credentialsKey = "";
    private MapStyleSheet mapStyleSheet = MapStyleSheets.roadLight();
    private MapScene scene;
    private double zoomLevel = 1;

    /**
     * renderMode is ignored here, while the SDK chooses vector or raster drawing from it.
     */
    public MapView(Context context, MapRenderMode renderMode) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public String getCredentialsKey() { return credentialsKey; }

    /**
     * The key is only stored here and never checked, while the SDK uses it to authorize its map
     * services.
     */
    public void setCredentialsKey(String key) { this.credentialsKey = key; }

    public List<MapLayer> getLayers() { return layers; }

    public MapStyleSheet getMapStyleSheet() { return mapStyleSheet; }

    public void setMapStyleSheet(MapStyleSheet styleSheet) {
        this.mapStyleSheet = styleSheet;
        invalidate();
    }

    public double getZoomLevel() { return zoomLevel; }

    public MapScene getScene() { return scene; }

    /**
     * The animation kind is ignored and the scene applies at once, where the SDK animates by it. A
     * bounding-box scene also leaves getZoomLevel unchanged here.
     */
    public void setScene(MapScene scene, MapAnimationKind animation) {
        this.scene = scene;
        if (scene.getZoomLevel() >= 0) zoomLevel = scene.getZoomLevel();
        invalidate();
    }

    /**
     * These lifecycle hooks are empty in this stub, while the SDK's MapView needs them forwarded
     * from the host to run its map.
     */
    public void onCreate(Bundle savedInstanceState) { }

    public void onStart() { }

    public void onResume() { }

    public void onPause() { }

    public void onStop() { }

    public void onDestroy() { }

    public void onLowMemory() { }

    public void onSaveInstanceState(Bundle outState) { }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(mapStyleSheet.getBackgroundColor());
        if (scene == null) return;
        double scale = degreesToPixels();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        Geoposition c = scene.getLocation().getPosition();
        for (MapLayer layer : layers) {
            if (!(layer instanceof MapElementLayer)) continue;
            for (MapElement element : ((MapElementLayer) layer).getElements()) {
                if (element instanceof MapPolyline) {
                    MapPolyline line = (MapPolyline) element;
                    paint.setColor(line.getStrokeColor());
                    paint.setStrokeWidth(line.getStrokeWidth() * getResources().getDisplayMetrics().density);
                    Geoposition prev = null;
                    for (Geoposition p : line.getPath().getPositions()) {
                        if (prev != null) {
                            canvas.drawLine(x(prev, c, cx, scale), y(prev, c, cy, scale),
                                    x(p, c, cx, scale), y(p, c, cy, scale), paint);
                        }
                        prev = p;
                    }
                } else if (element instanceof MapIcon) {
                    MapIcon icon = (MapIcon) element;
                    if (icon.getLocation() == null || icon.getImage() == null) continue;
                    Geoposition p = icon.getLocation().getPosition();
                    android.graphics.Bitmap b = icon.getImage().getBitmap();
                    canvas.drawBitmap(b, x(p, c, cx, scale) - b.getWidth() * icon.getNormalizedAnchorPoint().x,
                            y(p, c, cy, scale) - b.getHeight() * icon.getNormalizedAnchorPoint().y, null);
                }
            }
        }
    }

    private double degreesToPixels() {
        GeoboundingBox box = scene.getBoundingBox();
        if (box != null) {
            double span = Math.max(box.getNorth() - box.getSouth(), box.getEast() - box.getWest());
            return span <= 0 ? 1e5 : 0.8 * Math.min(getWidth(), getHeight()) / span;
        }
        return 256 * Math.pow(2, zoomLevel) / 360.0;
    }

    private static float x(Geoposition p, Geoposition c, float cx, double scale) {
        return (float) (cx + (p.getLongitude() - c.getLongitude()) * scale);
    }

    private static float y(Geoposition p, Geoposition c, float cy, double scale) {
        return (float) (cy - (p.getLatitude() - c.getLatitude()) * scale);
    }
}
