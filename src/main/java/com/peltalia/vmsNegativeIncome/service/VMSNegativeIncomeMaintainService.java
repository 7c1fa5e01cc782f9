/*
 * Queries negative-income records through the injected mapper after adjusting the caller's filter
 * map: it copies the map through a Gson round trip, shifts FAPIAO_DATE, and sets INSTCODE from the
 * current login.
 */
package com.peltalia.vmsNegativeIncome.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taxExt.util.TaxLoginManager;
import com.peltalia.util.CommonUtil;
import com.peltalia.vmsNegativeIncome.dao.VMSNegativeIncomeMaintainMapper;

import java.util.List;
import java.util.Map;

import jes.utils.DateUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("VMSNegativeIncomeMaintainService")
public class VMSNegativeIncomeMaintainService {
	
	@Autowired
	VMSNegativeIncomeMaintainMapper vmsNegativeIncomeMaintainMapper;
	
public List<Map<String, Object>> selectByObject(
			Map<String, Object> record) {
		Gson gson = CommonUtil.filterEmptyGson();
		String json=gson.toJson(record) ;
		// The puts below go to this new map, so the caller's map is left unchanged.
		record=gson.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
		
		// The cast throws if FAPIAO_DATE holds a non-String value.
		record.put("FAPIAO_DATE", DateUtil.getNextOffsetDay(1, (String)record.get("FAPIAO_DATE")));
		// Overwrites any INSTCODE the caller sent, so results follow the logged-in institution.
		record.put("INSTCODE", TaxLoginManager.getLogin().getInstId());
		List<Map<String, Object>> list = vmsNegativeIncomeMaintainMapper.selectByObject(record);
		
		return list;
	}
}
