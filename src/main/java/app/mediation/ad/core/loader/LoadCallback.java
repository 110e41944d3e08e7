/*
 * Single-method callback that receives a LoaderHolder through onLoaded.
 */
package app.mediation.ad.core.loader;

public interface LoadCallback {
    void onLoaded(LoaderHolder loaderHolder);
}
