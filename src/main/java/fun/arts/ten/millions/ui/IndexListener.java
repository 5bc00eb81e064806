/*
 * Callback that receives an int index through onIndex.
 */
package fun.arts.ten.millions.ui;

public interface IndexListener {

    void onIndex(int index);
}
