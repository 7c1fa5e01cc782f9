/*
 * Backs the system parameter configuration screen: a GET with ssId=VMS renders the page script
 * through the nojsp view. The list call returns configuration rows from VMSParamConfigService
 * under dataList. The update call parses a JSON object and hands it to the service, returning the
 * service's message string as is.
 */
package com.peltalia.vmsParamManage.control;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltalia.vmsParamManage.service.VMSParamConfigService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jes.utils.TextTemplateUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 功能描述:系统参数配置Controller
 */
@Controller
public class VmsParamConfigController {
	
	@Autowired
	private VMSParamConfigService vmsParamConfigService;
	
	/**
	 * 描述：系统参数配置界面
	 */
	@RequestMapping(value="vmsParamConfig.do",method=RequestMethod.GET,params="ssId=VMS")
    public String viewSystemConfig(ModelMap model,@RequestParam("ssId") String ssId){
		Map<String,Object>map=new HashMap<String,Object>();
		map.put("ssId", ssId);
		model.put("content",TextTemplateUtil.mergingByClassPath("/vm/vms/vmsParamManage/vmsParamConfig.js", map));
		return "nojsp";
	}
	
	@ResponseBody
	@RequestMapping("vmsParamConfigList.ajax")
	public Map<String, Object> vmsParamConfigList(@RequestParam(required = false) Map<String, Object> condition,
			@RequestParam("start") int start, @RequestParam("limit") int limit) {
		HashMap<String, Object> map = new HashMap<String,Object>();
		// allSystemConfig takes no arguments, so every configuration row comes back in one
		// response.
		List<Map<String, Object>> selectByObject = vmsParamConfigService.allSystemConfig();
		map.put("dataList",selectByObject);
		return map;
	}
	
	@ResponseBody
	@RequestMapping("updatevmsParamConfig.ajax")
	public String updatevmsParamConfig(@RequestParam(required = false) String params) {
		// With a default Gson, JSON numbers in params become Double before they reach the service.
		Map<String, Object> paramsMap = new Gson().fromJson(params, new TypeToken<Map<String, Object>>() {}.getType());
		return vmsParamConfigService.updateByObject(paramsMap);
	}
}
