/*
 * Wraps the file-upload mapper for its callers: every method hands its argument to the mapper
 * method of the same name and returns what that returns. Only the query rebuilds its condition map
 * first; the others pass straight through.
 */
package com.peltalia.vmsFileUpload.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltalia.util.CommonUtil;
import com.peltalia.vmsFileUpload.dao.VMSFileUploadMapper;
import com.peltalia.vmsFileUpload.model.FileUploadInfo;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 文件上传服务
 *
 */
@Service("VMSFileUploadService")
public class VMSFileUploadService {

	@Autowired
	private VMSFileUploadMapper vmsFileUploadMapper;
	
	/**
	 * 查询所有文件上传信息
	 */
	public List<Map<String,Object>> selectByObject(Map<String,Object> condition){
		//提取空字符串转为null
		Gson gson = CommonUtil.filterEmptyGson();
		// The condition is serialized with the filtering Gson and parsed back, so the mapper
		// receives a new map rather than the caller's. Numeric values come back as Double, as Gson
		// does for Object-typed map values.
		String str = gson.toJson(condition);
		condition = gson.fromJson(str, new TypeToken<Map<String, Object>>(){}.getType());
		
		List<Map<String, Object>> vmsFileUploadlist = vmsFileUploadMapper.selectByObject(condition);
		return vmsFileUploadlist;
	}
	
	/**
	 * 保存文件上传数据信息
	 */
	public void saveFileUploadInfo(FileUploadInfo fileUploadInfo){
		vmsFileUploadMapper.saveFileUploadInfo(fileUploadInfo);
	}
	
	/**
	 * 根据文件名查找指定文件信息
	 */
	public FileUploadInfo findFileUploadInfoByFileName(String fileName){
		return vmsFileUploadMapper.findFileUploadInfoByFileName(fileName);
	}
	
	/**
	 * 根据文件名删除指定文件
	 */
	public void deleteFileUploadByFileName(String fileName){
		vmsFileUploadMapper.deleteFileUploadByFileName(fileName);
	}
	
	/**
	 * 根据文件Code更改文件状态
	 */
	public void updateFileUploadInfoStatus(String fileCode,String status){
		vmsFileUploadMapper.updateFileUploadInfoStatus(fileCode,status);
	}
	
}
