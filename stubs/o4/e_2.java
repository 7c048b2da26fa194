package o4;

/**
 * Stand-in for Play's task success listener: given the task's result.
 */
public interface e_2 {

    void a(Object result);
}
