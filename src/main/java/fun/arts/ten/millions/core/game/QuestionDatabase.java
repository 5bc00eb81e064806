package fun.arts.ten.millions.core.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import fun.arts.ten.millions.util.NumberFormatter;
import fun.arts.ten.millions.util.model.HighscoreEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Вопросы и таблицы рекордов. Вопросы при создании базы берутся из assets/questions.txt
 * (строка: уровень|тема|номер верного ответа|вопрос|ответ|ответ...). В highscores лежат обе
 * таблицы: победители (дошли до уровня 9) и рекорды (остальные).
 */
public class QuestionDatabase extends SQLiteOpenHelper {

	private static final String WINNER_LEVEL = "9";
	private static final String QUESTION = "SELECT _id, level, topic, question, answers, correct FROM questions ";

	private final Context context;

	public QuestionDatabase(Context context) {
		super(context, "questions.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE questions (_id INTEGER PRIMARY KEY, level INTEGER, topic TEXT, question TEXT, answers TEXT, correct INTEGER, shown INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE highscores (_id INTEGER PRIMARY KEY, name TEXT, level INTEGER, prize INTEGER)");
		try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("questions.txt"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.isEmpty() || line.startsWith("#")) continue;
				String[] f = line.split("\\|", 5);
				ContentValues v = new ContentValues();
				v.put("level", Integer.parseInt(f[0]));
				v.put("topic", f[1]);
				v.put("correct", Integer.parseInt(f[2]));
				v.put("question", f[3]);
				v.put("answers", f[4]);
				db.insert("questions", null, v);
			}
		} catch (IOException e) {
			throw new IllegalStateException("assets/questions.txt", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Первая версия базы: обновлять нечего.
	}

	/** Два разных вопроса уровня, реже показанные — первыми, среди равных — случайно. */
	public GameResult[] generateQuestions(int level) {
		return queryQuestions(QUESTION + "WHERE level = ? ORDER BY shown, RANDOM() LIMIT 2", String.valueOf(level));
	}

	/** Вопросы с этими id, в том же порядке. */
	public GameResult[] loadQuestions(String id0, String id1) {
		return queryQuestions(QUESTION + "WHERE _id IN (?, ?) ORDER BY _id <> ?", id0, id1, id0);
	}

	/** Вопрос выбран для игры: он уходит в конец очереди своего уровня. */
	public void logQuestion(GameResult question) {
		getWritableDatabase().execSQL("UPDATE questions SET shown = shown + 1 WHERE _id = ?", new Object[]{question.getId()});
	}

	/** Число вопросов уровня, при -1 — всех. */
	public int countQuestions(int level) {
		if (level < 0) return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "questions");
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "questions", "level = ?", new String[]{String.valueOf(level)});
	}

	public void saveScore(String name, int level, int prize) {
		ContentValues v = new ContentValues();
		v.put("name", name);
		v.put("level", level);
		v.put("prize", prize);
		getWritableDatabase().insert("highscores", null, v);
	}

	/**
	 * Таблица от худшего к лучшему (экран нумерует с конца): победители по выигрышу, рекорды по
	 * уровню, затем по сумме; при равенстве выше тот, кто был раньше.
	 */
	public List<HighscoreEntry> getHighscores(boolean wins) {
		String sql = wins ? "SELECT name, prize, prize FROM highscores WHERE level = ? ORDER BY prize, _id DESC"
				: "SELECT name, prize, level FROM highscores WHERE level < ? ORDER BY level, prize, _id DESC";
		List<HighscoreEntry> list = new ArrayList<>();
		try (Cursor c = getReadableDatabase().rawQuery(sql, new String[]{WINNER_LEVEL})) {
			while (c.moveToNext()) {
				list.add(new HighscoreEntry(c.getString(0), NumberFormatter.format(c.getLong(1)), c.getLong(2)));
			}
		}
		return list;
	}

	/** Очищает только одну таблицу: победителей или рекорды. */
	public void clearHighscores(boolean wins) {
		getWritableDatabase().delete("highscores", wins ? "level = ?" : "level < ?", new String[]{WINNER_LEVEL});
	}

	/** Игра окончена: соединение с базой закрывается до следующего обращения. */
	public void endSession() {
		close();
	}

	private GameResult[] queryQuestions(String sql, String... args) {
		try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
			GameResult[] result = new GameResult[c.getCount()];
			for (int i = 0; c.moveToNext(); i++) {
				result[i] = new GameResult(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4).split("\\|"), c.getInt(5));
			}
			return result;
		}
	}
}
