/*
 * Defines a Binder IPC interface with two calls: list feature names, and check whether a named
 * feature is enabled for a caller package. Stub is the service side. It decodes the transaction
 * code in onTransact and dispatches to the implementing methods. Proxy is the client side. It
 * writes arguments into a Parcel, calls transact on the remote binder and reads the reply.
 * asInterface chooses between a local object and a Proxy. Both sides must agree on the descriptor,
 * the transaction codes and the order in which arguments are written and read.
 */
package cielo.permissions.dataprovider;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IPermissionDataProvider extends IInterface {
    abstract class Stub extends Binder implements IPermissionDataProvider {
        /**
         * The proxy writes this token into every call, and the stub checks it with
         * enforceInterface. A mismatch makes enforceInterface throw instead of dispatching.
         */
        private static final String DESCRIPTOR = "cielo.permissions.dataprovider.IPermissionDataProvider";
        /**
         * These codes are shared by Proxy.transact and Stub.onTransact. Changing one side alone
         * would route a call to the wrong method.
         */
        static final int TRANSACTION_checkIfFeatureIsEnabled = 2;
        static final int TRANSACTION_listFeatures = 1;

        private static class Proxy implements IPermissionDataProvider {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public List<String> listFeatures() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Flags 0 makes this a blocking two-way call. readException rethrows any
                    // exception the service wrote before the list is read.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_listFeatures, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createStringArrayList();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean checkIfFeatureIsEnabled(String callerPackageName, String featureName) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The caller package is written before the feature name, the order in which
                    // onTransact reads them.
                    _data.writeString(callerPackageName);
                    _data.writeString(featureName);
                    this.mRemote.transact(TRANSACTION_checkIfFeatureIsEnabled, _data, _reply, 0);
                    _reply.readException();
                    // The boolean travels as an int, and any nonzero value counts as true; the
                    // stub writes 1 or 0.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // Registering this object lets queryLocalInterface in the same process return it
            // directly.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null. A binder from the same process is returned as the local object, so no
         * parcels are used. Any other binder is wrapped in a Proxy.
         */
        public static IPermissionDataProvider asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IPermissionDataProvider)) {
                return new Proxy(obj);
            }
            return (IPermissionDataProvider) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_listFeatures:
                    // The token is checked before any method runs.
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _result = listFeatures();
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    return true;
                case TRANSACTION_checkIfFeatureIsEnabled:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates the arguments left to right, so the first readString is the
                    // caller package and the second is the feature name.
                    boolean _result2 = checkIfFeatureIsEnabled(data.readString(), data.readString());
                    reply.writeNoException();
                    // For example, true is sent as 1 and false as 0.
                    reply.writeInt(_result2 ? 1 : 0);
                    return true;
                // Answered with the descriptor and without enforceInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    boolean checkIfFeatureIsEnabled(String callerPackageName, String featureName) throws RemoteException;

    List<String> listFeatures() throws RemoteException;
}
