package com.peltalia.vmsNegativeIncome.dao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 负收入单接口
 *
 */
@Component("VMSNegativeIncomeMaintainMapper")
public interface VMSNegativeIncomeMaintainMapper {

	/**
	 * 添加
	 */
	public int insertByObject(Map<String,Object> condition);
	
	/**
	 * 查询所有
	 */
	public List<Map<String, Object>> selectByObject(Map<String, Object> paramMap);
	
	/**
	 * 参数修改
	 */
	public int updateByObject(Map<String,Object> condition);
	
}
