/*
 * Data access for the bill-lock service: a map-driven bill query, a lookup of one VMSBillInfo by
 * id, and a save that writes a bill back.
 */
package com.peltalia.vmsInvoiceLock.dao;

import java.util.List;
import java.util.Map;

import jes.sys.entity.VMSBillInfo;

import org.springframework.stereotype.Component;

@Component("VMSListBillLockMapper")
public interface VMSListBillLockMapper {
	/**
	 * 查询所有
	 */
	public List<Map<String, Object>> selectByObject(Map<String, Object> paramMap);
	/**
	 * 根据主键id查找锁定数据
	 */
	public VMSBillInfo findBillById(String billId);
	/**
	 * 保存
	 */
	public void saveBillInfo(VMSBillInfo bill);
}
