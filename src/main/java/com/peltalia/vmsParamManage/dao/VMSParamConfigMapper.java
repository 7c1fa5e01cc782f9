/*
 * Declares a read that returns system parameter rows as maps, and an update by primary key that
 * takes a map of field values.
 */
package com.peltalia.vmsParamManage.dao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * @description 系统参数配置mapper
 */
@Component("VMSParamConfigMapper")
public interface VMSParamConfigMapper {

	List<Map<String, Object>> getAll();

	int updateByPrimaryKey(Map<String, Object> record);

}
