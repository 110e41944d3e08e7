package app.pkginfo;

import android.content.Context;
import android.util.ArrayMap;
import android.util.Pair;

import org.json.JSONObject;

import app.common.base.util.host.HostConfig;
import app.config3.AppInfo;
import app.net.http.ApiRequester;
import app.client.core.codec.util.ByteEncoder;
import app.net.http.HttpClient;
import app.update3.AppUpdater;

/**
 * Asks the update backend, on the calling thread, for the offer of one package.
 */
public final class PackageInfoLoader {

    private PackageInfoLoader() {
    }

    /**
     * @return the offer (null when there is none or the request failed) and the backend's code
     * (the HTTP status when the request did not get through)
     */
    public static Pair<PackageSnapshot, Integer> queryPackage(Context context, String packageName) {
        try {
            JSONObject arguments = new JSONObject();
            ApiRequester.addBaseInfo(arguments);
            arguments.put("packageName", packageName);
            arguments.put("versionCode", AppInfo.getVersionCode(context));
            String encoded = ByteEncoder.encode(arguments.toString().getBytes());
            HttpClient.AppConfig resp = HttpClient.getInstance().requestWithHeaders(
                    HostConfig.getHost() + AppUpdater.PATH + "?tuctucaremac=" + encoded,
                    arguments.toString().getBytes(), 1, new ArrayMap<String, String>());
            if (resp == null || resp.httpCode != 200 || resp.data == null) {
                return new Pair<>(null, resp == null ? -996 : resp.httpCode);
            }
            JSONObject body = new JSONObject(new String(resp.data, "utf-8"));
            int code = body.getInt("code");
            Object data = body.opt("data");
            if (code != 1 || !(data instanceof JSONObject)) {
                return new Pair<>(null, code);
            }
            PackageSnapshot snapshot = PackageSnapshot.fromJson((JSONObject) data);
            if (snapshot.packageName == null) {
                snapshot.packageName = packageName;
            }
            return new Pair<>(snapshot, code);
        } catch (Exception e) {
            return new Pair<>(null, -995);
        }
    }
}
