package app.cutout.edit;

import java.util.ArrayList;
import java.util.List;

import support.Outcome;
import support.jobs.action.Task;

/** Tells the cutout pages that an edit was made: each subscriber's task runs on every notice. */
public class EditNotifier {
    public static final EditNotifier INSTANCE = new EditNotifier();

    public final List<Task<Outcome>> subscribers = new ArrayList<>();

    public void subscribe(Task<Outcome> task) {
        subscribers.add(task);
    }

    public void notifyEdited() {
        for (Task<Outcome> task : new ArrayList<>(subscribers)) {
            task.invoke();
        }
    }
}
