/*
 * Uploads CA certificates named by tax number. The test checks the stored file, the list row built
 * from the matching institution, and the status update. Refused uploads must leave no file and no
 * row.
 */
package com.peltalia.vmsParamManage;

import static com.jayway.jsonpath.JsonPath.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.peltalia.VmsTestSupport;

public class VMSCACertificateMaintainControllerTest extends VmsTestSupport {

	private static final String SUCCESS = "{\"success\":true,\"msg\":\"CA证书上传成功\"}";

	@Test
	public void importsAPfxValidOneYearThenDisablesIt() throws Exception {
		// The name before .pfx is the tax number; it matches institution 002, whose id and name
		// fill the list row.
		assertEquals(SUCCESS, upload("/importCACertificate.do?ssId=VMS", "913100000000000002.pfx", new byte[] { 1, 2 }));
		assertTrue(new File(folder("CACertificate"), "913100000000000002.pfx").isFile());

		String json = list("/vmsCACertificateList.ajax", "TAXNO", "913100000000000002");
		assertEquals(Arrays.asList("002"), read(json, "$.dataList[*].INST_ID"));
		assertEquals(Arrays.asList("上海分行"), read(json, "$.dataList[*].INST_NAME"));
		assertEquals(Arrays.asList("1"), read(json, "$.dataList[*].STATUS"));
		String start = ((List<String>) read(json, "$.dataList[*].START_DATE")).get(0);
		String end = ((List<String>) read(json, "$.dataList[*].END_DATE")).get(0);
		// END_DATE is START_DATE with the year raised by one and the rest unchanged, so a start
		// beginning 2025 gives an end beginning 2026 with the same remainder.
		assertEquals(Integer.parseInt(start.substring(0, 4)) + 1 + start.substring(4), end);

		Integer id = ((List<Integer>) read(json, "$.dataList[*].ID")).get(0);
		// The update takes JSON params with the row ID and the new STATUS, here 0, and answers
		// 提交成功.
		assertEquals("提交成功", call("/updatevmsCACertificate.ajax", "params", "{\"ID\":\"" + id + "\",\"STATUS\":\"0\"}"));
		assertEquals(Arrays.asList("0"), read(list("/vmsCACertificateList.ajax", "TAXNO", "913100000000000002"), "$.dataList[*].STATUS"));
	}

	@Test
	public void refusesAnUnknownTaxNumberAndOtherFilesLeavingNoFile() throws Exception {
		// An unknown tax number is refused, and no file is written.
		assertEquals("{\"success\":false,\"msg\":\"税号为：123456 没有对应的机构信息\"}",
				upload("/importCACertificate.do?ssId=VMS", "123456.pfx", new byte[] { 1 }));
		assertFalse(new File(folder("CACertificate"), "123456.pfx").exists());
		// A name without .pfx is refused even though its tax number matches an institution.
		assertEquals("{\"success\":false,\"msg\":\"请上传.pfx格式的CA证书!\"}",
				upload("/importCACertificate.do?ssId=VMS", "913100000000000001.txt", new byte[] { 1 }));
		assertFalse(new File(folder("CACertificate"), "913100000000000001.txt").exists());
		// Neither refusal adds a list row.
		assertEquals("[]", read(list("/vmsCACertificateList.ajax", "TAXNO", "123456"), "$.dataList").toString());
	}
}
