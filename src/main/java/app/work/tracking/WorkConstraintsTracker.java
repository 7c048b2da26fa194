/*
 * On construction, becomes the listener of every controller passed in. areAllConstraintsMet then
 * checks one work spec id against each controller's current state while holding the lock.
 * holdsBack reads each controller's matchingIds and state fields directly, so the answer depends
 * on whatever the controllers last stored.
 */
package app.work.tracking;

import app.work.constraints.ConstraintController;
import app.work.core.Logger;

/**
 * Listens to a set of constraint controllers and tells its callback which work specs they free
 * or hold back. A work spec is met only when none of the controllers holds it back.
 */
public class WorkConstraintsTracker implements ConstraintController.ConstraintListener
{
    public static final String TAG = Logger.createTag("WorkConstraintsTracker");

    /**
     * Guards areAllConstraintsMet; it is public, so other code can synchronize on the same object.
     */
    public final Object lock = new Object();

    public final WorkConstraintsCallback callback;

    private final ConstraintController<?>[] controllers;

    /**
     * Becomes the listener of every controller given.
     */
    public WorkConstraintsTracker(WorkConstraintsCallback callback, ConstraintController<?>... controllers)
    {
        this.callback = callback;
        this.controllers = controllers;
        for (ConstraintController<?> controller : controllers)
        {
            // Overwrites any listener the controller already had, so a controller given to two
            // trackers reports only to the last one built.
            controller.listener = this;
        }
    }

    public boolean areAllConstraintsMet(String workSpecId)
    {
        synchronized (lock)
        {
            // With no controllers the loop does not run, and every id counts as met.
            for (ConstraintController<?> controller : controllers)
            {
                if (holdsBack(controller, workSpecId))
                {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * A controller holds back the ids it tracks while its state is unknown or not met, as
     * ConstraintController.reportToListener reports them.
     */
    private static <T> boolean holdsBack(ConstraintController<T> controller, String workSpecId)
    {
        // The field is read once into a local, so the null check and isConstrained see the same
        // value even if the field changes in between.
        T state = controller.state;
        return controller.matchingIds.contains(workSpecId)
                && (state == null || controller.isConstrained(state));
    }
}
