/*
 * Shared constants for the thread pools: four distinct pool type codes, a default work queue size
 * of 10, and a keep-alive time in milliseconds.
 */
package com.evsatro.mothership.android.thread.constant;

public class ThreadPoolConst {

    public static final int THREAD_TYPE_WORK = 0; //线程池类型：线程池

    public static final int THREAD_TYPE_SIMPLE_HTTP = 1;//线程池类型：SIMPLE_HTTP

    public static final int THREAD_TYPE_FILE_HTTP = 2 ; //线程池类型：FILEHTTP

    public static final int THREAD_TYPE_OTHERS = 3 ; //线程池类型：OTHERS

    public static final int DEFAULT_WORK_QUEUE_SIZE = 10; //缓冲队列大小

    public static final long KEEP_ALIVE_TIME = 5000; //存活时间millis
}
