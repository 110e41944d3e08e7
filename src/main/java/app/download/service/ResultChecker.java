/*
 * Declares verifying a TaskResult and an int lookup by context id and token.
 */
package app.download.service;

import app.downloader.service.result.TaskResult;

public interface ResultChecker {
    boolean verify(TaskResult result);
    int lookup(String contextId,int taskToken);

}
