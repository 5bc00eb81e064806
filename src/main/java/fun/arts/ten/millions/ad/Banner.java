package fun.arts.ten.millions.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The game's own ad view: a plain local view laid over the game (a strip at the bottom, or the
 * whole screen for a full-screen ad, which a tap closes). Nothing is fetched; the ad is there as
 * soon as it is asked for. The methods may be called from any thread.
 */
public class Banner extends TextView implements View.OnClickListener {

	public Banner(Activity activity, String text, boolean fullScreen) {
		super(activity);
		setText(text);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(fullScreen ? Color.BLACK : Color.DKGRAY);
		setVisibility(GONE);
		if (fullScreen) {
			setOnClickListener(this);
		}
		activity.addContentView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				fullScreen ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public void show() {
		setShown(VISIBLE);
	}

	public void hide() {
		setShown(GONE);
	}

	/**
	 * Takes the shown ad away; the next show() brings a new one.
	 */
	public void reset() {
		setShown(GONE);
	}

	@Override
	public void onClick(View v) {
		hide();
	}

	private void setShown(final int visibility) {
		post(new Runnable() {
			@Override
			public void run() {
				setVisibility(visibility);
			}
		});
	}
}
