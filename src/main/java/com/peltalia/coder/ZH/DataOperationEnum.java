/*
 * Pairs each Chinese operation name, used as the enum constant itself, with an uppercase English
 * operation code held in the value field.
 */
package com.peltalia.coder.ZH;

/**
 * 数据操作(备注用): 操作代码 -> 中文名称
 */
public enum DataOperationEnum {
	保存("SAVE"), 提交("AUDIT"), 新增("ADD"), 删除("DELETE"), 审核("CHECK"), 复核("REVIEW"),
	打回("REFUSE"), 撤销("REVOKE"), 交易认定("INDICATION"), 导入("IMPORT"), 执行("EXCUTE"),
	开票("BILL"), 开具("OFFER"), 打印("PRINT"), 原因("REASON");

	String value;

	private DataOperationEnum(String value) {
		this.value = value;
	}
}
