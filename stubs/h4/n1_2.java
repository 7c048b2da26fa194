package h4;

import com.google.android.ump.ConsentInformation;

import java.util.concurrent.Executor;

/**
 * Stand-in for the consent SDK's consent information updater. Its executor c runs the update
 * (m1_2) later on the main thread, where the update's listener may load the consent form.
 */
public final class n1_2 {

    public final Executor c = command -> j0_2.a.post(command);
    final ConsentInformation.Store store;

    public n1_2(ConsentInformation.Store store) {
        this.store = store;
    }
}
