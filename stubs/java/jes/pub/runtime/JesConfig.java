package jes.pub.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the JES platform's configuration: values from vms.properties on the classpath, read once.
 */
public class JesConfig {

	private static final Properties PROPERTIES = new Properties();

	static {
		try (InputStream in = JesConfig.class.getResourceAsStream("/vms.properties")) {
			PROPERTIES.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("vms.properties not readable", e);
		}
	}

	public static String getConfigValue(String key) {
		return PROPERTIES.getProperty(key);
	}
}
