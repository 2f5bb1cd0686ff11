/*
 * Binds ZBBaseResponse's type argument to DoctorPaibanInfoVo, adding no fields or methods.
 */
package com.jalvimex.nethospital.common.entity.response;

import com.jalvimex.nethospital.common.entity.vo.DoctorPaibanInfoVo;

public class ZBDoctorPaiban extends ZBBaseResponse<DoctorPaibanInfoVo> {
}
