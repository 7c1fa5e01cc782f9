/*
 * Converts between Java objects, Gson JSON and maps, and can rename fields between camelCase and
 * upper snake case so that database-style maps bind to object fields. It also offers small
 * helpers: key case conversion, per-key value sets over row lists, null and empty replacement,
 * remark text built from the logged-in user, the time and translated operation names, 32-character
 * hex IDs, and deduplication through JSON. Each conversion writes its input as JSON and parses it
 * back into the target type, building a new Gson on each call. Remark text depends on I18nUtil
 * lookups in the DataOperationEnum table. Deduplication reads values back through filterEmptyGson,
 * whose adapters turn empty strings into null.
 */
package com.peltalia.util;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.JavaVersion;
import com.google.gson.internal.PreJava9DateFormatProvider;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import jes.pub.runtime.LoginManager;

/**
 * JSON工具类
 */
public class CommonUtil {

	/**
	 * Builds a Gson whose JSON names are the field names passed through deCamelCase, so the field
	 * userName reads and writes the key USER_NAME.
	 */
	private static Gson deCamelGson() {
		GsonBuilder builder = new GsonBuilder();
		FieldNamingStrategy strategy = new FieldNamingStrategy() {
			@Override
			public String translateName(Field f) {
				String key = f.getName();
				return deCamelCase(key);
			}

		};
		builder.setFieldNamingStrategy(strategy);
		return builder.create();
	}

	/**
	 * Binds a map keyed in upper snake case to clazz by writing it as JSON and reading it back
	 * with the renaming Gson. Gson's binding drops any keys that match no field.
	 */
	public static Object dataBaseMap2Object(Map<String, Object> map,
			Class<?> clazz) {
		Gson gson = CommonUtil.deCamelGson();
		return gson.fromJson(gson.toJson(map), clazz);
	}

	/**
	 * Does the same round trip as dataBaseMap2Object but with default naming, so map keys must
	 * equal the field names exactly.
	 */
	public static Object map2Object(Map<String, Object> map, Class<?> clazz) {
		Gson gson = new Gson();
		return gson.fromJson(gson.toJson(map), clazz);
	}

	

	/**
	 * Values come back in Gson's default untyped forms, so numeric fields arrive as Double and
	 * nested objects as maps.
	 */
	public static Map<String, Object> object2Map(Object o) {
		Gson gson = new Gson();
		Map<String, Object> map = gson.fromJson(gson.toJson(o),
				new TypeToken<Map<String, Object>>() {
				}.getType());
		return map;
	}

	/**
	 * Field names become upper snake-case keys, and the raw Map class lets Gson choose value
	 * types, as in object2Map.
	 */
	public static Map<?, ?> object2dataBaseMap(Object o) {
		Gson gson = CommonUtil.deCamelGson();
		return gson.fromJson(gson.toJson(o), Map.class);
	}

	/**
	 * Applies the same renaming to each element and yields one map per list entry, in list order.
	 */
	public static List<Map<String, Object>> object2dataBaseMap(List<?> l) {
		Gson gson = CommonUtil.deCamelGson();
		return gson.fromJson(gson.toJson(l),
				new TypeToken<List<Map<String, Object>>>() {
				}.getType());
	}

	/**
	 * Lowercases everything after the first character, then capitalizes the start of each
	 * underscore-separated part after the first. For example, USER_NAME gives u plus ser_name,
	 * which splits into ser and name and rejoins as userName. The key must be at least one
	 * character long, and an empty part, as from a doubled underscore, makes substring(0, 1)
	 * throw.
	 */
	public static String toCamelCase(String key) {
		String startWith = key.substring(0, 1).toLowerCase();
		String leftPart = key.substring(1, key.length());
		leftPart = leftPart.toLowerCase();
		String[] arr = leftPart.split("_");
		String s;
		for (int i = 0; i < arr.length; i++) {
			s = arr[i];
			if (i == 0) {
				leftPart = s;
			} else {
				String first = s.substring(0, 1).toUpperCase();
				String others = s.substring(1, s.length());
				leftPart += first + others;
			}
		}
		key = startWith + leftPart;
		return key;
	}

	/**
	 * Puts an underscore before each uppercase character and uppercases the rest, so userName
	 * gives USER_NAME. A leading capital also gets an underscore, so Id gives _ID.
	 */
	public static String deCamelCase(String key) {
		String s = "";
		for (char c : key.toCharArray()) {
			if (Character.isUpperCase(c)) {
				s += "_";
				s += c;
			} else {
				s += Character.toUpperCase(c);
			}
		}
		return s;
	}

	/**
	 * Collects, for each pointer key, the distinct values found under that key across all rows,
	 * and a row without the key adds null. A pointer gets an entry only when the list is
	 * non-empty, because the put happens inside the row loop.
	 */
	public static Map<String, Set<Object>> pointerIterator(
			List<Map<String, Object>> list, List<String> pointers) {
		Map<String, Set<Object>> elementMap = new HashMap<String, Set<Object>>();
		for (String pointer : pointers) {
			Set<Object> valueCollection = new HashSet<Object>();
			for (Map<String, Object> trans : list) {
				Object value = trans.get(pointer);
				valueCollection.add(value);
				elementMap.put(pointer, valueCollection);
			}
		}
		return elementMap;
	}

	/**
	 * Returns a copy in which null values and empty strings are replaced by an asterisk, leaving
	 * the input map unchanged.
	 */
	public static Map<String, Object> handleNullToStarts(
			Map<String, Object> dataMap) {
		Map<String, Object> newMap = new HashMap<String, Object>();
		for (String key : dataMap.keySet()) {
			Object value = dataMap.get(key);
			if (value == null || "".equals(value)) {
				value = "*";
			}
			newMap.put(key, value);
		}
		return newMap;
	}

	/**
	 * @param userName
	 * @param i18n
	 * @param operCode
	 * @return
	 */
	@SuppressWarnings("unused")
	@Deprecated
	public static String controlRemark(String userName, I18nUtil i18n,
			String operCode) {
		// Delegates with a null remark, so the result leaves out the reason part.
		return controlRemark(userName, i18n, operCode, null);
	}

	/**
	 * @param userName
	 * @param i18n
	 * @param operCode
	 * @param remark
	 * @return
	 */
	@SuppressWarnings("unused")
	@Deprecated
	public static String controlRefuseRemark(String userName, I18nUtil i18n,
			String operCode, String remark) {
		// Gives the same output as the private overload, with the reason appended after the
		// translated REASON label.
		return controlRemark(userName, i18n, operCode, remark);
	}

	/**
	 * Builds one remark line from these parts in order: the given remark text, the logged-in
	 * user's name and the current time as yyyy-MM-dd HH:mm:ss. Next come the translated operation
	 * name and each map entry as translated key, colon and value, using n/a for empty values. The
	 * line ends with the platform line separator, so passing an earlier remark appends the new
	 * line to it.
	 */
	public static String controlRemark(String remark, String operCode,
			Map<String, String> map, I18nUtil i18n) {
		String userName = LoginManager.getLogin().getUser().getUserName();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String operTime = sdf.format(new Date());
		String operName = i18n.getEnumName("DataOperationEnum", operCode);
		String m = "";
		
		if (null != map && !map.isEmpty()) {
			for (String k : map.keySet()) {
				String n = i18n.getEnumName("DataOperationEnum", k);
				String v = map.get(k);
				if(null == v || v.isEmpty()){
					v = "n/a";
				}
				m = m + n+ ":" + v + " ";
			}
		}
		String r = (null == remark) ? "" : remark;
		return r + userName + " " + operTime + " " + operName + " "
				+ m + System.lineSeparator();
	}

	/**
	 * 生成备注字段
	 * 
	 * @param userName
	 * @param remark
	 * @return
	 */
	@Deprecated
	private static String controlRemark(String userName, I18nUtil i18n,
			String operCode, String remark) {
		// Both labels come from the DataOperationEnum table. With a remark, the line reads user,
		// time, operation, the REASON label, a colon and the remark.
		String operName = i18n.getEnumName("DataOperationEnum", operCode);
		String remarkName = i18n.getEnumName("DataOperationEnum",
				"REASON");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String operTime = sdf.format(new Date());
		if (null != remark) {
			return userName + " " + operTime + " " + operName + " "
					+ remarkName + ":" + remark + System.lineSeparator();
		} else {
			return userName + " " + operTime + " " + operName
					+ System.lineSeparator();
		}
	}

	/**
	 * 根据uuid生成32位ID
	 * 
	 * @return 返回一个32位的UIID
	 */
	public static String IDGenerator() {
		// Writes the UUID's 128 bits as five fixed-width hex groups of 8, 4, 4, 4 and 12 digits
		// with no separators, 32 characters in all, then uppercases them.
		UUID uuid = UUID.randomUUID();
		long mostSigBits = uuid.getMostSignificantBits();
		long leastSigBits = uuid.getLeastSignificantBits();
		String digis = digits((mostSigBits >> 32), 8)
				+ digits(mostSigBits >> 16, 4)
				+ digits(mostSigBits, 4)
				+ digits(leastSigBits >> 48, 4)
				+ digits(leastSigBits, 12);
		return digis.toUpperCase();
	}

	/**
	 * Returns the low digits*4 bits of val as exactly that many hex characters. Setting the bit
	 * just above them forces a leading 1 that substring(1) then cuts off. For example, val 0xA
	 * with 4 digits becomes 0x1000a, text 1000a, result 000a, so leading zeros are kept.
	 */
	private static String digits(long val, int digits) {
		long hi = 1L << (digits * 4);
		return Long.toHexString(hi | (val & (hi - 1))).substring(1);
	}

	/**
	 * 重复内容剔除，通过序列化比较后剔除
	 * @param list
	 * @return
	 */
	public static List<?> duplicateInSerialization(List<?> list) {
		// An empty list returns a new empty list before list.get(0) is reached.
		if (list.isEmpty()) {
			return new ArrayList<>();
		}
		// Each distinct JSON string is parsed back as the first element's class, and the result
		// follows HashSet order, not input order.
		Class<?> clazz = list.get(0).getClass();
		Set<String> set = new HashSet<>();
		// Elements whose default Gson JSON is identical count as duplicates, so equality here is
		// by serialized field values, not by equals.
		list.forEach(o -> set.add(new Gson().toJson(o)));
		List<Object> d = new ArrayList<>();
		// Reading back through filterEmptyGson turns empty strings into null fields, so the
		// returned elements can differ from the originals.
		set.forEach(j -> d.add(filterEmptyGson().fromJson(j, clazz)));
		return d;
	}

	/**
	 * Uses EmptyToNullAdapter for the raw type String and DateToNullAdapter for Date. Returning
	 * null from the factory hands every other type to Gson's built-in adapters.
	 */
	public static Gson filterEmptyGson() {
		GsonBuilder b = new GsonBuilder();
		b.registerTypeAdapterFactory(new TypeAdapterFactory() {
			@SuppressWarnings("unchecked")
			public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
				String name = typeToken.getRawType().getName();
				switch (name) {
				case "java.lang.String":
					return (TypeAdapter<T>) new EmptyToNullAdapter();
				case "java.util.Date":
					return (TypeAdapter<T>) new DateToNullAdapter();
				}
				return null;
			}
		});
		return b.create();
	}

	/**
	 * Reads dates leniently by trying the listed formats in the order they were added, then ISO
	 * 8601.
	 */
	private static class DateToNullAdapter extends TypeAdapter<Date> {
		private List<DateFormat> dateFormats = new ArrayList<>();

		/**
		 * Adds US medium date-time first, then the default locale's form when that locale differs,
		 * then the pre-Java-9 US pattern on Java 9 and later.
		 */
		public DateToNullAdapter() {
			/* English (US) */
			dateFormats.add(DateFormat.getDateTimeInstance(
					DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US));
			// if default isn't english
			if (!Locale.getDefault().equals(Locale.US)) {
				dateFormats.add(DateFormat.getDateTimeInstance(
						DateFormat.MEDIUM, DateFormat.MEDIUM));
			}
			// if able (java 9+)
			if (JavaVersion.isJava9OrLater()) {
				dateFormats.add(PreJava9DateFormatProvider.getUSDateTimeFormat(
						DateFormat.MEDIUM, DateFormat.MEDIUM));
			}
		}

		@Override
		public void write(JsonWriter out, Date value) throws IOException {
		}

		/**
		 * Reads a date, treating null and empty strings as null.
		 *
		 * @throws IOException
		 * @throws JsonSyntaxException
		 *             if the value cannot be parsed as a date.
		 */
		@Override
		public Date read(JsonReader in) throws IOException {
			// A JSON null and an empty string both read as a null Date.
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				return null;
			}
			String json = in.nextString();
			if (json.isEmpty()) {
				return null;
			}
			// A format that fails is skipped silently, and the first one that parses wins.
			for (DateFormat dateFormat : dateFormats) {
				try {
					return dateFormat.parse(json);
				} catch (ParseException ignored) {
				}
			}
			// ISO 8601 is the last attempt, and its failure surfaces as a JsonSyntaxException
			// carrying the raw text.
			try {
				return ISO8601Utils.parse(json, new ParsePosition(0));
			} catch (ParseException e) {
				throw new JsonSyntaxException(json, e);
			}
		}

	}

	/**
	 * Treats empty strings and nulls alike in both directions for String fields.
	 */
	private static class EmptyToNullAdapter extends TypeAdapter<String> {

		/**
		 * Reads a string, turning empty strings into null and booleans into
		 * their text form.
		 *
		 * @throws IOException
		 */
		@Override
		public String read(JsonReader in) throws IOException {
			JsonToken peek = in.peek();
			if (peek == JsonToken.NULL) {
				in.nextNull();
				return null;
			}
			// Boolean tokens are accepted for String fields as the text true or false, since
			// nextString would throw on them.
			if (peek == JsonToken.BOOLEAN) {
				return Boolean.toString(in.nextBoolean());
			}
			// Numbers also go through nextString, which returns their literal text.
			String r = in.nextString();
			return r.isEmpty() ? null : r;
		}

		@Override
		public void write(JsonWriter out, String value) throws IOException {
			// Empty strings are written as JSON null.
			out.value(value == null || value.isEmpty() ? null : value);
		}

	}

}
