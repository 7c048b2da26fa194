/*
 * A single callback that passes failure text to the listening screen.
 */
package app.callbacks;

/**
 * Receives the description of a failed database operation from a form or list fragment.
 */
public interface ErrorListener {
    void onError(String errorMessage);
}
