/*
 * A callback a page implements to learn whether it is now visible or hidden.
 */
package page;

public interface PageView {
    void onVisible(boolean isVisible);
}
