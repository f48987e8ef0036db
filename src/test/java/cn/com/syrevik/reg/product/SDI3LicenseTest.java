/*
 * Checks that SDI3License rejects serials not made with the private key and leaves its limits,
 * database types and expiry empty.
 */
package cn.com.syrevik.reg.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Base64;

import org.junit.Test;

public class SDI3LicenseTest {

    @Test
    public void refusesSerialNotMadeWithPrivateKey() {
        // Bytes run 1, 8, 15 and wrap, so 127*7+1 = 890 becomes 122; the length of 128 bytes is
        // one full key block.
        byte[] madeUp = new byte[128];
        for (int i = 0; i < madeUp.length; i++) {
            madeUp[i] = (byte) (i * 7 + 1);
        }
        // The other two hold no such block: one is empty and one is not Base64.
        String[] serials = { Base64.getEncoder().encodeToString(madeUp), "", "not a serial" };
        for (String sn : serials) {
            SDI3License license = new SDI3License();
            try {
                license.loadSN(sn);
                fail("accepted: " + sn);
            } catch (Exception e) {
                assertEquals(0, license.getMaxDBJobs());
                assertEquals(0, license.getSupportDBType().length);
                assertNull(license.getExpireDate());
            }
        }
    }
}
