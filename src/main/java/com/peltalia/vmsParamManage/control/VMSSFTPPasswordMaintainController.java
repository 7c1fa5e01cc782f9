/*
 * Serves the SFTP password maintenance page and saves the password record. The save handler parses
 * the JSON params and asks the service to delete the existing record. It then inserts the parsed
 * fields with UPDATE_USER set to the logged-in user, so each save replaces the previous record
 * rather than editing it.
 */
package com.peltalia.vmsParamManage.control;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taxExt.util.TaxLoginManager;
import com.peltalia.vmsParamManage.service.VMSSFTPPasswordMaintainService;

import java.util.HashMap;
import java.util.Map;

import jes.utils.TextTemplateUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class VMSSFTPPasswordMaintainController {

	@Autowired
	private VMSSFTPPasswordMaintainService vmsSFTPPasswordMaintainService;

	/**
	 * 
	 * @param model
	 * @param ssId
	 * @return jsp
	 */
	@RequestMapping(value = "vmsSFTPPasswordMaintain.do", params = "ssId=VMS")
	public String vmsSFTPPasswordMaintain(ModelMap model,
			@RequestParam("ssId") String ssId) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ssId", ssId);
		model.put("content", TextTemplateUtil.mergingByClassPath(
				"/vm/vms/vmsParamManage/vmsSFTPPasswordMaintain.js", map));
		return "nojsp";
	}

	/**
	 * 保存SFTP密码（先删除原记录再新增）
	 * @param params
	 * @return
	 */
	@ResponseBody
	@RequestMapping("updatevmsSFTPPassword.ajax")
	public String updatevmsSFTPPassword(
			@RequestParam(required = false) String params) {
		Gson gson = new Gson();
		Map<String, Object> map = gson.fromJson(params,
				new TypeToken<Map<String, Object>>() {
				}.getType());
		// Parsing happens before this delete, so malformed JSON makes Gson throw before anything
		// is removed; the insert that follows is not checked.
		vmsSFTPPasswordMaintainService.deleteByObject();
		map.put("UPDATE_USER", TaxLoginManager.getUserId());
		vmsSFTPPasswordMaintainService.insertByObject(map);
		return "保存成功";
	}

}
