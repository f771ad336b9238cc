/*
 * Exercises BeanUtil.readPath on dotted paths with bracket indexes, starting from a map and
 * passing through a getter-returned list, a boolean is-getter and an array.
 */
package com.quatatec.dataplatform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class BeanUtilTest {

	/**
	 * Has a plain getter, an is-getter and an array getter, so one path can reach each kind of
	 * property.
	 */
	public static class Dog {
		private final String name;

		Dog(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public boolean isGood() {
			return true;
		}

		public String[] getTags() {
			return new String[] { "a", "b" };
		}
	}

	public static class Owner {
		public List<Dog> getDogs() {
			return Arrays.asList(new Dog("rex"), new Dog("max"));
		}
	}

	@Test
	public void readsNestedPathsAndRejectsIndexOnPlainField() throws Exception {
		Object root = Collections.singletonMap("owner", new Owner());
		// owner is a map key, dogs a List index and name a getter; index 1 picks max.
		assertEquals("max", BeanUtil.readPath(root, "owner.dogs[1].name"));
		assertEquals(true, BeanUtil.readPath(root, "owner.dogs[0].good"));
		assertEquals("b", BeanUtil.readPath(root, "owner.dogs[0].tags[1]"));

		// Indexing a String property must throw, with a message starting Unsupported.
		Exception e = assertThrows(Exception.class, () -> BeanUtil.readPath(root, "owner.dogs[0].name[0]"));
		assertTrue(e.getMessage().startsWith("Unsupported"));
	}
}
