package app.core.workspace;

import java.util.ArrayList;
import java.util.List;

/**
 * The layers of the work being edited, bottom first.
 */
public class Workspace {
    public final List<Object> layers = new ArrayList<>();
}
