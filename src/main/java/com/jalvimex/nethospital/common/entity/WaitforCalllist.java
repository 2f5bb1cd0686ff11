/*
 * Middle layer of the nesting, holding the single WaitforCallJHList that WaitforCallData reaches
 * through its data field.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

public class WaitforCalllist implements Serializable {
    private static final long serialVersionUID = 1L;

    WaitforCallJHList jhlist;

    public WaitforCallJHList getJhlist() {
        return jhlist;
    }

    public void setJhlist(WaitforCallJHList jhlist) {
        this.jhlist = jhlist;
    }
}
