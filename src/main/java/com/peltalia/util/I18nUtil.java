/*
 * Builds, in the constructor, a lookup from language to enum simple name to a table that maps each
 * enum constant's value field to its constant name. It fills this table by scanning enums under
 * BASE_PACKAGE with Reflections. Every lookup and select-list builder reads the table for the
 * fixed LANG, so an enum is found only when its package segment equals LANG. Select builders emit
 * JSON arrays of key/value objects, and one variant puts a localized placeholder entry first.
 */
package com.peltalia.util;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.reflections.Configuration;
import org.reflections.Reflections;
import org.reflections.util.ConfigurationBuilder;
import org.springframework.stereotype.Component;

@Component
public class I18nUtil {
	/**
	 * Fixed language key that every lookup uses, and that doDefault switches on.
	 */
	private static String LANG = "ZH";
	/**
	 * Prefix stripped from each enum's type name; the first two remaining segments give the
	 * language and the table key.
	 */
	private static String BASE_PACKAGE = "com.peltalia.coder.";

	/**
	 * Nested by language, then enum simple name, then a value-to-constant-name table, and filled
	 * once during construction.
	 */
	private Map<String, Map<String, Map<String, String>>> map = new HashMap<String, Map<String, Map<String, String>>>();

	/**
	 * The classpath scan runs on each construction, so each instance builds its own table.
	 */
	public I18nUtil() {
		constructEnumMapping();
	}

	/**
	 * Translates a code into its constant name in the LANG table. An unknown code yields null,
	 * while an unregistered enumName leaves enumMap null and makes enumMap.get throw.
	 */
	@SuppressWarnings("unused")
	public String getEnumName(String enumName, String code) {
		Map<String, Map<String, String>> langMap = map.get(LANG);
		Map<String, String> enumMap = langMap.get(enumName);
		String name = enumMap.get(code);
		return name;
	}

	/**
	 * Does a reverse lookup from constant name to value through a Guava BiMap built on each call.
	 * Constant names are unique within an enum, so the inversion is one-to-one.
	 */
	@SuppressWarnings("unused")
	public String getEnumCode(String enumName, String name) {
		Map<String, Map<String, String>> langMap = map.get(LANG);
		Map<String, String> enumMap = langMap.get(enumName);
		BiMap<String, String> biMap = HashBiMap.create(enumMap);
		return biMap.inverse().get(name);
	}

	/**
	 * Puts a placeholder entry with an empty key before the filtered list. A base of [{A}] gives
	 * [{"value":"请选择","key":""},{A}], and an empty base gives just the placeholder in brackets.
	 */
	@SuppressWarnings("unused")
	public String getEnumSelectDefault(String enumName, String... codes) {
		String json = getEnumSelectBase(enumName, codes);
		String s = "[{\"value\":\"" + doDefault() + "\",\"key\":\"\"}";
		if (!json.equals("[]")) {
			s = s + ",";
			return s + json.substring(1);
		} else {
			return s + "]";
		}
	}

	@SuppressWarnings("unused")
	public String getEnumSelect(String enumName, String... codes) {
		return getEnumSelectBase(enumName, codes);
	}

	/**
	 * Emits entries in the table's declaration order, not the order of codes. A code given twice
	 * yields two entries, codes absent from the table are skipped, and no match returns the
	 * literal [].
	 */
	private String getEnumSelectBase(String enumName, String[] codes) {
		List<Map<String, String>> selection = new ArrayList<Map<String, String>>();
		Map<String, Map<String, String>> langMap = this.map.get(LANG);
		Map<String, String> enumMap = langMap.get(enumName);
		for (String key : enumMap.keySet()) {
			for (String code : codes) {
				if (key.equals(code)) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("key", code);
					map.put("value", enumMap.get(code));
					selection.add(map);
				}
			}
		}
		if (selection.isEmpty()) {
			return "[]";
		} else {
			return new Gson().toJson(selection);
		}
	}

	/**
	 * Placeholder text for the current LANG; any language other than ZH and EN falls back to the
	 * ZH text.
	 */
	private String doDefault() {
		String s = "";
		switch (LANG) {
		case "ZH":
			s = "请选择";
			break;
		case "EN":
			s = "Please select";
			break;
		default:
			s = "请选择";
		}
		return s;
	}

	/**
	 * Scans BASE_PACKAGE with Reflections for the Enum subtypes it finds and registers each one in
	 * map.
	 */
	private void constructEnumMapping() {
		Configuration configuration = ConfigurationBuilder
				.build(BASE_PACKAGE);
		Reflections r = new Reflections(configuration);

		Set<Class<? extends Enum>> set = r.getSubTypesOf(Enum.class);
		Iterator<Class<? extends Enum>> it = set.iterator();
		while (it.hasNext()) {
			getEnumMap(it.next(), map);
		}

	}

	// registers the enum under its language package (first segment after BASE_PACKAGE) and its simple name
	@SuppressWarnings({ "unused" })
	private void getEnumMap(Class<? extends Enum> clazz,
			Map<String, Map<String, Map<String, String>>> map) {
		// For com.peltalia.coder.ZH.DataOperationEnum, the stripped name splits into ZH and
		// DataOperationEnum. An enum sitting directly in the base package has no second segment,
		// so arrays[1] throws.
		String[] arrays = clazz.getTypeName().replace(BASE_PACKAGE, "")
				.split("\\.");
		String lang = arrays[0];
		String key = arrays[1];

		Map<String, String> enumMap = getItem(clazz);
		// The first enum of a language creates that language's table, and later ones are added to
		// it, replacing any enum with the same simple name.
		if (null == map.get(lang)) {
			Map<String, Map<String, String>> enums = new HashMap<>();
			enums.put(key, enumMap);
			map.put(lang, enums);
		} else {
			Map<String, Map<String, String>> langMap = map.get(lang);
			langMap.put(key, enumMap);
			map.put(lang, langMap);
		}
	}

	/**
	 * Maps each constant's value field to its constant name in declaration order, so constants
	 * sharing a value keep only the later one.
	 */
	private Map<String, String> getItem(Class<? extends Enum> clazz) {
		Map<String, String> enumMap = new LinkedHashMap<String, String>();
		Enum[] es = clazz.getEnumConstants();
		for (Enum em : es) {
			String name = em.name();
			try {
				Field f = em.getClass().getDeclaredField("value");
				f.setAccessible(true);
				String value = (String) f.get(em);
				enumMap.put(value, name);
			} catch (Exception e) {
				// A missing or non-String value field files the constant under METHOD_ERROR, so
				// only the last such constant remains.
				enumMap.put("METHOD_ERROR", name);
			}
		}
		return enumMap;
	}

	/**
	 * Lists every entry of the enum table, with no filtering and no placeholder.
	 */
	@SuppressWarnings("unused")
	public String getAllEnumSelect(String enumName) {
		return getEnumSelectBase(enumName);
	}

	private String getEnumSelectBase(String enumName) {
		List<Map<String, String>> selection = new ArrayList<Map<String, String>>();
		Map<String, Map<String, String>> langMap = this.map.get(LANG);
		Map<String, String> enumMap = langMap.get(enumName);
		// Keys are the value codes and values are the constant names, in declaration order.
		for (String key : enumMap.keySet()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("key", key);
			map.put("value", enumMap.get(key));
			selection.add(map);
		}
		if (selection.isEmpty()) {
			return "[]";
		} else {
			return new Gson().toJson(selection);
		}
	}

}
