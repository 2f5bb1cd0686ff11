/*
 * Fixes ZBBaseResponse's type argument to TokenBean; the class declares no members itself.
 */
package com.jalvimex.nethospital.common.entity.response;

import com.jalvimex.nethospital.common.entity.TokenBean;

public class ZBGetToken extends ZBBaseResponse<TokenBean> {
}
