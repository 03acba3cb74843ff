package app.mediation.core.tasks.async;

public final class AsyncTasks {
    /**
     * Receives a task's result, or the exception it failed with; the task runs it on the scheduler.
     */
    public abstract static class AsyncTaskCallback<T> {
        /**
         * The executor the task runs this callback on. It is fixed for the callback's life.
         */
        public final Scheduler scheduler;

        public AsyncTaskCallback(Scheduler scheduler) {
            this.scheduler = scheduler;
        }

        public abstract void onWaterfallResult(T result, Exception e);
    }
}
