/*
 * Decrypts base-64 text that was AES-encrypted with a key derived from a password. decrypt first
 * turns the text into bytes with its own base-64 state machine. It then derives the key by hashing
 * the password, base-64 encoding the digest and passing that text with the salt to PBKDF2, and
 * finally runs the configured cipher with the stored IV. All algorithm names and parameters live
 * in CipherConfig, which create fills with defaults plus a SecureRandom and an IvParameterSpec;
 * decrypt only reads the config and rebuilds the key on every call.
 */
package app.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypter
{
    /**
     * Mutable bag of every parameter decrypt reads; withDefaults leaves random and ivSpec unset,
     * so a hand-built config must set ivSpec before decrypt is called.
     */
    public static class CipherConfig
    {
        public String charsetName;
        public String password;
        public String saltText;
        public int iterations;
        public int keySize;
        public String digestAlgorithm;
        public String keyFactoryAlgorithm;
        public String transformation;
        public String keyAlgorithm;
        public String randomAlgorithm;
        public SecureRandom random;
        public int flags;
        public IvParameterSpec ivSpec;
        public byte[] iv;

        /**
         * A keySize of 128 bits makes PBKDF2 produce a 16-byte AES key, and flags of 0 make
         * decrypt use the standard base-64 table rather than the URL-safe one.
         */
        public static CipherConfig withDefaults(String password, String saltText, byte[] iv)
        {
            CipherConfig cfg = new CipherConfig();
            cfg.iv = iv;
            cfg.password = password;
            cfg.saltText = saltText;
            cfg.keySize = 128;
            cfg.keyAlgorithm = "AES";
            cfg.charsetName = "UTF8";
            cfg.iterations = 1;
            cfg.digestAlgorithm = "SHA1";
            cfg.flags = 0;
            cfg.transformation = "AES/CBC/PKCS5Padding";
            cfg.randomAlgorithm = "SHA1PRNG";
            cfg.keyFactoryAlgorithm = "PBKDF2WithHmacSHA1";
            
            return cfg;
        }
    }
    /**
     * Returns null when the SHA1PRNG provider is missing, so callers must check the result before
     * decrypting.
     */
    public static AesCrypter create(String password, String saltText, byte[] iv)
    {
        try
        {
            CipherConfig cfg = CipherConfig.withDefaults(password, saltText, iv);
            cfg.random = SecureRandom.getInstance(cfg.randomAlgorithm);
            cfg.ivSpec = new IvParameterSpec(cfg.iv);
            return new AesCrypter(cfg, null);
        }
        catch (NoSuchAlgorithmException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
    public final CipherConfig config;
    /**
     * The callback is ignored, and the config is kept by reference, so later changes to its fields
     * affect every following decrypt call.
     */
    public AesCrypter(CipherConfig config, BackgroundTask callback)
    {
        this.config = config;
    }
    /**
     * Returns null for null input, throws IllegalArgumentException for malformed base-64, and lets
     * the lookup and cipher exceptions propagate.
     */
    public String decrypt(String input) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, 
    InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        if (null == input) { return null; }
        int flags = this.config.flags;
        byte[] inputBytes = input.getBytes();
        int length = inputBytes.length;
        // Four characters carry at most three bytes, so this is an upper bound: 24 characters give
        // 18 bytes, and padding or skipped characters leave fewer, which are trimmed below.
        int maxLength = length * 3 / 4;
        byte[] encrypted = new byte[maxLength];
        // The URL_SAFE flag selects the second decoding table
        int[] alphabet = (flags & Base64.URL_SAFE) == 0 ? i.a.a.a.Base64.Decoder.STANDARD : i.a.a.a.Base64.Decoder.URL_SAFE;
        int position = 0;
        // state counts the characters held in value for the current group (0 to 3); 4 means one
        // padding mark came after two characters, and 5 means padding is complete.
        int state = 0;
        int value = 0;
        int outputLength = 0;
        boolean valid = true;
        // Base-64 decoding: four characters at a time where possible, else one at a time.
        // A table value of -1 is skipped, -2 ends the data.
        while (valid && position < length)
        {
            if (state == 0)
            {
                while (position + 4 <= length)
                {
                    // Fast path: the table values -1 and -2 stay negative after shifting, so any
                    // skipped or terminating character makes value negative and sends that group
                    // to the slow path.
                    value = alphabet[inputBytes[position] & 0xff] << 18
                        | alphabet[inputBytes[position + 1] & 0xff] << 12
                        | alphabet[inputBytes[position + 2] & 0xff] << 6
                        | alphabet[inputBytes[position + 3] & 0xff];
                    if (value < 0) { break; }
                    // Splits 24 bits big-endian, so 0x4D616E writes 0x4D, 0x61, 0x6E.
                    encrypted[outputLength + 2] = (byte) value;
                    encrypted[outputLength + 1] = (byte) (value >> 8);
                    encrypted[outputLength] = (byte) (value >> 16);
                    outputLength += 3;
                    position += 4;
                }
                // The fast path may consume the whole input, and the slow path must not read past
                // its end.
                if (position >= length) { break; }
            }
            int digit = alphabet[inputBytes[position++] & 0xff];
            switch (state)
            {
                case 0:
                    if (digit >= 0) { value = digit; state++; }
                    else if (digit != -1) { valid = false; }
                    break;
                case 1:
                    if (digit >= 0) { value = value << 6 | digit; state++; }
                    else if (digit != -1) { valid = false; }
                    break;
                case 2:
                    if (digit >= 0) { value = value << 6 | digit; state++; }
                    else if (digit == -2)
                    {
                        // Two characters hold 12 bits; the top 8 form one byte and the low 4 are
                        // dropped, then a second padding mark is expected.
                        encrypted[outputLength++] = (byte) (value >> 4);
                        state = 4;
                    }
                    else if (digit != -1) { valid = false; }
                    break;
                case 3:
                    if (digit >= 0)
                    {
                        value = value << 6 | digit;
                        encrypted[outputLength + 2] = (byte) value;
                        encrypted[outputLength + 1] = (byte) (value >> 8);
                        encrypted[outputLength] = (byte) (value >> 16);
                        outputLength += 3;
                        state = 0;
                    }
                    else if (digit == -2)
                    {
                        // Three characters hold 18 bits, giving two bytes from bits 17 to 10 and 9
                        // to 2.
                        encrypted[outputLength + 1] = (byte) (value >> 2);
                        encrypted[outputLength] = (byte) (value >> 10);
                        outputLength += 2;
                        state = 5;
                    }
                    else if (digit != -1) { valid = false; }
                    break;
                case 4:
                    if (digit == -2) { state++; }
                    else if (digit != -1) { valid = false; }
                    break;
                case 5:
                    // After padding is complete, only skipped characters may follow.
                    if (digit != -1) { valid = false; }
                    break;
                default:
                    break;
            }
        }
        if (valid)
        {
            // Flush the bits left over at the end of the input
            switch (state)
            {
                case 1:
                    valid = false;
                    break;
                case 2:
                    encrypted[outputLength++] = (byte) (value >> 4);
                    break;
                case 3:
                    encrypted[outputLength++] = (byte) (value >> 10);
                    encrypted[outputLength++] = (byte) (value >> 2);
                    break;
                case 4:
                    valid = false;
                    break;
                default:
                    break;
            }
        }
        if (!valid) { throw new IllegalArgumentException("bad base-64"); }
        // Trims to the exact byte count, because the cipher needs the exact ciphertext length.
        if (outputLength != maxLength)
        {
            byte[] tmp = new byte[outputLength];
            System.arraycopy(encrypted, 0, tmp, 0, outputLength);
            encrypted = tmp;
        }
        
        String password = this.config.password;
        MessageDigest digest = MessageDigest.getInstance(this.config.digestAlgorithm);
        digest.update(password.getBytes(this.config.charsetName));
        // With SHA1 this is 20 bytes, taken from the password encoded in charsetName.
        byte[] key = digest.digest();
        
        String digestHex;
        try
        {
            // 20 bytes encode to 27 characters without padding; because NO_WRAP is not set, the
            // encoder also appends a line terminator, which stays in the PBKDF2 password, so
            // changing these flags changes the derived key.
            digestHex = new String(Base64.encode(key, Base64.NO_PADDING), "US-ASCII");
        }
        catch (UnsupportedEncodingException ex)
        {
            // US-ASCII is a charset every Java platform must support.
            throw new AssertionError(ex);
        }
        char[] passwordChars = digestHex.toCharArray();
        
        SecretKeyFactory factory = SecretKeyFactory.getInstance(this.config.keyFactoryAlgorithm);
        // The salt goes through the same charset as the password, and keySize is in bits.
        KeySpec keySpec = new PBEKeySpec(passwordChars, this.config.saltText.getBytes(this.config.charsetName), this.config.iterations, this.config.keySize);
        SecretKey secretKey = factory.generateSecret(keySpec);
        // Rewraps the raw PBKDF2 bytes under keyAlgorithm so Cipher.init accepts them as an AES
        // key.
        SecretKeySpec secret = new SecretKeySpec(secretKey.getEncoded(), this.config.keyAlgorithm);
        
        Cipher cipher = Cipher.getInstance(this.config.transformation);
        // ivSpec must hold the IV used for encryption; with a wrong key or IV, doFinal usually
        // fails with BadPaddingException.
        cipher.init(Cipher.DECRYPT_MODE, secret, this.config.ivSpec, this.config.random);
        byte[] plaintext = cipher.doFinal(encrypted);
        // Decodes with the platform default charset, not charsetName.
        return new String(plaintext);
    }
}
