/*
 * Checks that the negative income query narrows the invoices by the chosen date, with an empty
 * date giving all of them.
 */
package com.peltalia.vmsNegativeIncome;

import static com.jayway.jsonpath.JsonPath.read;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import com.peltalia.VmsTestSupport;

public class VMSNegativeIncomeMaintainControllerTest extends VmsTestSupport {

	@Test
	public void showsTheUsersInstUpToTheChosenDay() throws Exception {
		String numbers = "$.dataList[*].FAPIAO_NO";
		// An empty FAPIAO_DATE applies no date limit, so all three invoices are listed in number
		// order.
		assertEquals(Arrays.asList("10000001", "10000002", "10000003"),
				read(list("/vmsNegativeIncomeQueryList.ajax", "FAPIAO_DATE", ""), numbers));
		// Each earlier date drops one more invoice from the end of the list.
		assertEquals(Arrays.asList("10000001", "10000002"), read(list("/vmsNegativeIncomeQueryList.ajax", "FAPIAO_DATE", "2026-11-10"), numbers));
		assertEquals(Arrays.asList("10000001"), read(list("/vmsNegativeIncomeQueryList.ajax", "FAPIAO_DATE", "2026-11-09"), numbers));
	}
}
