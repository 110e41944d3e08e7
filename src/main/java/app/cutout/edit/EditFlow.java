package app.cutout.edit;

/** The cutout edit flow: a step waits while the flow is paused and goes on when it resumes. */
public class EditFlow {
    public static final EditFlow instance = new EditFlow();

    public Runnable waiting;

    public void resume() {
        Runnable step = waiting;
        waiting = null;
        if (step != null) {
            step.run();
        }
    }
}
