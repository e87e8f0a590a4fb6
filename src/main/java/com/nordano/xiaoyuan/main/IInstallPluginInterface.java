/*
 * Defines a two-call Binder contract, one call with no result and one returning a boolean, along
 * with the code for both ends. A client passes a received IBinder to Stub.asInterface. It gets the
 * service object itself when that object lives in the same process, or else a Proxy that packs
 * each call into a Parcel transaction. The service extends Stub and implements both methods, and
 * onTransact routes incoming codes to them. Proxy and Stub must agree on the descriptor token, the
 * transaction codes and the order in which values are written and read.
 */
package com.nordano.xiaoyuan.main;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IInstallPluginInterface extends IInterface {
    void installPlugin() throws RemoteException;
    boolean isPluginInstalled() throws RemoteException;

    public static abstract class Stub extends Binder implements IInstallPluginInterface {

        /**
         * Each method obtains request and reply parcels and writes the token. It then makes a
         * blocking transact (flags 0) and rethrows any exception the service reported, via
         * readException. Both parcels are recycled in finally, even when the call fails.
         */
        private static class Proxy implements IInstallPluginInterface {
            private IBinder remote;
            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void installPlugin() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Same text as DESCRIPTOR; if the two ever differ, enforceInterface on the
                    // stub side rejects the call.
                    data.writeInterfaceToken("com.nordano.xiaoyuan.main.IInstallPluginInterface");
                    remote.transact(TRANSACTION_installPlugin, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isPluginInstalled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isPluginInstalled, _data, _reply, 0);
                    _reply.readException();
                    // The stub writes 1 or 0, and any nonzero int reads as true.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
        
        private static final String DESCRIPTOR = "com.nordano.xiaoyuan.main.IInstallPluginInterface";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, +0 for install and +1 for the query. A
         * peer built with other offsets would run the wrong method.
         */
        static final int TRANSACTION_installPlugin = (FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_isPluginInstalled = (FIRST_CALL_TRANSACTION + 1);


        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IInstallPluginInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // The constructor's attachInterface makes this lookup return the Stub itself for
            // in-process callers, so they skip parceling. A null binder yields null, and any other
            // binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IInstallPluginInterface) {
                return (IInstallPluginInterface)iin;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_installPlugin: {
                    data.enforceInterface(DESCRIPTOR);
                    installPlugin();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isPluginInstalled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isPluginInstalled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
