/*
 * Runs tasks on one shared cached pool, which creates threads as needed and reuses idle ones.
 */
package com.jalvimex.nethospital.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
