/*
 * Stand-in for the framework class com.lhs.ccb.func.security.KeyReader:
 * reads RSA public keys from files in a key folder set in the wiring. A key file holds an
 * X.509 public key in PEM, as "openssl rsa -pubout" writes it
 * ("-----BEGIN PUBLIC KEY-----" ... "-----END PUBLIC KEY-----").
 */
package com.lhs.ccb.func.security;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class KeyReader {

    private static final String BEGIN = "-----BEGIN PUBLIC KEY-----";
    private static final String END = "-----END PUBLIC KEY-----";

    private String _keyFolder;

    public void setKeyFolder(String pKeyFolder) {
        _keyFolder = pKeyFolder;
    }

    /**
     * @param pFileName
     *            the key file's name in the key folder
     * @return the public key in that file
     * @throws IOException
     *             when the file cannot be read
     * @throws GeneralSecurityException
     *             when the file holds no X.509 RSA public key in PEM
     */
    public PublicKey getPublicKey(String pFileName) throws IOException, GeneralSecurityException {
        Path file = _keyFolder == null ? Paths.get(pFileName) : Paths.get(_keyFolder, pFileName);
        String pem = new String(Files.readAllBytes(file), StandardCharsets.US_ASCII);
        int begin = pem.indexOf(BEGIN);
        int end = pem.indexOf(END);
        if (begin < 0 || end < begin) {
            throw new InvalidKeySpecException("No " + BEGIN + " block in " + file);
        }
        String body = pem.substring(begin + BEGIN.length(), end).replaceAll("\\s", "");
        byte[] der;
        try {
            der = Base64.getDecoder().decode(body);
        } catch (IllegalArgumentException e) {
            throw new InvalidKeySpecException("Bad Base64 in " + file, e);
        }
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }
}
