/*
 * Serves the mail configuration page, lists configuration rows and updates a row from a JSON
 * object. The page handler merges the ssId into a classpath script template under the content key.
 * The list handler forwards all request parameters as the query condition and returns the rows
 * under dataList. The update handler parses params into a map and returns whatever string the
 * service's updateByObject produces.
 */
package com.peltalia.vmsParamManage.control;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltalia.config.dao.VMSInstMapper;
import com.peltalia.vmsParamManage.service.VMSSMPTEmailMaintainService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jes.utils.TextTemplateUtil;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class VMSSMPTEmailMaintainController {
	private static final Logger log = Logger.getLogger(VMSSMPTEmailMaintainController.class);
	@Autowired
	private VMSSMPTEmailMaintainService vmsSMPTEmailMaintainService;

	@Autowired
	VMSInstMapper vmsInstMapper;
	
	/**
	 * 
	 * @param model
	 * @param ssId
	 * @return jsp
	 */
	@RequestMapping(value="vmsSMPTEmailMaintain.do",params="ssId=VMS")
	public String vmsSMPTEmailMaintain(ModelMap model,
			@RequestParam("ssId") String ssId) {

		Map<String,Object> map = new HashMap<String,Object>();
		map.put("ssId", ssId);
		model.put("content", TextTemplateUtil.mergingByClassPath(
				"/vm/vms/vmsParamManage/vmsSMPTEmailMaintain.js",map));
		return "nojsp";
	}
	
	/**
	 * 邮件配置列表查询
	 * @param condition 查询条件
	 * @param start
	 * @param limit
	 * @return
	 */

	@ResponseBody
	@RequestMapping("vmsSMPTEmailList.ajax")
	public Map<String, Object> vmsSMPTEmailList(@RequestParam(required = false) Map<String,Object> condition,
			@RequestParam("start") int start, @RequestParam("limit") int limit) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The start and limit values arrive both as their own ints and inside condition, because a
		// Map-typed request parameter collects every parameter.
		List<Map<String,Object>> selectByObject = vmsSMPTEmailMaintainService.selectByObject(condition);
		map.put("dataList", selectByObject);
		return map;
	}
	
	


	/** 
	* @Description:修改邮件配置信息
	* @param params
	* @return String
	*/
	@ResponseBody
	@RequestMapping("updateVmsSMPTEmail.ajax")
	public String updateVmsSMPTEmail(@RequestParam(required = false) String params) {
		Gson gson = new Gson();
		Map<String, Object> map = gson.fromJson(params,
				new TypeToken<Map<String, Object>>() {
				}.getType());
		// The parsed map is passed on as is; unlike the CA certificate update, no user account is
		// added here.
		return vmsSMPTEmailMaintainService.updateByObject(map);
	}

	
}
