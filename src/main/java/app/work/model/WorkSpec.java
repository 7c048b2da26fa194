/*
 * The id is fixed, and the constraints object is created with the spec and changed in place.
 */
package app.work.model;

/**
 * One piece of work, known by its id, with the constraints it waits for.
 */
public class WorkSpec
{
    public final String id;

    public final Constraints constraints = new Constraints();

    public WorkSpec(String id)
    {
        this.id = id;
    }
}
