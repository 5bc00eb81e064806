package com.mad.ad;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.mad.view.OrmmaView;

import unnamed.AdData;

/**
 * A RelativeLayout holding two OrmmaViews that are flipped with animations.
 */
class BannerLayout extends RelativeLayout {
    protected Boolean flipEnabled = false;
    /**
     * True if flipping animation is running
     */
    protected boolean animating;

    /**
     * The forward animation
     */
    private Animation forwardAnimation;

    /**
     * The reverse animation
     */
    private Animation reverseAnimation;

    /* The webviews */
    protected OrmmaView frontView;
    protected OrmmaView backView;

    /**
     * Listener notified each time the layout flips.
     */
    private BannerListener listener;

    /**
     * True if the view is attached to the window
     */
    protected boolean attached;

    /**
     * True if flipping on attach is suspended
     */
    private boolean suspended;

    /**
     * True if views are flipped
     */
    private boolean flipped;

    /**
     * True if a flip action is occuring
     */
    private boolean flipping;

    /**
     * Ad data currently managed by the BannerLayout
     */
    private AdData adData;

    /**
     * Control on view visibility (initializing we don't wont it to be shown)
     */
    private Boolean shown = false;

    /**
     * Flip.
     */
    private void flip() {
        // The listener hears onReady on every call, even when flipping is disabled and no
        // animation starts.
        if (listener != null) {
            listener.onReady();
        }
        // The layout stays hidden until the first flip; from then on shown stays true, so this
        // runs once.
        if (!shown) {
            Log.w("BannerLayout", "View initialized and ready to be shown");
            shown = true;
            setVisibility(View.VISIBLE);
        }
        if (flipEnabled) {
            // Clearing suspended lets the next attach replay the current face.
            flipping = true;
            suspended = false;
            // flipped true means the back view is showing, so the front animates forward to come
            // back in front.
            if (flipped) {
                backView.startAnimation(reverseAnimation);
                frontView.startAnimation(forwardAnimation);
            } else {
                frontView.startAnimation(reverseAnimation);
                backView.startAnimation(forwardAnimation);
            }
            flipped = !flipped;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onSaveInstanceState()
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.adData = adData;
        // Only the front view's original url is kept.
        savedState.url = frontView.getOriginalUrl();
        return savedState;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onRestoreInstanceState(android.os.Parcelable)
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States saved by another class go straight to the parent; ours are unwrapped first so
        // View gets its own part.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        adData = savedState.adData;
        frontView.loadUrl(savedState.url);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onDetachedFromWindow()
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
	@Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Animation.cancel() exists only from API 8, hence the check and the TargetApi annotation;
        // on older versions running animations are left alone.
        if (animating && Build.VERSION.SDK_INT >= 8) {
            forwardAnimation.cancel();
            reverseAnimation.cancel();
        }
        super.onDetachedFromWindow();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // flip() toggles flipped again, so pre-toggling makes it replay the face already showing
        // instead of advancing to the other one. When flipEnabled is false, flip() does not
        // toggle, and flipped stays inverted.
        if (!suspended) {
            backView.clearAnimation();
            frontView.clearAnimation();
            flipped = !flipped;
            flip();
        }
        requestLayout();
        postInvalidate();
        // String literals are interned, so any code waiting on the same "attachLock" literal is
        // woken once the view is attached.
        synchronized ("attachLock") {
            "attachLock".notifyAll();
        }
    }

    protected BannerLayout() {
        super(null);
    }

}
