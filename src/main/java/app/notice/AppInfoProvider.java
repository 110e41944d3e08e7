package app.notice;

/** What hands the cloud-config code the facts about this install (see {@link BaseAppInfo}). */
public interface AppInfoProvider {
}
