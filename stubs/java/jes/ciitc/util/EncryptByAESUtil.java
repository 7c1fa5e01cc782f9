package jes.ciitc.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the CIITC AES helper: AES/ECB/PKCS5Padding under the first 16 bytes of the
 * SHA-256 of the password, so the same password gives the same key on every JVM.
 */
public class EncryptByAESUtil {

	public static byte[] encrypt(String content, String password) throws GeneralSecurityException {
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)), 16);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
	}

	/** The bytes as upper-case hex digits. */
	public static String parseByte2HexStr(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}
}
