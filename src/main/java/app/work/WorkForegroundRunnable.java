package app.work;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

/**
 * A {@link Runnable} that looks up a work spec and, when it has constraints, registers it
 * with the given tracker and hands the tracked work specs to the tracker's constraints tracker.
 */
public final class WorkForegroundRunnable implements Runnable {

    public final SystemForegroundDispatcher mTracker;
    public final WorkDatabase mWorkDatabase;
    public final String mWorkSpecId;

    public WorkForegroundRunnable(SystemForegroundDispatcher tracker, WorkDatabase workDatabase, String workSpecId) {
        mTracker = tracker;
        mWorkDatabase = workDatabase;
        mWorkSpecId = workSpecId;
    }

    @Override
    public final void run() {
        WorkSpecDao workSpecDao = mWorkDatabase.workSpecDao();
        WorkSpec workSpec = workSpecDao.getWorkSpec(mWorkSpecId);
        if (workSpec != null && workSpec.hasConstraints()) {
            synchronized (mTracker.mLock) {
                mTracker.mWorkSpecById.put(mWorkSpecId, workSpec);
                mTracker.mTrackedWorkSpecs.add(workSpec);
                mTracker.mConstraintsTracker.replace(mTracker.mTrackedWorkSpecs);
            }
        }
	}
}
