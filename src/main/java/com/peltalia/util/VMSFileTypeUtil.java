/*
 * Returns a path's file extension without the dot and with its case unchanged.
 */
package com.peltalia.util;

import org.apache.commons.io.FilenameUtils;

/**
 * 文件类型工具类
 */
public class VMSFileTypeUtil {

	/**
	 * 取文件扩展名(原样)
	 */
	public static String checkFileExtension(String path) {
		return FilenameUtils.getExtension(path);
	}
}
