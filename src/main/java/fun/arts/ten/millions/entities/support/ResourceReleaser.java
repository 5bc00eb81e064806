package fun.arts.ten.millions.entities.support;

/**
 * Frees what a game scene loaded for itself. GameScene calls release() when it is torn down.
 */
public interface ResourceReleaser {
	void release();
}
