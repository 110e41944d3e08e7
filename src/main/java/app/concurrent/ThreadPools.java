/*
 * Shares one cached thread pool, created at class load, through a static field and getter.
 */
package app.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {

    public static ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor(){return executor;}
}
