/*
 * Binds ZBBaseResponse's type argument to HomedataVo, with no members of its own.
 */
package com.jalvimex.nethospital.common.entity.response;

import com.jalvimex.nethospital.common.entity.vo.HomedataVo;

public class ZBHomeGetData extends ZBBaseResponse<HomedataVo> {
}
