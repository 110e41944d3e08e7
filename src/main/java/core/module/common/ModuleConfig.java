package core.module.common;

import java.util.List;

/** The cloud module the store works for: whether it is on and the config files it brings. */
public final class ModuleConfig {
    public final boolean enabled;
    public final List<String> fileNames;

    public ModuleConfig(boolean enabled, List<String> fileNames) {
        this.enabled = enabled;
        this.fileNames = fileNames;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<String> getFileNames() {
        return fileNames;
    }
}
