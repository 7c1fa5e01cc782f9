/*
 * Serves the negative-income query page and its list call. The page merges ssId and the shared
 * dictionary lists into a script template and puts it in the model as content, returning the view
 * name nojsp; the list call passes all request parameters to the maintain service and returns its
 * rows under dataList.
 */
package com.peltalia.vmsNegativeIncome.control;

import com.peltalia.config.dao.VMSInstMapper;
import com.peltalia.vmsNegativeIncome.service.VMSNegativeIncomeMaintainService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jes.ioc.s.sys.DictionaryList;
import jes.utils.TextTemplateUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class VMSNegativeIncomeMaintainController {

	@Autowired
	private VMSNegativeIncomeMaintainService vmsNegativeIncomeMaintainService;
	@Autowired
	VMSInstMapper vmsInstMapper;
	
	@RequestMapping(value = "vmsNegativeIncomeMaintain.do", params = { "ssId=VMS" })
	public String vmsNegativeIncomeMaintain(ModelMap model,
								@RequestParam(value = "ssId") String ssId) {
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("ssId", ssId);
		// ssId is always VMS because the mapping requires ssId=VMS; putAll comes after it, so a
		// dictionary entry keyed ssId would overwrite it.
		map.putAll(DictionaryList.mapDicList);
		String content = TextTemplateUtil.mergingByClassPath("/vm/vms/vmsNegativeIncome/vmsNegativeIncomeQueryList.js", map);
		model.put("content", content);
		return "nojsp";
	}
	
	@ResponseBody
	@RequestMapping(value = "vmsNegativeIncomeQueryList.ajax")
	public Map<String, Object> vmsNegativeIncomeQueryList(
			@RequestParam(required = false) Map<String, Object> paramMap,
			@RequestParam(value = "start") int start,
			@RequestParam(value = "limit") int limit) {

		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		// The bound map holds every request parameter, including start and limit, which reach the
		// service only as map entries.
		List<Map<String, Object>> vmsNegativeIncomeQueryList = vmsNegativeIncomeMaintainService.selectByObject(paramMap);
		resultMap.put("dataList", vmsNegativeIncomeQueryList);
		return resultMap;
	}
	
}
