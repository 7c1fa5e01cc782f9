/*
 * Serves the bill-lock page and its AJAX calls: the page is a script template rendered on the
 * server, the list call returns matching bills under dataList, and the lock call marks selected
 * bills for review. Locking keeps each bill's current datastatus in operatestatus and sets
 * datastatus to 50, the value the examine controller lists and whose refusal copies operatestatus
 * back.
 */
package com.peltalia.vmsInvoiceLock.control;

import com.peltalia.vmsInvoiceLock.service.VMSListBillLockService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jes.ioc.s.sys.DictionaryList;
import jes.sys.entity.VMSBillInfo;
import jes.utils.TextTemplateUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class VMSListBillLockController {

	@Autowired
	private VMSListBillLockService vmsListBillLockService;

	/**
	 * The ssId=VMS condition means this only matches that value; putAll runs after it, so a
	 * dictionary key named ssId would replace it.
	 */
	@RequestMapping(value = "vmsListBillLock.do", params = { "ssId=VMS" })
	public String vmsListBillLock(ModelMap model,
								@RequestParam(value = "ssId") String ssId) {
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("ssId", ssId);
		map.putAll(DictionaryList.mapDicList);
		String content = TextTemplateUtil.mergingByClassPath("/vm/vms/vmsInvoiceLock/vmsListBillLock.js", map);
		model.put("content", content);
		return "nojsp";
	}

	@ResponseBody
	@RequestMapping(value = "vmsInvoiceLockList.ajax")
	public Map<String, Object> vmsInvoiceLockList(
			@RequestParam(required = false) Map<String, Object> paramMap,@RequestParam(value = "start") int start,
			@RequestParam(value = "limit") int limit) {

		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		List<Map<String, Object>> vmsInvoiceLockList = vmsListBillLockService.selectByObject(paramMap);
		resultMap.put("dataList", vmsInvoiceLockList);
		return resultMap;
	}
	
	@ResponseBody
	@RequestMapping(value="vmslockTransInfo.ajax")
	public String vmslockTransInfo(@RequestParam(value="ids")String[] ids){
		String BillId="";
		
		try {
			// The first exception, such as a null bill for an unknown id, ends the loop with
			// error; bills earlier in the array are already saved.
			for(int i=0;i<ids.length;i++ ){
				BillId = ids[i];
				VMSBillInfo bill = vmsListBillLockService.findBillById(BillId);
				bill.setOperatestatus(bill.getDatastatus());
				bill.setDatastatus("50");
				vmsListBillLockService.saveBillInfo(bill);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "error";
		}
		return "success";
	}
}
