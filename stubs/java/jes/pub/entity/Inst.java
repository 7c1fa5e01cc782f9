package jes.pub.entity;

/**
 * Stand-in for the JES platform's inst (table VMS_INST).
 */
public class Inst {

	private String instId;
	private String instName;
	private String taxpayerIdentificationId;

	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	public String getInstName() {
		return instName;
	}

	public void setInstName(String instName) {
		this.instName = instName;
	}

	public String getTaxpayerIdentificationId() {
		return taxpayerIdentificationId;
	}

	public void setTaxpayerIdentificationId(String taxpayerIdentificationId) {
		this.taxpayerIdentificationId = taxpayerIdentificationId;
	}
}
