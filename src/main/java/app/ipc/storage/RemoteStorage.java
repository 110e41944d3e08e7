/*
 * Defines a Binder IPC contract for named key-value stores. It offers typed getters that carry a
 * default value, typed putters, bulk writes from a Map or Bundle, removal, clearing, a
 * CursorWindow snapshot, and listener registration per store or per key. Stub runs in the serving
 * process: onTransact checks the interface token, unpacks the arguments for a transaction code in
 * a fixed order, calls the matching abstract method and writes the reply. Proxy runs in the
 * calling process and does the reverse for each method. Both sides must use the same code number
 * and argument order for each method, so any change to one must be copied to the other.
 */
package app.ipc.storage;

import android.database.CursorWindow;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

import app.display.hdr.device.StringDecryptor;

/**
 * Every method takes the store name first, and most also take a key. Any call can throw
 * RemoteException, because a Proxy call goes through IBinder.transact and then rethrows any
 * exception recorded in the reply.
 */
public interface RemoteStorage extends IInterface {
  void clear(String name) throws RemoteException;

  boolean contains(String name, String key) throws RemoteException;

  /**
   * May return null. Code 1 sends a presence flag so the Proxy can rebuild null without reading a
   * window.
   */
  CursorWindow getCursorWindow(String name) throws RemoteException;

  /**
   * defValue travels to the serving side with name and key. The Proxy returns whatever value the
   * reply holds and does no defaulting of its own.
   */
  boolean getBoolean(String name, String key, boolean defValue) throws RemoteException;

  float getFloat(String name, String key, float defValue) throws RemoteException;

  int getInt(String name, String key, int defValue) throws RemoteException;

  long getLong(String name, String key, long defValue) throws RemoteException;

  String getString(String name, String key, String defValue) throws RemoteException;

  /**
   * Across a Proxy the list is rebuilt with createStringArrayList, so the caller gets a new list
   * rather than the server's instance.
   */
  List<String> getStringList(String name, String key) throws RemoteException;

  void putBoolean(String name, String key, boolean value) throws RemoteException;

  void putFloat(String name, String key, float value) throws RemoteException;

  void putInt(String name, String key, int value) throws RemoteException;

  void putLong(String name, String key, long value) throws RemoteException;

  /**
   * A raw Map is written with Parcel.writeMap, so every key and value must be a type Parcel can
   * write. Otherwise writeMap throws before any transaction is sent.
   */
  void putMap(String name, Map values) throws RemoteException;

  /**
   * A null Bundle is allowed. It is encoded as a 0 flag and reaches the implementation as null.
   */
  void putBundle(String name, Bundle values) throws RemoteException;

  void putString(String name, String key, String value) throws RemoteException;

  void putStringList(String name, String key, List<String> value) throws RemoteException;

  void remove(String name, String key) throws RemoteException;

  /**
   * The listener crosses the process boundary as its binder, so the implementation receives a
   * remote handle, not the caller's object.
   */
  void registerKeyListener(String name, String key, IPrefsService listener) throws RemoteException;

  void registerListener(String name, IPrefsService listener) throws RemoteException;

  void unregisterKeyListener(String name, String key, IPrefsService listener) throws RemoteException;

  void unregisterListener(String name, IPrefsService listener) throws RemoteException;

  /**
   * Concrete services extend this class and implement the storage methods. Binder delivers
   * incoming calls to onTransact, which routes them to those methods.
   */
  abstract class Stub extends Binder implements RemoteStorage {
    public Stub() {
      // Registers this object under the descriptor. queryLocalInterface in asInterface can then
      // return it directly to callers in the same process.
      this.attachInterface(this, StringDecryptor.decrypt(""));
    }

    /**
     * Turns a binder received from elsewhere into a RemoteStorage. A null binder gives null, a
     * binder that already implements RemoteStorage locally is returned as is, and any other binder
     * is wrapped in a new Proxy.
     */
    public static RemoteStorage asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      } else {
        IInterface iin = obj.queryLocalInterface(StringDecryptor.decrypt(""));
        // When the service is in the same process, calls go straight to the implementation with no
        // parceling. In that case they do not pass through onTransact or enforceInterface.
        return iin != null && iin instanceof RemoteStorage ? (RemoteStorage) iin : new Proxy(obj);
      }
    }

    /**
     * Each case reads arguments in the exact order the matching Proxy method wrote them. Reading
     * in a different order would silently mix up name, key and value. Returning true tells Binder
     * the code was handled.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // The descriptor is fetched on each transaction. It must equal the token each Proxy method
      // writes with writeInterfaceToken.
      String descriptor = StringDecryptor.decrypt("");
      switch(code) {
        case 1:
          // Parcel.enforceInterface reads the caller's interface token and throws
          // SecurityException if it does not match the descriptor. This runs before any arguments
          // are read.
          data.enforceInterface(descriptor);
          CursorWindow _result = this.getCursorWindow(data.readString());
          // writeNoException goes first in every reply. This keeps the Proxy's readException in
          // step before it reads the result.
          reply.writeNoException();
          // A 1 followed by the window marks a non-null result, and a lone 0 marks null. The
          // Proxy's getCursorWindow reads this flag first.
          if (_result != null) {
            reply.writeInt(1);
            // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE. It marks the window as being
            // written as a call's return value.
            _result.writeToParcel(reply, 1);
          } else {
            reply.writeInt(0);
          }

          return true;
        case 2:
          data.enforceInterface(descriptor);
          // The three reads are name, key and defValue, in the order the Proxy wrote them.
          String _stringResult = this.getString(data.readString(), data.readString(), data.readString());
          reply.writeNoException();
          reply.writeString(_stringResult);
          return true;
        case 3:
          data.enforceInterface(descriptor);
          List<String> _listResult = this.getStringList(data.readString(), data.readString());
          reply.writeNoException();
          reply.writeStringList(_listResult);
          return true;
        case 4:
          data.enforceInterface(descriptor);
          int _intResult = this.getInt(data.readString(), data.readString(), data.readInt());
          reply.writeNoException();
          reply.writeInt(_intResult);
          return true;
        case 5:
          data.enforceInterface(descriptor);
          long _longResult = this.getLong(data.readString(), data.readString(), data.readLong());
          reply.writeNoException();
          reply.writeLong(_longResult);
          return true;
        case 6:
          data.enforceInterface(descriptor);
          float _floatResult = this.getFloat(data.readString(), data.readString(), data.readFloat());
          reply.writeNoException();
          reply.writeFloat(_floatResult);
          return true;
        case 7:
          data.enforceInterface(descriptor);
          // Booleans travel as ints. Any nonzero value reads as true, so 2 would also mean true.
          boolean _booleanResult = this.getBoolean(data.readString(), data.readString(), data.readInt() != 0);
          reply.writeNoException();
          reply.writeInt(_booleanResult ? 1 : 0);
          return true;
        case 8:
          data.enforceInterface(descriptor);
          this.putString(data.readString(), data.readString(), data.readString());
          reply.writeNoException();
          return true;
        case 9:
          data.enforceInterface(descriptor);
          this.putInt(data.readString(), data.readString(), data.readInt());
          reply.writeNoException();
          return true;
        case 10:
          data.enforceInterface(descriptor);
          this.putLong(data.readString(), data.readString(), data.readLong());
          reply.writeNoException();
          return true;
        case 11:
          data.enforceInterface(descriptor);
          this.putFloat(data.readString(), data.readString(), data.readFloat());
          reply.writeNoException();
          return true;
        case 12:
          data.enforceInterface(descriptor);
          this.putBoolean(data.readString(), data.readString(), data.readInt() != 0);
          reply.writeNoException();
          return true;
        case 13:
          data.enforceInterface(descriptor);
          // createStringArrayList rebuilds the list written by writeStringList. A null list
          // written by the caller arrives here as null.
          this.putStringList(data.readString(), data.readString(), data.createStringArrayList());
          reply.writeNoException();
          return true;
        case 14:
          data.enforceInterface(descriptor);
          this.remove(data.readString(), data.readString());
          reply.writeNoException();
          return true;
        case 15:
          data.enforceInterface(descriptor);
          // readHashMap resolves Parcelable or Serializable values with the class loader of the
          // concrete Stub subclass. Value classes must therefore be visible to that loader.
          this.putMap(data.readString(), data.readHashMap(this.getClass().getClassLoader()));
          reply.writeNoException();
          return true;
        case 16:
          data.enforceInterface(descriptor);
          // The flag decides whether a Bundle follows. With flag 0, nothing more is read and
          // putBundle receives null.
          this.putBundle(data.readString(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
          reply.writeNoException();
          return true;
        case 17:
          data.enforceInterface(descriptor);
          this.clear(data.readString());
          reply.writeNoException();
          return true;
        case 18:
          data.enforceInterface(descriptor);
          boolean _containsResult = this.contains(data.readString(), data.readString());
          reply.writeNoException();
          reply.writeInt(_containsResult ? 1 : 0);
          return true;
        case 19:
          data.enforceInterface(descriptor);
          // The listener binder read here is converted with
          // IPrefsService.PrefsServiceStub.asInterface before being passed on.
          this.registerKeyListener(data.readString(), data.readString(), IPrefsService.PrefsServiceStub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          return true;
        case 20:
          data.enforceInterface(descriptor);
          this.registerListener(data.readString(), IPrefsService.PrefsServiceStub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          return true;
        case 21:
          data.enforceInterface(descriptor);
          this.unregisterKeyListener(data.readString(), data.readString(), IPrefsService.PrefsServiceStub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          return true;
        case 22:
          data.enforceInterface(descriptor);
          this.unregisterListener(data.readString(), IPrefsService.PrefsServiceStub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          return true;
        // This code is IBinder.INTERFACE_TRANSACTION. It answers a descriptor query with no token
        // check and no writeNoException, so the reply holds only the descriptor.
        case 1598968902:
          reply.writeString(descriptor);
          return true;
      }

      // Unknown codes go to Binder.onTransact, which handles the platform's built-in transactions
      // and returns false for anything else.
      return super.onTransact(code, data, reply, flags);
    }

    /**
     * Stub is itself the Binder, so it returns itself when handed across processes.
     */
    public IBinder asBinder() {
      return this;
    }


    /**
     * Client side of the contract. Each method writes the token and its arguments, makes a
     * blocking transact with its fixed code, checks for an exception, reads any result, and
     * recycles both parcels.
     */
    public static final class Proxy implements RemoteStorage {
      /**
       * Holds the binder that every call is sent through. asBinder returns it, so passing a Proxy
       * to another process forwards the original service binder.
       */
      public IBinder remote;

      public Proxy(IBinder remote) {
        this.remote = remote;
      }

      public final IBinder asBinder() {
        return this.remote;
      }

      /**
       * Both parcels come from the shared pool and are recycled in finally. They go back to the
       * pool even when transact or readException throws.
       */
      public final void clear(String name) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          // Flags 0 makes this a two-way call: the thread blocks until the serving side has
          // written the reply.
          this.remote.transact(17, _data, _reply, 0);
          // Rethrows an exception the serving side recorded instead of writeNoException. A void
          // method returns normally only when no exception was recorded.
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }

      }

      public final boolean contains(String name, String key) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        boolean result;
        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          _data.writeString(key);
          this.remote.transact(18, _data, _reply, 0);
          _reply.readException();
          // The result is read only after readException succeeds. If an exception was recorded,
          // result is never assigned and the exception propagates.
          result = _reply.readInt() != 0;
        } finally {
          _reply.recycle();
          _data.recycle();
        }

        return result;
      }

      public final CursorWindow getCursorWindow(String name) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        CursorWindow result;
        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          this.remote.transact(1, _data, _reply, 0);
          _reply.readException();
          // Example: a reply of writeNoException then int 0 returns null with nothing more read. A
          // reply of 1 is followed by a window built with CursorWindow.CREATOR.
          result = _reply.readInt() != 0 ? CursorWindow.CREATOR.createFromParcel(_reply) : null;
        } finally {
          _reply.recycle();
          _data.recycle();
        }

        return result;
      }

      public final boolean getBoolean(String name, String key, boolean defValue) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        boolean result;
        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          _data.writeString(key);
          // true is sent as 1 and false as 0, matching the server's readInt() != 0 in code 7.
          _data.writeInt(defValue ? 1 : 0);
          this.remote.transact(7, _data, _reply, 0);
          _reply.readException();
          result = _reply.readInt() != 0;
        } finally {
          _reply.recycle();
          _data.recycle();
        }

        return result;
      }

      public final float getFloat(String name, String key, float defValue) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        float result;
        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          _data.writeString(key);
          _data.writeFloat(defValue);
          this.remote.transact(6, _data, _reply, 0);
          _reply.readException();
          // The reply holds a single float after the exception header. It is read with readFloat
          // to match writeFloat in code 6.
          result = _reply.readFloat();
        } finally {
          _reply.recycle();
          _data.recycle();
        }

        return result;
      }

      public final int getInt(String name, String key, int defValue) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        int result;
        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          _data.writeString(key);
          _data.writeInt(defValue);
          this.remote.transact(4, _data, _reply, 0);
          _reply.readException();
          // The return value is exactly what the server wrote. If the server returned defValue,
          // for example 5 for a missing key, the caller sees 5.
          result = _reply.readInt();
        } finally {
          _reply.recycle();
          _data.recycle();
        }

        return result;
      }

      public final long getLong(String name, String key, long defValue) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        long result;
        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          _data.writeString(key);
          _data.writeLong(defValue);
          this.remote.transact(5, _data, _reply, 0);
          _reply.readException();
          result = _reply.readLong();
        } finally {
          _reply.recycle();
          _data.recycle();
        }

        return result;
      }

      public final String getString(String name, String key, String defValue) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        String result;
        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          _data.writeString(key);
          _data.writeString(defValue);
          this.remote.transact(2, _data, _reply, 0);
          _reply.readException();
          // readString may return null if the server wrote a null string, for example a null
          // defValue sent back unchanged.
          result = _reply.readString();
        } finally {
          _reply.recycle();
          _data.recycle();
        }

        return result;
      }

      public final List<String> getStringList(String name, String key) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        List<String> result;
        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          _data.writeString(key);
          this.remote.transact(3, _data, _reply, 0);
          _reply.readException();
          // Mirrors writeStringList in code 3. A null list from the server comes back as null, not
          // as an empty list.
          result = _reply.createStringArrayList();
        } finally {
          _reply.recycle();
          _data.recycle();
        }

        return result;
      }

      public final void putBoolean(String name, String key, boolean value) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          _data.writeString(key);
          _data.writeInt(value ? 1 : 0);
          this.remote.transact(12, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }

      }

      public final void putFloat(String name, String key, float value) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          _data.writeString(key);
          _data.writeFloat(value);
          this.remote.transact(11, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }

      }

      public final void putInt(String name, String key, int value) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          _data.writeString(key);
          _data.writeInt(value);
          this.remote.transact(9, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }

      }

      public final void putLong(String name, String key, long value) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          _data.writeString(key);
          _data.writeLong(value);
          this.remote.transact(10, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }

      }

      public final void putMap(String name, Map values) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          // The server reads this with readHashMap, so a map with two entries arrives as a new
          // HashMap holding the same two entries.
          _data.writeMap(values);
          this.remote.transact(15, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }

      }

      public final void putBundle(String name, Bundle values) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          // Writes the presence flag that code 16 checks before calling Bundle.CREATOR. Without it
          // the server could not tell a null Bundle from an empty one.
          if (values != null) {
            _data.writeInt(1);
            values.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }

          this.remote.transact(16, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }

      }

      public final void putString(String name, String key, String value) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          _data.writeString(key);
          _data.writeString(value);
          this.remote.transact(8, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }

      }

      public final void putStringList(String name, String key, List<String> value) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          _data.writeString(key);
          _data.writeStringList(value);
          this.remote.transact(13, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }

      }

      public final void remove(String name, String key) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          _data.writeString(key);
          this.remote.transact(14, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }

      }

      public final void registerKeyListener(String name, String key, IPrefsService listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          _data.writeString(key);
          // A null listener is sent as a null binder. Otherwise the listener's own binder is sent
          // so the server can call back into this process.
          _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
          this.remote.transact(19, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }

      }

      public final void registerListener(String name, IPrefsService listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
          this.remote.transact(20, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }

      }

      public final void unregisterKeyListener(String name, String key, IPrefsService listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          _data.writeString(key);
          // The same listener object must be passed here as at registration, so that its binder
          // matches the one the server received then.
          _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
          this.remote.transact(21, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }

      }

      public final void unregisterListener(String name, IPrefsService listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
          _data.writeInterfaceToken(StringDecryptor.decrypt(""));
          _data.writeString(name);
          _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
          // Code 22 must stay the last listener code and match the case the Stub uses for
          // unregisterListener.
          this.remote.transact(22, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }

      }
    }
  }
}
