package crypto;

import android.content.Context;

import address.AddressResolver;

/**
 * Opens the bank-details responses, which the server sends encrypted with the app's cipher
 * ({@link AddressResolver}). A body that does not decrypt gives null, and the screens then ask the
 * rider to retry.
 */
public final class BankDetailsCipher {

    private static BankDetailsCipher instance;

    private BankDetailsCipher() {
    }

    public static synchronized BankDetailsCipher getInstance() {
        if (instance == null) {
            instance = new BankDetailsCipher();
        }
        return instance;
    }

    public String decrypt(Context context, String body) {
        if (body == null) {
            return null;
        }
        try {
            return AddressResolver.decrypt(context, body.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
