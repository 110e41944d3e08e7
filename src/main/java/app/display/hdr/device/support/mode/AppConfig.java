/*
 * Decides whether the running Android device is one of a fixed set of model and brand pairs.
 * knownDevices builds the list afresh on every call, and matchesCurrentDevice scans it against
 * Build.MODEL and Build.BRAND, returning true on the first pair that matches.
 */
package app.display.hdr.device.support.mode;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    public String model;
    public String brand;

    public AppConfig(String model, String brand) {
        this.model = model;
        this.brand = brand;
    }

    public static boolean matchesCurrentDevice() {
        String deviceModel = Build.MODEL;
        String deviceBrand = Build.BRAND;

        List<AppConfig> devices = knownDevices();
        for (final AppConfig device : devices) {
            // Both fields must match, ignoring case, so model "W2" counts only with brand "W2" or
            // "MOVIC". For example, MODEL "sm-j700f" with BRAND "Samsung" matches.
            if (device.model.equalsIgnoreCase(deviceModel) && device.brand.equalsIgnoreCase(deviceBrand)) {
                return true;
            }
        }
        // Reached when no pair matches, including when Build reports null, since equalsIgnoreCase
        // returns false for null.
        return false;
    }

    /**
     * Returns a new mutable list each time, so a caller may change it without affecting later
     * calls; a repeated entry such as S910 only adds another identical comparison.
     */
    public static List<AppConfig> knownDevices() {
        List<AppConfig> devices = new ArrayList<>();
        devices.add(new AppConfig("A5", "X-BO"));
        devices.add(new AppConfig("SM-J700F", "samsung"));
        devices.add(new AppConfig("Ilium X210", "LANIX"));
        devices.add(new AppConfig("C5", "C5"));
        devices.add(new AppConfig("Max 1", "X-BO"));
        devices.add(new AppConfig("W2", "W2"));
        devices.add(new AppConfig("D6503", "Sony"));
        devices.add(new AppConfig("R3", "R3"));
        devices.add(new AppConfig("S910", "S910"));
        devices.add(new AppConfig("K1", "K1"));
        devices.add(new AppConfig("8X", "8X"));
        devices.add(new AppConfig("G5", "DCHS"));
        devices.add(new AppConfig("MotoG3", "motorola"));
        devices.add(new AppConfig("SM-J111F", "samsung"));
        devices.add(new AppConfig("D6502", "Sony"));
        devices.add(new AppConfig("W2", "MOVIC"));
        devices.add(new AppConfig("A7", "A7"));
        devices.add(new AppConfig("SM-N750", "samsung"));
        devices.add(new AppConfig("Z981", "ZTE"));
        devices.add(new AppConfig("PGN528", "condor"));
        devices.add(new AppConfig("S910", "S910"));
        devices.add(new AppConfig("TECNO-L5", "TECNO"));
        devices.add(new AppConfig("LS-5015", "LYF"));
        devices.add(new AppConfig("R2", "R2"));
        devices.add(new AppConfig("C3", "ZOPO"));
        devices.add(new AppConfig("Caryota 4", "MIVO"));
        devices.add(new AppConfig("XONE_5_5", "X-ONE"));
        devices.add(new AppConfig("S8 Pro", "S8 Pro"));
        return devices;
    }

}
