/* Stand-in for the QQ Connect SDK (com.tencent.tauth / com.tencent.connect): plain, never signs in or shares. */
package com.tencent.connect.auth;

public class QQToken {
}
