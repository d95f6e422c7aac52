package com.ericsson.securityServer.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ericsson.securityServer.TestServer;
import com.ericsson.securityServer.backenduser.filesystem.FileSystemBackEndUserDao;
import com.lhs.ccb.func.security.KeyReader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BackEndUserServiceTest
{
	@TempDir
	Path _dir;

	private Path _file;

	private KeyPair _keys;

	@BeforeEach
	void setUp() throws Exception
	{
		_file = _dir.resolve("backEndUsers.passwd");
		Files.write(_file, List.of("# users", "", "BEU_ONE\tone1", "BEU_TWO  two2"));
		TestServer.bean(FileSystemBackEndUserDao.class).setFilePath(_file.toString());
		_keys = KeyPairGenerator.getInstance("RSA").genKeyPair();
		String pem = "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(_keys.getPublic().getEncoded())
				+ "\n-----END PUBLIC KEY-----\n";
		Files.writeString(_dir.resolve("backEndUserServicePublic.key"), pem);
		TestServer.bean(KeyReader.class).setKeyFolder(_dir.toString());
	}

	@Test
	void probe() throws Exception
	{
		TestServer.jdbc().update("INSERT INTO BSCS_PASSWORD_HIST VALUES ('BEU_ONE', 1, TIMESTAMP '2020-01-02 03:04:05', 'x')");
		System.out.println(TestServer.run("BACKEND_USER_INFO.READ CMD_1_0 [{}]"));
		System.out.println(TestServer.run("BACKEND_USER_INFO.READ CMD_1_0 [{\"userName\":\"BEU_ONE\"}]"));
		System.out.println(TestServer.run("BACKEND_USER_PASSWORD.WRITE CMD_1_0 [[{\"userName\":\"BEU_ONE\",\"newPassword\":\"p\"}]]"));
		System.out.println(Files.readAllLines(_file));
		System.out.println(TestServer.jdbc().queryForList("SELECT * FROM BSCS_PASSWORD_HIST"));
		System.out.println(TestServer.run("BACKEND_USER_PASSWORD.WRITE CMD_1_0 [[{\"userName\":\"BEU_TWO\",\"reset\":true}]]"));
		System.out.println(TestServer.run("BACKEND_USER_PASSWORD.WRITE CMD_1_0 [[{\"userName\":\"BEU_TWO\",\"reset\":true,\"newPassword\":\"x\"}]]"));
		System.out.println(TestServer.run("BACKEND_USER_PASSWORD.WRITE CMD_1_0 [[{\"userName\":\"BEU_TWO\"}]]"));
		System.out.println(TestServer.run("BACKEND_USER_PASSWORD.WRITE CMD_1_0 [[{\"userName\":\"NOBODY\",\"newPassword\":\"x\"}]]"));
		System.out.println(TestServer.jdbc().queryForList("SELECT * FROM BSCS_PASSWORD_HIST"));
		System.out.println(Files.readAllLines(_file));
		System.out.println(TestServer.run("BACKEND_USER_INFO.READ CMD_1_0 [{\"userName\":null}]"));
		Files.write(_file, List.of("BEU_ONE one", "bad"));
		System.out.println(TestServer.run("BACKEND_USER_INFO.READ CMD_1_0 [{}]"));
	}
}
