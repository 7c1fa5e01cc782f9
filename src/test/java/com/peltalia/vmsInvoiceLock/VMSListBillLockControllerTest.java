/*
 * Runs the bill lock flow: two bills are locked for examination, one is approved and the other
 * refused, and the examine and lock lists are checked after each step.
 */
package com.peltalia.vmsInvoiceLock;

import static com.jayway.jsonpath.JsonPath.read;
import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import java.util.Arrays;

import org.junit.Test;

import com.peltalia.VmsTestSupport;

public class VMSListBillLockControllerTest extends VmsTestSupport {

	@Test
	public void locksThenApprovesOneAndRefusesTheOther() throws Exception {
		// The examine page's model content carries the status map, in which code 50 reads 锁定待审核.
		mvc.perform(signedIn(get("/vmsListBillLockExamine.do").param("ssId", "VMS")))
				.andExpect(model().attribute("content", containsString("\"50\":\"锁定待审核\"")));
		// Repeated ids params lock several bills in one call, and the answer is the plain text
		// success.
		assertEquals("success", call("/vmslockTransInfo.ajax", "ids", "B003", "ids", "B004"));
		String examine = list("/vmsInvoiceLockExamineList.ajax");
		assertEquals(Arrays.asList("B003", "B004"), read(examine, "$.dataList[*].BILL_ID"));
		assertEquals(Arrays.asList("0", "1"), read(examine, "$.dataList[*].OPERATESTATUS"));

		assertEquals("success", call("/vmsexamineBill.ajax", "ids", "B003"));
		assertEquals("success", call("/vmsrefuseBill.ajax", "ids", "B004"));
		// Once one bill is approved and the other refused, neither is left awaiting examination.
		assertEquals("[]", read(list("/vmsInvoiceLockExamineList.ajax"), "$.dataList").toString());
		// Looked up by bill number, the approved bill has DATASTATUS L and the refused one has 1.
		assertEquals(Arrays.asList("L"), read(list("/vmsInvoiceLockList.ajax", "BILL_NO", "00000003"), "$.dataList[*].DATASTATUS"));
		assertEquals(Arrays.asList("1"), read(list("/vmsInvoiceLockList.ajax", "BILL_NO", "00000004"), "$.dataList[*].DATASTATUS"));
		// An unknown bill id makes each of the three calls answer error.
		for (String url : new String[] { "/vmslockTransInfo.ajax", "/vmsexamineBill.ajax", "/vmsrefuseBill.ajax" }) {
			assertEquals("error", call(url, "ids", "B999"));
		}
	}
}
