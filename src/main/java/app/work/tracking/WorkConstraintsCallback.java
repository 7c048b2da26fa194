/*
 * A two-method callback that receives the ids of work specs that may run now and of those that
 * must wait.
 */
package app.work.tracking;

import java.util.List;

/**
 * Told which work specs may run now and which must wait.
 */
public interface WorkConstraintsCallback
{
    void onAllConstraintsMet(List<String> workSpecIds);

    void onAllConstraintsNotMet(List<String> workSpecIds);
}
