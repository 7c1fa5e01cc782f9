package com.peltalia.vmsTransLock.dao;

import java.util.List;
import java.util.Map;

import jes.sys.entity.VMSTransInfo;

import org.springframework.stereotype.Component;

@Component("VMSTransLockMaintainMapper")
public interface VMSTransLockMaintainMapper {

	/**
	 * 查询符合条件非现金冻结待处理交易
	 * 
	 * @param record
	 * @return
	 */
	List<VMSTransInfo> selectTransLockList(Map<String, Object> record);

	/**
	 * 查询符合条件非现金冻结待处理交易数量
	 * 
	 * @param record
	 * @return
	 */
	int selectTransLockListCount(Map<String, Object> record);

	/**
	 * 保存受理信息
	 * 
	 * @param ids
	 * @return
	 */
	int updateTransLockAudit(String[] ids);

	/**
	 * 保存受理信息
	 * 
	 * @param ids
	 * @return
	 */
	int updateTransLockPend(String[] ids);

	/**
	 * 保存受理信息
	 * 
	 * @param ids
	 * @return
	 */
	int updateTransLockAuditReturn(String[] ids);

	/**
	 * 查询待解锁交易
	 * 
	 * @param condition
	 * @return
	 */
	List<VMSTransInfo> vmsTransLockAuditList(Map<String, Object> condition);

	/**
	 * 查询待解锁交易数量
	 * 
	 * @param condition
	 * @return
	 */
	int vmsTransLockAuditListCount(Map<String, Object> condition);

}
