package fun.arts.ten.millions.util.model;

/**
 * Строка таблицы рекордов. prize — сумма, уже разбитая на тройки; score — число в правом
 * столбце: выигрыш у победителей, номер вопроса, до которого дошёл игрок, в рекордах.
 */
public class HighscoreEntry {

	public final String name;
	public final String prize;
	public final long score;

	public HighscoreEntry(String name, String prize, long score) {
		this.name = name;
		this.prize = prize;
		this.score = score;
	}

	@Override
	public String toString() {
		return name + " " + prize + " " + score;
	}
}
