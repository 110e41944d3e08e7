/*
 * Keeps a static map from source key to AppConfig, filled from the first sheet of an asset
 * workbook. load parses the sheet on Sticker.EXECUTOR and puts each row into the shared map.
 * refresh clears the map and reloads it only for the matching source key. Reads and writes lock on
 * the class.
 */
package app.ads.sdk.settings;

import android.text.TextUtils;

import java.io.InputStream;
import java.util.HashMap;

import jxl.Sheet;
import jxl.Workbook;

import app.ads.core.Sticker;
import app.cache.broadcast.AssetHelper;

import app.display.hdr.device.StringDecryptor;

public class ImageLoader2 {
    public static final String SOURCE_KEY;
    public static HashMap<String, AppConfig> configs;

    static {
        StringDecryptor.decrypt("");
        SOURCE_KEY = StringDecryptor.decrypt("");
        configs = new HashMap<>();
    }

    /**
     * The clear happens at once, but load is asynchronous. Until the background task puts rows
     * back, getConfig returns null.
     */
    public static synchronized void refresh(String source) {
        if (TextUtils.equals(source, SOURCE_KEY)) {
            configs.clear();
            load();
        }
    }

    /**
     * Returns the entry stored under the given key.
     *
     * @param adSource key of the entry
     */
    public static synchronized AppConfig getConfig(String adSource) {
        // Returns null for keys that no row has loaded yet.
        return configs.get(adSource);
    }

    /**
     * Returns the shared map itself, without taking the class lock that the other methods use.
     */
    public static HashMap getConfigs() {
        return configs;
    }

    /**
     * 从asset中加载配置
     */
    public static void load() {
        Sticker.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream inputStream = AssetHelper.itemWidth(StringDecryptor.decrypt(""));
                    if (inputStream == null) return;
                    Workbook book = Workbook.getWorkbook(inputStream);
                    // jxl's getCell takes column first, then row, so below i is the row and j the
                    // column.
                    Sheet sheet = book.getSheet(0);
                    int rows = sheet.getRows();
                    int columns = sheet.getColumns();
                    String adSource;
                    // Row 0 and column 0 are skipped. Column 1 is the key, column 2 the url and
                    // column 3 the type, and any further columns are ignored.
                    for (int i = 1; i < rows; i++) {
                        AppConfig config = new AppConfig();
                        adSource = "";
                        for (int j = 1; j < columns; j++) {
                            if (j == 1) {
                                adSource = sheet.getCell(j, i).getContents();
                            } else if (j == 2) {
                                config.setUrl(sheet.getCell(j, i).getContents());
                            } else if (j == 3) {
                                config.setType(sheet.getCell(j, i).getContents());
                            }
                        }
                        // Rows with an empty key are dropped. A repeated key overwrites the
                        // earlier row's config.
                        if (!TextUtils.isEmpty(adSource)) {
                            // This locks on the same monitor as the static synchronized methods,
                            // so writes from the worker thread do not interleave with refresh or
                            // getConfig.
                            synchronized (ImageLoader2.class) {
                                getConfigs().put(adSource, config);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });

    }

}
