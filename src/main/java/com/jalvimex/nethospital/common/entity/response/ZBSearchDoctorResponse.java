/*
 * Fixes ZBBaseResponse's type argument to ZBSearDoctorListData, adding no fields or methods.
 */
package com.jalvimex.nethospital.common.entity.response;

import com.jalvimex.nethospital.common.entity.ZBSearDoctorListData;

public class ZBSearchDoctorResponse extends ZBBaseResponse<ZBSearDoctorListData> {


}
