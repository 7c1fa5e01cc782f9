package jes.utils;

import java.io.StringWriter;
import java.util.Map;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

/**
 * Stand-in for the JES platform's text templates: Velocity templates on the classpath.
 */
public class TextTemplateUtil {

	private static final VelocityEngine ENGINE = new VelocityEngine();

	static {
		ENGINE.setProperty(RuntimeConstants.RESOURCE_LOADERS, "classpath");
		ENGINE.setProperty("resource.loader.classpath.class", ClasspathResourceLoader.class.getName());
		ENGINE.setProperty(RuntimeConstants.INPUT_ENCODING, "UTF-8");
		ENGINE.init();
	}

	public static String mergingByClassPath(String path, Map<String, Object> map) {
		Template template = ENGINE.getTemplate(path);
		StringWriter writer = new StringWriter();
		template.merge(new VelocityContext(map), writer);
		return writer.toString();
	}
}
