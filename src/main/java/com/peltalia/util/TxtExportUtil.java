/*
 * Empties or creates a UTF-8 text file, then appends lines to it; creatTxtFile must run first, as
 * only it sets txtFile.
 */
package com.peltalia.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.apache.commons.io.FileUtils;

/**
 * txt文件导出工具类
 */
public class TxtExportUtil {

	private File txtFile;

	/**
	 * 新建(清空)文件 dir + name + ".txt"
	 */
	public void creatTxtFile(String dir, String name) throws IOException {
		txtFile = new File(dir + name + ".txt");
		FileUtils.writeStringToFile(txtFile, "", StandardCharsets.UTF_8);
	}

	/**
	 * 向文件追加一行
	 */
	public void writeTxtFile(String line) throws IOException {
		// Append mode keeps earlier lines, and each written line ends with a line separator.
		FileUtils.writeLines(txtFile, "UTF-8", Collections.singletonList(line), true);
	}
}
