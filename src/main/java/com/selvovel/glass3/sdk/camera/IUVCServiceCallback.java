/*
 * Defines a binder interface with one two-way call, getPackageName, and three one-way
 * notifications: connected, disconnected and service occupied. A caller turns an IBinder into an
 * IUVCServiceCallback through Stub.asInterface. In the same process this returns the local object;
 * otherwise it returns a Proxy that packs each call into a Parcel and calls transact. On the
 * implementing side, Stub.onTransact checks the interface token and dispatches on the transaction
 * code to the abstract methods a subclass implements, writing a reply only for getPackageName.
 * Proxy and Stub must agree on codes, token and parcel layout.
 */
package com.selvovel.glass3.sdk.camera;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUVCServiceCallback extends IInterface
{

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IUVCServiceCallback
    {
        /**
         * Interface token written by Proxy and checked by enforceInterface in onTransact; both
         * ends must use the same string or every call is rejected.
         */
        private static final String DESCRIPTOR = "com.selvovel.glass3.sdk.camera.IUVCServiceCallback";
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub()
        {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when the binder is used in its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.selvovel.glass3.sdk.camera.IUVCServiceCallback interface,
         * generating a proxy if needed.
         */
        public static IUVCServiceCallback asInterface(IBinder obj)
        {
            // A null binder yields null rather than a Proxy.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the binder is this Stub itself, so calls go straight to it
            // without any parceling.
            if (((iin != null) && (iin instanceof IUVCServiceCallback))) {
                return ((IUVCServiceCallback) iin);
            }
            return new IUVCServiceCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // INTERFACE_TRANSACTION is the framework's query for the descriptor; any code not
            // listed falls through to Binder.onTransact.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Only this case writes a reply: writeNoException first, then the string.
                // Proxy.getPackageName reads them in that order with readException, then
                // readString.
                case TRANSACTION_getPackageName: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.getPackageName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // The three notifications write nothing to reply, because their proxies send them
                // one-way with no reply parcel.
                case TRANSACTION_onConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onConnected();
                    return true;
                }
                case TRANSACTION_onDisConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDisConnected();
                    return true;
                }
                case TRANSACTION_onServiceIsOccupied: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onServiceIsOccupied();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IUVCServiceCallback
        {

            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public java.lang.String getPackageName() throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a blocking call that waits for the remote getPackageName
                    // to finish. readException rethrows any exception the remote side reported
                    // before the string is read.
                    mRemote.transact(TRANSACTION_getPackageName, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Both parcels come from a pool and are recycled in finally, so they are
                    // returned even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void onConnected() throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // FLAG_ONEWAY returns once the call is queued, without waiting for onConnected
                    // to run on the other side, and needs no reply parcel. A dead binder can still
                    // raise a RemoteException here.
                    mRemote.transact(TRANSACTION_onConnected, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onDisConnected() throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onDisConnected, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onServiceIsOccupied() throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onServiceIsOccupied, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION in declaration order. Proxy
         * and stub share these constants, so changing a code means rebuilding both sides together.
         */
        static final int TRANSACTION_getPackageName = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onConnected = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onDisConnected = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onServiceIsOccupied = IBinder.FIRST_CALL_TRANSACTION + 3;
    }

    public java.lang.String getPackageName() throws RemoteException;

    //连接时
    public void onConnected() throws RemoteException;

    //断开时
    public void onDisConnected() throws RemoteException;

    //服务被占用时
    public void onServiceIsOccupied() throws RemoteException;
}
