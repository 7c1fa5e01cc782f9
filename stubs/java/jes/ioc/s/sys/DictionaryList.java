package jes.ioc.s.sys;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

import com.google.gson.Gson;

/**
 * Stand-in for the JES platform's code dictionaries: read once at start from VMS_DICTIONARY,
 * one entry per DIC_TYPE holding the JSON object of its codes and names, for the screens' scripts.
 */
@Component
public class DictionaryList {

	public static final Map<String, Object> mapDicList = new HashMap<String, Object>();

	@Autowired
	private DataSource dataSource;

	@EventListener(ContextRefreshedEvent.class)
	public void load() {
		Map<String, Map<String, String>> dictionaries = new LinkedHashMap<String, Map<String, String>>();
		new JdbcTemplate(dataSource).query("SELECT DIC_TYPE, DIC_CODE, DIC_NAME FROM VMS_DICTIONARY ORDER BY DIC_TYPE, DIC_CODE",
				rs -> {
					dictionaries.computeIfAbsent(rs.getString(1), k -> new LinkedHashMap<String, String>())
							.put(rs.getString(2), rs.getString(3));
				});
		dictionaries.forEach((type, codes) -> mapDicList.put(type, new Gson().toJson(codes)));
	}
}
