/*
 * Binds ZBBaseResponse's type argument to HospitalInfoVo, adding no fields or methods.
 */
package com.jalvimex.nethospital.common.entity.response;

import com.jalvimex.nethospital.common.entity.vo.HospitalInfoVo;

public class ZBHospitalInfo extends ZBBaseResponse<HospitalInfoVo> {
}
