package fun.arts.ten.millions.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;

import fun.arts.ten.millions.MainActivity;

/**
 * A yes/no question (an android AlertDialog, built on the UI thread). Yes runs the listener; no
 * only closes the dialog.
 */
public class ConfirmDialog {

	public interface ConfirmListener {
		void onConfirm();
	}

	private final String title;
	private final String yes;
	private final String no;

	public ConfirmDialog(String title, String yes, String no) {
		this.title = title;
		this.yes = yes;
		this.no = no;
	}

	public void show(final ConfirmListener listener) {
		final MainActivity activity = MainActivity.instance;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setMessage(title)
						.setPositiveButton(yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								listener.onConfirm();
							}
						})
						.setNegativeButton(no, null)
						.show();
			}
		});
	}
}
