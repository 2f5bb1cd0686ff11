/*
 * Binds ZBBaseResponse's type argument to DoctorHomeInfoVo; no members are added here.
 */
package com.jalvimex.nethospital.common.entity.response;

import com.jalvimex.nethospital.common.entity.vo.DoctorHomeInfoVo;

public class ZBDoctorInfo extends ZBBaseResponse<DoctorHomeInfoVo> {
}
