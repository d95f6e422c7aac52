/*
 * Converts the PROTECTION_MODE column between its stored text code and a ProtectionClassification,
 * with NORMAL's code, char 65535, serving as the no-code marker in both directions.
 */
package com.ericsson.securityServer.protectionmode.dao.mapping;

import com.ericsson.securityServer.protectionmode.ProtectionClassification;

import org.eclipse.persistence.mappings.DatabaseMapping;
import org.eclipse.persistence.mappings.converters.Converter;
import org.eclipse.persistence.sessions.Session;

/**
 * This converter implementation is able to map between protectionMode in database and enum entry.
 */
public class ProtectionClassificationConverter implements Converter {

    @Override
    public Object convertDataValueToObjectValue(final Object pDataValue, final Session pSession) {
        String protectionMode = (String) pDataValue;
        // A null column becomes NORMAL; otherwise only the first character counts, so "V" yields
        // VIP and an unknown code such as "X" also falls back to NORMAL.
        return ProtectionClassification.getProtectionClassificationByCode(protectionMode != null ? protectionMode.charAt(0) : (char) 65535);
    }

    @Override
    public Object convertObjectValueToDataValue(final Object pObjectValue, final Session pSession) {
        char code = ((ProtectionClassification) pObjectValue).getCode();

        // NORMAL is written as an empty string rather than its marker character, while EMPLOYEE is
        // written as the Character 'E'.
        return (((char) 65535) == code ? "" : Character.valueOf(code));
    }

    @Override
    public void initialize(final DatabaseMapping pMapping, final Session pSession) {
        // no initialization required
    }

    @Override
    public boolean isMutable() {
        // False tells the persistence layer that converted values are never changed in place.
        return false;
    }

}
