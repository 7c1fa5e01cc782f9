package jes.pub.runtime;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Sign-in stand-in: the container authenticates (BASIC, stubs/realm.properties); this
 * puts that user, with his name and inst from VMS_USER, into {@link LoginManager} for the request.
 */
public class LoginInterceptor implements HandlerInterceptor {

	private JdbcTemplate jdbcTemplate;

	@Autowired
	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
		String userId = request.getRemoteUser();
		Login login = null;
		if (userId != null) {
			List<Map<String, Object>> rows = jdbcTemplate
					.queryForList("SELECT USER_NAME, INST_ID FROM VMS_USER WHERE USER_ID = ?", userId);
			String userName = rows.isEmpty() ? userId : (String) rows.get(0).get("USER_NAME");
			String instId = rows.isEmpty() ? null : (String) rows.get(0).get("INST_ID");
			login = new Login(new Login.User(userId, userName), instId);
		}
		LoginManager.setLogin(login);
		return true;
	}

	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler,
			Exception ex) {
		LoginManager.setLogin(null);
	}
}
