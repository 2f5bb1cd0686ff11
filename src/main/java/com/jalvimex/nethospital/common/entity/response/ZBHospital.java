/*
 * Fixes ZBBaseResponse's type argument to HospitalSearch, adding no fields or methods.
 */
package com.jalvimex.nethospital.common.entity.response;

import com.jalvimex.nethospital.common.entity.vo.HospitalSearch;

public class ZBHospital extends ZBBaseResponse<HospitalSearch> {
}
