/*
 * Passes CA certificate maintenance requests on to the mapper. Before a query runs, its record is
 * rebuilt through a Gson round trip. Insert and update return a fixed result message instead of
 * the mapper's row count.
 */
package com.peltalia.vmsParamManage.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltalia.coder.ZH.ResultMsgEnum;
import com.peltalia.util.CommonUtil;
import com.peltalia.vmsParamManage.dao.VMSCACertificateMaintainMapper;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@SuppressWarnings("all")
@Service("VMSCACertificateMaintainService")
public class VMSCACertificateMaintainService {
	
	@Autowired
	VMSCACertificateMaintainMapper vmsCACertificateMaintainMapper;
	
	
	public List<Map<String, Object>> selectByObject(Map<String,Object> record) {
		// Serializing with the Gson from filterEmptyGson and parsing back gives the query a new
		// map that holds only what that Gson writes out; the caller's map is not changed.
		Gson gson = CommonUtil.filterEmptyGson();
		String json = gson.toJson(record);
		// Parsing into Map<String, Object> turns JSON numbers into Double, so numeric conditions
		// reach the mapper as Double values.
		record = gson.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
		List<Map<String, Object>> list = vmsCACertificateMaintainMapper.selectByObject(record);
		return list;
	}

	public String insertByObject(Map<String, Object> record) {
		vmsCACertificateMaintainMapper.insertByObject(record);
		return ResultMsgEnum.ADD_SUCCESS.getValue();
	}

	public String updateByObject(Map<String, Object> record) {
		vmsCACertificateMaintainMapper.updateByObject(record);
		// The row count is not checked; AUDIT_SUCCESS is returned whenever the mapper call does
		// not throw.
		return ResultMsgEnum.AUDIT_SUCCESS.getValue();
	}
	
}
