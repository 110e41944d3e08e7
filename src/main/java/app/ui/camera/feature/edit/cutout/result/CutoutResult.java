package app.ui.camera.feature.edit.cutout.result;

import java.util.List;

import app.download2.sticker.resource.model.AppContext;
import app.ui.camera.feature.project.ProjectState;

/**
 * What the template download hands the cutout page: its start state, or a server flag asking for an upgrade.
 * It is the parsed template package too (the downloader's template config): the template it came from, whether
 * its resources are all in the package, and the global and per-path resources it refers to.
 */
public class CutoutResult {
    public boolean fromServer;
    /** 4 when the result comes from a template. */
    public int type;
    public ProjectState result;
    public AppContext template;
    public boolean resourcesReady;
    public Global global;
    public List<PathGroup> paths;

    /** A filter the template refers to by its numeric id. */
    public static class FilterRef {
        public int id;

        public FilterRef(int id) {
            this.id = id;
        }
    }

    /** A group of sticker filters. */
    public static class Group {
        public List<FilterRef> items;
    }

    /** What the whole template uses: one sticker, filters and sticker groups. */
    public static class Global {
        public AppContext sticker;
        public List<FilterRef> filters;
        public List<Group> stickerGroup;
    }

    /** One cut path of the template: its colour filters, sticker groups and the resource drawn in it. */
    public static class PathGroup {
        public List<FilterRef> items;
        public List<Group> sticker;
        public AppContext template;
    }
}
