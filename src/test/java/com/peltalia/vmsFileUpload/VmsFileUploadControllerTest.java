/*
 * Drives the CSV import endpoint with good and bad files and checks the JSON answers, the temp
 * folder and the upload list. The static helpers here (today's yyMMdd date, the GBK CSV builder
 * and the answer format) are also used by the review test. Every refused upload is expected to
 * leave neither a temp file nor a list row.
 */
package com.peltalia.vmsFileUpload;

import static com.jayway.jsonpath.JsonPath.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Test;

import com.peltalia.VmsTestSupport;

public class VmsFileUploadControllerTest extends VmsTestSupport {

	/**
	 * Upload names must carry this date at positions 3-8, as the name checks in
	 * refusesBadNamesHeadersColumnsAndRows show.
	 */
	static final String TODAY = new SimpleDateFormat("yyMMdd").format(new Date());
	/**
	 * The exact first line the import accepts; a header with other column names is refused under
	 * the first-line rule.
	 */
	static final String HEADER = "Pattern_No,IE_DR/CR,Branch_Number,Amount,IE&GL_Narrative_1,IE&GL_Narrative_2,IE&GL_Narrative_3,IE&GL_Narrative_4";

	/** A GBK file of the header and the rows. */
	static byte[] csv(String... rows) {
		// Rows are joined with CRLF and the file ends with one too; the text is encoded as GBK, so
		// the Chinese narratives reach the import in that charset.
		return (HEADER + "\r\n" + String.join("\r\n", rows) + "\r\n").getBytes(Charset.forName("GBK"));
	}

	static String answer(boolean success, String msg) {
		return "{\"success\":" + success + ",\"msg\":\"" + msg + "\"}";
	}

	@After
	public void removeWorkingCopy() {
		// Removes the same-named file that the first test puts in the working folder; delete just
		// returns false when the file is absent.
		new File("VT" + TODAY + "11.csv").delete();
	}

	@Test
	public void importsAGoodFileOnceThenDeletesIt() throws Exception {
		String name = "VT" + TODAY + "11.csv";
		// A one-byte file of the same name in the working folder is read back unchanged below,
		// which shows the import leaves it alone.
		Files.write(new File(name).toPath(), new byte[] { 9 });
		assertEquals(answer(true, "上传成功"), upload("/importCVSFile.do?ssId=VMS", name, csv("12,DR,101,1000.50,利息收入,,,", "0,CR,7,20,,,,")));
		assertArrayEquals(new byte[] { 9 }, Files.readAllBytes(new File(name).toPath()));
		// A good file is kept in the temp folder under its uploaded name, and its list row has
		// status 0 and admin as operator.
		File temp = new File(folder("fileUploadTempPath"), name);
		assertTrue(temp.isFile());
		String json = list("/vmsFileUploadList.ajax", "FILE_NAME", name);
		assertEquals(Arrays.asList("0"), read(json, "$.dataList[*].FILE_STATUS"));
		assertEquals(Arrays.asList("admin"), read(json, "$.dataList[*].OPERATOR_USER"));

		// A second upload with the same name is refused even though its rows differ.
		assertEquals(answer(false, "上传的文件已经存在!"), upload("/importCVSFile.do?ssId=VMS", name, csv("1,DR,1,1,,,,")));

		// Deleting removes both the list row and the temp copy.
		assertEquals(answer(true, "文件删除成功"), call("/deleteFileUploadInfo.ajax", "fileName", name));
		assertEquals("[]", read(list("/vmsFileUploadList.ajax", "FILE_NAME", name), "$.dataList").toString());
		assertFalse(temp.exists());
	}

	@Test
	public void refusesBadNamesHeadersColumnsAndRows() throws Exception {
		// Each pair is a file name and its refusal text; the content is valid, so only the name
		// causes each refusal.
		String[][] names = { { "VT1.csv", "上传的文件名称长度不符合要求!" },
				{ "XX" + TODAY + "12.csv", "上传的文件名称不符合要求:前两位需为：VT!" },
				{ "VT00010112.csv", "上传的文件名称不符合要求:3-8位必须等于YYMMdd格式的当前日期!" },
				{ "VT" + TODAY + "AB.csv", "上传的文件名称不符合要求:9-10位必须是符合01-99之间的数字!" } };
		for (String[] bad : names) {
			assertEquals(answer(false, bad[1]), upload("/importCVSFile.do?ssId=VMS", bad[0], csv("1,DR,1,1,,,,")));
		}

		String name = "VT" + TODAY + "12.csv";
		// A header with the right column count but the wrong names is refused under the first-line
		// rule.
		assertEquals(answer(false, "文件首行命名规则有误!"),
				upload("/importCVSFile.do?ssId=VMS", name, "a,b,c,d,e,f,g,h\r\n".getBytes(Charset.forName("GBK"))));
		// A row of seven columns instead of eight is refused.
		assertEquals(answer(false, "上传文件列数有误!"), upload("/importCVSFile.do?ssId=VMS", name, csv("1,DR,1,1,,,")));
		// Each pair is a bad row and the column message that follows the line number. The amount
		// 123456789012.50 is 15 characters, one more than the 14 allowed, and 1.234 is refused
		// despite being short.
		String[][] rows = { { "100,DR,1,1,,,,", "第1列请填写0-99之间的数字" }, { "1,XX,1,1,,,,", "第2列请填写DR/CR" },
				{ "1,DR,1000,1,,,,", "第3列请填写1~999之间的位数字" }, { "1,DR,1,1.234,,,,", "第4列请填写14位长度的数值(含小数点)" },
				{ "1,DR,1,123456789012.50,,,,", "第4列填写14位长度的数值(含小数点)" },
				{ "1,DR,1,1,一二三四五六七八九十一二三,,,", "第5列请填写等于或者小于24位长度的字符" },
				{ "1,DR,1,1,,,,\"a,b\"", "第8列含有特殊符号','" } };
		for (String[] bad : rows) {
			String json = upload("/importCVSFile.do?ssId=VMS", name, csv("1,DR,1,1,,,,", bad[0]));
			assertEquals(Arrays.asList(false, "上传文件中第3行" + bad[1]), Arrays.asList(read(json, "$.success"), read(json, "$.msg")));
		}
		// None of the refused uploads leaves a temp file or a list row.
		assertFalse(new File(folder("fileUploadTempPath"), name).exists());
		assertEquals("[]", read(list("/vmsFileUploadList.ajax", "FILE_NAME", name), "$.dataList").toString());
	}
}
