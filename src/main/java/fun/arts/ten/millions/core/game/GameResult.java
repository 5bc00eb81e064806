package fun.arts.ten.millions.core.game;

import java.util.ArrayList;
import java.util.Random;

/**
 * Вопрос викторины: его уровень (1..8), тема, текст, от 2 до 4 ответов и номер верного.
 */
public class GameResult {

	private static final Random random = new Random();

	private final int id;
	private final int level;
	private final String topic;
	private final String question;
	private final String[] answers;
	private final int correctIndex;
	private boolean shown;

	public GameResult(int id, int level, String topic, String question, String[] answers, int correctIndex) {
		this.id = id;
		this.level = level;
		this.topic = topic;
		this.question = question;
		this.answers = answers;
		this.correctIndex = correctIndex;
	}

	public int getId() {
		return id;
	}

	/** Уровень вопроса, 1..8. */
	public int getLevel() {
		return level;
	}

	/** Тема, которую показывают на плашке выбора вопроса. */
	public String getTopic() {
		return topic;
	}

	public String getQuestion() {
		return question;
	}

	public String[] getAnswers() {
		return answers;
	}

	public int getAnswerCount() {
		return answers.length;
	}

	public int getCorrectIndex() {
		return correctIndex;
	}

	/** Вопрос выведен на экран. */
	public void markShown() {
		shown = true;
	}

	/**
	 * Ящики, открываемые сразу: все неверные ответы, кроме одного, который откроют последним.
	 * Остаётся revealedBox, если он неверный, иначе случайный неверный.
	 */
	public ArrayList<Integer> getBoxesToOpen(int revealedBox) {
		ArrayList<Integer> wrong = new ArrayList<>();
		for (int i = 0; i < answers.length; i++) {
			if (i != correctIndex) wrong.add(i);
		}
		if (!wrong.remove(Integer.valueOf(revealedBox))) {
			wrong.remove(random.nextInt(wrong.size()));
		}
		return wrong;
	}
}
