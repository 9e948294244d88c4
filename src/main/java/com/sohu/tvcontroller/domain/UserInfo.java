/*
 * Holds passport, password, repassword and checkCode as public String fields, each starting as an
 * empty string.
 */
package com.sohu.tvcontroller.domain;

public class UserInfo {
    public String passport = "";
    public String password = "";
    public String repassword = "";
    public String checkCode = "";
}
