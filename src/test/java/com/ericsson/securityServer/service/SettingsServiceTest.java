/*
 * Tests the settings commands through TestServer.run: database login properties with an
 * RSA-encrypted password, the password policy settings, and the licence check, which refuses.
 */
package com.ericsson.securityServer.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ericsson.securityServer.TestServer;
import com.lhs.ccb.func.security.KeyReader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** DATABASE_PROPERTIES.READ, PASSWORD_SETTINGS.READ and LICENSE.CHECK. */
class SettingsServiceTest
{
	@TempDir
	Path _dir;

	@Test
	void moduleLoginComesWithThePasswordEncryptedForTheKey() throws Exception
	{
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair keys = generator.genKeyPair();
		// The public key goes into a fresh temporary folder that becomes the KeyReader folder, so
		// the service encrypts with a key whose private half this test holds.
		Files.writeString(_dir.resolve("databasePropertiesServicePublic.key"), "-----BEGIN PUBLIC KEY-----\n"
				+ Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(keys.getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----\n");
		TestServer.bean(KeyReader.class).setKeyFolder(_dir.toString());
		// The module name reporting gives the user REPORTING; the password is the Base64 text
		// between start and the closing quote and brace.
		String result = TestServer.run("DATABASE_PROPERTIES.READ CMD_1_0 [\"reporting\"]");
		String start = "{\"databaseName\":\"SECSERVER_TEST\",\"user\":\"REPORTING\",\"password\":\"";
		assertTrue(result.startsWith(start) && result.endsWith("\"}"), result);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		// Cuts off the prefix and the last two characters, then decodes and decrypts the rest.
		byte[] password = cipher.doFinal(Base64.getDecoder().decode(result.substring(start.length(), result.length() - 2)));
		assertEquals("reporting-secret", new String(password));
	}

	@Test
	void missingModuleIsReported()
	{
		// A module without a user property is reported with the missing key and the file name.
		assertEquals("ERROR SECSERVER.MandatoryPropertyNotFound [nomodule.user, database.properties]",
				TestServer.run("DATABASE_PROPERTIES.READ CMD_1_0 [\"nomodule\"]"));
	}

	@Test
	void passwordSettingsComeInTheOrderOfThePolicyFile()
	{
		// The keys come back in the policy file's order, not sorted, and this exact comparison
		// depends on that order.
		assertEquals("[{\"key\":\"minLength\",\"value\":\"8\"},{\"key\":\"maxAge\",\"value\":\"90\"},{\"key\":\"historySize\",\"value\":\"5\"},"
				+ "{\"key\":\"minDigits\",\"value\":\"1\"},{\"key\":\"maxFailedLogins\",\"value\":\"3\"}]", TestServer.run("PASSWORD_SETTINGS.READ CMD_1_0"));
	}

	@Test
	void licenceCheckRefuses()
	{
		// The licence refuses this feature, and the answer is "false" rather than an error.
		assertEquals("false", TestServer.run("LICENSE.CHECK CMD_1_0 [\"LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING\"]"));
	}
}
