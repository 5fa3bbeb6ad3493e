package app.work;

import workspec.WorkSpec;
import workspec.WorkSpecDao;
import workspec.WorkSpecDaoImpl;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.a_2;

/**
 * A {@link Runnable} that looks up a work spec and, when it has constraints, registers it
 * with the given tracker and hands the tracked work specs to the tracker's constraints tracker.
 */
public final class WorkForegroundRunnable implements Runnable {

    public final a_2 mTracker;
    public final WorkDatabase mWorkDatabase;
    public final String mWorkSpecId;

    public WorkForegroundRunnable(a_2 tracker, WorkDatabase workDatabase, String workSpecId) {
        mTracker = tracker;
        mWorkDatabase = workDatabase;
        mWorkSpecId = workSpecId;
    }

    @Override
    public final void run() {
        WorkSpecDao workSpecDao = mWorkDatabase.n();
        WorkSpec workSpec = ((WorkSpecDaoImpl) workSpecDao).getWorkSpec(mWorkSpecId);
        if (workSpec != null && workSpec.hasConstraints()) {
            synchronized (mTracker.e) {
                mTracker.h.put(mWorkSpecId, workSpec);
                mTracker.i.add(workSpec);
                mTracker.j.b(mTracker.i);
            }
        }
	}
}
