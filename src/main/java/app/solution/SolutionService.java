/*
 * Client side of a Binder interface: Proxy turns startSolution, release and sendIntent into
 * transactions 2, 4 and 7 on a remote IBinder. Each call writes the interface token and then its
 * arguments, and blocks in transact because flags are 0. It then rethrows any exception the remote
 * side reported via readException and recycles both parcels. startSolution also sends a
 * SolutionCallback.Stub as a binder, through which the remote side can call back with the codes
 * that Stub handles.
 */
package app.solution;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface SolutionService extends IInterface {
	int sendIntent(Intent intent);

	int startSolution(SolutionCallback.Stub pluginCallback, String solutionId, String name, String keyword);

	void release();

	abstract class Stub extends Binder implements SolutionService {
		public static final int FLAG_NONE = 0;
		private static final String SOLUTION_REQUEST_DESCRIPTOR = "com.thinkware.i3dlite.solution.request_plugin";

		/**
		 * Wraps a remote IBinder; asBinder returns that remote rather than this object.
		 */
		public static final class Proxy implements SolutionService {
			public IBinder remote;

			public Proxy(IBinder binder) {
				remote = binder;
			}

			@Override
			public final IBinder asBinder() {
				return remote;
			}

			@Override
			public final int startSolution(SolutionCallback.Stub pluginCallback, String solutionId, String solutionName, String solutionVersion) {
				try {
					int returnValue;

					Parcel dataParcel = Parcel.obtain();
					Parcel returnParcel = Parcel.obtain();
					try {
						// The write order below must match the order in which the receiving side
						// reads: token, callback binder, then the three strings.
						dataParcel.writeInterfaceToken(SOLUTION_REQUEST_DESCRIPTOR);

						dataParcel.writeStrongBinder(pluginCallback == null ? null : pluginCallback);
						dataParcel.writeString(solutionId);
						dataParcel.writeString(solutionName);
						dataParcel.writeString(solutionVersion);

						remote.transact(2, dataParcel, returnParcel, 0);
						returnParcel.readException();
						returnValue = returnParcel.readInt();
					} finally {
						// Runs even when transact or readException throws, so the pooled parcels
						// are always returned.
						returnParcel.recycle();
						dataParcel.recycle();
					}
					return returnValue;
				} catch (Throwable throwable) {
					throw rethrow(throwable);
				}
			}

			@Override
			public final void release() {
				try {
					Parcel dataParcel = Parcel.obtain();
					Parcel returnParcel = Parcel.obtain();
					try {
						dataParcel.writeInterfaceToken(SOLUTION_REQUEST_DESCRIPTOR);
						dataParcel.writeInt(1);
						remote.transact(4, dataParcel, returnParcel, 0);
						returnParcel.readException();
					} finally {
						returnParcel.recycle();
						dataParcel.recycle();
					}
				} catch (Throwable throwable) {
					throw rethrow(throwable);
				}
			}

			@Override
			public final int sendIntent(Intent intent) {
				try {
					int returnValue;

					Parcel dataParcel = Parcel.obtain();
					Parcel returnParcel = Parcel.obtain();
					try {
						dataParcel.writeInterfaceToken(SOLUTION_REQUEST_DESCRIPTOR);

						// Following the AIDL convention, the 1 marks a non-null parcelable ahead
						// of the Intent's own fields. The intent must not be null, since
						// writeToParcel is called on it.
						dataParcel.writeInt(1);
						intent.writeToParcel(dataParcel, 0);

						remote.transact(7, dataParcel, returnParcel, 0);
						returnParcel.readException();
						returnValue = returnParcel.readInt();
					} finally {
						returnParcel.recycle();
						dataParcel.recycle();
					}
					return returnValue;
				} catch (Throwable throwable) {
					throw rethrow(throwable);
				}
			}

			// Rethrows checked exceptions such as RemoteException without declaring them.
			private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
				throw (T) t;
			}
		}
	}
}
