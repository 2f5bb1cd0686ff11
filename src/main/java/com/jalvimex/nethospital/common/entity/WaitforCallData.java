/*
 * Outermost wrapper of a three-level nesting: data holds a WaitforCalllist, whose jhlist holds the
 * queue list.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

public class WaitforCallData implements Serializable {
    private static final long serialVersionUID = 1L;
    WaitforCalllist data;

    public WaitforCalllist getData() {
        return data;
    }

    public void setData(WaitforCalllist data) {
        this.data = data;
    }
}
