/*
 * Receives callbacks over Binder: Stub unpacks incoming transactions and dispatches them to
 * onStatusChanged or onResult, which a subclass implements. Code 1 carries an int status and code
 * 2 a byte array. The sender must write the interface token first, which enforceInterface checks.
 */
package app.solution;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface SolutionCallback extends IInterface {
	void onStatusChanged(int state);

	void onResult(byte[] bytes);

	abstract class Stub extends Binder implements SolutionCallback {
		private static final String SOLUTION_CALLBACK_DESCRIPTOR = "com.thinkware.i3dlite.solution.solutionCallback";

		public Stub() {
			// Registers this object under the descriptor, so a local queryLocalInterface lookup
			// can return it directly.
			attachInterface(this, SOLUTION_CALLBACK_DESCRIPTOR);
		}

		@Override
		public final IBinder asBinder() {
			return this;
		}

		@Override
		public final boolean onTransact(int code, Parcel dataParcel, Parcel replyParcel, int flags) {
			try {
				if (code != 1) {
					if (code != 2) {
						// INTERFACE_TRANSACTION answers with the descriptor; any other unknown
						// code goes to Binder's default handling.
						if (code != IBinder.INTERFACE_TRANSACTION) {
							return super.onTransact(code, dataParcel, replyParcel, flags);
						}

						replyParcel.writeString(SOLUTION_CALLBACK_DESCRIPTOR);
						return true;
					}

					dataParcel.enforceInterface(SOLUTION_CALLBACK_DESCRIPTOR);
					onResult(dataParcel.createByteArray());
					replyParcel.writeNoException();
					return true;
				}

				dataParcel.enforceInterface(SOLUTION_CALLBACK_DESCRIPTOR);
				onStatusChanged(dataParcel.readInt());
				replyParcel.writeNoException();
				return true;
			} catch (Throwable throwable) {
				throw rethrow(throwable);
			}
		}

		// Rethrows checked exceptions without declaring them.
		private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
			throw (T) t;
		}
	}
}
