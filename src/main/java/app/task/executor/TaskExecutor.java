/*
 * Runs submitted Runnables on one shared thread pool, built at class initialization from the
 * static fields declared above it, read in declaration order.
 */
package app.task.executor;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.display.hdr.device.StringDecryptor;

public class TaskExecutor
{

   /**
    * The executor reads this as seconds, so a thread above the core count idles up to 10000
    * seconds before ending.
    */
   public static int KEEP_ALIVE_TIME=10000;

   public static int MAX_POOL_SIZE=100;

   public static int CORE_POOL_SIZE=5;

   public static BlockingQueue WORK_QUEUE=new ArrayBlockingQueue(10);

   // Names each worker thread with a decoded prefix followed by a running number
   public static ThreadFactory THREAD_FACTORY=new ThreadFactory()
   {

      // Starts at zero, so the first thread gets suffix 0.
      public final AtomicInteger threadCount=new AtomicInteger();

      @Override
      public Thread newThread(Runnable runnable) 
      {
         return new Thread(runnable,StringDecryptor.decrypt("")+threadCount.getAndIncrement());
      }
   };

   /**
    * Built once, so later writes to the static ints leave the pool unchanged; beyond 5 busy
    * threads, tasks queue in 10 slots, and only then do threads grow toward 100.
    */
   public static ThreadPoolExecutor EXECUTOR=
   new ThreadPoolExecutor(CORE_POOL_SIZE,MAX_POOL_SIZE,KEEP_ALIVE_TIME,TimeUnit.SECONDS,WORK_QUEUE,THREAD_FACTORY);

   public static void execute(Runnable run)
   {
      // With all threads busy and the queue full, the default policy throws
      // RejectedExecutionException.
      EXECUTOR.execute(run);
   }

}
