/*
 * Defines a binder interface with two one-way calls: onFrameCreated, which hands a
 * ParcelFileDescriptor or null to the implementer, and onFrameAvailable, which carries no data.
 * Stub.asInterface returns the local object in the same process and a Proxy otherwise. The Proxy
 * writes the interface token and arguments into a Parcel and sends it with FLAG_ONEWAY.
 * Stub.onTransact verifies the token, then calls the abstract method a subclass supplies. Neither
 * call returns a value or waits for the receiver.
 */
package com.selvovel.glass3.sdk.camera;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * function：描述帧回调
 */
public interface IUVCServiceOnFrameAvailable extends IInterface
{

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IUVCServiceOnFrameAvailable
    {
        /**
         * Must match the token the peer writes; enforceInterface rejects a call that carries a
         * different one.
         */
        private static final String DESCRIPTOR = "com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable interface,
         * generating a proxy if needed.
         */
        public static IUVCServiceOnFrameAvailable asInterface(IBinder obj)
        {
            // A null binder gives null, not a Proxy.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A hit means the Stub lives in this process, so calls reach it directly without a
            // transaction.
            if (((iin != null) && (iin instanceof IUVCServiceOnFrameAvailable))) {
                return ((IUVCServiceOnFrameAvailable) iin);
            }
            return new IUVCServiceOnFrameAvailable.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onFrameCreated: {
                    data.enforceInterface(DESCRIPTOR);
                    android.os.ParcelFileDescriptor _arg0;
                    // A leading int serves as a null marker. Nonzero means a descriptor follows
                    // and is rebuilt with ParcelFileDescriptor.CREATOR; zero means the caller
                    // passed null, so implementations of onFrameCreated must accept null.
                    if ((0 != data.readInt())) {
                        _arg0 = ParcelFileDescriptor.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onFrameCreated(_arg0);
                    return true;
                }
                case TRANSACTION_onFrameAvailable: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onFrameAvailable();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IUVCServiceOnFrameAvailable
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
            public void onFrameCreated(ParcelFileDescriptor fd) throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and the descriptor, or 0 alone for null, which is the layout the
                    // stub reads back. Writing with flags 0 does not close the descriptor, so it
                    // stays open in this process after the call.
                    if ((fd != null)) {
                        _data.writeInt(1);
                        fd.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Because the call is one-way, it returns once queued with no reply parcel,
                    // and the sender never learns whether onFrameCreated succeeded.
                    mRemote.transact(TRANSACTION_onFrameCreated, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onFrameAvailable() throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Carries only the interface token; the receiver gets no arguments with this
                    // call.
                    mRemote.transact(TRANSACTION_onFrameAvailable, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION; proxy and stub must use the
         * same values, or a call runs the wrong method.
         */
        static final int TRANSACTION_onFrameCreated = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onFrameAvailable = IBinder.FIRST_CALL_TRANSACTION + 1;
    }


    void onFrameCreated(ParcelFileDescriptor fd) throws RemoteException;

    void onFrameAvailable() throws RemoteException;
}
