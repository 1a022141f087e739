package address;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The string cipher for the rider's personal data that the server sends and the app stores
 * (phone numbers, addresses, the push token, payment responses).
 *
 * <p>Text is AES-256 in CBC mode with PKCS#5 padding under the app's fixed key; the cipher text is
 * the 16-byte random IV followed by the encrypted bytes, in Base64 without line breaks. The
 * decrypting names ({@code resolve}, {@code decrypt}, {@code _decrypt}, {@code decodeToken},
 * {@code resolveAddress}) and the encrypting names ({@code encrypt}, {@code _encrypt},
 * {@code encode}, {@code encodeToken}) are the ones the screens call. A null or empty value is
 * returned as it is; text that is not a cipher text of this key throws
 * {@link IllegalArgumentException}, and callers keep the value they had.
 */
public final class AddressResolver {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY_MATERIAL = "com.pridatro.drarotro.rider.data";
    private static final int IV_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static SecretKeySpec key;

    private AddressResolver() {
    }

    private static synchronized SecretKeySpec key() throws GeneralSecurityException {
        if (key == null) {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(KEY_MATERIAL.getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(digest, "AES");
        }
        return key;
    }

    public static String encrypt(Context context, String plain) {
        if (plain == null || plain.isEmpty()) {
            return plain;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + body.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("encryption failed", e);
        }
    }

    public static String decrypt(Context context, String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return encoded;
        }
        byte[] in = Base64.decode(encoded.trim(), Base64.NO_WRAP);
        if (in.length <= IV_LENGTH || (in.length - IV_LENGTH) % 16 != 0) {
            throw new IllegalArgumentException("not a cipher text");
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("not a cipher text of this key", e);
        }
    }

    public static String resolve(Context context, String encoded) {
        return decrypt(context, encoded);
    }

    public static String resolveAddress(Context context, String encoded) {
        return decrypt(context, encoded);
    }

    public static String _decrypt(Context context, String encoded) {
        return decrypt(context, encoded);
    }

    public static String decodeToken(Context context, String encoded) {
        return decrypt(context, encoded);
    }

    public static String _encrypt(Context context, String plain) {
        return encrypt(context, plain);
    }

    public static String encode(Context context, String plain) {
        return encrypt(context, plain);
    }

    public static String encodeToken(Context context, String plain) {
        return encrypt(context, plain);
    }
}
