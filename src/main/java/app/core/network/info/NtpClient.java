package app.core.network.info;

import android.os.SystemClock;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import app.display.hdr.device.StringDecryptor;

/**
 * <p>
 * 表示一个网络时间协议(NTP,Network Time Protocol)客户端.
 * </p>
 */
public class NtpClient {
    public long clockOffset;

    /**
     * <p>
     * 表示NTP(Network Time Protocol)协议有关的异常.
     * </p>
     */
    public static class NtpException extends Exception {
        public NtpException(String msg) {
            super(msg);
        }
    }

    /**
     * 校验NTP数据包内容.
     *
     * @param li                闰秒标识,一切正常应该不等于3.
     * @param mode              模式标识,服务端应答时应该为4或5.
     * @param strtm             服务器的阶层标识,应该不为0且小于等于15.
     * @param transmissionTime  服务器回复的时间,应该不为0.
     *
     * @throws NtpException 如果上述的内容不满足条件.
     */
    public static void validatePacket(byte li, byte mode, int strtm, long transmissionTime) throws NtpException {
        if (li == (byte) 3) throw new NtpException(StringDecryptor.decrypt(""));
        if (mode != 4 && mode != 5) throw new NtpException(StringDecryptor.decrypt("") + mode);
        if (strtm == 0 || strtm > 15)
            throw new NtpException(StringDecryptor.decrypt("") + strtm);
        if (transmissionTime == 0) throw new NtpException(StringDecryptor.decrypt(""));
    }

    public long getClockOffset() {
        return clockOffset;
    }

    /**
     * 向指定的ntp服务器请求时间.
     *
     * @param host 指定的ntp服务器地址.
     *
     * @param timeout 超时时间.
     *
     * @return 是否请求成功.
     */
    public boolean queryNtp(String host, int timeout) {
        long requestTime, requestTicks;
        DatagramSocket socket = null;

        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            byte[] buf = new byte[48];

            DatagramPacket request = new DatagramPacket(buf, buf.length, address, 123);

            //设置版本号
            buf[0] = 0x1B;

            requestTime = System.currentTimeMillis();
            requestTicks = SystemClock.elapsedRealtime();

            writeTimestamp(buf, 40, requestTime);

            socket.send(request);
            DatagramPacket response = new DatagramPacket(buf, buf.length);
            socket.receive(response);

            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);

            byte li = (byte) ((buf[0] >> 6) & 0x03);
            byte mode = (byte) (buf[0] & 0x07);
            int strtm = buf[1] & 0xFF;

            long originate = readTimestampMillis(buf, 24);
            long receive = readTimestampMillis(buf, 32);
            long transmission = readTimestampMillis(buf, 40);
            validatePacket(li, mode, strtm, transmission);

            long roundTripTime = (responseTicks - requestTicks) - (transmission - receive);
            long clockOffset = ((receive - originate) + (transmission - responseTime)) / 2;

            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + address.toString() + StringDecryptor.decrypt("") + roundTripTime);
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + roundTripTime + StringDecryptor.decrypt("") + clockOffset + StringDecryptor.decrypt(""));

            this.clockOffset = responseTime + clockOffset;
            return true;
        } catch (Exception ex) {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + ex.getMessage());
            return false;
        } finally {
            if (socket != null) socket.close();
        }
    }

    public final void writeTimestamp(byte[] buf, int offset, long timeMillis) {
        if (timeMillis == 0) {
            Arrays.fill(buf, offset, offset + 8, (byte) 0);
            return;
        }

        long seconds = timeMillis / 1000L;
        long milliseconds = timeMillis - seconds * 1000L;
        seconds += 2208988800L;

        /* write seconds in big endian format */
        buf[offset++] = (byte) (seconds >> 24);
        buf[offset++] = (byte) (seconds >> 16);
        buf[offset++] = (byte) (seconds >> 8);
        buf[offset++] = (byte) (seconds >> 0);

        long fraction = milliseconds * 0x100000000L / 1000L;
        /* write fraction in big endian format */
        buf[offset++] = (byte) (fraction >> 24);
        buf[offset++] = (byte) (fraction >> 16);
        buf[offset++] = (byte) (fraction >> 8);

        /* low order bits should be random data. */
        buf[offset] = (byte) (Math.random() * 255.0);
    }

    public final long read(byte[] buf, int offset) {
        byte b0 = buf[offset];
        byte b1 = buf[offset + 1];
        byte b2 = buf[offset + 2];
        byte b3 = buf[offset + 3];

        //将数据拷贝至long型,解决符号问题
        return ((((long) ((b0 & 0x80) == 0x80 ? (b0 & 0x7F) + 0x80 : b0)) << 24)
                + (((long) ((b1 & 0x80) == 0x80 ? (b1 & 0x7F) + 0x80 : b1)) << 16)
                + (((long) ((b2 & 0x80) == 0x80 ? (b2 & 0x7F) + 0x80 : b2)) << 8)
                + (((long) ((b3 & 0x80) == 0x80 ? (b3 & 0x7F) + 0x80 : b3))));
    }

    public final long readTimestampMillis(byte[] buffer, int pointer) {
        //数据从64位时间戳第33bit为整数,最后32bit为小数
        long seconds = read(buffer, pointer);
        long fraction = read(buffer, pointer + 4);
        if (seconds == 0L && fraction == 0L) return 0L;

        return (seconds - 2208988800L) * 1000
                + (fraction * 1000L) / 0x100000000L;
    }
}
