/*
 * Base for license types: a subclass's loadSN parses a serial and fills the protected fields that
 * the two getters return.
 */
package cn.com.syrevik.reg.product;

import java.util.Date;

public abstract class AbstractLicense {

    protected String snString;

    protected boolean trial;

    protected String machinecode;

    protected Date expireDate;

    public boolean isTrial() {
        return trial;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public abstract void loadSN(String sn) throws Exception;
}
