/*
 * Integer codes 1 and 2 that tag a data source, named credit and cache.
 */
package com.quatatec.dataplatform.utils;

public class Constant {
	public static final Integer DATA_FROM_CREDIT = 1;
	public static final Integer DATA_FROM_CACHE = 2;
}
