package jes.ioc.dao.sys;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the JES platform's SFTP password mapper (table VMS_SFTP_PASSWORD).
 */
public interface VMSSFTPPasswordMaintainMapper {

	List<Map<String, Object>> selectByObject();

	int insertByObject(Map<String, Object> record);

	int deleteByObject();

	String findSFTPPWDMain();

	String findSFTPPWDSpare();

	/** Sets UPDATE_DATE to now and UPDATE_USER from the map. */
	int updateSFTPDateAndUser(Map<String, Object> record);
}
