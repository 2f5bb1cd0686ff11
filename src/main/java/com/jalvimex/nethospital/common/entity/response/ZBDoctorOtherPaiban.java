/*
 * Fixes ZBBaseResponse's type argument to a List of DoctorOtherPaibanInfoVo, element type
 * included.
 */
package com.jalvimex.nethospital.common.entity.response;

import com.jalvimex.nethospital.common.entity.vo.DoctorOtherPaibanInfoVo;

import java.util.List;

public class ZBDoctorOtherPaiban extends ZBBaseResponse<List<DoctorOtherPaibanInfoVo>> {
}
