// Stand-in for the Google Play services runnable that hands a sign-in response to the client's
// callbacks.
package app.tasks;

import app.client.SignInHandlerCallbacks;
import app.signin.internal.SignInResponse;

public final class CallbackRunnable implements Runnable {
    private final SignInHandlerCallbacks callbacks;
    private final SignInResponse response;

    /**
     * kind names the callback to run; the binder posts only 1, the sign-in response.
     */
    public CallbackRunnable(SignInHandlerCallbacks callbacks, SignInResponse response, int kind) {
        this.callbacks = callbacks;
        this.response = response;
    }

    @Override
    public void run() {
        callbacks.lastResponse = response;
    }
}
