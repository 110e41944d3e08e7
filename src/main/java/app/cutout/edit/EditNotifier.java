package app.cutout.edit;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import support.jobs.action.Task;

/** Tells the cutout pages that an edit was made: each subscriber's task runs on every notice. */
public class EditNotifier {
    public static final EditNotifier INSTANCE = new EditNotifier();

    public final List<Task<Unit>> subscribers = new ArrayList<>();

    public void subscribe(Task<Unit> task) {
        subscribers.add(task);
    }

    public void notifyEdited() {
        for (Task<Unit> task : new ArrayList<>(subscribers)) {
            task.invoke();
        }
    }
}
