/*
 * Packs one source file into a zip archive holding a single entry.
 */
package com.peltalia.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件压缩工具类
 */
public class FileToZipUtil {

	/**
	 * 将文件 source 压缩为 dir + name + ".zip"
	 */
	public static void fileToZip(String source, String dir, String name) throws IOException {
		File file = new File(source);
		// The archive path is plain concatenation, so dir must end with a separator; an existing
		// archive at that path is overwritten.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dir + name + ".zip"))) {
			zip.putNextEntry(new ZipEntry(file.getName()));
			Files.copy(file.toPath(), zip);
			zip.closeEntry();
		}
	}
}
