/*
 * Groups a list of WaitforcallQListInfo entries with three strings, qcode, qmsg and qtime, that
 * sit beside it. Nothing parses or checks these strings, and the list reference is stored as given
 * rather than copied.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;
import java.util.List;

public class WaitforCallJHList implements Serializable {
    private static final long serialVersionUID = 1L;
    private String qcode;
    /**
     * Null until setQlist is called, so code that loops over getQlist must check for null first.
     */
    private List<WaitforcallQListInfo> qlist;
    private String qmsg;
    private String qtime;

    public List<WaitforcallQListInfo> getQlist() {
        return qlist;
    }

    public void setQlist(List<WaitforcallQListInfo> qlist) {
        this.qlist = qlist;
    }

    public String getQcode() {
        return qcode;
    }

    public void setQcode(String qcode) {
        this.qcode = qcode;
    }

    public String getQtime() {
        return qtime;
    }

    public void setQtime(String qtime) {
        this.qtime = qtime;
    }

    public String getQmsg() {
        return qmsg;
    }

    public void setQmsg(String qmsg) {
        this.qmsg = qmsg;
    }
}
