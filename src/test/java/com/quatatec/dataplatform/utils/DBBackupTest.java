/*
 * Checks DBBackup.saveDaoToFile, which creates missing parent directories and appends one
 * pipe-separated line per call holding operation, table and Base64 AES ciphertext. It also checks
 * that blank content, a bad key length or a null path return false with a message in errMsg.
 */
package com.quatatec.dataplatform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DBBackupTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void appendsEncryptedLinesAndRefusesBadArguments() throws Exception {
		// The nested directories do not exist yet, so this also tests directory creation.
		File file = new File(tmp.getRoot(), "new/dir/backup.log");
		String key = "12345678";
		StringBuffer errMsg = new StringBuffer();
		assertTrue(DBBackup.saveDaoToFile(file.getPath(), "insert", "user", "{\"id\":1}", key, errMsg));
		assertTrue(DBBackup.saveDaoToFile(file.getPath(), "update", "user", "{\"id\":2}", key, errMsg));

		List<String> lines = Files.readAllLines(file.toPath());
		assertEquals(2, lines.size());
		// Base64 never contains a pipe, so each line splits into exactly operation, table and
		// ciphertext.
		String[] second = lines.get(1).split("\\|");
		assertEquals("update", second[0]);
		assertEquals("user", second[1]);
		assertEquals("{\"id\":2}", AES.decryptFromBase64(second[2], key));
		// The first line survives the second call, so writes append rather than overwrite.
		assertEquals("{\"id\":1}", AES.decryptFromBase64(lines.get(0).split("\\|")[2], key));

		File other = new File(tmp.getRoot(), "other/backup.log");
		// Content of a single space counts as empty.
		assertFalse(DBBackup.saveDaoToFile(other.getPath(), "insert", "user", " ", key, errMsg));
		assertEquals("参数content为空！", errMsg.toString());
		// errMsg is shared across calls, so it is cleared before each new check.
		errMsg.setLength(0);
		// Ten bytes is not a multiple of eight, so the key is refused.
		assertFalse(DBBackup.saveDaoToFile(other.getPath(), "insert", "user", "x", "1234567890", errMsg));
		assertEquals("AESKey长度不是8字节的整数倍", errMsg.toString());
		errMsg.setLength(0);
		assertFalse(DBBackup.saveDaoToFile(null, "insert", "user", "x", key, errMsg));
		assertEquals("参数path为空！", errMsg.toString());
		// None of the rejected calls created the other directory, so arguments are checked before
		// any file work.
		assertFalse(other.getParentFile().exists());
	}
}
