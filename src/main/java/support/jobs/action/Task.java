package support.jobs.action;

/** A piece of work run when an event comes, answering with its outcome. */
public interface Task<T> {
    T invoke();
}
