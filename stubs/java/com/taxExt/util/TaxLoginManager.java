package com.taxExt.util;

import jes.pub.runtime.Login;
import jes.pub.runtime.LoginManager;

/**
 * Stand-in for the tax extension's login access: the same login as {@link LoginManager}.
 */
public class TaxLoginManager {

	public static Login getLogin() {
		return LoginManager.getLogin();
	}

	public static String getUserId() {
		return getLogin().getUser().getUserId();
	}
}
