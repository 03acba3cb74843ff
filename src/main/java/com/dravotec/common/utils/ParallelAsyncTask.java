/*
 * AsyncTask base class that runs tasks on the shared thread pool where the API allows. It also
 * offers static helpers that test or cancel a task based on its status.
 */
package com.dravotec.common.utils;

import android.os.AsyncTask;

public abstract class ParallelAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>{
    public void parallelExecute(Params... params){
        if (UIUtils.hasHoneycomb()) {    
            // From Honeycomb on, plain execute runs tasks one at a time, so the pool executor is
            // used to let them overlap.
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {    
            execute(params);    
        }    
    }  
    public static void closeTask(AsyncTask task) {
        // Only a RUNNING task is cancelled; a PENDING or finished task is left alone.
        if (task != null && task.getStatus().equals(AsyncTask.Status.RUNNING))
            task.cancel(true);
    }

    public static boolean isTaskRunning(AsyncTask<?, ?, ?> task) {
        if (task!=null && task.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }else 
            return false;
    }
}
