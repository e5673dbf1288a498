/*
 * Callback through which a widget reports a command; TextList passes itself and its selected
 * index.
 */
package unnamed;

public interface Listener {
    void onAction(Object src, int command);
}
