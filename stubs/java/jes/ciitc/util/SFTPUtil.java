package jes.ciitc.util;

import java.io.File;
import java.util.Properties;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

/**
 * Stand-in for the CIITC SFTP helper: uploads a file with JSch.
 */
public class SFTPUtil {

	/** Uploads {@code file} into the folder {@code dir} (made where missing) of the SFTP server host:port. */
	public void putUtil(File file, String password, String dir, String host, String user, String port)
			throws JSchException, SftpException {
		Session session = new JSch().getSession(user, host, Integer.parseInt(port));
		session.setPassword(password);
		Properties config = new Properties();
		config.put("StrictHostKeyChecking", "no");
		session.setConfig(config);
		session.connect();
		try {
			ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
			sftp.connect();
			if (dir.startsWith("/")) {
				sftp.cd("/");
			}
			for (String folder : dir.split("/")) {
				if (folder.isEmpty()) {
					continue;
				}
				try {
					sftp.cd(folder);
				} catch (SftpException e) {
					sftp.mkdir(folder);
					sftp.cd(folder);
				}
			}
			sftp.put(file.getPath(), file.getName());
			sftp.disconnect();
		} finally {
			session.disconnect();
		}
	}
}
