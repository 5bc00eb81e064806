package fun.arts.ten.millions.logic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import fun.arts.ten.millions.MainActivity;
import fun.arts.ten.millions.core.resources.SceneFactory;

/**
 * Asks for the player's name (an android AlertDialog with a text field; open() runs on the UI
 * thread). The field starts with the saved name, else the default one. OK saves the name under
 * PREF_PLAYER_NAME (an empty field gives the default name) and passes it to onResult; Cancel
 * calls onCancel.
 */
public class Controller {

	public interface Listener {
		void onResult(String text);
		void onCancel();
	}

	private final SceneFactory texts;
	private Listener listener;

	public Controller(SceneFactory texts) {
		this.texts = texts;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void open() {
		final MainActivity activity = MainActivity.instance;
		final EditText input = new EditText(activity);
		input.setSingleLine();
		input.setText(activity.prefs.getString(MainActivity.PREF_PLAYER_NAME, texts.getDefaultPlayerName()));
		new AlertDialog.Builder(activity).setTitle("Как Вас зовут?").setView(input)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = input.getText().toString().trim();
						if (name.length() == 0) {
							name = texts.getDefaultPlayerName();
						}
						activity.prefs.edit().putString(MainActivity.PREF_PLAYER_NAME, name).commit();
						listener.onResult(name);
					}
				})
				.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				})
				.show();
	}
}
