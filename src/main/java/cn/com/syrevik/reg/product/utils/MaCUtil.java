/*
 * Derives a machine code by XOR-ing each 6-byte network hardware address, then printing the six
 * bytes as hyphen-joined hex pairs.
 */
package cn.com.syrevik.reg.product.utils;

import java.net.NetworkInterface;
import java.util.Enumeration;

public class MaCUtil {

    /**
     * XOR of the 6-byte hardware addresses of all network interfaces, as 17 chars like
     * 02-FC-00-00-00-01.
     */
    public static String getAllMacMix() throws Exception {
        byte[] mix = new byte[6];
        Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
        while (null != nis && nis.hasMoreElements()) {
            byte[] mac = nis.nextElement().getHardwareAddress();
            // Interfaces with a null or non-6-byte address are skipped, and if none remain the
            // code is 00-00-00-00-00-00.
            if (null == mac || mac.length != 6) {
                continue;
            }
            for (int i = 0; i < 6; i++) {
                mix[i] ^= mac[i];
            }
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            if (i > 0) {
                sb.append('-');
            }
            // A negative byte such as (byte) -4 formats as FC, so each pair stays two digits.
            sb.append(String.format("%02X", mix[i]));
        }
        return sb.toString();
    }
}
