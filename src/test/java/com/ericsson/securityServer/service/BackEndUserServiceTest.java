/*
 * Tests the back-end user commands against a password file that each test writes into its own
 * temporary folder, using an RSA key pair made once for the class. setUp points the shared file
 * DAO bean and the KeyReader bean at that folder before every test, so commands read the plain
 * file and encrypt with the generated public key. decrypt uses the private key to check what the
 * service wrote. history counts password history rows made by admin, to see whether a change was
 * recorded.
 */
package com.ericsson.securityServer.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ericsson.securityServer.TestServer;
import com.ericsson.securityServer.backenduser.filesystem.FileSystemBackEndUserDao;
import com.ericsson.securityServer.service.impl.BackEndUserServiceImpl;
import com.lhs.ccb.func.security.KeyReader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** BACKEND_USER_INFO.READ and BACKEND_USER_PASSWORD.WRITE on a back-end user file of the test's own. */
class BackEndUserServiceTest
{
	/**
	 * Command prefix for password writes; callers append an argument list whose single element is
	 * the list of user changes, hence the double brackets.
	 */
	private static final String WRITE = "BACKEND_USER_PASSWORD.WRITE CMD_1_0 ";

	private static KeyPair _keys;

	@TempDir
	Path _dir;
	private Path _file;

	@BeforeAll
	static void keys() throws Exception
	{
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		_keys = generator.genKeyPair();
	}

	@BeforeEach
	void setUp() throws Exception
	{
		_file = _dir.resolve("backEndUsers.passwd");
		Files.write(_file, List.of("# BEU_ONE and BEU_TWO", "", "BEU_ONE\tone1", "BEU_TWO  two2"));
		TestServer.bean(FileSystemBackEndUserDao.class).setFilePath(_file.toString());
		Files.writeString(_dir.resolve("backEndUserServicePublic.key"), "-----BEGIN PUBLIC KEY-----\n"
				+ Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(_keys.getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----\n");
		TestServer.bean(KeyReader.class).setKeyFolder(_dir.toString());
	}

	private String decrypt(String pLine) throws Exception
	{
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, _keys.getPrivate());
		// The password is the second whitespace-separated field of a file line; splitting on \s+
		// covers both the tab and the two-space separator, so "BEU_TWO  x" yields "x", which is
		// Base64-decoded and then decrypted.
		return new String(cipher.doFinal(Base64.getDecoder().decode(pLine.split("\\s+")[1])));
	}

	private int history(String pUser)
	{
		String sql = "SELECT COUNT(*) FROM BSCS_PASSWORD_HIST WHERE BSCS_USER = ? AND MODIFIED_BY = 'admin'";
		return TestServer.jdbc().queryForObject(sql, Integer.class, pUser);
	}

	@Test
	void readListsTheUsersWithTheirLastChangeDate() throws Exception
	{
		Files.write(_file, List.of("# users", "", "BEU_READ a", "BEU_NEW b"));
		String insert = "INSERT INTO BSCS_PASSWORD_HIST VALUES ('BEU_READ', ?, ?, 'x')";
		// BEU_READ gets two history rows, and READ must report the later timestamp even though the
		// earlier one is inserted second.
		TestServer.jdbc().update(insert, -1, Timestamp.from(Instant.parse("2020-01-02T03:04:05Z")));
		TestServer.jdbc().update(insert, -2, Timestamp.from(Instant.parse("2019-01-01T00:00:00Z")));
		String all = TestServer.run("BACKEND_USER_INFO.READ CMD_1_0 [{\"userName\":null}]");
		assertTrue(all.contains("{\"userName\":\"BEU_READ\",\"modificationDate\":\"2020-01-02T03:04:05.000+00:00\"}"), all);
		// BEU_NEW has no history, so it has no modificationDate key; splitting on "userName" gives
		// three pieces exactly when two entries are listed.
		assertTrue(all.contains("{\"userName\":\"BEU_NEW\"}") && all.split("userName").length == 3, all);
		assertEquals("[{\"userName\":\"BEU_NEW\"}]", TestServer.run("BACKEND_USER_INFO.READ CMD_1_0 [{\"userName\":\"BEU_NEW\"}]"));
	}

	@Test
	void passwordWriteEncryptsTheWholeFileAndRecordsTheChange() throws Exception
	{
		int before = history("BEU_ONE");
		assertEquals("OK", TestServer.run(WRITE + "[[{\"userName\":\"BEU_ONE\",\"newPassword\":\"p\"}]]"));
		List<String> lines = Files.readAllLines(_file);
		// The write puts a "# ENCRYPTED" marker first and keeps the existing comment and blank
		// line after it.
		assertEquals(List.of("# ENCRYPTED", "# BEU_ONE and BEU_TWO", ""), lines.subList(0, 3));
		// Each user keeps its own separator, a tab or two spaces, and BEU_TWO's unchanged password
		// two2 is also stored encrypted.
		assertTrue(lines.get(3).startsWith("BEU_ONE\t") && lines.get(4).startsWith("BEU_TWO  "), lines.get(3));
		assertEquals("p", decrypt(lines.get(3)));
		assertEquals("two2", decrypt(lines.get(4)));
		assertEquals(before + 1, history("BEU_ONE"));
	}

	@Test
	void resetOfAnEncryptedFileWritesTheSetPasswordAndKeepsTheOthers() throws Exception
	{
		TestServer.run(WRITE + "[[{\"userName\":\"BEU_ONE\",\"newPassword\":\"p\"}]]");
		assertEquals("OK", TestServer.run(WRITE + "[[{\"userName\":\"BEU_TWO\",\"reset\":true}]]"));
		List<String> lines = Files.readAllLines(_file);
		assertEquals(List.of("# ENCRYPTED", "# BEU_ONE and BEU_TWO"), lines.subList(0, 2));
		assertEquals("p", decrypt(lines.get(3)));
		assertEquals("SYSADM", decrypt(lines.get(4)));
		BackEndUserServiceImpl service = TestServer.bean(BackEndUserServiceImpl.class);
		try
		{
			// The default password is a property of the shared service bean, so the finally block
			// puts SYSADM back for later tests.
			service.setDefaultBackEndUserPassword("Other1");
			TestServer.run(WRITE + "[[{\"userName\":\"BEU_TWO\",\"reset\":true}]]");
			assertEquals("Other1", decrypt(Files.readAllLines(_file).get(4)));
		}
		finally
		{
			service.setDefaultBackEndUserPassword("SYSADM");
		}
	}

	@Test
	void passwordAndResetAreCheckedTogether()
	{
		assertEquals("ERROR FUNC_FRMWK_SRV.AttributeCanNotBeUsedTogether [NEW_PASSWORD, RESET]",
				TestServer.run(WRITE + "[[{\"userName\":\"BEU_ONE\",\"newPassword\":\"p\",\"reset\":true}]]"));
		assertEquals("ERROR FUNC_FRMWK_CMN.id0216 [NEW_PASSWORD]", TestServer.run(WRITE + "[[{\"userName\":\"BEU_ONE\"}]]"));
	}

	@Test
	void unknownUserChangesNeitherFileNorHistory() throws Exception
	{
		int before = history("BEU_ONE");
		String result = TestServer.run(WRITE + "[[{\"userName\":\"BEU_ONE\",\"newPassword\":\"p\"},{\"userName\":\"BEU_NOBODY\",\"newPassword\":\"x\"}]]");
		assertTrue(result.startsWith("ERROR SECSERVER.BackEndUserNotFound"), result);
		// The whole batch fails: no marker is added and BEU_ONE's line stays plain, even though
		// BEU_ONE comes first in the batch.
		assertEquals(List.of("# BEU_ONE and BEU_TWO", "", "BEU_ONE\tone1", "BEU_TWO  two2"), Files.readAllLines(_file));
		assertEquals(before, history("BEU_ONE"));
		assertEquals(0, history("BEU_NOBODY"));
	}

	@Test
	void lineBreakingTheLayoutIsRefused() throws Exception
	{
		// BEU_BROKEN has no password field, so even a read of all users fails on the file layout.
		Files.write(_file, List.of("BEU_ONE one1", "BEU_BROKEN"));
		assertEquals("ERROR SECSERVER.WrongLayoutBackEndUserFile []", TestServer.run("BACKEND_USER_INFO.READ CMD_1_0 [{}]"));
	}
}
