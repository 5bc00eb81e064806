/*
 * Supplies the game's fixed Russian texts and the textures of the four main menu buttons. Nothing
 * is stored or computed: each getter returns a constant string, or looks up a texture by name in
 * Assets on every call. Templates that contain %s need their arguments filled in by the caller, in
 * the order the placeholders appear.
 */
package fun.arts.ten.millions.core.resources;

import fun.arts.ten.millions.util.assets.Assets;

/**
 * Тексты игры и значки кнопок главного меню. Строки с %s идут в String.format.
 */
public class SceneFactory {

	/**
	 * Title, yes and no follow the argument order of the ConfirmDialog constructor.
	 */
	public String getConfirmTitle() {
		return "Выйти в меню? Текущая игра будет потеряна.";
	}

	public String getConfirmYes() {
		return "Да";
	}

	public String getConfirmNo() {
		return "Нет";
	}

	public String getLoadingText() {
		return "Загрузка...";
	}

	/**
	 * The rules add up: 40 packs of 250 000 make the 10 000 000. The explicit line breaks matter
	 * because InfoScene sizes its panel to the text's width plus padding, so one long line would
	 * make the panel too wide.
	 */
	public String getInfoText() {
		return "Десять миллионов\n\nУ вас 10 000 000: 40 пачек по 250 000.\n"
				+ "В каждом из 8 вопросов разложите деньги по ответам.\n"
				+ "Деньги на неверных ответах сгорают, а один ответ\n"
				+ "всегда должен остаться пустым. На всё — 60 секунд.\n"
				+ "Ответьте на все вопросы и сохраните как можно больше!";
	}

	/**
	 * Each of these region getters asks Assets for the texture under a fixed name. The name has to
	 * match a loaded texture.
	 */
	public org.anddev.andengine.opengl.c.d.b getPlayRegion() {
		return Assets.getTexture("play");
	}

	public org.anddev.andengine.opengl.c.d.b getRecordsRegion() {
		return Assets.getTexture("records");
	}

	public org.anddev.andengine.opengl.c.d.b getInfoRegion() {
		return Assets.getTexture("info");
	}

	public org.anddev.andengine.opengl.c.d.b getExitRegion() {
		return Assets.getTexture("exit");
	}

	/**
	 * Controller fills the name field with this when no name is saved, and uses it again when the
	 * field is left empty.
	 */
	public String getDefaultPlayerName() {
		return "Игрок";
	}

	/** Заголовок главного меню. */
	public String nextQuestion() {
		return "Не потеряй миллионы!";
	}

	public String getLoseMessage1() {
		return "Здесь ваших денег не было!";
	}

	public String getLoseMessage2() {
		return "Пусто! Вы ничего не потеряли.";
	}

	public String getLoseMessage3() {
		return "Отлично, этот ответ вы обошли стороной.";
	}

	public String getWinMessage1() {
		return "Жаль, но такова игра.";
	}

	public String getWinMessage2() {
		return "Не расстраивайтесь, в другой раз повезёт!";
	}

	public String getStartText() {
		return "%s, добро пожаловать! У вас 10 000 000. Постарайтесь их сохранить!";
	}

	/**
	 * Takes three arguments in order. For example, format(text, "Анна", 3, "5 000 000") gives
	 * "Анна, продолжаем игру с вопроса 3. У вас 5 000 000."
	 */
	public String getLevelStartText() {
		return "%s, продолжаем игру с вопроса %s. У вас %s.";
	}

	public String getNoWinText() {
		return "Увы, вы ничего не поставили.";
	}

	public String getRestartText() {
		return "Игра окончена. Попробуйте ещё раз!";
	}

	public String getCorrectText() {
		return "Посмотрим, где верный ответ...";
	}

	/**
	 * One %s for the lost sum, which NumberFormatter can group into threes.
	 */
	public String getLossText() {
		return "Вы теряете %s.";
	}

	public String getFullWinText() {
		return "Поздравляю! Вы ответили на все вопросы и выиграли %s!";
	}

	public String getContinueText() {
		// Starts with a space so it can be appended directly to a preceding sentence. Takes the
		// question number, then the result.
		return " Вы дошли до вопроса %s. Ваш результат: %s.";
	}

	public String getFirstWinText() {
		return "Великолепно! Вы не потеряли ни гроша!";
	}

	public String getWinAnotherText() {
		return "Верно! Но часть денег сгорела.";
	}

	public String getPrizeText() {
		// Also starts with a space for appending. Its %s is the remaining sum.
		return " У вас остаётся %s.";
	}

	public String getEndRoundText() {
		return "Спасибо за игру!";
	}

	public String getRoundIntro1() {
		return "Внимание, следующий вопрос!";
	}

	public String getRoundIntro2() {
		// The single %s is the question number.
		return "Вопрос номер %s!";
	}

	public String getRoundIntro3() {
		return "Выберите тему вопроса.";
	}

	public String getRoundIntro4() {
		return "Продолжаем игру!";
	}

	public String getQuestionIntro1() {
		return "Слушайте вопрос.";
	}

	public String getQuestionIntro2() {
		return "Внимание на экран!";
	}

	public String getQuestionIntro3() {
		return "Итак, вопрос.";
	}

	public String getQuestionIntro4() {
		return "%s, вот ваш вопрос.";
	}

	public String getSubmitLabel() {
		return "Готово";
	}

	public String getChoiceTitle() {
		return "Прервать игру?";
	}

	/** Первый выбор подтверждает выход. */
	public String getFirstChoice() {
		return "Выйти";
	}

	public String getSecondChoice() {
		return "Играть дальше";
	}

	public String getMenuLabel() {
		return "Меню";
	}

	public String getWinnersTitle() {
		return "Победители";
	}

	public String getRecordsTitle() {
		return "Достижения";
	}

	/**
	 * NumberFormatter output carries no sign, so the sign has to be added separately.
	 */
	public String getCurrencySign() {
		return "$";
	}
}
