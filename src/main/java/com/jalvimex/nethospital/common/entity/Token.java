/*
 * Wraps one TOKEN string behind an instance getter and setter.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

public class Token implements Serializable {
    private static final long serialVersionUID = 1L;
   /**
    * Static, so every Token instance reads and writes this single value; setting it through one
    * object changes all.
    */
   private static String TOKEN;

    public String getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN;
    }


}
