/*
 * Shows an image ad by picking the current ad's media creative for the screen orientation and
 * decoding it into a bitmap. The bitmap goes into a wrap-content ImageView that handles clicks.
 * Decode failures and null bitmaps are reported to adListener and produce an empty, unclickable
 * view. createAdView records each view through adTracker after the base class builds it, and
 * release also frees the creative's resource when present.
 */
package com.purplebrain.adbuddiz.sdk.display;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.purplebrain.adbuddiz.sdk.io.AdStreamReader;
import com.purplebrain.adbuddiz.sdk.model.AdOrientation;
import com.purplebrain.adbuddiz.sdk.model.ad.AdViewRequest;
import com.purplebrain.adbuddiz.sdk.model.ad.creative.AdCreative;
import com.purplebrain.adbuddiz.sdk.model.ad.creative.CreativeType;
import com.purplebrain.adbuddiz.sdk.util.AdInfo;
import com.purplebrain.adbuddiz.sdk.util.AdLogger;
import com.purplebrain.adbuddiz.sdk.util.AdSelector;
import com.purplebrain.adbuddiz.sdk.util.screen.OrientationHelper;

import java.io.InputStream;

public final class AdImageDisplay extends AdDisplayBase {
    protected AdInfo creative = null;

    /**
     * Returns null after reporting to adListener when the stream cannot be opened or decoded, or
     * when decoding yields no bitmap.
     */
    private Bitmap loadCreativeBitmap() {
        InputStream inputStream = null;
        AdOrientation currentOrientation = OrientationHelper.getCurrentOrientation();
        AdCreative adCreative = AdSelector.selectCreative(this.currentAd, CreativeType.MEDIA, currentOrientation);
        if (adCreative == null) {
            AdLogger.warn("No matching creative available for '" + currentOrientation.label + "' orientation.");
            AdLogger.warn("Please check that your app has the following orientation on the AdBuddiz publisher portal: '" + currentOrientation.label + "' or 'Both'.");
            // Fall back to a creative made for the other orientation
            adCreative = AdSelector.selectCreative(this.currentAd, CreativeType.MEDIA, AdOrientation.opposite(currentOrientation));
        }
        Bitmap bitmap;
        try {
            inputStream = AdStreamReader.openStream(adCreative);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Throwable th) {
            try {
                AdLogger.error("ABAdBuddizAdDisplayer.getBitmap() : Cannot decode bitmap.", th);
                this.adListener.onError(th);
            } finally {
                try {
                    // If openStream threw, inputStream is still null and this close fails, which
                    // the empty catch absorbs.
                    inputStream.close();
                } catch (Throwable th2) {
                }
            }
            return null;
        }
        try {
            // The stream is closed before the null check, so it is released on both the success
            // and null-bitmap paths.
            inputStream.close();
        } catch (Throwable th) {
        }
        if (bitmap != null) {
            return bitmap;
        }
        AdLogger.warn("ABAdBuddizAdDisplayer.getBitmap() : Decode returned null.");
        this.adListener.onError(new Exception("Bitmap returned null."));
        return bitmap;
    }

    @Override
    public final View createAdView(Activity activity, Bundle bundle, AdViewRequest adVRequest, String id) {
        View view = super.createAdView(activity, bundle, adVRequest, id);
        // Tracking runs only after super.createAdView returns, so a failure while building the
        // view records nothing.
        this.adTracker.track(adVRequest, id, true);
        return view;
    }

    @Override
    protected final void release() {
        super.release();
        if (this.creative != null) {
            AdInfo adInfo = this.creative;
            // The creative or its resource may be absent, so each is checked before release.
            if (adInfo.resource != null) {
                adInfo.resource.release();
            }
        }
    }

    @Override
    protected final View createImageView() {
        Bitmap bitmap = loadCreativeBitmap();
        ImageView imageView = new ImageView(this.context);
        // -2 is WRAP_CONTENT for both width and height, letting the image's own size set the
        // view's.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
        if (bitmap != null) {
            // Adjusting bounds together with FIT_CENTER keeps the image's aspect ratio while it
            // scales to fit.
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(bitmap);
            imageView.setOnClickListener(new AdClickListener(this));
        }
        return imageView;
    }
}
