/*
 * Checks the CommonUtil helpers inside the program's Spring context. The remark builders use the
 * signed-in login and operation names looked up through I18nUtil. Other tests cover column-name
 * and map/object conversions on Inst, the ID generator and de-duplication of a list. The remark
 * test sets a login through LoginManager's static setter, so signOut clears it after every test to
 * keep that login out of later tests.
 */
package com.peltalia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.peltalia.VmsTestSupport;

import jes.pub.entity.Inst;
import jes.pub.runtime.Login;
import jes.pub.runtime.LoginManager;

public class CommonUtilTest extends VmsTestSupport {

	/**
	 * Timestamps in remarks come from the clock at call time, so they are matched only by shape:
	 * yyyy-MM-dd HH:mm:ss as digits.
	 */
	private static final String TIME = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";

	@Autowired
	private I18nUtil i18n;

	@After
	public void signOut() {
		LoginManager.setLogin(null);
	}

	@SuppressWarnings("deprecation")
	@Test
	public void writesRemarksWithTheOperationNames() {
		String n = System.lineSeparator();
		LoginManager.setLogin(new Login(new Login.User("admin", "管理员"), "001"));
		// A LinkedHashMap keeps REASON before SAVE, the order in which the expected remark lists
		// them.
		Map<String, String> changes = new LinkedHashMap<String, String>();
		// An empty value is written as n/a, while the key is replaced by its operation name, so
		// REASON becomes 原因.
		changes.put("REASON", "");
		changes.put("SAVE", "税率");
		assertTrue(CommonUtil.controlRemark("旧备注" + n, "ADD", changes, i18n).matches("旧备注" + n + "管理员 " + TIME + " 新增 原因:n/a 保存:税率 " + n));
		// A null old remark adds nothing before the new line. Null changes add nothing after the
		// operation name, which leaves only its trailing space.
		assertTrue(CommonUtil.controlRemark(null, "CHECK", null, i18n).matches("管理员 " + TIME + " 审核 " + n));

		// These overloads take the user's name as given rather than from the login, and put no
		// space before the line separator.
		assertTrue(CommonUtil.controlRemark("张三", i18n, "DELETE").matches("张三 " + TIME + " 删除" + n));
		assertTrue(CommonUtil.controlRefuseRemark("张三", i18n, "REFUSE", "金额有误").matches("张三 " + TIME + " 打回 原因:金额有误" + n));
	}

	@Test
	public void convertsNamesMapsAndObjects() {
		assertEquals("taxpayerIdentificationId", CommonUtil.toCamelCase("TAXPAYER_IDENTIFICATION_ID"));
		assertEquals("TAXPAYER_IDENTIFICATION_ID", CommonUtil.deCamelCase("taxpayerIdentificationId"));

		Map<String, Object> row = new HashMap<String, Object>();
		row.put("INST_ID", "001");
		row.put("TAXPAYER_IDENTIFICATION_ID", "913100000000000001");
		// dataBaseMap2Object maps upper-snake column keys onto Inst's camel-case properties.
		// object2dataBaseMap maps them back to a map equal to the row, so unset properties add no
		// keys.
		Inst inst = (Inst) CommonUtil.dataBaseMap2Object(row, Inst.class);
		assertEquals("913100000000000001", inst.getTaxpayerIdentificationId());
		assertEquals(row, CommonUtil.object2dataBaseMap(inst));
		assertEquals(Collections.singletonList(row), CommonUtil.object2dataBaseMap(Arrays.asList(inst)));
		row.put("INST_NAME", "");
		Map<String, Object> starred = new HashMap<String, Object>(row);
		starred.put("INST_NAME", "*");
		// handleNullToStarts swaps the empty INST_NAME for * and leaves the other values as they
		// were.
		assertEquals(starred, CommonUtil.handleNullToStarts(row));
		Map<String, Object> camel = CommonUtil.object2Map(inst);
		assertEquals("001", camel.get("instId"));
		assertEquals("001", ((Inst) CommonUtil.map2Object(camel, Inst.class)).getInstId());

		String id = CommonUtil.IDGenerator();
		// IDs are 32 upper-case hex characters, and two calls in a row give different values.
		assertTrue(id.matches("[0-9A-F]{32}"));
		assertNotEquals(id, CommonUtil.IDGenerator());
	}

	@Test
	public void dropsDuplicatesAndEmptyStrings() {
		Inst empty = new Inst();
		empty.setInstId("001");
		empty.setInstName("");
		Inst same = new Inst();
		same.setInstId("001");
		same.setInstName("");
		// The two objects have equal fields, so only one remains, and its empty name comes back as
		// null; an empty list gives an empty result.
		List<?> unique = CommonUtil.duplicateInSerialization(Arrays.asList(empty, same));
		assertEquals(1, unique.size());
		assertEquals(null, ((Inst) unique.get(0)).getInstName());
		assertEquals("001", ((Inst) unique.get(0)).getInstId());
		assertTrue(CommonUtil.duplicateInSerialization(Collections.emptyList()).isEmpty());
	}
}
