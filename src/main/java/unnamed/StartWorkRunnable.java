/*
 * Defers starting one piece of work: when run, it hands the stored work spec id and runtime extras
 * to startWork on the processor's task executor. The fields are public and read only at run time,
 * so changes before run take effect.
 */
package unnamed;

import androidx.work.WorkerParameters;

/**
 * Starts the given work through the processor's executor.
 * */
public class StartWorkRunnable implements Runnable {
    public WorkProcessor mProcessor;
    public String mWorkSpecId;
    public WorkerParameters.RuntimeExtras mAnnotatedRunnable;

    public StartWorkRunnable(WorkProcessor mProcessor, String mWorkSpecId, WorkerParameters.RuntimeExtras mAnnotatedRunnable) {
        this.mProcessor = mProcessor;
        this.mWorkSpecId = mWorkSpecId;
        this.mAnnotatedRunnable = mAnnotatedRunnable;
    }

    @Override
    public void run() {
        mProcessor.getTaskExecutor().startWork(mWorkSpecId, mAnnotatedRunnable);
    }
}
