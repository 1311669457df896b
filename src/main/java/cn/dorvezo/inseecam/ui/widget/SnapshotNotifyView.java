/*
 * Shows a captured bitmap as a rounded card that either sits as a small thumbnail at the
 * bottom-start corner or, when animated, first fills its parent and then shrinks and slides into
 * that corner. setPath resets earlier state, sizes the card and a new child ImageView, and after
 * layout loads the bitmap through Glide, whose callbacks start the shrink; it also schedules a
 * main-thread timer that hides the view. Hiding with GONE clears the child and the timer, and
 * detaching cancels animations and the timer.
 */
package cn.dorvezo.inseecam.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cn.dorvezo.inseecam.other.GlideRoundTransform;
import cn.dorvezo.inseecam.util.DensityUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class SnapshotNotifyView extends CardView {

    /**
     * Main-looper handler used only for the auto-hide timer, so clearing all of its callbacks
     * cancels exactly that timer.
     */
    private Handler mHandler;
    /**
     * Target thumbnail size in pixels, set by setPath and read later by the animation to compute
     * its end scale and offset.
     */
    private int mFinalW;
    private int mFinalH;
    private ObjectAnimator mscalexanim = null;
    private ObjectAnimator mscaleyanim = null;
    private ObjectAnimator mTranslationXAnim = null;
    private ObjectAnimator mTranslationYAnim = null;

    public SnapshotNotifyView(@NonNull Context context) {
        super(context);
        init();
    }

    public SnapshotNotifyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SnapshotNotifyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the view, including by the auto-hide timer, drops the image child, clears the
        // border and cancels the pending timer.
        if (visibility == View.GONE) {
            resetView();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        anim(null, false);
        startTick(false);
    }

    private void init() {
        mHandler = new Handler(Looper.getMainLooper());
        setCardElevation(0);
    }

    public void setPath(Bitmap bitmap, int originalw, int originalh, boolean anim) {
        setClickable(false);
        // Clears the previous snapshot first: removes its ImageView, undoes scale and translation
        // and cancels animators, so a repeated call does not leave the old image behind.
        anim(null, false);
        ImageView imageView = new ImageView(getContext());

        FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The card's own params are cast to FrameLayout.LayoutParams, so its parent must give it
        // that type.
        FrameLayout.LayoutParams parentParams = (FrameLayout.LayoutParams) getLayoutParams();

        int margin = DensityUtil.dip2px(getContext(), 8);
        mFinalW = DensityUtil.dip2px(getContext(), 90);
        // Keeps the source aspect ratio at a fixed width; the product is cast to int before
        // integer division, so 270 px and a 1920x1080 source give 291600 / 1920 = 151 px, and an
        // originalw of zero throws ArithmeticException.
        mFinalH = (int) ((float) mFinalW * originalh) / originalw;
        // Without animation the card is final-size at once: thumbnail plus 2 dp on each side, 8 dp
        // from the parent edges, pinned bottom-start, with the image centered inside.
        if (!anim) {
            parentParams.setMargins(margin, margin, margin, margin);
            int padding = DensityUtil.dip2px(getContext(), 2);
            parentParams.width = mFinalW + 2 * padding;
            parentParams.height = mFinalH + 2 * padding;
            parentParams.gravity = Gravity.BOTTOM | Gravity.START;

            childParams.width = mFinalW;
            childParams.height = mFinalH;
            childParams.gravity = Gravity.CENTER;

            setLayoutParams(parentParams);
            requestLayout();
        } else {
            // With animation the card fills its parent (-1 is MATCH_PARENT) and the image is inset
            // by 8 dp, so the later scale-down starts from full size.
            childParams.setMargins(margin, margin, margin, margin);
            parentParams.setMargins(0, 0, 0, 0);
            parentParams.width = -1;
            parentParams.height = -1;
            setLayoutParams(parentParams);
            requestLayout();
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(childParams);
        addView(imageView);

        // Posted so getMeasuredWidth reflects the new layout; a 1080 px card and a 270 px
        // thumbnail give dw 0.25 and radiusDp 20.
        post(() -> {
            // When animating, the corner radius is scaled up so it matches after shrinking
            final float dw = mFinalW / (float) getMeasuredWidth();
            final int radiusDp = anim ? (int) (5 / dw) : 5;
            final int radius = DensityUtil.dip2px(getContext(), radiusDp);
            setRadius(radius);
            Glide.with(getContext())
                    .load(bitmap)
                    .transform(new CenterCrop(), new GlideRoundTransform(radiusDp))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (anim) {
                                anim(imageView, true);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Sets the drawable only when none is there; returning false still
                            // lets Glide deliver the resource into imageView.
                            if (imageView.getDrawable() == null) {
                                imageView.setImageDrawable(resource);
                            }
                            if (anim) {
                                anim(imageView, true);
                            }
                            return false;
                        }
                    }).into(imageView);
            // The hide timer starts here, before the load finishes, so the view is hidden 1000 ms
            // after this point unless a reset cancels the timer.
            startTick(true);
        });
    }

    // Shrinks the full-size preview into the bottom-start thumbnail, or resets it when b is false
    private void anim(ImageView iv, boolean b) {
        if (!b) {
            if (getChildCount() > 0) {
                resetView();
            }

            setScaleX(1);
            setScaleY(1);
            setTranslationX(0);
            setTranslationY(0);
            clearAnimation();

            if (mscalexanim != null) {
                // Cancelling this animator fires its onAnimationCancel, which re-enables the view.
                mscalexanim.cancel();
                mscalexanim = null;
            }
            if (mscaleyanim != null) {
                mscaleyanim.cancel();
                mscaleyanim = null;
            }
            if (mTranslationXAnim != null) {
                mTranslationXAnim.cancel();
                mTranslationXAnim = null;
            }
            if (mTranslationYAnim != null) {
                mTranslationYAnim.cancel();
                mTranslationYAnim = null;
            }
        } else {
            iv.post(new Runnable() {
                @Override
                public void run() {
                    // A reset or detach between posting and running removes the ImageView from the
                    // window, so no animation starts for a stale snapshot.
                    if (!iv.isAttachedToWindow()) {
                        return;
                    }
                    setCardBackgroundColor(Color.WHITE);
                    float padding = DensityUtil.dip2px(getContext(), 10);
                    // End scales map the measured card onto the thumbnail, and offsets move the
                    // center pivot so the shrunken card sits 10 dp from the left and bottom; a
                    // 1080x1920 card, 270x151 thumbnail and 30 px padding give translationX -375
                    // and translationY 854.5.
                    final float finalscalex = (float) mFinalW / (float) getMeasuredWidth();
                    final float finalscaley = (float) mFinalH / (float) getMeasuredHeight();
                    final float finaltranslatex = -((float) getMeasuredWidth() / 2 - ((float) mFinalW / 2 + padding));
                    final float finaltranslatey = (float) getMeasuredHeight() / 2 - ((float) mFinalH / 2 + padding);
                    mscalexanim = ObjectAnimator.ofFloat(SnapshotNotifyView.this, "scaleX", 1, finalscalex);
                    mscaleyanim = ObjectAnimator.ofFloat(SnapshotNotifyView.this, "scaleY", 1, finalscaley);
                    mTranslationXAnim = ObjectAnimator.ofFloat(SnapshotNotifyView.this, "translationX", 1, finaltranslatex);
                    mTranslationYAnim = ObjectAnimator.ofFloat(SnapshotNotifyView.this, "translationY", 1, finaltranslatey);
                    mscalexanim.setDuration(500);
                    mscaleyanim.setDuration(500);
                    mTranslationXAnim.setDuration(500);
                    mTranslationYAnim.setDuration(500);
                    mscalexanim.start();
                    mscaleyanim.start();
                    mTranslationXAnim.start();
                    mTranslationYAnim.start();
                    // Disabled while shrinking; the listener on the X-scale animator re-enables it
                    // on end or cancel, and only a finished run makes it clickable again.
                    setEnabled(false);
                    mscalexanim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            setEnabled(true);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            setEnabled(true);
                            setClickable(true);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                        }
                    });
                }
            });
        }
    }

    private void resetView() {
        // 清除边框
        setCardBackgroundColor(Color.TRANSPARENT);
        removeAllViews();
        startTick(false);
    }

    /**
     * True schedules the hide after 2000 / 2 = 1000 ms; false removes every pending callback and
     * message on the handler.
     */
    private void startTick(boolean b) {
        if (!b) {
            mHandler.removeCallbacksAndMessages(null);
            return;
        }

        mHandler.postDelayed(() -> {
            setVisibility(View.GONE);
        }, 2000 / 2);
    }

}
