/*
 * Starts the JD ad SDK at most once per successful setup: it resolves an app id, starts the
 * asynchronous MIIT OAID lookup, then initializes JadYunSdk with a custom controller. The OAID
 * reaches mIdSupplier through the lookup's listener, and the controller's getOaid reads that field
 * each time the SDK asks, so early calls can get an empty string. Ad loaders call getInitStatus
 * before loading and call init to start setup.
 */
package org.brilaria.mediation.jd.adapter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.jd.ad.sdk.JadLocation;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.widget.JadCustomController;

import java.util.concurrent.atomic.AtomicBoolean;

import org.brilaria.mediation.jd.JDConfiguration;

import app.ads.core.MetaDataReader;
import app.display.hdr.device.StringDecryptor;

public class JDInitHelper {

	public static final String TAG = StringDecryptor.decrypt("KR9VPkMrLnA7BBUiXDkdBBg=");

	public static final boolean DEBUG = false;

	/**
	 * Set true only after an app id is found, so a missing id leaves it false and a later init
	 * call tries again.
	 */
	public static AtomicBoolean isInit = new AtomicBoolean(false);

	public static String appId;

	public static IdSupplier mIdSupplier;

	public static boolean getInitStatus() {
		return isInit.get();
	}

	/**
	 * An app id already stored is kept; JDConfiguration is consulted only while it is empty, and
	 * the manifest meta-data only if that is empty too. With no id from either source the method
	 * returns without marking init.
	 */
	public static void init(Context context) {
		if (!isInit.get()) {
			if (TextUtils.isEmpty(appId)) {
				appId = JDConfiguration.getInstance().getAppId();
			}
			if (TextUtils.isEmpty(appId)) {
				appId = MetaDataReader.readMetaData(context, StringDecryptor.decrypt("AgVUewcFREoxBk8LSSUkBQ=="));
			}
			if (TextUtils.isEmpty(appId)) {
				return;
			}
			isInit.set(true);
			initOaid(context);
			JadYunSdkConfig config = new JadYunSdkConfig.Builder()
					.setAppId(appId)
					.setEnableLog(DEBUG)
					.setCustomController(createCustomController())
					.build();
			// The application context is cast to Application because JadYunSdk.init takes an
			// Application rather than a Context.
			JadYunSdk.init((Application) context.getApplicationContext(), config);
		}
	}

	public static JadCustomController createCustomController() {
		return new JadCustomController() {
			@Override
			public boolean isCanUseLocation() {
				return true;
			}

			@Override
			public boolean isCanUsePhoneState() {
				return true;
			}

			@Override
			public boolean isCanUseIP() {
				return true;
			}

			@Override
			public JadLocation getJadLocation() {
				return null;
			}

			@Override
			public String getDevImei() {
				return null;
			}

			// Returns an empty string, not null, until the OAID listener has stored a supported
			// supplier.
			@Override
			public String getOaid() {
				if (mIdSupplier != null) {
					return mIdSupplier.getOAID();
				}
				return "";
			}

			@Override
			public String getIp() {
				return null;
			}
		};
	}

	public static void initOaid(Context context) {
		MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
			@Override
			public void OnSupport(boolean b, IdSupplier idSupplier) {
				// Null or unsupported suppliers are ignored, so any supplier stored earlier stays
				// in place.
				if(idSupplier != null && idSupplier.isSupported()){
					mIdSupplier = idSupplier;
				}
			}
		});
	}
}
