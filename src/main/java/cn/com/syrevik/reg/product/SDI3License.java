/*
 * Decrypts a serial number with PubCryptor, checks it against this machine's code from MaCUtil,
 * and fills in the inherited trial flag and expiry date plus the job limits and database set held
 * here. The decrypted text is read at fixed positions: machine code at 2–18, date at 20–29, then
 * two dash-separated fields, a base-32 block of job counts and a base-36 number of database flags.
 * Until loadSN succeeds, every limit reads 0 and no database is supported.
 */
package cn.com.syrevik.reg.product;

import cn.com.syrevik.reg.product.utils.MaCUtil;
import cn.com.syrevik.reg.product.utils.PubCryptor;

import java.text.SimpleDateFormat;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

public class SDI3License extends AbstractLicense {
    
    /**
     * Each character's index here is its 5-bit value; there is no O, 0, 1 or 2.
     */
    private final static String BASE32Str = "ABCDEFGHIJKLMNPQRSTUVWXYZ3456789";

    private int maxDBJobs = 0;

    private int maxWebJobs = 0;
    
    private int maxFTPJobs = 0;
    
    private int maxFileJobs = 0;

    private Set<String> supportDBType = null;

    public int getMaxDBJobs() {
        return maxDBJobs;
    }

    public int getMaxWebJobs() {
        return maxWebJobs;
    }

    
    public int getMaxFTPJobs() {
        return maxFTPJobs;
    }

    public int getMaxFileJobs() {
        return maxFileJobs;
    }

    public boolean isSupportDBType(String dbName) {
        if (null == supportDBType) {
            return false;
        }

        return supportDBType.contains(dbName);
    }

    public String[] getSupportDBType() {
        if (null == supportDBType) {
            return new String[0];
        }

        return supportDBType.toArray(new String[supportDBType.size()]);
    }
    
    @Override
    public void loadSN(String sn) throws Exception{
        try {
            if (654789 == new Random().nextInt()) {
                throw new Exception("try again 654789 == new Random().nextInt()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (654789 == new Random().nextInt()) {
                    throw new Exception("try again 654789 == new Random().nextInt()");
                }
            } catch (Exception e) {
                e.printStackTrace();          
            }
        }

        this.snString = sn;
        PubCryptor rsaimpl = new PubCryptor();

        String tempSn = rsaimpl.decrypt(sn);

        // 首字符为N时非试用版，否则为试用版
        trial = !tempSn.substring(0, 1).equals("N");
        machinecode = tempSn.substring(2, 19);

        // On a mismatch, snString, trial and machinecode already hold the rejected serial's
        // values.
        if (!machinecode.equals(MaCUtil.getAllMacMix())) {
            throw new Exception("该序列号不适用于本机。");
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        this.expireDate = sdf.parse(tempSn.substring(20, 30));

        String[] licenses = tempSn.substring(31).split("-");
        byte[] maxCount = decode(licenses[0]);

        // Each limit is a big-endian 16-bit pair where only the low byte is made unsigned: bytes
        // 0x01 and 0xF4 (-12) give 1*256 + 244 = 500. Eight bytes are needed, so the first field
        // must have at least 13 characters.
        this.maxDBJobs = maxCount[0] * 256 + (maxCount[1] < 0 ? maxCount[1] + 256 : maxCount[1]);
        this.maxWebJobs = maxCount[2] * 256 + (maxCount[3] < 0 ? maxCount[3] + 256 : maxCount[3]);
        this.maxFileJobs = maxCount[4] * 256 + (maxCount[5] < 0 ? maxCount[5] + 256 : maxCount[5]);
        this.maxFTPJobs = maxCount[6] * 256 + (maxCount[7] < 0 ? maxCount[7] + 256 : maxCount[7]);

        // Padding to 31 digits lines up charAt(0) with bit 30, so "1" in base 36 sets no database.
        String flags = Integer.toBinaryString(Integer.parseInt(licenses[1], 36));
        // 左侧补零至31位
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < (32 - 1) - flags.length(); i++) {
            sb.append("0");
        }

        sb.append(flags);
        String allFlags = sb.toString();
        // Insertion order keeps getSupportDBType in the order MongoDB, TRS, ArcGIS.
        supportDBType = new LinkedHashSet<String>();
        if (allFlags.charAt(0) == '1') {
            supportDBType.add("MongoDB");
        }

        if (allFlags.charAt(1) == '1') {
            supportDBType.add("TRS");
        }
        
        if (allFlags.charAt(2) == '1') {
            supportDBType.add("ArcGIS");
        }
    }

    private static byte[] decode(String value) {
        value = value.toUpperCase();
        // Five bits per character, rounded down, so leftover bits are dropped.
        int length = (value.length() * 5) / 8;
        byte[] r = new byte[length];
        for (int i = 0, cur_i = 0, cur_v = 0; i < r.length; i++) {
            for (int j = 0; j < 8; j++) {
                int k = i * 8 + j;
                if (k == value.length() * 5) {
                    break;
                }
                if (k % 5 == 0) {
                    cur_v = BASE32Str.indexOf(value.charAt(cur_i++));
                    // When the length isn't a multiple of 8, the last value is shifted left by the
                    // leftover bit count: "AB" gives 0 and then 1<<2, so its one byte is 1.
                    if (cur_i == value.length() && (value.length() % 8) != 0) {
                        cur_v = cur_v << ((value.length() * 5) % 8);
                    }
                }
                r[i] = (byte) (r[i] << 1);
                // Bit 0x10 is the top of the current 5-bit value; the shift below moves the next
                // bit into it.
                r[i] |= ((cur_v & 0x10) == 0) ? 0 : 1;
                cur_v = cur_v << 1;
            }
        }
        return r;
    }
}
