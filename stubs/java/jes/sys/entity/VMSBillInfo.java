package jes.sys.entity;

/**
 * Stand-in for the JES platform's bill entity (table VMS_BILL_INFO): the fields the bill lock uses.
 */
public class VMSBillInfo {

	private String billId;
	private String datastatus;
	private String operatestatus;

	public String getBillId() {
		return billId;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}

	public String getDatastatus() {
		return datastatus;
	}

	public void setDatastatus(String datastatus) {
		this.datastatus = datastatus;
	}

	public String getOperatestatus() {
		return operatestatus;
	}

	public void setOperatestatus(String operatestatus) {
		this.operatestatus = operatestatus;
	}
}
