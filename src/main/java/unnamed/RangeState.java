package unnamed;

/**
 * The cutter's last range, handed to the next instance across a configuration change.
 */
public class RangeState {

    private int left;
    private int right;

    public void setLeft(int left) {
        this.left = left;
    }

    public void setRight(int right) {
        this.right = right;
    }
}
