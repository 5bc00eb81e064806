package fun.arts.ten.millions.ui;

import android.graphics.Color;

import fun.arts.andengine.utils.ScreenConfig;
import fun.arts.andengine.utils.scene.BaseScene;
import fun.arts.andengine.utils.scene.TouchArea;
import fun.arts.ten.millions.MainActivity;
import fun.arts.ten.millions.common.Closable;
import fun.arts.ten.millions.util.NumberFormatter;
import fun.arts.ten.millions.core.game.GameResult;
import fun.arts.ten.millions.util.assets.Assets;

import java.util.ArrayList;

/**
 * Панель с вопросом, ответами и подсказками.
 */
public class QuestionPanel extends org.anddev.andengine.d.a_2 implements Closable {

	private BubbleSprite tabloSprite;

	private org.anddev.andengine.d.f.a titleText;
	private float panelHeight = 80;
	private float panelPadding = 10;

	private BubbleSprite answerBoxTop;
	private org.anddev.andengine.d.f.a answerTextTop;
	private BubbleSprite answerBoxBottom;
	private org.anddev.andengine.d.f.a answerTextBottom;

	private String questionText = "";

	private org.anddev.andengine.d.e.a_2[] letterBoxes = new org.anddev.andengine.d.e.a_2[8];

	private static int maxLineLength = 52;

	public QuestionPanel() {
		this(10, 80);
	}

	/**
	 * The board spans the screen width and is height + 2 * padding tall. The defaults give 80 + 20
	 * = 100.
	 */
	public QuestionPanel(float padding, float height) {
		panelPadding = padding;
		panelHeight = height;

		float w = ScreenConfig.current.width;

		tabloSprite = new BubbleSprite(Assets.getTexture("tablo"));
		tabloSprite.setBounds(0, 0, w, panelHeight + panelPadding*2);
		super.a(tabloSprite);

		answerBoxTop = new BubbleSprite(Assets.getTexture("backCategory"), 0.15f);
		answerBoxTop.a_(false);
		answerBoxBottom = new BubbleSprite(Assets.getTexture("backCategory"), 0.15f);
		answerBoxBottom.a_(false);
		super.a(answerBoxTop);
		super.a(answerBoxBottom);

		answerTextTop = new org.anddev.andengine.d.f.a(0, 0, Assets.getFont(13, Color.WHITE), "1234",
				org.anddev.andengine.h.d.CENTER, 40);
		answerTextTop.g(0f);
		answerTextTop.a_(false);

		answerTextBottom = new org.anddev.andengine.d.f.a(0, 0, Assets.getFont(13, Color.WHITE), "1234",
				org.anddev.andengine.h.d.CENTER, 40);
		answerTextBottom.g(0f);
		answerTextBottom.a_(false);

		super.a(answerTextTop);
		super.a(answerTextBottom);

		// The step between box positions is the texture value plus a 5-unit gap, so the row of 8
		// spans 8 * l.
		float l = (Assets.getTiledTexture("littleBoxTile").n() + 5);
		float boxHeight = (Assets.getTiledTexture("littleBoxTile").o() + 5);
		// ряд из 8 коробочек, отцентрованный по горизонтали
		float x = ScreenConfig.current.centerX - 8*l*0.5f;
		float y = tabloSprite.getCenterY();
		for (int i = 0; i < 8; i++) {
			letterBoxes[i] = new org.anddev.andengine.d.e.a_2(x, y, Assets.getTiledTexture("littleBoxTile").s());
			x = x + l;
			super.a(letterBoxes[i]);
			letterBoxes[i].a_(false);
		}
	}

	/**
	 * Отображает игровой вопрос на панели
	 * 
	 * @param text текст вопроса
	 */
	public void setQuestion(String text) {
		// Removes the previous title sprite before building a new one, so repeated calls leave
		// only the latest.
		clearLetters();

		// The text is wrapped to at most 6 lines of 52 characters, and the sprite is sized to the
		// wrapped length.
		this.questionText = wrapText(text);
		this.titleText = new org.anddev.andengine.d.f.a(0, 0, Assets.getFont(15, Color.BLACK),
				this.questionText, org.anddev.andengine.h.d.CENTER, this.questionText.length());
		super.a(this.titleText);

		float textHeight = titleText.q();
		float roomHeight = tabloSprite.getHeight() - panelPadding * 2;
		// Scales down only. For example, room of 300 for text of 400 gives 0.75, while text that
		// fits keeps scale 1.
		if (roomHeight < textHeight) {
			float s = roomHeight / textHeight;
			titleText.e(s);
		} else {
			titleText.e(1);
		}

		float textWidth = titleText.o();
		// The width allowance leaves out five paddings, which is 50 with the default of 10.
		float roomWidth = tabloSprite.getWidth() - panelPadding*5;
		if (roomWidth < textWidth) {
			float s = roomWidth / textWidth;
			titleText.d(s);
		} else {
			titleText.d(1);
		}

		float x = ScreenConfig.current.centerX;
		x = x - titleText.o()*0.5f;
		
		float y = tabloSprite.getCenterY();
		y = y - titleText.q()*0.5f;
		titleText.a_(x, y);
	}

	/**
	 * Отображает игровой вопрос для основной игры на панели
	 */
	public void setNextQuestion() {
        // Unlike setQuestion, the text is used as is, without wrapping or fitting.
        questionText = MainActivity.getInstance().resourceManager.nextQuestion();
        
        titleText = new org.anddev.andengine.d.f.a(0, 0, Assets.getFont(26, Color.BLACK),
                questionText, org.anddev.andengine.h.d.CENTER, questionText.length());
        
        super.a(titleText);

        float x = ScreenConfig.current.centerX;

        x = x - titleText.o()*0.5f;
        
        float y = tabloSprite.getCenterY();
        
        y = y - titleText.q()*0.5f;
        
        titleText.a_(x, y);
	}

	public void clearTextSprite() {
		if (titleText != null) {
			if (titleText.g_() != null)
				MainActivity.instance.removeEntity(titleText);
		}
	}

	/**
	 * Shows all 8 boxes, switches the first i - 1 of them to b(1), and shows 8 - (i - 1). For
	 * example, i = 3 marks boxes 0 and 1 and shows 6.
	 */
	public void showHint(int i) {
		clearTextSprite();

		for (int n = 0; n < 8; n++) {
			letterBoxes[n].a_(true);
			if (i-1 > n) { 
				letterBoxes[n].b(1);
			}
		}
		
		org.anddev.andengine.opengl.b.a f = Assets.getFont(15, Color.BLACK);
		titleText = new org.anddev.andengine.d.f.a(panelPadding, panelPadding, f,
				NumberFormatter.format(8 - (i - 1)));
		
		float x = ScreenConfig.current.centerX;
		x = x - titleText.o()*0.5f;
		
		float y = letterBoxes[0].b();
		y = y - titleText.q() - 5;
		titleText.a_(x, y);
		
		super.a(titleText);
	}
	
	/**
	 * Отображает варианты ответов для основной игры на панели
	 */
	public void showAnswers(GameResult[] questions, final BaseScene scene, final IndexListener indexListener) {
		// Replaces every button on the scene with the two answer buttons. questions needs at least
		// two entries: [0] goes to the top box and [1] to the bottom.
		scene.buttons.clear();
		clearLetters();
		float width = ScreenConfig.current.width * 0.5f;
		// An answer wider than 80% of the screen is squeezed horizontally to fit.
		float limit = ScreenConfig.current.width * 0.8f;

		answerTextTop.a(questions[0].getTopic());
		if (answerTextTop.o() > limit) {
			float scaleX = limit / answerTextTop.o();
			answerTextTop.d(scaleX);
			width = limit;
		} else {
			answerTextTop.d(1);
		}

		answerTextBottom.a(questions[1].getTopic());
		if (answerTextBottom.o() > limit) {
			float scaleX = limit / answerTextBottom.o();
			answerTextBottom.d(scaleX);
		} else {
			answerTextBottom.d(1);
			limit = width;
		}

		// дальше limit служит шириной плашек ответов
		float answerWidth = answerTextTop.e_();
		if (answerTextBottom.e_() > answerWidth) {
			answerWidth = answerTextBottom.e_();
		}

		// The box width is half the screen, or 80% when an answer had to be squeezed. If the wider
		// answer still exceeds that, its width plus padding on both sides is used.
		if (limit < answerWidth) {
			limit = answerWidth + 2 * panelPadding;
		}

		
		float height = tabloSprite.getHeight();
		// Each box gets half of 90% of tabloSprite.getHeight(), less one padding. With 100 and padding
		// 10, that is 35.
		height = (height - 0.1f * height) * 0.5f - panelPadding;
		
		float x = ScreenConfig.current.centerX - limit * 0.5f;
		// The top box ends half a padding above tabloSprite.getCenterY() and the bottom box starts half a
		// padding below it, leaving one padding between them.
		float y = tabloSprite.getCenterY() - height - panelPadding * 0.5f;
		answerBoxTop.setBounds(x, y, limit, height);

		x = ScreenConfig.current.centerX - limit * 0.5f;
		y = tabloSprite.getCenterY() + panelPadding * 0.5f;
		answerBoxBottom.setBounds(x, y, limit, height);

		answerTextTop.a_(ScreenConfig.current.centerX - answerTextTop.e_() * 0.5f, answerBoxTop.getCenterY() - answerTextTop.B() * 0.5f);
		answerTextBottom.a_(ScreenConfig.current.centerX - answerTextBottom.e_() * 0.5f, answerBoxBottom.getCenterY() - answerTextBottom.B() * 0.5f);

		answerBoxTop.a_(true);
		answerBoxBottom.a_(true);
		answerTextTop.a_(true);
		answerTextBottom.a_(true);
		// Shared by both buttons, so only the first tap on each set of answers counts.
		answerLocked = false;
		
		TextButton answer = new TextButton();
		answer.setEnabled(true);
		// The touch area takes the box geometry at this moment, so moving a box later does not
		// move it.
		answer.setTouchShape(new org.anddev.andengine.d.b.b(answerBoxTop.a(), answerBoxTop.b(), answerBoxTop.getWidth(), answerBoxTop.getHeight()));        
		answer.setListener(new TextButton.ClickListener() {			
			@Override
			public void onClick(Object pTag) {
				if (!answerLocked) {
					answerLocked = true;
					hideOtherAnswer(0);
					indexListener.onIndex(0);
	        	}
			}
		});
		scene.a((TouchArea) answer);
		
		TextButton answer2 = new TextButton();
		answer2.setEnabled(true);
		answer2.setTouchShape(new org.anddev.andengine.d.b.b(answerBoxBottom.a(), answerBoxBottom.b(), answerBoxBottom.getWidth(), answerBoxBottom.getHeight()));        
		answer2.setListener(new TextButton.ClickListener() {			
			@Override
			public void onClick(Object pTag) {
				if (!answerLocked) {
					answerLocked = true;
					hideOtherAnswer(1);
					indexListener.onIndex(1);
	        	}
			}
		});
		scene.a((TouchArea) answer2);
	}
	
	private boolean answerLocked = false;
	
	/**
	 * 0 hides the bottom answer, and any other value hides the top one.
	 */
	private void hideOtherAnswer(int i) {
		if (i == 0) {
			answerBoxBottom.a_(false);
			answerTextBottom.a_(false);
		} else {
			answerBoxTop.a_(false);
			answerTextTop.a_(false);
		}
	}
	
	public void hideAnswers() {
		answerBoxTop.a_(false);
		answerBoxBottom.a_(false);
		answerTextTop.a_(false);
		answerTextBottom.a_(false);
	}

	public void clearLetters() {
		clearTextSprite();
		for (int i = 0; i < 8; i++) {
			letterBoxes[i].a_(false);
		}
	}

	/**
	 * Splits text into at most 6 lines of up to 52 characters, breaking at the last space when a
	 * cut would split a word and the line has one. Text beyond the sixth line is dropped. Lines
	 * are trimmed and joined with \n, and empty text gives an empty string.
	 */
	private String wrapText(String text) {
		ArrayList<String> messageArray = new ArrayList<String>();
		String newMessage; // string to add to messageArray
		int endIndex; // index to cut string off at
		boolean wrapped;
		int maxLines = 6;
		for (int i = 0; i < maxLines; i++) {
			wrapped = false;
			if (text.length() > maxLineLength) {
				endIndex = maxLineLength;
			} else {
				endIndex = text.length();
			}
			// A cut that falls exactly on a space stays put. Otherwise it moves back to the last
			// space, so 60 characters with no space at 52 but one at 47 give a first line of 47; a
			// word longer than a line, with no space before it, is cut at 52.
			if (endIndex != text.length() && text.charAt(endIndex) != ' ') {
				wrapped = true;
			}
			newMessage = text.substring(0, endIndex);
			if (wrapped && newMessage.lastIndexOf(" ") > 0) { // this means message has been cut off in middle of a
				// word
				endIndex = newMessage.lastIndexOf(" "); // position of last ' '
				newMessage = text.substring(0, endIndex);
			}
			messageArray.add(newMessage);
			if (endIndex == text.length()) { // if have reached the end of text
				break;
			} else {
				// The remainder starts with the space it was cut at, and the trim below removes
				// it.
				text = text.substring(endIndex);
			}
		}
		String result = messageArray.get(0).trim();
		for (int i = 1; i < messageArray.size(); i++) {
			if (messageArray.get(i) != null)
				result += "\n" + messageArray.get(i).trim();
		}
		messageArray.clear();
		return result;
	}

	public float getTabloTop() {
		return tabloSprite.getBottom();
	}

	public float getTabloBottom() {
		return tabloSprite.getHeight();
	}
}
