package app.gallery.core.feature.puzzle;

import java.util.ArrayList;
import java.util.List;

/** The puzzle editor's shared settings. */
public final class AppHolder {

    private AppHolder() {
    }

    /**
     * The collage background pictures the editor offers, one entry per picture: the material's folder
     * name (its id in the material store), its preview and its download address. Empty until a
     * material list is put in; the editor then shows only the colour backgrounds.
     */
    public static final class AppConfig {
        private static final AppConfig INSTANCE = new AppConfig();
        public final List<String> names = new ArrayList<>();
        public final List<String> previewPaths = new ArrayList<>();
        public final List<String> labels = new ArrayList<>();

        public static AppConfig getInstance() {
            return INSTANCE;
        }

        public void add(String name, String previewPath, String label) {
            names.add(name);
            previewPaths.add(previewPath);
            labels.add(label);
        }

        public int getCount() {
            return names.size();
        }

        public String getName(int position) {
            return names.get(position);
        }

        public String getPreviewPath(int position) {
            return previewPaths.get(position);
        }

        public String getLabel(int position) {
            return labels.get(position);
        }
    }
}
