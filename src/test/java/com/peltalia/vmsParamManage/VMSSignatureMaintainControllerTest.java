/*
 * Uploads signature images named by tax number and checks the stored file, the preview path, the
 * list row and disabling it, along with the refusals for other file types and unknown numbers.
 */
package com.peltalia.vmsParamManage;

import static com.jayway.jsonpath.JsonPath.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.peltalia.VmsTestSupport;

public class VMSSignatureMaintainControllerTest extends VmsTestSupport {

	@Test
	public void importsAPngPreviewsAndDisablesIt() throws Exception {
		// A same-named file in the working folder still exists after the upload, which the later
		// delete confirms by returning true.
		File sameName = new File("913100000000000001.png");
		Files.write(sameName.toPath(), new byte[] { 9 });
		assertEquals("{\"success\":true,\"msg\":\"签章上传成功\"}",
				upload("/importSignature.do?ssId=VMS", "913100000000000001.png", new byte[] { 1, 2 }));
		assertTrue(sameName.delete());
		File png = new File(folder("signature"), "913100000000000001.png");
		assertTrue(png.isFile());
		// Preview answers with the stored file's path as its message.
		assertEquals("{\"success\":true,\"msg\":\"" + png.getPath() + "\"}",
				call("/previewSignature.ajax", "params", "{\"TAXNO\":\"913100000000000001\"}"));

		String json = list("/vmsSignatureList.ajax", "TAXNO", "913100000000000001");
		assertEquals(Arrays.asList("总行营业部"), read(json, "$.dataList[*].INST_NAME"));
		Integer id = ((List<Integer>) read(json, "$.dataList[*].ID")).get(0);
		// The update takes JSON params with the row ID and the new STATUS, here 0.
		assertEquals("提交成功", call("/updateVmsSignature.ajax", "params", "{\"ID\":\"" + id + "\",\"STATUS\":\"0\"}"));
		assertEquals(Arrays.asList("0"), read(list("/vmsSignatureList.ajax", "TAXNO", "913100000000000001"), "$.dataList[*].STATUS"));
	}

	@Test
	public void refusesOtherFilesAndPreviewsNothingForAnAbsentTaxNumber() throws Exception {
		// Only the lower-case .png extension is accepted; .jpg and .PNG are refused, yet the
		// answer still has success true.
		for (String name : new String[] { "913100000000000002.jpg", "913100000000000002.PNG" }) {
			assertEquals("{\"success\":true,\"msg\":\"请上传png格式的签章!\"}",
					upload("/importSignature.do?ssId=VMS", name, new byte[] { 1 }));
			assertFalse(new File(folder("signature"), name).exists());
		}
		assertEquals("[]", read(list("/vmsSignatureList.ajax", "TAXNO", "913100000000000002"), "$.dataList").toString());
		// A tax number with no signature row makes the preview fail, with that number in the
		// message.
		assertEquals("{\"success\":false,\"msg\":\"税号为：913100000000000009 没有对应的签章信息\"}",
				call("/previewSignature.ajax", "params", "{\"TAXNO\":\"913100000000000009\"}"));
	}
}
