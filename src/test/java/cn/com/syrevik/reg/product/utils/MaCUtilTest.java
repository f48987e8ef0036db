/*
 * Checks that the machine code has six hyphen-joined hex pairs and that two calls in a row return
 * the same value.
 */
package cn.com.syrevik.reg.product.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MaCUtilTest {

    @Test
    public void machineCodeIsStable17Chars() throws Exception {
        String code = MaCUtil.getAllMacMix();
        assertTrue(code, code.matches("([0-9A-F]{2}-){5}[0-9A-F]{2}"));
        assertEquals(code, MaCUtil.getAllMacMix());
    }
}
