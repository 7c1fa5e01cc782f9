package jes.pub.runtime;

/**
 * Stand-in for the JES platform's sign-in: holds the login of the request being served,
 * set by {@link LoginInterceptor} from the container's signed-in user.
 */
public class LoginManager {

	private static final ThreadLocal<Login> LOGIN = new ThreadLocal<Login>();

	public static Login getLogin() {
		return LOGIN.get();
	}

	public static void setLogin(Login login) {
		if (login == null) {
			LOGIN.remove();
		} else {
			LOGIN.set(login);
		}
	}
}
