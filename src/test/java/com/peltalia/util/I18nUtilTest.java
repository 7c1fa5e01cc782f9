/*
 * Checks I18nUtil lookups over the program's enums: single name and code lookups, and the JSON
 * select lists it builds, read back with JsonPath.
 */
package com.peltalia.util;

import static com.jayway.jsonpath.JsonPath.read;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.peltalia.VmsTestSupport;

public class I18nUtilTest extends VmsTestSupport {

	@Autowired
	private I18nUtil i18n;

	@Test
	public void answersNamesCodesAndSelections() {
		// Which side getEnumName and getEnumCode return differs by enum: for ResultMsgEnum the
		// name of 保存成功 is SAVE_SUCCESS, while for DataOperationEnum the name of ADD is 新增.
		assertEquals("SAVE_SUCCESS", i18n.getEnumName("ResultMsgEnum", "保存成功"));
		assertEquals("审核成功", i18n.getEnumCode("ResultMsgEnum", "CHECK_SUCCESS"));
		assertEquals("新增", i18n.getEnumName("DataOperationEnum", "ADD"));
		assertEquals("REASON", i18n.getEnumCode("DataOperationEnum", "原因"));

		// Unknown codes are skipped without error, and the rest keep the order they were asked in;
		// with none left, the answer is an empty JSON array.
		String select = i18n.getEnumSelect("ResultMsgEnum", "删除成功", "no such code", "打回成功");
		assertEquals(Arrays.asList("删除成功", "打回成功"), read(select, "$[*].key"));
		assertEquals(Arrays.asList("DELETE_SUCCESS", "REFUSE_SUCCESS"), read(select, "$[*].value"));
		assertEquals("[]", i18n.getEnumSelect("ResultMsgEnum", "no such code"));

		// The default variant puts an entry with an empty key and 请选择 first, even when no code is
		// given.
		String withDefault = i18n.getEnumSelectDefault("ResultMsgEnum", "删除成功");
		assertEquals(Arrays.asList("", "删除成功"), read(withDefault, "$[*].key"));
		assertEquals(Arrays.asList("请选择", "DELETE_SUCCESS"), read(withDefault, "$[*].value"));
		assertEquals("[{\"value\":\"请选择\",\"key\":\"\"}]", i18n.getEnumSelectDefault("ResultMsgEnum"));

		// getAllEnumSelect gives one entry per constant of the ZH ResultMsgEnum.
		assertEquals(com.peltalia.coder.ZH.ResultMsgEnum.values().length, (int) read(i18n.getAllEnumSelect("ResultMsgEnum"), "$.length()"));
	}
}
