/*
 * Shared by the lock and examine controllers: the query rebuilds the parameter map before the
 * mapper sees it, while lookup and save pass through unchanged, so a status change is a find, an
 * edit on the returned bill, then saveBillInfo.
 */
package com.peltalia.vmsInvoiceLock.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltalia.util.CommonUtil;
import com.peltalia.vmsInvoiceLock.dao.VMSListBillLockMapper;

import java.util.List;
import java.util.Map;

import jes.sys.entity.VMSBillInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("VMSListBillLockService")
public class VMSListBillLockService {

	@Autowired
	private VMSListBillLockMapper vmsListBillLockMapper;
	
	/**
	 * 查询所有
	 */
	public List<Map<String, Object>> selectByObject(
			Map<String, Object> paramMap) {
		//提取空字符串转为null
		Gson gson = CommonUtil.filterEmptyGson();
		// The JSON round trip with the filtering Gson hands the mapper a new map, not the
		// controller's; numbers come back as Double.
		String str = gson.toJson(paramMap);
		paramMap = gson.fromJson(str, new TypeToken<Map<String, Object>>(){}.getType());
		List<Map<String, Object>> vmsInvoiceLockList = vmsListBillLockMapper.selectByObject(paramMap);
		return vmsInvoiceLockList;
	}
	/**
	 * 根据主键ID查找锁定数据
	 */
	public VMSBillInfo findBillById(String billId){
	    return vmsListBillLockMapper.findBillById(billId);
	}
	/**
	 * 保存数据
	 */
	public void saveBillInfo(VMSBillInfo bill){
		vmsListBillLockMapper.saveBillInfo(bill);
	}

}
