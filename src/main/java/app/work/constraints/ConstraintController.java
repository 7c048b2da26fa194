/*
 * Base for controllers that select the work specs needing one constraint and relay that
 * constraint's tracked state to a WorkConstraintsTracker. onWorkSpecsChanged recomputes
 * matchingIds, then joins or leaves the shared tracker's listener set under its lock. The first
 * listener to join makes the tracker read its initial state and start tracking, and the last one
 * to leave stops it. The tracker pushes new values through onStateChanged, which stores them and
 * reports. Subclasses supply appliesTo and isConstrained, and the listener field must be set to a
 * WorkConstraintsTracker for reports to go anywhere.
 */
package app.work.constraints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.work.core.Logger;
import app.work.model.WorkSpec;
import app.work.trackers.ConstraintTracker;
import app.work.tracking.ConstraintStateListener;
import app.work.tracking.WorkConstraintsCallback;
import app.work.tracking.WorkConstraintsTracker;

public abstract class ConstraintController<T>
        implements ConstraintStateListener<T>
{
    /**
     * reportToListener casts this to WorkConstraintsTracker, so any other implementation throws
     * ClassCastException; null silently skips reporting.
     */
    public ConstraintListener listener;

    public ConstraintTracker<T> tracker;

    /**
     * Null until the first onStateChanged; while null, every report sends the matching ids as not
     * met.
     */
    public T state;

    //region List
    public final ArrayList matchingIds = new ArrayList();
    //endregion

    public interface ConstraintListener
    {
    }

    public ConstraintController(ConstraintTracker<T> constraintTracker)
    {
        tracker = constraintTracker;
    }

    /**
     * @see ConstraintStateListener#onStateChanged(Object)
     */
    @Override
    public final void onStateChanged(T newState)
    {
        state = newState;

        //現在の状態を注文リスナーに報告します
        reportToListener(listener, state);
    }

    @SuppressWarnings("SynchronizeOnNonFinalField")
    public final void onWorkSpecsChanged(Collection workSpecs)
    {
        // Cleared on every call so ids of specs that no longer apply drop out.
        matchingIds.clear();

        Collection<WorkSpec> list = (Collection<WorkSpec>) workSpecs;

        for (WorkSpec w : list)
        {
            //条件が一致している場合、IDを収集します
            if (appliesTo(w))
            {
                matchingIds.add(w.id);
            }
        }
        // With no matching specs, this controller stops listening so an unused tracker can stop.
        if (matchingIds.isEmpty())
        {
            //注文リスナーの登録を解除します
            final ConstraintTracker<T> sharedTracker = tracker;
            synchronized (sharedTracker.lock)
            {
                // Stops tracking only when this controller was registered and was the last
                // listener.
                if (sharedTracker.listeners.remove(this))
                {
                    if (sharedTracker.listeners.isEmpty())
                    {
                        sharedTracker.stopTracking();
                    }
                }
            }
        }
        else
        {
            //リスナーに登録し、すぐに呼び出します。
            final ConstraintTracker<T> sharedTracker = tracker;

            synchronized (sharedTracker.lock)
            {
                // Only when add returns true does this controller get the tracker's current state.
                if (sharedTracker.listeners.add(this))
                {
                    // Size 1 means this is the first listener, so the tracker reads its initial
                    // state and starts tracking before anyone reads currentState.
                    if (sharedTracker.listeners.size() == 1)
                    {
                        sharedTracker.currentState = sharedTracker.getInitialState();
                        Logger logger = Logger.get();

                        logger.log(
                                ConstraintTracker.TAG,
                                String.format(
                                        "%s: initial state = %s",
                                        sharedTracker.getClass().getSimpleName(),
                                        sharedTracker.currentState));

                        sharedTracker.startTracking();
                    }

                    // Hands over the current state at once, so this controller does not wait for
                    // the next change to have a value.
                    this.onStateChanged(sharedTracker.currentState);
                }
            }
        }

        //現在の状態を注文リスナーに報告します
        reportToListener(listener, state);
    }

    //region コントローラ処理
    public abstract boolean appliesTo(WorkSpec workSpec);

    /**
     * Returns true when the tracked value means the constraint is not satisfied.
     */
    public abstract boolean isConstrained(T value) ;

    //現在の状態を注文リスナーに報告します
    @SuppressWarnings("SynchronizeOnNonFinalField")
    public final void reportToListener(ConstraintListener constraintListener, T state)
    {
        // Nothing is reported when no spec uses this constraint, or when no listener is set.
        if (!matchingIds.isEmpty())
        {
            if (constraintListener != null)
            {
                // Met case: each matching id is checked against all constraints the tracker knows,
                // so only ids whose every constraint holds are passed on.
                if (state != null && !isConstrained(state))
                {
                    ArrayList ids = matchingIds;

                    WorkConstraintsTracker constraintsTracker = (WorkConstraintsTracker) constraintListener;
                    synchronized (constraintsTracker.lock)
                    {
                        ArrayList<String> metIds = new ArrayList<>();

                        List<String> list = (List<String>) ids;

                        for (String workSpecId: list)
                        {
                            if (constraintsTracker.areAllConstraintsMet(workSpecId))
                            {
                                //成立条件
                                Logger.get().log(
                                        WorkConstraintsTracker.TAG,
                                        String.format("Constraints met for %s", workSpecId));

                                //作品仕様IDに満たされている合計
                                metIds.add(workSpecId);
                            }
                        }

                        WorkConstraintsCallback callback = constraintsTracker.callback;
                        if (callback != null)
                        {
                            // Called even when metIds is empty.
                            callback.onAllConstraintsMet(metIds);
                        }
                    }
                }
                else
                {
                    ArrayList ids = matchingIds;

                    WorkConstraintsTracker constraintsTracker = (WorkConstraintsTracker) constraintListener;
                    synchronized (constraintsTracker.lock)
                    {
                        WorkConstraintsCallback callback = constraintsTracker.callback;
                        if (callback != null)
                        {
                            // Not-met case passes every matching id, without checking the other
                            // constraints.
                            callback.onAllConstraintsNotMet(ids);
                        }
                    }
                }

                return;
            }
        }
    }
    //endregion
}
