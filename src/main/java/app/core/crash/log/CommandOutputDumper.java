package app.core.crash.log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.core.crash.BaseHandler;
import app.core.crash.CrashContext;

import app.display.hdr.device.StringDecryptor;

/**
 * 抛出异常时执行命令并记录其输出
 */
public class CommandOutputDumper extends BaseHandler {

    @Override
    public void dump(CrashContext context, Thread thread, Throwable e) {
        List<String> cmdList = new ArrayList<String>();
        cmdList.add(StringDecryptor.decrypt(""));
        cmdList.add(StringDecryptor.decrypt(""));
        cmdList.add(StringDecryptor.decrypt(""));
        cmdList.add(StringDecryptor.decrypt(""));
        cmdList.add(StringDecryptor.decrypt(""));
        cmdList.add(StringDecryptor.decrypt(""));
        try {
            Process process = Runtime.getRuntime().exec(cmdList.toArray(new String[cmdList.size()]));
            InputStream is = process.getInputStream();
            context.getInstance().log(StringDecryptor.decrypt(""), is);
        } catch (Throwable ignored) {
        }
    }
}
