/*
 * Encrypts and decrypts whole files or single strings with the RC4 stream cipher. The file methods
 * share doCrypto, which uses the caller's key string directly as the cipher key. The string
 * methods instead derive a 24-byte key from an MD5 digest. decrypt(byte[]) reverses
 * encrypt(String) when given the ciphertext string's ISO-8859-1 bytes.
 */
package vision.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    private static final String TRANSFORMATION = "RC4";
    private static final String ALGORITHM = "RC4";

    public static void encrypt(String key, File inputFile, File outputFile)
            throws CryptoException {
        doCrypto(Cipher.ENCRYPT_MODE, key, inputFile, outputFile);
    }

    public static void decrypt(String key, File inputFile, File outputFile)
            throws CryptoException {
        doCrypto(Cipher.DECRYPT_MODE, key, inputFile, outputFile);
    }

    /**
     * Reads the entire input file into memory, transforms it in one doFinal call, and writes the
     * result over outputFile. Because RC4 is a stream cipher, the output is the same length as the
     * input, and decrypting with the same key restores the original bytes. Every checked failure
     * is rethrown as CryptoException with one shared message.
     */
    private static void doCrypto(int cipherMode, String key, File inputFile,
                                 File outputFile) throws CryptoException {
        try {
            // key.getBytes uses the platform default charset, so the same key string must produce
            // the same bytes on both the encrypting and the decrypting side.
            Key secretKey = new SecretKeySpec(key.getBytes(), ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            cipher.init(cipherMode, secretKey);

            byte[] inputBytes = new byte[(int) inputFile.length()];
            try (FileInputStream inputStream = new FileInputStream(inputFile)) {
                inputStream.read(inputBytes);
            }

            byte[] outputBytes = cipher.doFinal(inputBytes);

            try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                outputStream.write(outputBytes);
            }

        } catch (NoSuchPaddingException | NoSuchAlgorithmException
                | InvalidKeyException | BadPaddingException
                | IllegalBlockSizeException | IOException ex) {
            throw new CryptoException("Error encrypting/decrypting file", ex);
        }
    }

    /**
     * @param strToEncrypt
     * @return
     * @throws Exception
     */
    public static String encrypt(String strToEncrypt) throws Exception {
        String key = "";

        // The 16-byte MD5 digest is padded with zeros to 24 bytes. The loop below then copies
        // digest bytes 0..7 into slots 16..23, giving bytes 0-15 followed by a repeat of bytes
        // 0-7.
        byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("md5")
                .digest(key.getBytes("utf-8")), 24);
        for (int j = 0, k = 16; j < 8; )
            keyBytes[k++] = keyBytes[j++];

        final SecretKeySpec key1 = new SecretKeySpec(keyBytes, "RC4");
        final IvParameterSpec iv = new IvParameterSpec(new byte[8]);

        final Cipher cipher = Cipher.getInstance("RC4");
        cipher.init(Cipher.ENCRYPT_MODE, key1);
        final byte[] plainTextBytes = strToEncrypt.getBytes("utf-8");
        final byte[] cipherText = cipher.doFinal(plainTextBytes);

        // ISO-8859-1 maps each byte to one character from 0 to 255, so the ciphertext survives as
        // a String and getBytes("ISO-8859-1") recovers it exactly for decrypt.
        return new String(cipherText, "ISO-8859-1");
    }

    /**
     * @param message
     * @return
     * @throws Exception
     */
    public static String decrypt(byte[] message) throws Exception {
        String key = "";

        byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("md5")
                .digest(key.getBytes("utf-8")), 24);                          // generate 24
        // byte key from
        // md5

        for (int j = 0, k = 16; j < 8; )
            keyBytes[k++] = keyBytes[j++];

        final SecretKeySpec key1 = new SecretKeySpec(keyBytes, "RC4");               // generate key
        // spec
        final IvParameterSpec iv = new IvParameterSpec(new byte[8]);             // generate iv
        // parameter

        final Cipher cipher = Cipher.getInstance("RC4");        // create cipher
        cipher.init(Cipher.DECRYPT_MODE, key1);                                 // initialize
        // decrypt
        // mode
        byte[] plainText = cipher.doFinal(message);                              // decrypt
        // The plaintext is decoded as UTF-8, the same encoding encrypt applied to its input
        // string.
        return new String(plainText, "UTF-8");
    }
}
