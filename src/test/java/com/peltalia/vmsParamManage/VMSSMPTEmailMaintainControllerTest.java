/*
 * Updates one SMTP email row, then checks the list and its INST_ID and EMAIL_ACCOUNT filters.
 */
package com.peltalia.vmsParamManage;

import static com.jayway.jsonpath.JsonPath.read;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import com.peltalia.VmsTestSupport;

public class VMSSMPTEmailMaintainControllerTest extends VmsTestSupport {

	@Test
	public void listsUpdatesAndFilters() throws Exception {
		// The row is picked by account rather than by position, and its ID is read from the list
		// for the update.
		String row = "$.dataList[?(@.EMAIL_ACCOUNT == 'fapiao002@vms.local')]";
		Integer id = ((java.util.List<Integer>) read(list("/vmsSMPTEmailList.ajax"), row + ".ID")).get(0);

		// The update names the row by ID and sets host, port, account and password from the JSON
		// params.
		assertEquals("保存成功", call("/updateVmsSMPTEmail.ajax", "params", "{\"ID\":\"" + id
				+ "\",\"SMTP_HOST\":\"mail.vms.local\",\"SMTP_PORT\":\"465\",\"EMAIL_ACCOUNT\":\"fapiao002@vms.local\",\"EMAIL_PASSWORD\":\"p\"}"));
		assertEquals(Arrays.asList("mail.vms.local"), read(list("/vmsSMPTEmailList.ajax"), row + ".SMTP_HOST"));
		assertEquals(Arrays.asList("465"), read(list("/vmsSMPTEmailList.ajax"), row + ".SMTP_PORT"));

		assertEquals(Arrays.asList("001"), read(list("/vmsSMPTEmailList.ajax", "INST_ID", "001"), "$.dataList[*].INST_ID"));
		// An empty INST_ID adds no filter, and the account filter matches part of the address,
		// here 002.
		assertEquals(Arrays.asList("fapiao002@vms.local"),
				read(list("/vmsSMPTEmailList.ajax", "INST_ID", "", "EMAIL_ACCOUNT", "002"), "$.dataList[*].EMAIL_ACCOUNT"));
	}
}
