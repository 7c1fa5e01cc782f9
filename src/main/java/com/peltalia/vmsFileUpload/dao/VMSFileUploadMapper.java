package com.peltalia.vmsFileUpload.dao;

import com.peltalia.vmsFileUpload.model.FileUploadInfo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 文件上传接口
 *
 */
@Component("VMSFileUploadMapper")
public interface VMSFileUploadMapper {
	
	/**
	 * 查询所有文件上传信息
	 */
	public List<Map<String, Object>> selectByObject(Map<String, Object> condition);
	
	/**
	 * 保存上传文件信息
	 */
	public void saveFileUploadInfo(FileUploadInfo fileUploadInfo);
	
	/**
	 * 根据文件名查找上传文件信息
	 */
	public FileUploadInfo findFileUploadInfoByFileName(String filename);
	
	/**
	 * 根据文件名删除上传文件信息
	 */
	public void deleteFileUploadByFileName(String fileName);
	
	/**
	 * 根据fileCode文件名更新文件上传信息
	 */
	public void updateFileUploadInfoStatus(String fileCode,String status);
}
