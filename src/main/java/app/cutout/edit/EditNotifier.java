package app.cutout.edit;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Tells the cutout pages that an edit was made: each subscriber's task runs on every notice. */
public class EditNotifier {
    public static final EditNotifier INSTANCE = new EditNotifier();

    public final List<Function0<Unit>> subscribers = new ArrayList<>();

    public void subscribe(Function0<Unit> task) {
        subscribers.add(task);
    }

    public void notifyEdited() {
        for (Function0<Unit> task : new ArrayList<>(subscribers)) {
            task.invoke();
        }
    }
}
