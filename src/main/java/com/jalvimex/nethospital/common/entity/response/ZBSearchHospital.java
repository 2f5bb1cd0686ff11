/*
 * Binds ZBBaseResponse's type argument to HospitalSearchVO; no members are added here.
 */
package com.jalvimex.nethospital.common.entity.response;

import com.jalvimex.nethospital.common.entity.vo.HospitalSearchVO;

public class ZBSearchHospital extends ZBBaseResponse<HospitalSearchVO> {
}
