/*
 * Reads nested values from beans or maps along a dotted path such as "owner.pets[1].name".
 * readPath splits the path on dots and resolves each segment with readField. When a segment has a
 * bracket, it then indexes into the List or array it got. readField reads a key from a Map, or
 * else calls the public getX getter and falls back to isX.
 */
package com.quatatec.dataplatform.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class BeanUtil {
	public static Object readPath(Object javaBean, String fullfieldName) throws Exception {
		String[] fieldNames = fullfieldName.split("\\.");
		Object result = javaBean;
		for (String fieldName : fieldNames) {
			String name = fieldName;
			if (!name.contains("[")) {
				// one field is a simple normal field such as "dog" and "cat"
				result = readField(result, name);
			} else {
				// one field is a list or array such as "dog5[0]"
				name = name.substring(0, name.indexOf("["));
				result = readField(result, name);
				// The index is the text between the first "[" and the first "]", so "a[0][1]"
				// reads only index 0. A non-numeric index throws NumberFormatException.
				int index = Integer
						.valueOf(fieldName.substring(fieldName.indexOf("[") + 1, fieldName.indexOf("]")));
				if (result instanceof List) {
					result = ((List<?>) result).get(index);
				} else if (result.getClass().isArray()) {
					result = Array.get(result, index);
				} else {
					throw new Exception("Unsupported ,fieldName:" + fieldName + ",classType:"
							+ result.getClass().getName());
				}
			}
		}
		return result;
	}

	public static Object readField(Object bean, String fieldName) throws Exception {
		// Maps are read by key, so a missing key yields null, and the next segment then fails on
		// that null.
		if (bean instanceof Map<?, ?>) {
			return ((Map<?, ?>) bean).get(fieldName);
		}
		String firstUpperName = StringUtils.capitalize(fieldName);
		String methodName = "get" + firstUpperName;
		Method method = null;
		try {
			// If getX is missing, isX is tried; if that is missing too, NoSuchMethodException goes
			// to the caller.
			method = bean.getClass().getMethod(methodName);
		} catch (Exception e) {
			methodName = "is" + firstUpperName;
			method = bean.getClass().getMethod(methodName);
		}
		return method.invoke(bean);
	}

}
