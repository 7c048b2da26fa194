/*
 * A no-argument callback for a finished save, the partner of ErrorListener.
 */
package app.callbacks;

/**
 * Told by a form fragment that its operation was saved.
 */
public interface SuccessListener {
    void onSuccess();
}
