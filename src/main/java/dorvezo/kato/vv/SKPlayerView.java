/*
 * Each SKPlayerView owns one SkPlayer, and its control methods pass straight through to it. The
 * constructor puts the view's own state and source-size listeners on the player. These update
 * playing and the source size and redraw, and only then call the listener set on the view, so the
 * view's listeners can be set or replaced at any time. Only the stream type listener goes to the
 * player directly. While the view is attached, the player draws into a Surface built on a
 * SurfaceTexture that the view makes.
 */
package dorvezo.kato.vv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;

/**
 * The view one SkPlayer draws into. The native login handle is shared by every player
 * (m_NativeLogin, set after logging in to the control server). The player is made with the view;
 * its surface is handed over while the view is attached. Listeners are passed on to the player;
 * the view also follows the state itself and draws a plain frame while the player plays.
 */
public class SKPlayerView extends View {
    /**
     * Static, so every player shares it; AudioPlayer reads it when constructed.
     */
    public static long m_NativeLogin;

    /**
     * Setter with the same effect as writing the field directly.
     */
    public static void setM_NativeLogin(long nativeLogin) {
        m_NativeLogin = nativeLogin;
    }

    private final SkPlayer skPlayer = new SkPlayer();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SkPlayer.OnStateChangeListener stateListener;
    private SkPlayer.OnSourceSizeChangeListener sizeListener;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private boolean playing;
    private int sourceWidth;
    private int sourceHeight;

    public SKPlayerView(Context context) {
        this(context, null);
    }

    public SKPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        skPlayer.setStateChangeListener(new SkPlayer.OnStateChangeListener() {
            @Override
            public void initialized(SkPlayer player) {
                if (stateListener != null) stateListener.initialized(player);
            }

            @Override
            public void start() {
                // playing drives onDraw, so each change redraws.
                playing = true;
                invalidate();
                if (stateListener != null) stateListener.start();
            }

            @Override
            public void stop(SkPlayer player) {
                playing = false;
                invalidate();
                // The view's listener is called after playing is updated, so isPlaying already
                // reads false there.
                if (stateListener != null) stateListener.stop(player);
            }

            @Override
            public void pause() {
                if (stateListener != null) stateListener.pause();
            }

            @Override
            public void resume() {
                if (stateListener != null) stateListener.resume();
            }

            @Override
            public void setCurrentTime(long pts) {
                if (stateListener != null) stateListener.setCurrentTime(pts);
            }
        });
        skPlayer.setSourceSizeChangeListener((width, height) -> {
            sourceWidth = width;
            sourceHeight = height;
            invalidate();
            if (sizeListener != null) sizeListener.onSourceSizeChange(width, height);
        });
    }

    public SkPlayer getSkPlayer() {
        return skPlayer;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setStateChangeListener(SkPlayer.OnStateChangeListener listener) {
        stateListener = listener;
    }

    public void setSourceSizeChangeListener(SkPlayer.OnSourceSizeChangeListener listener) {
        sizeListener = listener;
    }

    public void setStreamTypeListener(SkPlayer.OnStreamTypeListener listener) {
        skPlayer.setStreamTypeListener(listener);
    }

    public void setParams(long deviceId, int channelId) {
        skPlayer.setParams(deviceId, channelId);
    }

    public void setPlayBackParams(int sessionId, int type) {
        skPlayer.setPlayBackParams(sessionId, type);
    }

    public void start() {
        skPlayer.start(-1, -1);
    }

    public void start(int width, int height) {
        skPlayer.start(width, height);
    }

    public void stop() {
        skPlayer.stop();
    }

    public void pause() {
        skPlayer.pause();
    }

    public void resume() {
        skPlayer.resume();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Builds a surface only when none is held, so re-attaching after a detach makes a fresh
        // one.
        if (surface == null) {
            surfaceTexture = new SurfaceTexture(0);
            surface = new Surface(surfaceTexture);
            skPlayer.setSurface(surface);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (surface != null) {
            // The player is handed null before the surface is released, and the texture behind it
            // is released last.
            skPlayer.setSurface(null);
            surface.release();
            surface = null;
            surfaceTexture.release();
            surfaceTexture = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing of its own is drawn until the player reports start.
        if (!playing) return;
        canvas.drawColor(Color.rgb(40, 70, 110));
        paint.setColor(Color.WHITE);
        // 12 scaled by density: at density 2.0 the text size is 24 px.
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
        // Shows the source size, such as "1920x1080", or "0x0" before any size is reported; the y
        // given is the baseline, so the text sits just above the centre.
        canvas.drawText(sourceWidth + "x" + sourceHeight, getWidth() / 2f, getHeight() / 2f, paint);
    }
}
