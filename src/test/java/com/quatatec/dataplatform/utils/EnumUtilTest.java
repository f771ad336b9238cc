/*
 * Checks that EnumUtil.getById returns the enum constant whose Identifiable id equals the given
 * value, and null when no constant matches.
 */
package com.quatatec.dataplatform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EnumUtilTest {

	enum Color implements Identifiable<Integer> {
		RED(1), BLUE(2);

		private final Integer id;

		Color(Integer id) {
			this.id = id;
		}

		public Integer getId() {
			return id;
		}
	}

	@Test
	public void findsConstantByIdOrNull() {
		assertEquals(Color.BLUE, EnumUtil.getById(Color.class, 2));
		assertNull(EnumUtil.getById(Color.class, 3));
	}
}
