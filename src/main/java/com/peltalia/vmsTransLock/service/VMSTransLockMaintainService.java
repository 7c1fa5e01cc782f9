/*
 * Spring service that hands each query and update on transaction lock records straight to the
 * injected mapper, adding no checks of its own. Each list method pairs with a count method that
 * takes the same condition map, so a caller can page results and show a total.
 */
package com.peltalia.vmsTransLock.service;

import com.peltalia.vmsTransLock.dao.VMSTransLockMaintainMapper;

import java.util.List;
import java.util.Map;

import jes.sys.entity.VMSTransInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("VMSTransLockMaintainService")
public class VMSTransLockMaintainService {

	/**
	 * Filled by Spring field injection, so it stays null if the class is built with new outside
	 * the container.
	 */
	@Autowired
	VMSTransLockMaintainMapper vmsTransLockMaintainMapper;

	/**
	 * 查询符合条件非现金冻结待处理交易
	 * 
	 * @param record
	 * @return
	 */
	public List<VMSTransInfo> selectTransLockList(Map<String, Object> record) {
		// The map is passed unchanged, and the mapper's query decides which keys it reads.
		return this.vmsTransLockMaintainMapper.selectTransLockList(record);
	}

	/**
	 * 查询符合条件非现金冻结待处理交易数量
	 * 
	 * @param record
	 * @return
	 */
	public int selectTransLockListCount(Map<String, Object> record) {
		return this.vmsTransLockMaintainMapper.selectTransLockListCount(record);
	}

	/**
	 * 保存受理信息
	 * 
	 * @param ids
	 * @return
	 */
	public int updateTransLockPend(String[] ids) {
		// The id array is passed as-is, so the mapper alone handles a null or empty array.
		return this.vmsTransLockMaintainMapper.updateTransLockPend(ids);
	}

	/**
	 * 保存受理信息
	 * 
	 * @param ids
	 * @return
	 */
	public int updateTransLockAudit(String[] ids) {
		// The status this sets comes from the mapper, not from this class.
		return this.vmsTransLockMaintainMapper.updateTransLockAudit(ids);
	}

	/**
	 * 保存受理信息
	 * 
	 * @param ids
	 * @return
	 */
	public int updateTransLockAuditReturn(String[] ids) {
		return this.vmsTransLockMaintainMapper.updateTransLockAuditReturn(ids);
	}

	/**
	 * 查询待解锁交易
	 * 
	 * @param condition
	 * @return
	 */
	public List<VMSTransInfo> vmsTransLockAuditList(Map<String, Object> condition) {
		return this.vmsTransLockMaintainMapper.vmsTransLockAuditList(condition);
	}

	/**
	 * 查询待解锁交易数量
	 * 
	 * @param condition
	 * @return
	 */
	public int vmsTransLockAuditListCount(Map<String, Object> condition) {
		// Pass the same condition map given to vmsTransLockAuditList so the count matches the
		// listed rows.
		return this.vmsTransLockMaintainMapper.vmsTransLockAuditListCount(condition);
	}

}
