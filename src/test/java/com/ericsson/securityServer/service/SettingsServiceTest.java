package com.ericsson.securityServer.service;

import com.ericsson.securityServer.TestServer;
import com.lhs.ccb.func.security.KeyReader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsServiceTest
{
	@TempDir
	Path _dir;

	@Test
	void probe() throws Exception
	{
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(2048);
		KeyPair keys = g.genKeyPair();
		Files.writeString(_dir.resolve("databasePropertiesServicePublic.key"), "-----BEGIN PUBLIC KEY-----\n"
				+ Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(keys.getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----\n");
		TestServer.bean(KeyReader.class).setKeyFolder(_dir.toString());
		System.out.println(TestServer.run("DATABASE_PROPERTIES.READ CMD_1_0 [\"reporting\"]"));
		System.out.println(TestServer.run("DATABASE_PROPERTIES.READ CMD_1_0 [\"nomodule\"]"));
		System.out.println(TestServer.run("PASSWORD_SETTINGS.READ CMD_1_0"));
		System.out.println(TestServer.run("LICENSE.CHECK CMD_1_0 [\"LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING\"]"));
		System.out.println(TestServer.run("LICENSE.CHECK CMD_1_0 [\"x\"]"));
	}
}
