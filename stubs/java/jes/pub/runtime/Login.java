package jes.pub.runtime;

/**
 * Stand-in for the JES platform's login: the signed-in user and the inst he works for.
 */
public class Login {

	private final User user;
	private final String instId;

	public Login(User user, String instId) {
		this.user = user;
		this.instId = instId;
	}

	public User getUser() {
		return user;
	}

	public String getInstId() {
		return instId;
	}

	public static class User {
		private final String userId;
		private final String userName;

		public User(String userId, String userName) {
			this.userId = userId;
			this.userName = userName;
		}

		public String getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}
	}
}
