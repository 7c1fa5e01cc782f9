package jes.ciitc.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

/**
 * Stand-in for the CIITC key file helper.
 */
public class EncryptByAESFileUtil {

	public static void createpath(String dir) {
		new File(dir).mkdirs();
	}

	/** Writes {@code text} to {@code name + ".txt"}. */
	public static void createFile(String name, String text) throws IOException {
		FileUtils.writeStringToFile(new File(name + ".txt"), text, StandardCharsets.UTF_8);
	}
}
