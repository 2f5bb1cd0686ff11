/*
 * Binds ZBBaseResponse's type argument to HospitalDetalDepts; no members are added here.
 */
package com.jalvimex.nethospital.common.entity.response;

import com.jalvimex.nethospital.common.entity.vo.HospitalDetalDepts;

public class ZBHospitalDepts extends ZBBaseResponse<HospitalDetalDepts> {
}
