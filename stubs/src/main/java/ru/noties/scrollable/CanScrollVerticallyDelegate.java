/* Stand-in for Scrollable (ru.noties.scrollable): a small working replacement. */
package ru.noties.scrollable;

public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
