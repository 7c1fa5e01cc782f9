/*
 * Walks transactions through locking, audit approval and audit return, reading the manage and
 * audit lists page by page over a date range. The range runs from three months ago to today, which
 * matches the page's default start date. Because page sends start and limit itself, the helper
 * builds the request through call rather than list.
 */
package com.peltalia.vmsTransLock;

import static com.jayway.jsonpath.JsonPath.read;
import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import com.peltalia.VmsTestSupport;

public class VMSTransLockMaintainControllerTest extends VmsTestSupport {

	private final String from = LocalDate.now().minusMonths(3).toString();
	private final String to = LocalDate.now().toString();

	/**
	 * start is the zero-based row offset and limit is the page size, 10.
	 */
	private String page(String url, int start, String startDate) throws Exception {
		return call(url, "START_DATE", startDate, "END_DATE", to, "start", String.valueOf(start), "limit", "10");
	}

	@Test
	public void pagesLocksRefusesAndReturns() throws Exception {
		mvc.perform(signedIn(get("/vmsTransLockManage.do").param("ssId", "VMS")))
				.andExpect(model().attribute("content", containsString("value: '" + from + "'")));
		String first = page("/vmsTransLockManageList.ajax", 0, from);
		// 12 rows fall in the range, so the first page holds 10 and the page at offset 10 holds
		// T011 and T012.
		assertEquals(12, (int) read(first, "$.total"));
		assertEquals(10, (int) read(first, "$.dataList.length()"));
		assertEquals(Arrays.asList("T011", "T012"), read(page("/vmsTransLockManageList.ajax", 10, from), "$.dataList[*].transId"));
		// A start 13 days back narrows the range to T001 and T002.
		String recent = LocalDate.now().minusDays(13).toString();
		assertEquals(Arrays.asList("T001", "T002"), read(page("/vmsTransLockManageList.ajax", 0, recent), "$.dataList[*].transId"));

		// Locking moves both to the audit list with lockStatus 1, so the manage total drops from
		// 12 to 10.
		assertEquals("success", call("/updateTransLockPend.ajax", "ids", "T001", "ids", "T002"));
		assertEquals(10, (int) read(page("/vmsTransLockManageList.ajax", 0, from), "$.total"));
		String audit = page("/vmsTransLockAuditList.ajax", 0, from);
		assertEquals(2, (int) read(audit, "$.total"));
		assertEquals(Arrays.asList("1", "1"), read(audit, "$.dataList[*].lockStatus"));

		// Approving T001 sets its LOCK_STATUS to 2, while returning T002 puts it back in the
		// manage list, which leaves the audit list empty.
		assertEquals("success", call("/updateTransLockAudit.ajax", "ids", "T001"));
		assertEquals("success", call("/updateTransLockAuditReturn.ajax", "ids", "T002"));
		assertEquals(Collections.emptyList(), read(page("/vmsTransLockAuditList.ajax", 0, from), "$.dataList"));
		assertEquals(Arrays.asList("T002"), read(page("/vmsTransLockManageList.ajax", 0, recent), "$.dataList[*].transId"));
		assertEquals("2", jdbc.queryForObject("SELECT LOCK_STATUS FROM VMS_TRANS_INFO WHERE TRANS_ID = 'T001'", String.class));
	}
}
