/*
 * Prints the machine code, then loads the serial given as the first argument into an SDI3License
 * and prints its trial flag, expiry, job limits and database types.
 */
import cn.com.syrevik.reg.product.SDI3License;
import cn.com.syrevik.reg.product.utils.MaCUtil;

import java.util.Arrays;

public class LicenseExample {

    public static void main(String[] args) throws Exception {
        System.out.println("Machine code: " + MaCUtil.getAllMacMix());
        // With no serial, the run ends once the machine code is printed.
        if (args.length == 0) {
            return;
        }

        SDI3License license = new SDI3License();
        try {
            license.loadSN(args[0]);
        } catch (Exception e) {
            System.out.println("Serial refused: " + e);
            // Status 1 marks a refused serial, and the getters below are never reached after a
            // failed load.
            System.exit(1);
        }
        System.out.println("Trial: " + license.isTrial());
        System.out.println("Expires: " + license.getExpireDate());
        System.out.println("Max DB/Web/FTP/File jobs: " + license.getMaxDBJobs() + "/" + license.getMaxWebJobs()
                + "/" + license.getMaxFTPJobs() + "/" + license.getMaxFileJobs());
        System.out.println("DB types: " + Arrays.toString(license.getSupportDBType()));
    }
}
