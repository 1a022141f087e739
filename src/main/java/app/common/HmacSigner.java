/*
 * Computes an HMAC-SHA256 of a message under a string key as lowercase hex, through one eagerly
 * built shared instance.
 */
package app.common;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {

	private static HmacSigner instance = new HmacSigner();

	public static HmacSigner getInstance() {
		return instance;
	}

	public String hmacSha256Hex(String key, String message) {
		try {
			final String HmacSHA256 = "HmacSHA256";
			Mac mac = Mac.getInstance(HmacSHA256);
			SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(), HmacSHA256);
			mac.init(secret_key);
			byte[] hash = mac.doFinal(message.getBytes());

			StringBuffer hexBuffer = new StringBuffer();
			for (int b = 0; b < hash.length; b++) {
				String hex = Integer.toHexString(0xFF & hash[b]);
				// toHexString drops leading zeros, so byte 0x0A gives "a", which is padded to
				// "0a"; each byte yields two characters.
				if (hex.length() == 1) {
					hexBuffer.append('0');
				}
				hexBuffer.append(hex);
			}
			return hexBuffer.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Any exception, such as one from a null key, is printed and null is returned.
		return null;
	}

	/** The same as hmacSha256Hex(key, message). */
	public String sign(String key, String message) {
		return hmacSha256Hex(key, message);
	}
}
