package jes.ioc.dao.sys;

/**
 * Stand-in for the JES platform's VMS properties mapper (table VMS_PROPERTIES_INFO).
 */
public interface VMSPropertiesInfoMapper {

	/** The value of the property {@code key}. */
	String selectByObject(String key);
}
