package jes.util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * Stand-in for the JES platform's import helper: keeps an uploaded file in a folder.
 */
public class ExcelIOUtil {

	/** Copies {@code file} to {@code dir + fileName}; "flag" tells whether it worked, "resultMessages" why not. */
	public static Map<String, Object> importFile(File file, String fileName, String dir) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			FileUtils.copyFile(file, new File(dir + fileName));
			result.put("flag", true);
		} catch (IOException e) {
			result.put("flag", false);
			result.put("resultMessages", "文件保存失败:" + e.getMessage());
		}
		return result;
	}
}
