/*
 * Declares insert, select and update operations on CA certificate records, each taking a map of
 * field values; select returns its matching rows as maps.
 */
package com.peltalia.vmsParamManage.dao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component("VMSCACertificateMaintainMapper")
public interface VMSCACertificateMaintainMapper{
	
	int insertByObject(Map<String, Object> record);

	List<Map<String, Object>> selectByObject(Map<String, Object> record);	
	
	int updateByObject(Map<String, Object> record);
}
