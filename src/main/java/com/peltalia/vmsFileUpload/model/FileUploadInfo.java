/*
 * Plain mutable holder for an uploaded file's name, status and operator user, all kept as strings;
 * each setter stores its argument as given, with no checks, and each getter returns it unchanged.
 */
package com.peltalia.vmsFileUpload.model;

/**
 * 文件上传信息
 */
public class FileUploadInfo {

	private String fileName;
	private String fileStatus;
	private String operatorUser;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileStatus() {
		return fileStatus;
	}

	public void setFileStatus(String fileStatus) {
		this.fileStatus = fileStatus;
	}

	public String getOperatorUser() {
		return operatorUser;
	}

	public void setOperatorUser(String operatorUser) {
		this.operatorUser = operatorUser;
	}
}
