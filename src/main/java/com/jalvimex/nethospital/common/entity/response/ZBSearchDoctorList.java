/*
 * Binds ZBBaseResponse's type argument to SearchDoctorListVo, with no members of its own.
 */
package com.jalvimex.nethospital.common.entity.response;

import com.jalvimex.nethospital.common.entity.vo.SearchDoctorListVo;

public class ZBSearchDoctorList extends ZBBaseResponse<SearchDoctorListVo> {
}
