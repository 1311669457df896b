// Stand-in for the vendor GL renderer (not served): a plain placeholder for the decoded picture,
// a dark frame with the decoder's picture size and frame count, drawn in place of the video.
package com.android.opengl;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.android.VideoCodec.SWDecoder;

public class GLESRendererImpl implements GLTextureView.Renderer {
    private final SWDecoder decoder;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GLESRendererImpl(Activity activity, SWDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {
        if (decoder.getWidth() == 0) return;
        canvas.drawColor(Color.rgb(38, 50, 56));
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(12, height / 12f));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(decoder.getWidth() + "x" + decoder.getHeight() + "  #" + decoder.getFrames(),
            width / 2f, height / 2f, paint);
    }
}
