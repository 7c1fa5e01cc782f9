package com.peltalia.vmsTransLock.control;

import com.taxExt.util.TaxLoginManager;
import com.peltalia.vmsTransLock.service.VMSTransLockMaintainService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jes.ioc.s.sys.DictionaryList;
import jes.sys.entity.VMSTransInfo;
import jes.util.DateUtils;
import jes.utils.TextTemplateUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class VMSTransLockMaintainController {
	@Autowired
	private VMSTransLockMaintainService vmsTransLockService;

	/**
	 * 非现金交易锁定页面
	 * 
	 * @param model
	 * @param ssId
	 * @return
	 */
	@RequestMapping(value = "vmsTransLockManage.do", params = "ssId=VMS")
	String vmsTransLockManage(ModelMap model, @RequestParam("ssId") String ssId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ssId", ssId);
		map.put("afterDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		map.put("preDate", new SimpleDateFormat("yyyy-MM-dd").format(DateUtils
				.stringToDate(DateUtils.getBeforePreMonth(3), "yyyy-MM-dd")));
		map.putAll(DictionaryList.mapDicList);
		model.put("content", TextTemplateUtil
				.mergingByClassPath("/vm/vms/vmsTransLock/vmsTransLock.js", map));
		return "nojsp";
	}

	@ResponseBody
	@RequestMapping("vmsTransLockManageList.ajax")
	public HashMap<String, Object> vmsTransLockManageList(@RequestParam(required = false) Map<String, Object> condition,
			@RequestParam(value = "start") int start, @RequestParam(value = "limit") int limit) {
		HashMap<String, Object> map = new HashMap<String, Object>();

		// 获取当前登录柜员号
		condition.put("userId", TaxLoginManager.getUserId());

		List<VMSTransInfo> transInfoList = vmsTransLockService.selectTransLockList(condition);
		int count = vmsTransLockService.selectTransLockListCount(condition);

		map.put("dataList", transInfoList);
		map.put("total", count);
		return map;
	}

	/**
	 * 锁定非现金交易
	 * 
	 * @param ids
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "updateTransLockPend.ajax")
	public String updateTransLockPend(@RequestParam(value = "ids") String[] ids) {
		try {
			if (ids.length <= 0) {
				return "数据传输异常,后台获取交易流水号为空";
			}

			vmsTransLockService.updateTransLockPend(ids);
			return "success";
		} catch (Exception e) {
			return "error";
		}
	}

	/**
	 * 非现金交易解锁
	 * 
	 * @param model
	 * @param ssId
	 * @return
	 */
	@RequestMapping(value = "vmsTransLockAuditManage.do", params = "ssId=VMS")
	String vmsTransLockAuditManage(ModelMap model, @RequestParam("ssId") String ssId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ssId", ssId);
		map.put("afterDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		map.put("preDate", new SimpleDateFormat("yyyy-MM-dd").format(DateUtils
				.stringToDate(DateUtils.getBeforePreMonth(3), "yyyy-MM-dd")));
		map.putAll(DictionaryList.mapDicList);
		model.put("content", TextTemplateUtil
				.mergingByClassPath("/vm/vms/vmsTransLock/vmsTransLockAudit.js", map));
		return "nojsp";
	}

	/**
	 * 拒绝
	 * 
	 * @param ids
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "updateTransLockAudit.ajax")
	public String updateTransLockAudit(@RequestParam(value = "ids") String[] ids) {
		try {
			if (ids.length <= 0) {
				return "数据传输异常,后台获取交易流水号为空";
			}

			vmsTransLockService.updateTransLockAudit(ids);
			return "success";
		} catch (Exception e) {
			return "error";
		}
	}

	/**
	 * 退回
	 * 
	 * @param ids
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "updateTransLockAuditReturn.ajax")
	public String updateTransLockAuditReturn(@RequestParam(value = "ids") String[] ids) {
		try {
			if (ids.length <= 0) {
				return "数据传输异常,后台获取交易流水号为空";
			}

			vmsTransLockService.updateTransLockAuditReturn(ids);
			return "success";
		} catch (Exception e) {
			return "error";
		}
	}

	/**
	 * 查询待解锁交易
	 * 
	 * @param condition
	 * @param start
	 * @param limit
	 * @return
	 */
	@ResponseBody
	@RequestMapping("vmsTransLockAuditList.ajax")
	public HashMap<String, Object> vmsTransLockAuditList(@RequestParam(required = false) Map<String, Object> condition,
			@RequestParam(value = "start") int start, @RequestParam(value = "limit") int limit) {
		HashMap<String, Object> map = new HashMap<String, Object>();

		// 获取当前登录柜员号
		condition.put("userId", TaxLoginManager.getUserId());

		List<VMSTransInfo> transInfoList = vmsTransLockService.vmsTransLockAuditList(condition);
		int count = vmsTransLockService.vmsTransLockAuditListCount(condition);

		map.put("dataList", transInfoList);
		map.put("total", count);
		return map;
	}

}
