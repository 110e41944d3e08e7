package app.ipc.storage;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.display.hdr.device.StringDecryptor;

public interface IPrefsService extends IInterface {

    public void onPrefsChanged(String prefsName, String key) throws RemoteException;

    public static abstract class PrefsServiceStub extends Binder implements IPrefsService {

        public static final String DESCRIPTOR = StringDecryptor.decrypt("");

        /** Cast an IBinder object into an IPrefsService interface */
        public static IPrefsService asInterface(IBinder binder) {

            if (binder == null) return (null);
            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            if (iface != null && iface instanceof IPrefsService) return ((IPrefsService)iface);
            return new PrefsServiceProxy(binder);
        }

        /** Proxy that forwards calls to a remote binder */
        public static final class PrefsServiceProxy implements IPrefsService {

            public IBinder remote;

            public PrefsServiceProxy(IBinder binder) {

                remote = binder;
            }

            @Override
            public final IBinder asBinder() {

                return (remote);
            }

            @Override
            public final void onPrefsChanged(String filename, String key) throws RemoteException {

                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(StringDecryptor.decrypt(""));
                    parcel.writeString(filename);
                    parcel.writeString(key);
                    remote.transact(1, parcel, reply, 0);
                    reply.readException();

                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }
        }
    }

}
