/*
 * Wraps the SFTP password mapper with direct delegation and no extra logic. It saves and deletes
 * password records, reads the main and spare passwords as strings, and updates date and user
 * fields from a raw map.
 */
package com.peltalia.vmsParamManage.service;

import java.util.Map;

import jes.ioc.dao.sys.VMSSFTPPasswordMaintainMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("VMSSFTPPasswordMaintainService")
public class VMSSFTPPasswordMaintainService {
	@Autowired
	VMSSFTPPasswordMaintainMapper vmsSFTPPasswordMaintainMapper;
	/**
	 * 描述 保存sftp密码
	 */
	public void insertByObject(Map<String, Object> record) {
		vmsSFTPPasswordMaintainMapper.insertByObject(record);
	}

	/**
	 * Takes no criteria, so which rows are removed is decided entirely by the mapper's statement.
	 */
	public void deleteByObject() {
		vmsSFTPPasswordMaintainMapper.deleteByObject();
	}

	public String findSFTPPWDMain() {
		return vmsSFTPPasswordMaintainMapper.findSFTPPWDMain();
	}

	public String findSFTPPWDSpare() {
		return vmsSFTPPasswordMaintainMapper.findSFTPPWDSpare();
	}

	public void updateSFTPDateAndUser(Map map) {
		vmsSFTPPasswordMaintainMapper.updateSFTPDateAndUser(map);
	}
}
