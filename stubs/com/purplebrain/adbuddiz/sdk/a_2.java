// Stand-in for the AdBuddiz SDK (no registry serves it): its entry class a_2, local, no network.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the AdBuddiz SDK's entry class (obfuscated name a_2): local, no network. An ad is
 * ready as soon as it is asked for; it is a plain full-screen view over the activity, closed by a
 * tap. Called on the UI thread.
 */
public final class a_2 {
	private static TextView adView;

	private a_2() {
	}

	/** Is an ad ready to show. */
	public static boolean b(Activity activity) {
		return true;
	}

	/** Prepares the ad view on this activity. */
	public static void c(Activity activity) {
		if (adView != null && adView.getContext() == activity) return;
		final TextView view = new TextView(activity);
		view.setText("AdBuddiz");
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.BLACK);
		view.setVisibility(View.GONE);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view.setVisibility(View.GONE);
			}
		});
		activity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		adView = view;
	}

	/** Shows the ad. */
	public static void a(Activity activity) {
		c(activity);
		adView.setVisibility(View.VISIBLE);
	}
}
