/*
 * Fixes ZBBaseResponse's type argument to SearchDataVo; the class declares no members itself.
 */
package com.jalvimex.nethospital.common.entity.response;

import com.jalvimex.nethospital.common.entity.vo.SearchDataVo;

public class ZBSearchData extends ZBBaseResponse<SearchDataVo> {
}
