/* Stand-in for AndroidP7zip's extraction callback (com.hzy.lib7z, not served by any registry): the two calls the app uses. */
package com.hzy.lib7z;

public interface IExtractCallback {

    void onError(int errorCode, String message);

    void onSucceed();
}
