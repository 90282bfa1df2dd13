/*
 * Pins down two helpers: VersionTools.versionShouluRefresh compares dotted versions part by part,
 * and getChangeString keeps one static type string that AddType and DeleteType edit.
 */
package com.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ToolsRulesTest {

	@Test
	public void serverVersionIsNewerOnlyWhenAPartIsGreater() {
		assertTrue(VersionTools.versionShouluRefresh("1.0", "1.1"));
		// Parts compare as numbers, not text: "10" beats "9". A missing part ranks below 0 only
		// when the other side has more: "1" vs "1.0.1" is true, "1.0" vs "1" false.
		assertTrue(VersionTools.versionShouluRefresh("1.2.9", "1.2.10"));
		assertTrue(VersionTools.versionShouluRefresh("1", "1.0.1"));
		assertFalse(VersionTools.versionShouluRefresh("1.0", "1"));
		assertFalse(VersionTools.versionShouluRefresh("2.0", "1.9.9"));
	}

	@Test
	public void typeStringKeepsEachTypeOnceInOrder() {
		getChangeString.initType("123");
		assertEquals("23", getChangeString.DeleteType("1"));
		assertEquals("2", getChangeString.DeleteType("3"));
		// AddType keeps ascending order and skips duplicates: adding "1" to "2" gives "12", and
		// adding "2" again leaves "12".
		assertEquals("12", getChangeString.AddType("1"));
		assertEquals("12", getChangeString.AddType("2"));
		assertEquals("123", getChangeString.AddType("3"));
		getChangeString.DeleteType("1");
		getChangeString.DeleteType("2");
		assertEquals("", getChangeString.DeleteType("3"));
	}
}
