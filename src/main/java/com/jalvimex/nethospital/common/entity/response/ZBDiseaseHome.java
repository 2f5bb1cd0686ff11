/*
 * Fixes ZBBaseResponse's type argument to DiseaseHomeDataVo, adding no fields or methods.
 */
package com.jalvimex.nethospital.common.entity.response;

import com.jalvimex.nethospital.common.entity.vo.DiseaseHomeDataVo;

public class ZBDiseaseHome extends ZBBaseResponse<DiseaseHomeDataVo> {
}
