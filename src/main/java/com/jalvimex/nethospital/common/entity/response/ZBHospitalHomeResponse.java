/*
 * Fixes ZBBaseResponse's type argument to HospitalDetialVo, with no members of its own.
 */
package com.jalvimex.nethospital.common.entity.response;

import com.jalvimex.nethospital.common.entity.vo.HospitalDetialVo;

public class ZBHospitalHomeResponse extends ZBBaseResponse<HospitalDetialVo> {
}
