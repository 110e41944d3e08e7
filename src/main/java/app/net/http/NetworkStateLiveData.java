/*
 * One process-wide Boolean MutableLiveData, shared through INSTANCE.
 */
package app.net.http;

import androidx.lifecycle.MutableLiveData;

public final class NetworkStateLiveData extends MutableLiveData<Boolean> {

    public static final NetworkStateLiveData INSTANCE = new NetworkStateLiveData();

}
