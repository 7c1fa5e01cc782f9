/*
 * Serves system configuration by delegating to the parameter mapper. Reads return the mapper's
 * rows as they are, and each update returns a fixed save message.
 */
package com.peltalia.vmsParamManage.service;

import com.peltalia.coder.ZH.ResultMsgEnum;
import com.peltalia.vmsParamManage.dao.VMSParamConfigMapper;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统配置Service
 */
@Service("VMSParamConfigService")
public class VMSParamConfigService {
	@Autowired
	private VMSParamConfigMapper vmsParamConfigMapper;

	public  List<Map<String, Object>> allSystemConfig(){
		return vmsParamConfigMapper.getAll();
	}

	public String updateByObject(Map<String, Object> record) {
		// The returned row count is ignored, so SAVE_SUCCESS is returned whenever the call does
		// not throw.
		vmsParamConfigMapper.updateByPrimaryKey(record);
		return ResultMsgEnum.SAVE_SUCCESS.getValue();
	}


}
