package com.peltalia;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The program's own Spring configuration, with requests signed in as the README's user.
 */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:vms-servlet.xml")
public abstract class VmsTestSupport {

	@Autowired
	protected WebApplicationContext context;
	protected MockMvc mvc;
	protected JdbcTemplate jdbc;

	@Autowired
	public void setDataSource(DataSource dataSource) {
		jdbc = new JdbcTemplate(dataSource);
	}

	@Before
	public void setUpMvc() {
		// Runs before every test. A value that already starts with target/ no longer matches
		// 'files/%', so repeated runs do not stack the prefix.
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
		// the tests' folders under target/
		jdbc.update("UPDATE VMS_PROPERTIES_INFO SET PROP_VALUE = 'target/' || PROP_VALUE WHERE PROP_VALUE LIKE 'files/%'");
	}

	/** The folder that the VMS property {@code key} names. */
	protected File folder(String key) {
		// queryForObject throws when the key has no row or has several, so a wrong key fails the
		// test instead of giving a null folder.
		return new File(jdbc.queryForObject("SELECT PROP_VALUE FROM VMS_PROPERTIES_INFO WHERE PROP_KEY = ?", String.class, key));
	}

	/** Uploads the file, part filePath, as the signed-in user and answers the body. */
	protected String upload(String url, String fileName, byte[] content) throws Exception {
		return body(multipart(url).file(new MockMultipartFile("filePath", fileName, null, content)));
	}

	/** The request as the signed-in user admin. */
	protected static MockHttpServletRequestBuilder signedIn(MockHttpServletRequestBuilder request) {
		// Sets the remote user on the built request, so getRemoteUser() answers admin. Every
		// helper that sends a request goes through this.
		return request.with(r -> {
			r.setRemoteUser("admin");
			return r;
		});
	}

	/** Posts the name/value pairs as the signed-in user and answers the body. */
	protected String call(String url, String... nameValues) throws Exception {
		return body(form(url, nameValues));
	}

	/** A list call: start and limit as the page script sends them. */
	protected String list(String url, String... nameValues) throws Exception {
		return body(form(url, nameValues).param("start", "0").param("limit", "10"));
	}

	private static MockHttpServletRequestBuilder form(String url, String... nameValues) {
		MockHttpServletRequestBuilder request = post(url);
		// Names and values alternate, and an odd count throws on the last name. A repeated name
		// adds another value, as the ids calls do.
		for (int i = 0; i < nameValues.length; i += 2) {
			request.param(nameValues[i], nameValues[i + 1]);
		}
		return request;
	}

	private String body(MockHttpServletRequestBuilder request) throws Exception {
		// Decoded as UTF-8 explicitly, because the answers carry Chinese text.
		return mvc.perform(signedIn(request)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
	}
}
