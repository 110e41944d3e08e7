/*
 * Wraps another ContentProvider and passes every query, insert, update, delete, file-open, call
 * and batch request straight through to it, returning its result unchanged. The ProviderInfo that
 * the platform gives in attachInfo is only stored at first. It is handed to the inner provider on
 * the first forwarded request, through ensureInitialized. That step uses double-checked locking on
 * the inner provider, so it runs once even when several threads arrive together. Each forwarding
 * method checks its non-null arguments, runs ensureInitialized and then delegates.
 */
package app.provider.wrapper;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * ContentProvider that forwards every call to an inner provider.
 *
 * The ProviderInfo received in attachInfo() is handed to the inner provider lazily,
 * on the first forwarded call. That one-time step is synchronized on the inner provider.
 */
public abstract class DelegatingContentProvider extends ContentProvider {

	/**
	 * Provider to which operations are delegated.
	 */
	public final ContentProvider innerProvider;

	/**
	 * Written only inside the lock in ensureInitialized but read without it, so volatile makes a
	 * true value and the attach that came before it visible to other threads. Never reset to
	 * false.
	 */
	public volatile boolean initialized;
	/**
	 * Holds the ProviderInfo passed to attachInfo. It stays null until the platform calls
	 * attachInfo.
	 */
	public ProviderInfo attemptCount;

	public DelegatingContentProvider(@NonNull final ContentProvider innerProvider) {
		super();
		Intrinsics.checkNotNullParameter(innerProvider, "mInnerProvider");
		this.innerProvider = innerProvider;
	}

	/**
	 * Only stores the info. Attaching the inner provider here would run its setup at process
	 * start, but the code defers that to the first request.
	 */
	@Override
	public void attachInfo(final Context context, final ProviderInfo info) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(info, "info");
		super.attachInfo(context, info);
		this.attemptCount = info;
	}

	/**
	 * Returns true without touching the inner provider, whose setup waits for ensureInitialized.
	 */
	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * Passes this wrapper's Context, which is set only after super.attachInfo has run.
	 * ContentProvider.attachInfo also runs the inner provider's onCreate.
	 */
	public final void attachInfoToInner(@NonNull final ProviderInfo providerInfo) {
		Intrinsics.checkNotNullParameter(providerInfo, "providerInfo");
		innerProvider.attachInfo(getContext(), providerInfo);
	}

	/**
	 * The first check skips the lock once set up. The second check, under the lock, stops a thread
	 * that was waiting from attaching again after another thread has finished. If attachInfo has
	 * not run yet, the null check throws before anything is attached.
	 */
	public final void ensureInitialized() {
		if (initialized) return;
		synchronized (innerProvider) {
			if (initialized) return;
			// attemptCount is set by attachInfo
			Intrinsics.checkNotNull(attemptCount);

			attachInfoToInner(attemptCount);
			// Set only after the attach returns. If attachInfoToInner throws, the flag stays false
			// and the next request tries again.
			initialized = true;
		}
	}

	/**
	 * Every forwarding method below follows this same pattern. Exceptions thrown by the inner
	 * provider reach the caller unchanged.
	 */
	@Override
	public Cursor query(@NonNull final Uri uri,
	                    @Nullable final String[] projection,
	                    @Nullable final String selection,
	                    @Nullable final String[] selectionArgs,
	                    @Nullable final String sortOrder) {
		Intrinsics.checkNotNullParameter(uri, "uri");
		ensureInitialized();
		return innerProvider.query(uri, projection, selection, selectionArgs, sortOrder);
	}

	@Override
	public Cursor query(@NonNull final Uri uri,
	                    @Nullable final String[] projection,
	                    @Nullable final String selection,
	                    @Nullable final String[] selectionArgs,
	                    @Nullable final String sortOrder,
	                    @Nullable final CancellationSignal cancellationSignal) {
		Intrinsics.checkNotNullParameter(uri, "uri");
		ensureInitialized();
		return innerProvider.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
	}

	/**
	 * Bundle-based query form. The annotation marks it for API level O and above.
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	@Override
	public Cursor query(@NonNull final Uri uri, @Nullable final String[] projection, @Nullable final Bundle queryArgs, @Nullable final CancellationSignal cancellationSignal) {
		Intrinsics.checkNotNullParameter(uri, "uri");
		ensureInitialized();
		return innerProvider.query(uri, projection, queryArgs, cancellationSignal);
	}

	@Nullable
	@Override
	public String getType(@NonNull final Uri uri) {
		Intrinsics.checkNotNullParameter(uri, "uri");
		ensureInitialized();
		return innerProvider.getType(uri);
	}

	@Override
	public Uri insert(@NonNull final Uri uri, @Nullable final ContentValues values) {
		Intrinsics.checkNotNullParameter(uri, "uri");
		ensureInitialized();
		return innerProvider.insert(uri, values);
	}

	@Override
	public int bulkInsert(@NonNull final Uri uri, @NonNull final ContentValues[] values) {
		Intrinsics.checkNotNullParameter(uri, "uri");
		Intrinsics.checkNotNullParameter(values, "values");
		ensureInitialized();
		return innerProvider.bulkInsert(uri, values);
	}

	@Override
	public int delete(@NonNull final Uri uri, @Nullable final String selection, @Nullable final String[] selectionArgs) {
		Intrinsics.checkNotNullParameter(uri, "uri");
		ensureInitialized();
		return innerProvider.delete(uri, selection, selectionArgs);
	}

	@Override
	public int update(@NonNull final Uri uri, @Nullable final ContentValues values, @Nullable final String selection, @Nullable final String[] selectionArgs) {
		Intrinsics.checkNotNullParameter(uri, "uri");
		ensureInitialized();
		return innerProvider.update(uri, values, selection, selectionArgs);
	}

	@Nullable
	@Override
	public ParcelFileDescriptor openFile(@NonNull final Uri uri, @NonNull final String mode)
			throws FileNotFoundException {
		Intrinsics.checkNotNullParameter(uri, "uri");
		Intrinsics.checkNotNullParameter(mode, "mode");
		ensureInitialized();
		return innerProvider.openFile(uri, mode);
	}

	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Override
	public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode, @Nullable CancellationSignal signal)
			throws FileNotFoundException {
		Intrinsics.checkNotNullParameter(uri, "uri");
		Intrinsics.checkNotNullParameter(mode, "mode");
		ensureInitialized();
		return innerProvider.openFile(uri, mode, signal);
	}

	@Nullable
	@Override
	public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode)
			throws FileNotFoundException {
		Intrinsics.checkNotNullParameter(uri, "uri");
		Intrinsics.checkNotNullParameter(mode, "mode");
		ensureInitialized();
		return innerProvider.openAssetFile(uri, mode);
	}


	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Override
	public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode, @Nullable CancellationSignal signal)
			throws FileNotFoundException {
		Intrinsics.checkNotNullParameter(uri, "uri");
		Intrinsics.checkNotNullParameter(mode, "mode");
		ensureInitialized();
		return innerProvider.openAssetFile(uri, mode, signal);
	}

	@Nullable
	@Override
	public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
		Intrinsics.checkNotNullParameter(method, "method");
		ensureInitialized();
		return innerProvider.call(method, arg, extras);
	}

	@NonNull
	@Override
	public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		Intrinsics.checkNotNullParameter(operations, "operations");
		ensureInitialized();
		ContentProviderResult[] results = innerProvider.applyBatch(operations);
		// Throws if the inner provider returns a null array, so the @NonNull result promised by
		// this method holds.
		Intrinsics.checkNotNullExpressionValue(results, "mInnerProvider.applyBatch(operations)");
		return results;
	}

	/**
	 * Shuts the inner provider down only if ensureInitialized has attached it. If no request ever
	 * arrived, the inner provider is not shut down.
	 */
	@Override
	public void shutdown() {
		if (initialized) {
			innerProvider.shutdown();
		}
	}

}
