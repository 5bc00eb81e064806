package fun.arts.ten.millions.logic;

import android.app.AlertDialog;
import android.content.DialogInterface;

import fun.arts.ten.millions.MainActivity;

/**
 * Asks whether to continue the saved game (an android AlertDialog; open() runs on the UI thread).
 * Yes calls onSuccess, no calls onFailure.
 */
public class Economy {

	public interface PurchaseCallback {
		void onSuccess();
		void onFailure();
	}

	private PurchaseCallback callback;

	public void setCallback(PurchaseCallback callback) {
		this.callback = callback;
	}

	public void open() {
		new AlertDialog.Builder(MainActivity.instance).setMessage("Продолжить сохранённую игру?")
				.setCancelable(false)
				.setPositiveButton("Да", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onSuccess();
					}
				})
				.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onFailure();
					}
				})
				.show();
	}
}
