package jes.ciitc.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the CIITC string helper: the SFTP password screen stores passwords Base64-encoded.
 */
public class StringUtil {

	public static String decrypt(String stored) {
		return new String(Base64.getDecoder().decode(stored), StandardCharsets.UTF_8);
	}
}
