/*
 * Supplies one of three datatransport objects, chosen by the index fixed at construction, by
 * pulling dependencies from five providers on every get call. Index 0 builds a TransportRuntime,
 * index 1 builds a DefaultScheduler, and any other index builds a SQLiteEventStore. The same five
 * provider slots feed different types in each case, so the caller must pair the providers with the
 * index they are used for.
 */
package app.provider;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.TransportRuntime_Factory;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;

public final class SwitchingProvider implements Factory {
	/**
	 * Selects the branch in get. It is final, so one instance always builds the same type.
	 */
	public final int index;
	public final Provider firstProvider;
	public final Provider secondProvider;
	public final Provider thirdProvider;
	public final Provider fourthProvider;
	public final Provider fifthProvider;

	/**
	 * thirdProvider is typed as Factory here but stored as a plain Provider, so any Factory fits
	 * that slot.
	 */
	public SwitchingProvider(
		Provider firstProvider,
		Provider secondProvider,
		Factory thirdProvider,
		Provider fourthProvider,
		Provider fifthProvider,
		int index)
	{
		this.index = index;

		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
		this.thirdProvider = thirdProvider;
		this.fourthProvider = fourthProvider;
		this.fifthProvider = fifthProvider;
	}

	// Builds the instance selected by index from the five providers.
	@Override
	public final Object get() {
		// Each call asks the providers afresh, so a new object comes back each time unless the
		// providers themselves cache. A provider whose value does not match the cast for the index
		// fails with ClassCastException.
		switch (index) {
			default: {
				Clock firstValue = (Clock) this.firstProvider.get();
				Clock secondValue = (Clock) this.secondProvider.get();
				Object thirdValue = this.thirdProvider.get();
				Object fourthValue = this.fourthProvider.get();
				// The fifth provider itself, not its value, is handed to SQLiteEventStore_Factory,
				// so that value is not fetched here.
				Provider fifth = this.fifthProvider;
				return SQLiteEventStore_Factory.newInstance(firstValue, secondValue, thirdValue, fourthValue, fifth);
			}
			case 0: {
				Clock firstValue = (Clock) this.firstProvider.get();
				Clock secondValue = (Clock) this.secondProvider.get();
				Scheduler thirdValue = (Scheduler) this.thirdProvider.get();
				Uploader fourthValue = (Uploader) this.fourthProvider.get();
				WorkInitializer fifthValue = (WorkInitializer) this.fifthProvider.get();
				return TransportRuntime_Factory.newInstance(firstValue, secondValue, thirdValue, fourthValue, fifthValue);
			}
			case 1: {
				Executor executor = (Executor) this.firstProvider.get();
				BackendRegistry secondValue = (BackendRegistry) this.secondProvider.get();
				WorkScheduler thirdValue = (WorkScheduler) this.thirdProvider.get();
				EventStore fourthValue = (EventStore) this.fourthProvider.get();
				SynchronizationGuard fifthValue = (SynchronizationGuard) this.fifthProvider.get();
				return new DefaultScheduler(executor, secondValue, thirdValue, fourthValue, fifthValue);
			}
		}
	}
}
