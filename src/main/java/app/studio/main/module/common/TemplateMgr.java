package app.studio.main.module.common;

/** The template manager's side of a page that it calls back. */
public class TemplateMgr {
    public interface ITemplateMgrCallBack {
    }
}
