package h4;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the consent SDK's consent form loader. c holds the spec of the form to show; the
 * stand-in consent service has no form, so c stays empty and the builder provider a is never
 * reached.
 */
public final class n_2 {

    public final AtomicReference<o_2> c = new AtomicReference<>();
    public final d1_2 a = () -> {
        throw new IllegalStateException("No consent form is available.");
    };
}
