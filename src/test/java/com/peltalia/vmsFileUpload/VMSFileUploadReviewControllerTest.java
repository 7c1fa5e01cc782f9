/*
 * Runs the review step of file uploads end to end. Two files are uploaded, then one is approved
 * and the other rejected through updateFileUploadInfoStatus. The test then checks the upload
 * folder, the zip contents, the list views and the download. It reuses the date, CSV builder and
 * answer format from VmsFileUploadControllerTest, so the names must follow the same rule of VT
 * plus today's date plus two digits.
 */
package com.peltalia.vmsFileUpload;

import static com.jayway.jsonpath.JsonPath.read;
import static com.peltalia.vmsFileUpload.VmsFileUploadControllerTest.TODAY;
import static com.peltalia.vmsFileUpload.VmsFileUploadControllerTest.answer;
import static com.peltalia.vmsFileUpload.VmsFileUploadControllerTest.csv;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

import com.peltalia.VmsTestSupport;

public class VMSFileUploadReviewControllerTest extends VmsTestSupport {

	/**
	 * Sequence numbers 21 and 22 keep these names apart from those of VmsFileUploadControllerTest,
	 * while both share the prefix VT plus today plus 2 that the list filters below use.
	 */
	private final String approved = "VT" + TODAY + "21.csv";
	private final String rejected = "VT" + TODAY + "22.csv";

	@Test
	public void approvesIntoZipsRejectsAndDownloads() throws Exception {
		byte[] content = csv("12,DR,101,1000.50,利息收入,,,");
		upload("/importCVSFile.do?ssId=VMS", approved, content);
		upload("/importCVSFile.do?ssId=VMS", rejected, content);
		String names = "$.dataList[*].FILE_NAME";
		// The review list, filtered by that prefix, shows both new uploads in the order they were
		// uploaded.
		assertEquals(Arrays.asList(approved, rejected), read(list("/vmsFileUploadReviewList.ajax", "FILE_NAME", "VT" + TODAY + "2"), names));

		assertEquals(answer(true, "审核成功!"), call("/updateFileUploadInfoStatus.ajax", "fileName", approved, "fileStatus", "2"));
		File uploads = folder("fileUploadPath");
		String[] zips = uploads.list();
		Arrays.sort(zips);
		assertArrayEquals(new String[] { approved.replace(".csv", ".zip"), "VT@ATUPP.zip", "temp" }, zips);
		try (ZipFile zip = new ZipFile(new File(uploads, approved.replace(".csv", ".zip")))) {
			assertArrayEquals(content, IOUtils.toByteArray(zip.getInputStream(zip.getEntry(approved))));
		}
		try (ZipFile zip = new ZipFile(new File(uploads, "VT@ATUPP.zip"))) {
			List<String> entries = new ArrayList<String>();
			zip.stream().map(ZipEntry::getName).forEach(entries::add);
			assertEquals(Arrays.asList("VT@ATUPP.txt"), entries);
			// The index text is a file name header line followed by the approved name without
			// .csv.
			assertEquals(Arrays.asList("file name", approved.replace(".csv", "")),
					IOUtils.readLines(zip.getInputStream(zip.getEntry("VT@ATUPP.txt")), StandardCharsets.UTF_8));
		}

		// Status 1 rejects the file yet answers with the same 審核成功 message, and the file's copy in
		// the temp folder is removed.
		assertEquals(answer(true, "审核成功!"), call("/updateFileUploadInfoStatus.ajax", "fileName", rejected, "fileStatus", "1"));
		assertFalse(new File(folder("fileUploadTempPath"), rejected).exists());
		// Both rows stay in the upload list with their new statuses, and neither is still awaiting
		// review.
		assertEquals(Arrays.asList("2", "1"), read(list("/vmsFileUploadList.ajax", "FILE_NAME", "VT" + TODAY + "2"), "$.dataList[*].FILE_STATUS"));
		assertEquals("[]", read(list("/vmsFileUploadReviewList.ajax", "FILE_NAME", "VT" + TODAY + "2"), "$.dataList").toString());

		// The approved file downloads as an attachment under its .csv name, with exactly the
		// uploaded bytes.
		mvc.perform(signedIn(get("/exportFileUpload.do").param("fileName", approved)))
				.andExpect(header().string("Content-Disposition", "attachment; filename=\"" + approved + "\""))
				.andExpect(content().bytes(content));
		// The rejected file has no download, so the body is the not-found text instead.
		mvc.perform(signedIn(get("/exportFileUpload.do").param("fileName", rejected)))
				.andExpect(content().string("文件不存在,请重新生成"));
	}
}
