package jes.pub.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the JES platform's configuration: values from vms.properties on the classpath.
 */
public class JesConfig {

	public static String getConfigValue(String key) {
		Properties properties = new Properties();
		try (InputStream in = JesConfig.class.getResourceAsStream("/vms.properties")) {
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("vms.properties not readable", e);
		}
		return properties.getProperty(key);
	}
}
