/*
 * Stand-in for the framework class com.lhs.ccb.func.ect.ErrorDictionary:
 * turns an error code and its arguments into a text. The texts come from the classpath
 * file errorDictionary.properties (java.text.MessageFormat patterns); a code without a
 * text is returned as it is.
 */
package com.lhs.ccb.func.ect;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;

public final class ErrorDictionary {

    private static final String RESOURCE = "errorDictionary.properties";

    private static final ErrorDictionary INSTANCE = new ErrorDictionary();

    private final Properties _texts = new Properties();

    private ErrorDictionary() {
        try (InputStream in = ErrorDictionary.class.getClassLoader().getResourceAsStream(RESOURCE)) {
            if (in != null) {
                _texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + RESOURCE, e);
        }
    }

    public static ErrorDictionary getInstance() {
        return INSTANCE;
    }

    /**
     * @return the code's text formatted with the arguments, or the code itself when the
     *         dictionary has no text for it
     */
    public String getErrorMessage(String pErrorCode, Object[] pArguments, Locale pLocale) {
        if (pErrorCode == null) {
            return null;
        }
        String text = _texts.getProperty(pErrorCode);
        if (text == null) {
            return pErrorCode;
        }
        MessageFormat format = new MessageFormat(text, pLocale == null ? Locale.getDefault() : pLocale);
        return format.format(pArguments == null ? new Object[0] : pArguments);
    }
}
