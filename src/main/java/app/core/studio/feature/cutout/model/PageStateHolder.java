package app.core.studio.feature.cutout.model;

import app.ui.lifecycle.PageContract;

/** The menu bar's page state: the current tool contract and how many edits were made under it. */
public class PageStateHolder {
    public PageContract pageContract;
    public int count;

    public void setPageContract(PageContract contract) {
        this.pageContract = contract;
    }
}
