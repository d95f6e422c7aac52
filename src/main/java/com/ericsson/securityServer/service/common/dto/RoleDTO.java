/*
 * Moves one role across the remoting layer as plain fields: a numeric id, name, description,
 * creation and modification dates, a modifiable indicator and a one-character status. validate
 * checks nothing, so any field, the id included, may be null.
 */
package com.ericsson.securityServer.service.common.dto;

import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/**
 * A role; status tells whether it exists in both systems (S), only in the database (N) or only
 * in IDM (I).
 */
@DTO
public class RoleDTO implements ValidateableDTO {

    protected Long id;
    protected String name;
    protected String description;
    /**
     * Both dates are stored as the caller's objects, not copies.
     */
    protected Date creationDate;
    protected Date modificationDate;
    /**
     * A Long rather than a Boolean. Its values are not interpreted anywhere in this class.
     */
    protected Long modifiableIndicator;
    protected Character status;

    public Long getId() {
        return id;
    }

    public void setId(Long pId) {
        id = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String pName) {
        name = pName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String pDescription) {
        description = pDescription;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date pCreationDate) {
        creationDate = pCreationDate;
    }

    public Date getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(Date pModificationDate) {
        modificationDate = pModificationDate;
    }

    public Long getModifiableIndicator() {
        return modifiableIndicator;
    }

    public void setModifiableIndicator(Long pModifiableIndicator) {
        modifiableIndicator = pModifiableIndicator;
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character pStatus) {
        status = pStatus;
    }

    @Override
    public void validate() {
    }

}
