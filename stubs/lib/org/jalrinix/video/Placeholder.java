// Stand-in for the EasyPlayer-style RTSP SDK (vendor, not served): draws the plain placeholder frame
// (dark grey with a line of text) the stand-in players show on their Surface.
package org.jalrinix.video;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Surface;

final class Placeholder {
    private Placeholder() {}

    static void draw(Surface surface, String text) {
        if (surface == null || !surface.isValid()) return;
        try {
            Canvas canvas = surface.lockCanvas(null);
            try {
                canvas.drawColor(Color.DKGRAY);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                paint.setTextSize(Math.max(16f, canvas.getHeight() / 16f));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, canvas.getWidth() / 2f, canvas.getHeight() / 2f, paint);
            } finally {
                surface.unlockCanvasAndPost(canvas);
            }
        } catch (RuntimeException e) {
            // a surface that can't be drawn on shows nothing
        }
    }
}
