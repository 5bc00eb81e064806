package fun.arts.andengine.utils.scene;

/**
 * Что-то, что принимает касания на сцене (кнопка, поле, ползунок). Регистрируется через
 * BaseScene a(...) и попадает в buttons.
 */
public interface TouchArea extends org.anddev.andengine.d.c.b.c {

	void setEnabled(boolean enabled);
}
