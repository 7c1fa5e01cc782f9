package jes.pub.model;

import com.google.gson.Gson;

/**
 * Stand-in for the JES platform's form answer: {"success":..,"msg":..}.
 */
public class EasyResult4FormSubmit {

	private final boolean success;
	private final String msg;

	public EasyResult4FormSubmit(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}

	public String toJson() {
		return new Gson().toJson(this);
	}
}
