/*
 * Serves a page script, lists upload records, accepts a CSV upload and deletes an uploaded file
 * with its record. An upload is checked in stages: file-name length and form, a duplicate-name
 * lookup in the service, the VT prefix with today's date and a two-digit suffix, the ExcelIOUtil
 * import step, then a row-by-row check of an eight-column GBK CSV read from the configured
 * temporary directory. Only when every row passes is a record saved with status "0" and the
 * current user id. Directories come from VMSPropertiesInfoMapper by key and are joined to the bare
 * file name, so isPlainFileName runs before any path is built from the request.
 */
package com.peltalia.vmsFileUpload.control;

import com.csvreader.CsvReader;
import com.taxExt.util.TaxLoginManager;
import com.peltalia.util.VMSFileTypeUtil;
import com.peltalia.vmsFileUpload.model.FileUploadInfo;
import com.peltalia.vmsFileUpload.service.VMSFileUploadService;

import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jes.ioc.dao.sys.VMSPropertiesInfoMapper;
import jes.pub.model.EasyResult4FormSubmit;
import jes.util.ExcelIOUtil;
import jes.utils.TextTemplateUtil;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
public class VmsFileUploadController {
	private static final Logger log = Logger.getLogger(VmsFileUploadController.class);

	/**
	 * Looks up configured values by key; here the temporary and final upload directories, which
	 * are concatenated directly with a file name and so must end with a separator.
	 */
	@Autowired
	private VMSPropertiesInfoMapper vmsPropertiesInfoMapper;

	/**
	 * Owns the upload records: duplicate lookup by name, listing, saving and deleting by name.
	 */
	@Autowired
	private VMSFileUploadService vmsFileUploadService;

	/**
	 * Mapped only when the request carries ssId=VMS; the merged template text is placed in the
	 * model as "content" for the "nojsp" view.
	 */
	@RequestMapping(value = "vmsFilesUpload.do", params = "ssId=VMS")
	public String vmsFilesUpload(ModelMap model, @RequestParam("ssId") String ssId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ssId", ssId);
		model.put("content", TextTemplateUtil.mergingByClassPath("/vm/vms/vmsFileUpload/vmsFileUploadList.js", map));
		return "nojsp";
	}

	@ResponseBody
	@RequestMapping("vmsFileUploadList.ajax")
	public Map<String, Object> vmsFileUploadList(@RequestParam(required = false) Map<String, Object> condition,
			@RequestParam("start") int start, @RequestParam("limit") int limit) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		List<Map<String, Object>> selectByObject = vmsFileUploadService.selectByObject(condition);
		map.put("dataList", selectByObject);

		return map;
	}

	@RequestMapping(value = "importCVSFile.do", params = "ssId=VMS")
	@ResponseBody
	public String importCVSFile(HttpServletRequest request, HttpServletResponse response,
			@RequestParam("filePath") MultipartFile mFile) {
		log.info("---------------开始导入-----------------");
		// Files are checked at fileUploadTempPath + original name; this is the path deleted on
		// every rejection below.
		String filePath = vmsPropertiesInfoMapper.selectByObject("fileUploadTempPath");
		String fileName = mFile.getOriginalFilename();
		Map<String, Object> map = new HashMap<String, Object>();
		// 生成新文件，用户接收上传文件
		File fileCheck = null;
		File file = null;

		try {
			// 校验上传文件的格式和名称
			log.info("---------------开始校验文件名称长度-----------------");
			// Ten characters is the minimum because positions 0-9 carry the prefix, date and
			// suffix, e.g. "VTyyMMdd07.csv".
			if (fileName.length() < 10) {
				return new EasyResult4FormSubmit(false, "上传的文件名称长度不符合要求!").toJson();
			}
			// Checked before any path is built, so a name with a directory part such as "a/b.csv"
			// is rejected here.
			if (!isPlainFileName(fileName)) {
				return new EasyResult4FormSubmit(false, "上传的文件名称不符合要求!").toJson();
			}
			log.info("---------------开始校验文件名称长度符合要求-----------------");
			String fileName12 = fileName.substring(0, 2);
			String fileName910 = fileName.substring(8, 10);

			// Matches 0-99 without a leading zero: "7" and "99" pass, "07" and "100" fail. Used
			// for column 1.
			Pattern pattern = Pattern.compile("^([1-9]\\d|\\d)$");
			// Applied only to the two-character suffix at positions 8-9, where it accepts any two
			// digits, "00" included.
			Pattern patternFile = Pattern.compile("^([0-9]\\d|\\d)$");

			log.info("---------------开始校验是否存在-----------------");
			log.info("---------------文件路径-----------------" + filePath);
			log.info("---------------文件名称-----------------" + fileName);
			String filePaths = filePath + fileName;
			fileCheck = new File(filePaths);
			// The duplicate check is by name only and happens before anything is copied, so a
			// second upload of the same name is refused without touching the stored file.
			FileUploadInfo fileUploadInfoCheck = vmsFileUploadService.findFileUploadInfoByFileName(fileName);
			log.info("---------------文件路径是否存在-----------------");
			// 判断文件是否存在.
			if (fileUploadInfoCheck != null) {
				return new EasyResult4FormSubmit(false, "上传的文件已经存在!").toJson();

			} else {
				log.info("---------------文件不存在开始导入-----------------");
				log.info("---------------文件不存在开始导入,开始各种行的校验-----------------");
				// 前两位必须为:VT
				if ("VT".equals(fileName12)) {
					String dateStr = fileName.substring(2, 8);
					SimpleDateFormat df = new SimpleDateFormat("yyMMdd");// 设置日期格式
					// The name must carry the server's current date, so a file named on one day is
					// rejected if uploaded on the next.
					String formatDate = df.format(new Date());
					// 验证是否是系统当前日期
					if (!formatDate.equals(dateStr)) {
						return new EasyResult4FormSubmit(false, "上传的文件名称不符合要求:3-8位必须等于YYMMdd格式的当前日期!").toJson();
					}

					if (patternFile.matcher(fileName910).matches()) {
						// The multipart stream is copied to a ".tmp" file because the import step
						// takes a File; the CSV checks below read filePaths, not this copy.
						file = File.createTempFile("upload", null);
						FileUtils.copyInputStreamToFile(mFile.getInputStream(), file);
						// 复制为临时文件
						map = ExcelIOUtil.importFile(file, fileName, filePath);
						// The import step reports through the map: "flag" decides whether to
						// validate, "resultMessages" is returned to the user when it is false.
						boolean flag = (Boolean) map.get("flag");
						String resultMessages = (String) map.get("resultMessages");
						if (flag) {
							VMSFileTypeUtil.checkFileExtension(filePaths);
							// Opened as GBK, so byte-length limits below count two bytes for each
							// Chinese character.
							CsvReader reader = new CsvReader(filePaths, ',', Charset.forName("GBK"));
							// 逐记录读取
							// 存储最后一行
							String header[] = {};
							/* 先校验文件命名规则 */
							while (reader.readRecord()) {
								/* 解析总数据 */
								header = reader.getValues();
								long currentLine = reader.getCurrentRecord() + 1;
								// Every record, the header included, must have exactly eight
								// values; each rejection closes the reader and deletes the stored
								// file so a failed upload leaves nothing behind.
								if (header.length != 8) {
									reader.close();
									fileCheck.delete();
									return new EasyResult4FormSubmit(false, "上传文件列数有误!").toJson();
								}
								if (reader.getCurrentRecord() == 0) {// 第一行
									// The eight header values are joined with no separator and
									// compared to the expected column names joined the same way.
									String headerStr = "";
									for (int i = 0; i < header.length; i++) {
										headerStr += header[i];
									}
									if (!"Pattern_NoIE_DR/CRBranch_NumberAmountIE&GL_Narrative_1IE&GL_Narrative_2IE&GL_Narrative_3IE&GL_Narrative_4"
											.equals(headerStr)) {
										reader.close();
										fileCheck.delete();
										return new EasyResult4FormSubmit(false, "文件首行命名规则有误!").toJson();
									}
								} else {
									String column1 = header[0];
									// A value can only hold a comma if it was quoted in the file;
									// such values are refused in every column.
									if (column1.contains(",")) {
										reader.close();
										fileCheck.delete();
										return new EasyResult4FormSubmit(false,
												"上传文件中第" + currentLine + "行第1列含有特殊符号','").toJson();
									}
									if (column1 == null) {
										reader.close();
										fileCheck.delete();
										return new EasyResult4FormSubmit(false,
												"上传文件中第" + currentLine + "行第1列不能为空").toJson();
									}
									if (!pattern.matcher(column1).matches()) {
										reader.close();
										fileCheck.delete();
										return new EasyResult4FormSubmit(false,
												"上传文件中第" + currentLine + "行第1列请填写0-99之间的数字").toJson();
									}
									String column2 = header[1];
									if (column2.contains(",")) {
										reader.close();
										fileCheck.delete();
										return new EasyResult4FormSubmit(false,
												"上传文件中第" + currentLine + "行第2列含有特殊符号','").toJson();
									}
									if (column2 == null) {
										reader.close();
										fileCheck.delete();
										return new EasyResult4FormSubmit(false,
												"上传文件中第" + currentLine + "行第2列不能为空").toJson();
									}
									// Only the exact upper-case values DR or CR pass.
									if (!("DR".equals(column2) || "CR".equals(column2))) {
										reader.close();
										fileCheck.delete();
										return new EasyResult4FormSubmit(false,
												"上传文件中第" + currentLine + "行第2列请填写DR/CR").toJson();
									}
									String column3 = header[2];
									if (column3.contains(",")) {
										reader.close();
										fileCheck.delete();
										return new EasyResult4FormSubmit(false,
												"上传文件中第" + currentLine + "行第3列含有特殊符号','").toJson();
									}
									if (column3 == null) {
										reader.close();
										fileCheck.delete();
										return new EasyResult4FormSubmit(false,
												"上传文件中第" + currentLine + "行第3列不能为空").toJson();
									}
									// Allows 1 to 999 with no leading zero: "1" and "999" pass,
									// "0" and "012" fail.
									Pattern pattern3 = Pattern.compile("^[1-9]\\d{0,2}$");// 1-999之间的整数
									if (!pattern3.matcher(column3).matches()) {
										reader.close();
										fileCheck.delete();
										return new EasyResult4FormSubmit(false,
												"上传文件中第" + currentLine + "行第3列请填写1~999之间的位数字").toJson();
									}
									String column4 = header[3];
									if (column4.contains(",")) {
										reader.close();
										fileCheck.delete();
										return new EasyResult4FormSubmit(false,
												"上传文件中第" + currentLine + "行第4列含有特殊符号','").toJson();
									}
									if (column4 == null) {
										reader.close();
										fileCheck.delete();
										return new EasyResult4FormSubmit(false,
												"上传文件中第" + currentLine + "行第4列不能为空").toJson();
									}
									// The length check runs first, so "12345678901.25" (14
									// characters) goes on to the pattern while a 15-character
									// value stops here.
									if (column4.length() > 14) {
										reader.close();
										fileCheck.delete();
										return new EasyResult4FormSubmit(false,
												"上传文件中第" + currentLine + "行第4列填写14位长度的数值(含小数点)").toJson();
									}

									// Digits with an optional point and one or two decimals:
									// "1234.5" passes, "1.234" and ".5" fail.
									Pattern pattern4 = Pattern.compile("^\\d+(\\.\\d{1,2})?$");// 小数点最多两位
									if (!pattern4.matcher(column4).matches()) {
										reader.close();
										fileCheck.delete();
										return new EasyResult4FormSubmit(false,
												"上传文件中第" + currentLine + "行第4列请填写14位长度的数值(含小数点)").toJson();
									}
									String column5 = header[4];
									// Columns 5 to 8 are optional; an empty value skips both
									// checks, a non-empty one may use at most 24 GBK bytes, i.e.
									// 24 ASCII or 12 Chinese characters.
									if ((column5.getBytes("GBK")).length > 0) {
										if (column5.contains(",")) {
											reader.close();
											fileCheck.delete();
											return new EasyResult4FormSubmit(false,
													"上传文件中第" + currentLine + "行第5列含有特殊符号','").toJson();
										}
										if ((column5.getBytes("GBK")).length > 24) {
											reader.close();
											fileCheck.delete();
											return new EasyResult4FormSubmit(false,
													"上传文件中第" + currentLine + "行第5列请填写等于或者小于24位长度的字符")
															.toJson();
										}
									}
									String column6 = header[5];
									if ((column6.getBytes("GBK")).length > 0) {
										if (column6.contains(",")) {
											reader.close();
											fileCheck.delete();
											return new EasyResult4FormSubmit(false,
													"上传文件中第" + currentLine + "行第6列含有特殊符号','").toJson();
										}
										if ((column6.getBytes("GBK")).length > 24) {
											reader.close();
											fileCheck.delete();
											return new EasyResult4FormSubmit(false,
													"上传文件中第" + currentLine + "行第6列请填写等于或者小于24位长度的字符")
															.toJson();
										}
									}
									String column7 = header[6];
									if ((column7.getBytes("GBK")).length > 0) {
										if (column7.contains(",")) {
											reader.close();
											fileCheck.delete();
											return new EasyResult4FormSubmit(false,
													"上传文件中第" + currentLine + "行第7列含有特殊符号','").toJson();
										}
										if ((column7.getBytes("GBK")).length > 24) {
											reader.close();
											fileCheck.delete();
											return new EasyResult4FormSubmit(false,
													"上传文件中第" + currentLine + "行第7列请填写等于或者小于24位长度的字符")
															.toJson();
										}
									}
									String column8 = header[7];
									if ((column8.getBytes("GBK")).length > 0) {
										if (column8.contains(",")) {
											reader.close();
											fileCheck.delete();
											return new EasyResult4FormSubmit(false,
													"上传文件中第" + currentLine + "行第8列含有特殊符号','").toJson();
										}
										if ((column8.getBytes("GBK")).length > 24) {
											reader.close();
											fileCheck.delete();
											return new EasyResult4FormSubmit(false,
													"上传文件中第" + currentLine + "行第8列请填写等于或者小于24位长度的字符")
															.toJson();
										}
									}
								}

							}
							// Reached only when every record passed; the file stays at filePaths
							// and becomes the stored upload.
							reader.close();
							// 以上不提示，则没有违规数据，提示上传成功：将文件信息保存到数据库记录

							FileUploadInfo fileUploadInfo = new FileUploadInfo();
							String userId = TaxLoginManager.getUserId();
							fileUploadInfo.setFileName(fileName);
							// New records start with status "0" and the id of the logged-in user
							// as operator.
							fileUploadInfo.setFileStatus("0");
							fileUploadInfo.setOperatorUser(userId);
							vmsFileUploadService.saveFileUploadInfo(fileUploadInfo);
							return new EasyResult4FormSubmit(true, "上传成功").toJson();
						} else {
							// Each rejection after the duplicate check removes any file already at
							// the target path before returning the message.
							if (fileCheck.exists()) {
								fileCheck.delete();
							}
							return new EasyResult4FormSubmit(false, resultMessages).toJson();
						}
					} else {
						if (fileCheck.exists()) {
							fileCheck.delete();
						}
						return new EasyResult4FormSubmit(false, "上传的文件名称不符合要求:9-10位必须是符合01-99之间的数字!").toJson();
					}

				} else {
					if (fileCheck.exists()) {
						fileCheck.delete();
					}
					return new EasyResult4FormSubmit(false, "上传的文件名称不符合要求:前两位需为：VT!").toJson();
				}
			}

		} catch (Exception e) {
			// Any exception, including a failing import or CSV read, removes the stored file when
			// present and returns the same generic failure text.
			e.printStackTrace();
			if (fileCheck.exists()) {
				fileCheck.delete();
				return new EasyResult4FormSubmit(false, "系统异常，上传失败!").toJson();
			} else {
				return new EasyResult4FormSubmit(false, "系统异常，上传失败!").toJson();
			}

		}

	}

	@RequestMapping("deleteFileUploadInfo.ajax")
	@ResponseBody
	public String deleteFileUploadInfo(@RequestParam("fileName") String fileName) {
		// Both the temporary and the final directory are cleared, since a file may sit in either.
		String filePathTempPath = vmsPropertiesInfoMapper.selectByObject("fileUploadTempPath");
		String filePath = vmsPropertiesInfoMapper.selectByObject("fileUploadPath");
		try {
			if (!isPlainFileName(fileName)) {
				return new EasyResult4FormSubmit(false, "文件删除失败").toJson();
			}
			File tempFile = new File(filePathTempPath + fileName);
			File file = new File(filePath + fileName);
			// Files that are absent are skipped and a failed delete is not reported; the database
			// record is removed regardless.
			if (tempFile.exists()) {
				tempFile.delete();
			}
			if (file.exists()) {
				file.delete();
			}
			vmsFileUploadService.deleteFileUploadByFileName(fileName);
			return new EasyResult4FormSubmit(true, "文件删除成功").toJson();

		} catch (Exception e) {
			e.printStackTrace();
			return new EasyResult4FormSubmit(false, "文件删除失败").toJson();
		}

	}

	/**
	 * Accepts only a non-empty bare name: File.getName() returns the last path element, so any
	 * name with a directory part, or "." or "..", gives false.
	 */
	private static boolean isPlainFileName(String name) {
		return name != null && name.length() > 0 && !".".equals(name) && !"..".equals(name)
				&& new File(name).getName().equals(name);
	}

}
