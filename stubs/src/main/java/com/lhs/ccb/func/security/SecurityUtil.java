/*
 * Stand-in for the framework class com.lhs.ccb.func.security.SecurityUtil:
 * encrypts bytes with an RSA public key (RSA/ECB/PKCS1Padding).
 */
package com.lhs.ccb.func.security;

import java.security.GeneralSecurityException;
import java.security.PublicKey;

import javax.crypto.Cipher;

public class SecurityUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public byte[] getEncryptedBytes(byte[] pBytes, PublicKey pPublicKey) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, pPublicKey);
        return cipher.doFinal(pBytes);
    }
}
