/*
 * Opens the parameter page, then lists and updates the TAX_RATE parameter.
 */
package com.peltalia.vmsParamManage;

import static com.jayway.jsonpath.JsonPath.read;
import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import java.util.Arrays;

import org.junit.Test;

import com.peltalia.VmsTestSupport;

public class VmsParamConfigControllerTest extends VmsTestSupport {

	@Test
	public void listsThenUpdatesAParameter() throws Exception {
		// The page forwards to nojsp.jsp with its content in the model, and that content refers to
		// the list URL.
		mvc.perform(signedIn(get("/vmsParamConfig.do").param("ssId", "VMS")))
				.andExpect(forwardedUrl("/WEB-INF/jsp/nojsp.jsp"))
				.andExpect(model().attribute("content", containsString("vmsParamConfigList.ajax")));
		// Rows are picked by PARAM_CODE, so the check holds whatever order the list returns them
		// in.
		String taxRate = "$.dataList[?(@.PARAM_CODE == 'TAX_RATE')]";
		assertEquals(Arrays.asList("默认税率"), read(list("/vmsParamConfigList.ajax"), taxRate + ".PARAM_NAME"));

		// The update takes PARAM_CODE and PARAM_VALUE as JSON params and answers 保存成功, and the
		// next list shows the new value.
		assertEquals("保存成功", call("/updatevmsParamConfig.ajax", "params", "{\"PARAM_CODE\":\"TAX_RATE\",\"PARAM_VALUE\":\"0.09\"}"));
		assertEquals(Arrays.asList("0.09"), read(list("/vmsParamConfigList.ajax"), taxRate + ".PARAM_VALUE"));
	}
}
