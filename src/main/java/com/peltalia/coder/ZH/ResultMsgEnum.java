/*
 * Maps each outcome of save, submit, add, delete, check, review, refuse, revoke, indication,
 * import, execute, bill, offer and print actions to a fixed Chinese message string. Callers read
 * the text through getValue, and the main method prints one sample message.
 */
package com.peltalia.coder.ZH;

public enum ResultMsgEnum {
	SAVE_SUCCESS("保存成功"), SAVE_FAILURE("保存失败"), SAVE_EXCEPTION(
			"保存异常"), 
	AUDIT_SUCCESS("提交成功"), AUDIT_FAILURE("提交失败"), AUDIT_EXCEPTION(
			"提交异常"),
	ADD_SUCCESS("新增成功"), ADD_FAILURE("新增失败"), ADD_EXCEPTION("新增异常"),
	DELETE_SUCCESS("删除成功"), DELETE_FAILURE("删除失败"), DELETE_EXCEPTION(
			"删除异常"),
	CHECK_SUCCESS("审核成功"), CHECK_FAILURE("审核失败"), CHECK_EXCEPTION(
			"审核异常"),
	REVIEW_SUCCESS("复核成功"), REVIEW_FAILURE("复核失败"), REVIEW_EXCEPTION(
			"复核异常"),
	REFUSE_SUCCESS("打回成功"), REFUSE_FAILURE("打回失败"), REFUSE_EXCEPTION(
			"打回异常"),
	REVOKE_SUCCESS("撤销成功"), REVOKE_FAILURE("撤销失败"), REVOKE_EXCEPTION(
			"撤销异常"),
	INDICATION_SUCCESS("交易认定成功"), INDICATION_FAILURE("交易认定失败"), INDICTION_EXCEPTION(
			"交易认定异常"),
	IMPORT_SUCCESS("导入成功"), IMPORT_FAILURE("导入失败"), IMPORT_EXCEPTION(
			"导入异常"),EXCUTE_SUCCESS("执行成功"),
	/**
	 * NO_POINTER stands outside the success, failure and exception pattern and carries a
	 * validation message of its own.
	 */
	EXCUTE_FAILURE("执行失败"),EXCUTE_EXCEPTION("执行异常"),NO_POINTER("新增的指标不存在于交易信息表中"),
	/**
	 * BILL_COUNT and INVALID_TRANS hold labels for counts rather than outcome messages.
	 */
	BILL_SUCCESS("开票成功"),BILL_EXCEPTION("开票失败"),BILL_COUNT("成功开票数"),INVALID_TRANS("校验失败交易数"),
	OFFER_SUCCESS("开具成功"),OFFER_EXCEPTION("开具失败"),PRINT_SUCCESS("打印成功"),PRINT_EXCEPTION("打印失败");

	/**
	 * Set once per constant by the constructor.
	 */
	String value;

	private ResultMsgEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Prints the SAVE_EXCEPTION text to standard output when run directly.
	 */
	public static void main(String[] args) {
		System.out.println(ResultMsgEnum.SAVE_EXCEPTION.getValue());
	}
}
