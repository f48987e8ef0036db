/*
 * Recovers a serial's contents by Base64-decoding it and running it through RSA with PKCS#1 v1.5
 * padding under the built-in public key, then reading the result as UTF-8. Only data made with the
 * matching private key gets past the padding check.
 */
package cn.com.syrevik.reg.product.utils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class PubCryptor {

    // The product's 1024-bit RSA public key (X.509). Serials are made with its private key,
    // which only the vendor holds.
    private final static String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC54awi2Vwkd4Ze30lOm0KfxJ8XQFPWmf6ViPa+"
            + "gJAphOS0hjBXrSyU/9TQNMdFgQQx8xvietIdZNBP1PqbGljIiNcbiTw9Wsv1HYQfG1KZCd5qKHd3R732nNy1iP9jKTKbIwau"
            + "MXKjyfKSM9N45M0m6t+N9X/yoNJ8w09ch2mz1QIDAQAB";

    public String decrypt(String text) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Malformed Base64 throws IllegalArgumentException, input longer than 128 bytes throws
        // IllegalBlockSizeException, and a foreign block fails with BadPaddingException.
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
