/*
 * Hook that gets an OkHttpClient.Builder so a caller can change its settings.
 */
package app.network;

import okhttp3.OkHttpClient;

/**
 * OkHttpClient构造器配置接口
 */
public interface ClientConfigurer {
    void configure(OkHttpClient.Builder builder);
}
