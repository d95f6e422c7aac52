/*
 * Stand-in for the framework class com.lhs.ccb.sfw.remoting.dto.ReferenceDTO:
 * a reference to an object by its id.
 */
package com.lhs.ccb.sfw.remoting.dto;

import com.lhs.ccb.sfw.remoting.annotations.DTO;

@DTO
public class ReferenceDTO {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
