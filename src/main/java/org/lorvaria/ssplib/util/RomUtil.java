/*
 * Works out which vendor ROM the device runs, the package name of that vendor's app market, and an
 * OS version string, and caches all three in public static fields. Every getter and checkRom first
 * tests its own field for null and, if it is unset, calls getRomAndMarket, which fills all three
 * fields in one pass. getRomAndMarket tries a fixed series of system properties through getProp,
 * which runs an external command and reads the first line of its output. The first property with a
 * non-empty value decides the result. If none has one, it falls back to substring checks on the
 * manufacturer, then on Build.DISPLAY, then to a default.
 */
package org.lorvaria.ssplib.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import app.display.hdr.device.StringDecryptor;

/**
 * 获取手机rom信息
 */
public class RomUtil {

	/**
	 * Set only by getRomAndMarket and null until detection has run, which is the condition the
	 * lazy getters test.
	 */
	public static String currentRomName;
	public static String marketPackageName;// 各手机的市场包名
	/**
	 * Overwritten by every property probe as detection goes on, so it ends up holding the matching
	 * probe's value, Build.DISPLAY on the display path, or the final default.
	 */
	public static String osVersionName;
	/**
	 * ROM identifiers compared with equals by checkRom; SAMSUNG, ZTE and NUBIA are also matched as
	 * substrings of the upper-cased manufacturer, and FLYME against the upper-cased Build.DISPLAY.
	 */
	public static final String EMUI = StringDecryptor.decrypt("");
	public static final String MIUI = StringDecryptor.decrypt("");
	public static final String VIVO = StringDecryptor.decrypt("");
	public static final String OPPO = StringDecryptor.decrypt("");
	public static final String SAMSUNG = StringDecryptor.decrypt("");
	public static final String SMARTISAN = StringDecryptor.decrypt("");
	public static final String QIONEE = StringDecryptor.decrypt("");
	public static final String LENOVO = StringDecryptor.decrypt("");
	public static final String ZTE = StringDecryptor.decrypt("");
	public static final String NUBIA = StringDecryptor.decrypt("");
	public static final String FLYME = StringDecryptor.decrypt("");

	/** 各大手机的市场的包名 */
	public static final String HUAWEI_APPMARKET = StringDecryptor.decrypt("");
	/**
	 * Each market constant is assigned together with one ROM constant inside getRomAndMarket.
	 */
	public static final String XIAOMI_MARKET = StringDecryptor.decrypt("");
	public static final String VIVO_MARKET = StringDecryptor.decrypt("");
	public static final String OPPO_MARKET = StringDecryptor.decrypt("");
	public static final String SMARTISANOS_APPSTORE = StringDecryptor.decrypt("");
	public static final String GIONEE_MARKET = StringDecryptor.decrypt("");
	public static final String LENOVO_APPSTORE = StringDecryptor.decrypt("");
	public static final String SAMSUNGAPPS_MARKET = StringDecryptor.decrypt("");
	public static final String SAMSUNG_MARKET_MAIN = StringDecryptor.decrypt("");
	public static final String ZTE_MARKET = StringDecryptor.decrypt("");
	public static final String NUBIA_MARKET = StringDecryptor.decrypt("");
	public static final String MEIZU_STORE = StringDecryptor.decrypt("");


    /**
     * rom是否是指定的
     *
     * @param rom 指定rom
     * @return 结果
     */
	public static boolean checkRom(String rom) {
        // Only the first call runs the full detection; later calls just compare. equals is called
        // on the cached name, so a null argument gives false.
        if (currentRomName == null) {
            getRomAndMarket();
        }
        return currentRomName.equals(rom);
    }

    /**
     * 生产商
     *
     * @return 生产商
     */
    public static String getManufacturer() {
        // Gives a non-null, trimmed string so that getRomAndMarket can upper-case it and
        // substring-match without a null check.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = "";
        }
        return manufacturer.trim();
    }


    /**
     * 获取市场包名
     * @return 市场包名
     */
	public static String getMarketPackageName() {
		// Keyed on this field alone, but a call here also fills currentRomName and osVersionName.
		if (marketPackageName == null) {
			getRomAndMarket();
		}
		return marketPackageName;
	}

    /**
     * 获取操作系统版本
     * @return 操作系统版本
     */
	public static String getOsVersionName() {
		if (osVersionName == null) {
			getRomAndMarket();
		}
		return osVersionName;
	}

    /**
     * 读取系统属性的值
     * @param propName 属性名
     * @return 属性值，失败时为null
     */
    public static String getProp(String propName) {
        try {
            // The command is a decoded prefix with propName appended, and its standard output is
            // read below.
            Process p = Runtime.getRuntime().exec(StringDecryptor.decrypt("") + propName);
            try (BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024)) {


                // Only the first output line is used; it is null if the process printed nothing,
                // because readLine returns null at the end of the stream.
                String line = input.readLine();

                input.close();
                return line;
            }
        } catch (Exception ignored) {
            // Any failure, for example a command that cannot start, becomes null, which
            // getRomAndMarket treats the same as an empty property.
            return null;
        }
    }

    /**
     * 获取手机操作系统的相关信息
     * 1、获取当前的rom名称
     * 2、获取当前rom的市场包名
     * 3、获取手机操作系统版本
     */
    public static void getRomAndMarket() {

        // A non-empty value identifies the ROM and is kept as the version. Order matters: the
        // first match returns, so a device that exposes several of these properties is classified
        // by the earliest one.
        osVersionName = getProp(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(osVersionName)) {
            currentRomName = EMUI;
            marketPackageName = HUAWEI_APPMARKET;
            return;
        }

        osVersionName = getProp(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(osVersionName)) {
            currentRomName = MIUI;
            marketPackageName = XIAOMI_MARKET;
            return;
        }

        osVersionName = getProp(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(osVersionName)) {
            currentRomName = OPPO;
            marketPackageName = OPPO_MARKET;
            return;
        }

        osVersionName = getProp(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(osVersionName)) {
            currentRomName = VIVO;
            marketPackageName = VIVO_MARKET;
            return;
        }

        osVersionName = getProp(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(osVersionName)) {
            currentRomName = SMARTISAN;
            marketPackageName = SMARTISANOS_APPSTORE;
            return;
        }

        osVersionName = getProp(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(osVersionName)) {
            currentRomName = QIONEE;
            marketPackageName = GIONEE_MARKET;
            return;
        }

        osVersionName = getProp(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(osVersionName)) {
            currentRomName = LENOVO;
            marketPackageName = LENOVO_APPSTORE;
            return;
        }

        //一些特殊情况
        String manufacturer = getManufacturer().toUpperCase();
        // Reached only when every property probe came back empty. On this path osVersionName still
        // holds the last failed probe's result.
        if (manufacturer.contains(SAMSUNG)) {
            currentRomName = SAMSUNG;
            marketPackageName = SAMSUNGAPPS_MARKET;
            return;
        }
        if (manufacturer.contains(ZTE)) {
            currentRomName = ZTE;
            marketPackageName = ZTE_MARKET;
            return;
        }
        if (manufacturer.contains(NUBIA)) {
            currentRomName = NUBIA;
            marketPackageName = NUBIA_MARKET;
            return;
        }
        // The display build string stays in osVersionName even when it does not match.
        osVersionName = Build.DISPLAY;
        if (osVersionName.toUpperCase().contains(FLYME)) {
            currentRomName = FLYME;
            marketPackageName = MEIZU_STORE;
            return;
        }

        // Default when nothing matched: the ROM name becomes the raw upper-cased manufacturer, so
        // checkRom matches a constant only if the manufacturer is exactly that text.
        osVersionName = StringDecryptor.decrypt("");
        currentRomName = Build.MANUFACTURER.toUpperCase();
        marketPackageName = StringDecryptor.decrypt("");
    }


    /**
     * 获取rom的名称
     */
    public static String getRomName() {
        // Same lazy pattern as checkRom.
        if (currentRomName == null) {
            RomUtil.getRomAndMarket();
        }
        return currentRomName;
    }
	/**
	 * do not need special permission
	 * @return true if this rom is EMUI.
	 */
	public static boolean isEmui() {
		// These checks only compare the cached name, and detection runs on the first use.
		return checkRom(EMUI);
	}

	/**
	 * do not need special permission
	 * @return true if this rom is MIUI.
	 */
	public static boolean isMiui() {
		return checkRom(MIUI);
	}


	public static boolean isSamsung() {
		// True either through the manufacturer substring path or when the raw manufacturer equals
		// the constant in the default branch.
		return checkRom(SAMSUNG);
	}

	public static boolean isVivo() {
		return checkRom(VIVO);
	}
}
