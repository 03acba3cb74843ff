package app.mediation.core.tasks.async;

import java.util.concurrent.Executor;

/**
 * Where an asynchronous task's callback runs.
 */
public interface Scheduler extends Executor {
}
