/*
 * Reads and rewrites a plain-text back-end user file in which each non-comment line holds a user
 * name, whitespace and a password, with an optional '# ENCRYPTED' line marking the passwords as
 * encrypted. getBackEndUsers parses the whole file with the shared line pattern, then stamps each
 * user with its latest modification date from the password change history. updateBackEndUsers
 * re-reads the file and merges the changed users into the parsed set by user name. It then
 * encrypts any password not yet encrypted with an RSA public key, edits the matching lines in
 * place and writes the result through a temporary file that is moved over the original. _filePath
 * must be set through setFilePath before any call.
 */
package com.ericsson.securityServer.backenduser.filesystem;

import com.ericsson.securityServer.backenduser.BackEndUser;
import com.ericsson.securityServer.backenduser.BackEndUserDao;
import com.ericsson.securityServer.dao.mapping.PBackEndUserPasswordChangeHistory;
import com.ericsson.securityServer.domain.BackEndUserPasswordChangeHistory;
import com.lhs.ccb.func.ect.ComponentException;
import com.lhs.ccb.func.security.KeyReader;
import com.lhs.ccb.func.security.SecurityUtil;
import com.lhs.ccb.func.util.Base64;
import com.lhs.ccb.sfw.utilities.NullConversion;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component("fileSystemBackEndUserDao")
public class FileSystemBackEndUserDao implements BackEndUserDao
{
    private static final String TEMP_FILE_EXTENSION = ".TMP";

    private static final String ERROR_WRITING_FILE = "FUNC_FRMWK_SRV.CantUpdateFile";

    private static final String ENCRIPTED_DATA = "# ENCRYPTED";

    private static final String COMMENT_START = "#";

    /**
     * Group 1 is the user name (word characters), group 2 the whitespace run after it and group 3
     * the password up to the next whitespace; with find the match need not start at column one, so
     * for 'bscs   secret' the groups are 'bscs', '   ' and 'secret'.
     */
    private static final String MATCH_USERNAME_AND_PASSWORD = "(\\w+)([\\t\\s]+)(\\S+)";

    private Pattern _matchUserNameAndPasswordPattern = Pattern.compile(MATCH_USERNAME_AND_PASSWORD);

    private static final int USER_NAME = 1;

    private static final int DELIMITER = 2;

    private static final int PASSWORD = 3;

    /**
     * Matches every whitespace run followed by non-whitespace; setBackEndUsersIntoBuffer uses it
     * to swap the password text on a line.
     */
    private static final String MATCH_PASSWORD = "[\\t\\s]+\\S+";

    private static final String BACKEND_USER_NOT_FOUND = "SECSERVER.BackEndUserNotFound";

    /**
     * Passed as the target user so that getBackEndUsersFromBuffer returns every user instead of
     * one.
     */
    private static final String ALL_USERS = null;

    private static final String PUBLIC_KEY_FILE = "backEndUserServicePublic.key";

    private static final String WRONG_LAYOUT = "SECSERVER.WrongLayoutBackEndUserFile";

    private static final String ERROR_READING_FILE = "FUNC_FRMWK_SRV.id0203";

    private static final String ENCRYPTION_ERROR = "SECSERVER.EncryptionError";

    private String _filePath;

    @Resource
    private KeyReader _RSAKeyReader;

    @Resource
    private SecurityUtil _RSASecurityUtil;

    @Override
    public Set<BackEndUser> getBackEndUsers(String pUserName)
    {
        Set<BackEndUser> backEndUsers = getBackEndUsersFromBuffer(readFile(), pUserName);
        // An empty result skips the history lookup and returns an immutable empty set rather than
        // the parsed mutable one.
        if (backEndUsers != null && !backEndUsers.isEmpty())
        {
            List<BackEndUserPasswordChangeHistory> passwordChangeHistory;
            // One history query covers all found users, and each user is then matched by name; a
            // user with no history entry keeps a null modification date.
            passwordChangeHistory = PBackEndUserPasswordChangeHistory.getLastUserPasswordModifications(backEndUsers);
            for (BackEndUser backEndUser : backEndUsers)
            {
                backEndUser.setModificationDate(getModificationDateFromHistory(passwordChangeHistory,
                        backEndUser.getUserName()));
            }
            return backEndUsers;
        }
        return Collections.emptySet();
    }

    /**
     * Scans the list linearly and returns the date of the first entry whose user equals pUser, or
     * null when none matches.
     */
    private Timestamp getModificationDateFromHistory(List<BackEndUserPasswordChangeHistory> pBackEndUserPasswordChangeHistory, String pUser)
    {
        for (BackEndUserPasswordChangeHistory passwordHistory : pBackEndUserPasswordChangeHistory)
        {
            if (passwordHistory.getBscsUser().equals(pUser))
            {
                return passwordHistory.getModificationDate();
            }
        }
        return null;
    }

    private Set<BackEndUser> getBackEndUsersFromBuffer(List<String> pBscsPasswdBuffer, String pTargetUser)
    {
        boolean encryptedPasswords = false;
        boolean isTargetUserNullified = NullConversion.isNull(pTargetUser);
        // The marker must be a whole line equal to '# ENCRYPTED', anywhere in the file; if it is
        // present every parsed password is flagged encrypted, otherwise none is.
        if (pBscsPasswdBuffer.contains(ENCRIPTED_DATA))
        {
            encryptedPasswords = true;
        }
        Set<BackEndUser> backEndUsers = new HashSet<BackEndUser>(pBscsPasswdBuffer.size());
        Matcher matcher;
        String username;
        for (String line : pBscsPasswdBuffer)
        {
            // Comment and empty lines are skipped; any other line lacking a user name, whitespace
            // and a password aborts the whole parse with WRONG_LAYOUT.
            if (line.startsWith(COMMENT_START) || line.isEmpty())
            {
                continue;
            }
            matcher = _matchUserNameAndPasswordPattern.matcher(line);
            if (!matcher.find())
            {
                throw new ComponentException(WRONG_LAYOUT);
            }
            username = matcher.group(USER_NAME);
            if (isTargetUserNullified || pTargetUser.equals(username))
            {
                BackEndUser backEndUser = new BackEndUser();
                backEndUser.setUserName(username);
                backEndUser.setPassword(matcher.group(PASSWORD));
                backEndUser.setPasswordEncrypted(encryptedPasswords);
                backEndUsers.add(backEndUser);
                // For a single target user the scan stops at the first matching line, so later
                // lines with that name are ignored; when all users are read, a repeated name keeps
                // only the first line's entry because the set compares by name.
                if (!isTargetUserNullified)
                {
                    break;
                }
            }
        }
        return backEndUsers;
    }

    @Override
    public void updateBackEndUsers(Set<BackEndUser> pChangedBackEndUsers)
    {
        List<String> bscsPasswdBuffer = readFile();
        Set<BackEndUser> currentBackEndUsers = getBackEndUsersFromBuffer(bscsPasswdBuffer, ALL_USERS);

        // Every changed user must already exist in the file by name; otherwise nothing is written
        // and the file path is reported.
        if (!currentBackEndUsers.containsAll(pChangedBackEndUsers))
            throw new ComponentException(BACKEND_USER_NOT_FOUND, new Object[] { getFilePath() });

        // removeAll followed by addAll replaces each stored entry with the caller's object; since
        // equality is by name, addAll alone would keep the old entry and drop the new password.
        currentBackEndUsers.removeAll(pChangedBackEndUsers);
        currentBackEndUsers.addAll(pChangedBackEndUsers);
        // Users read from an unmarked file, and changed users not flagged encrypted, get their
        // password encrypted here. So the first update of a plain file encrypts every user in it,
        // and the marker line is then prepended so later reads treat all passwords as encrypted.
        checkPasswordEncryption(currentBackEndUsers);
        setBackEndUsersIntoBuffer(bscsPasswdBuffer, currentBackEndUsers);
        if (!bscsPasswdBuffer.get(0).startsWith(ENCRIPTED_DATA))
        {
            bscsPasswdBuffer.add(0, ENCRIPTED_DATA);
        }
        writeFile(bscsPasswdBuffer);
    }

    /**
     * For each user, rewrites the first non-comment line carrying that name and keeps its original
     * delimiter: 'bscs   old' becomes 'bscs   ' followed by the new password, while comments and
     * line order stay as they were.
     */
    private void setBackEndUsersIntoBuffer(List<String> pBscsPasswdBuffer, Set<BackEndUser> pBackEndUsers)
    {
        String encryptedPassword;
        for (BackEndUser backEndUser : pBackEndUsers)
        {
            int index = indexOf(pBscsPasswdBuffer, backEndUser.getUserName());
            // Every user passed here was parsed from this same buffer, so its line is expected to
            // be found.
            assert index != -1 : "Could not find the corresponding user name. Check indexOf() method";

            String line = pBscsPasswdBuffer.get(index);
            Matcher matcher = _matchUserNameAndPasswordPattern.matcher(line);
            if (matcher.find())
            {
                encryptedPassword = matcher.group(DELIMITER) + backEndUser.getPassword();
                line = line.replaceAll(MATCH_PASSWORD, encryptedPassword);
                pBscsPasswdBuffer.remove(index);
                pBscsPasswdBuffer.add(index, line);
            }
        }
    }

    private List<String> readFile()
    {
        try
        {
            // Reads the whole file as UTF-8; any I/O failure becomes a ComponentException carrying
            // the path and the cause.
            return Files.readAllLines(Paths.get(_filePath), Charset.forName("UTF-8"));
        }
        catch (IOException e)
        {
            throw new ComponentException(ERROR_READING_FILE, new Object[] { _filePath, e });
        }
    }

    private void writeFile(List<String> pBscsPasswdBuffer)
    {
        // The content goes to a sibling '.TMP' file first, so the target is replaced only after
        // the full content has been written; a failed write leaves the original file untouched.
        Path tempFile = Paths.get(_filePath + TEMP_FILE_EXTENSION);
        try
        {
            // truncate so a leftover temporary file cannot keep stale trailing content
            Files.write(tempFile, pBscsPasswdBuffer, Charset.forName("UTF-8"), StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING);
        }
        catch (IOException e)
        {
            throw new ComponentException(ERROR_WRITING_FILE, new Object[] { _filePath, e });
        }
        renameToTargetName(tempFile);
    }

    private void renameToTargetName(Path pTempFile)
    {
        Path targetFile = Paths.get(_filePath);
        try
        {
            // REPLACE_EXISTING lets the move overwrite the existing user file with the new
            // content.
            Files.move(pTempFile, targetFile, StandardCopyOption.REPLACE_EXISTING);
        }
        catch (IOException e)
        {
            throw new ComponentException(ERROR_WRITING_FILE, new Object[] { _filePath, e });
        }
    }

    private void checkPasswordEncryption(Set<BackEndUser> pCurrentBackEndUsers)
    {
        for (BackEndUser backEndUser : pCurrentBackEndUsers)
        {
            if (!backEndUser.isPasswordEncrypted())
            {
                backEndUser.setPassword(encryptPassword(backEndUser.getPassword()));
            }
        }
    }

    /**
     * Loads the RSA public key from backEndUserServicePublic.key on each call, encrypts the
     * password bytes (platform default charset) with it and returns the cipher bytes as Base64
     * text; a key read failure reports the key file name, and a crypto failure raises
     * ENCRYPTION_ERROR.
     */
    private String encryptPassword(String pPassword)
    {
        String passwordEncryptedStrBase64 = null;
        try
        {
            PublicKey publicKey = _RSAKeyReader.getPublicKey(PUBLIC_KEY_FILE);
            byte[] passwordEncryptedBytes = _RSASecurityUtil.getEncryptedBytes(pPassword.getBytes(), publicKey);
            passwordEncryptedStrBase64 = Base64.byteArrayToBase64(passwordEncryptedBytes);
        }
        catch (IOException e)
        {
            throw new ComponentException(ERROR_READING_FILE, new Object[] { PUBLIC_KEY_FILE, e });
        }
        catch (GeneralSecurityException e)
        {
            throw new ComponentException(ENCRYPTION_ERROR);
        }
        return passwordEncryptedStrBase64;
    }

    /**
     * Returns the first line whose user name matches, or -1; comment lines are skipped.
     */
    private int indexOf(List<String> pBuffer, String pUserName)
    {
        Matcher matcher;
        for (int index = 0; index < pBuffer.size(); index++)
        {
            String buffer = pBuffer.get(index);
            if (buffer.startsWith(COMMENT_START))
            {
                continue;
            }
            matcher = _matchUserNameAndPasswordPattern.matcher(buffer);
            if (matcher.find() && pUserName.equals(matcher.group(USER_NAME)))
            {
                return index;
            }
        }
        return -1;
    }

    /**
     * Must be called before any read or update; the path names the user file and, with '.TMP'
     * appended, its temporary copy.
     */
    public void setFilePath(String pFilePath)
    {
        _filePath = pFilePath;
    }

    private String getFilePath()
    {
        return _filePath;
    }

}
