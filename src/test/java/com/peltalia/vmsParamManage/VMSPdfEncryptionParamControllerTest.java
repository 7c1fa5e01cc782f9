/*
 * Before each test, starts an in-process SFTP server and points the VMS PORT property at it. The
 * test checks that saving the PDF key encrypts four pieces and uploads them as encrypt1.txt to
 * encrypt4.txt with no local copies left. A short key, or a user the server refuses, must upload
 * nothing. The server is stopped and its root deleted after each test.
 */
package com.peltalia.vmsParamManage;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.peltalia.VmsTestSupport;

import jes.ciitc.util.EncryptByAESUtil;

/**
 * The SFTP passwords, then the PDF key, uploaded to an SFTP server on a free loopback port that accepts the main password only.
 */
public class VMSPdfEncryptionParamControllerTest extends VmsTestSupport {

	/**
	 * Root of the server's virtual file system; every remote path resolves under it.
	 */
	private final TemporaryFolder serverRoot = new TemporaryFolder();
	private SshServer server;

	@Before
	public void startSftpServer() throws Exception {
		serverRoot.create();
		server = SshServer.setUpDefaultServer();
		server.setHost("127.0.0.1");
		// Port 0 lets the system pick a free port, which the server reports once it has started.
		server.setPort(0);
		server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		// Only user vms with the main password can log in; any other user or password is refused.
		server.setPasswordAuthenticator((user, password, session) -> "vms".equals(user) && "S3cret!Main".equals(password));
		server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		// Confines SFTP clients to serverRoot, so the remote sftpSaveFilePath maps to that path
		// under it.
		server.setFileSystemFactory(new VirtualFileSystemFactory(serverRoot.getRoot().toPath()));
		server.start();
		// Runs after start, because getPort gives the real port only then.
		jdbc.update("UPDATE VMS_PROPERTIES_INFO SET PROP_VALUE = ? WHERE PROP_KEY = 'PORT'", String.valueOf(server.getPort()));
	}

	@After
	public void stopSftpServer() throws Exception {
		server.stop();
		serverRoot.delete();
	}

	@Test
	public void savesThePasswordsThenUploadsTheFourKeyFiles() throws Exception {
		Base64.Encoder base64 = Base64.getEncoder();
		// Both passwords are sent Base64 encoded inside the JSON params.
		assertEquals("保存成功", call("/updatevmsSFTPPassword.ajax", "params", "{\"SFTP_PWD_MAIN\":\""
				+ base64.encodeToString("S3cret!Main".getBytes(StandardCharsets.UTF_8)) + "\",\"SFTP_PWD_SPARE\":\""
				+ base64.encodeToString("spare".getBytes(StandardCharsets.UTF_8)) + "\"}"));
		// A known update user and date let the checks below tell whether a later call rewrote the
		// row.
		jdbc.update("UPDATE VMS_SFTP_PASSWORD SET UPDATE_USER = 'nobody', UPDATE_DATE = TIMESTAMP '2000-01-02 03:04:05'");
		// sftpSaveFilePath serves both as the remote path under the server root and as the local
		// folder checked for leftovers.
		File remote = new File(serverRoot.getRoot(), folder("sftpSaveFilePath").getPath());

		// KEY1 here has 31 characters, so the call answers the length message, uploads nothing and
		// leaves the password row as it was.
		String shortKey = "{\"KEY1\":\"0123456789ABCDEF0123456789ABCDE\",\"KEY2\":\"00000000111111112222222233333333\"}";
		assertEquals("KEY设置失败！长度不是32位！", call("/encryptvmsPDFParam.ajax", "params", shortKey));
		assertFalse(remote.exists());
		assertEquals("nobody", jdbc.queryForObject("SELECT UPDATE_USER FROM VMS_SFTP_PASSWORD", String.class));

		String key = "{\"KEY1\":\"0123456789ABCDEF0123456789ABCDEF\",\"KEY2\":\"00000000111111112222222233333333\"}";
		// With a user the server refuses, the save fails and nothing is uploaded; the real user is
		// restored before the next call.
		jdbc.update("UPDATE VMS_PROPERTIES_INFO SET PROP_VALUE = 'nobody' WHERE PROP_KEY = 'USERNAME'");
		assertEquals("保存失败", call("/encryptvmsPDFParam.ajax", "params", key));
		assertFalse(remote.exists());
		jdbc.update("UPDATE VMS_PROPERTIES_INFO SET PROP_VALUE = 'vms' WHERE PROP_KEY = 'USERNAME'");
		assertEquals("保存成功", call("/encryptvmsPDFParam.ajax", "params", key));
		// The plaintext pieces expected in the four files, in order; each is AES encrypted and hex
		// encoded here for comparison with the uploaded text.
		String[] pieces = { "01234567", "98BADCFE", "23016745", "BA98FEDC" };
		String[] uploaded = new String[4];
		String[] expected = new String[4];
		for (int i = 0; i < 4; i++) {
			uploaded[i] = new String(Files.readAllBytes(new File(remote, "encrypt" + (i + 1) + ".txt").toPath()), StandardCharsets.UTF_8);
			expected[i] = EncryptByAESUtil.parseByte2HexStr(EncryptByAESUtil.encrypt(pieces[i], "<AES_KEY>"));
			// No local copy of any key file remains after the upload.
			assertFalse(new File(folder("sftpSaveFilePath"), "encrypt" + (i + 1) + ".txt").exists());
		}
		assertArrayEquals(expected, uploaded);

		// A successful save records admin as the update user, and the page then shows today's date
		// and that user.
		assertEquals("admin", jdbc.queryForObject("SELECT UPDATE_USER FROM VMS_SFTP_PASSWORD", String.class));
		mvc.perform(signedIn(get("/vmsPdfEncryptionParam.do").param("ssId", "VMS")))
				.andExpect(model().attribute("content", containsString("上次设置日期: " + java.time.LocalDate.now() + "  设置人: admin")));
	}
}
