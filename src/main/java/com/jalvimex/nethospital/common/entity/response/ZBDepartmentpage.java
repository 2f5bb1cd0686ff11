/*
 * Binds ZBBaseResponse's type argument to DepartmentPageVo, with no members of its own.
 */
package com.jalvimex.nethospital.common.entity.response;

import com.jalvimex.nethospital.common.entity.vo.DepartmentPageVo;

public class ZBDepartmentpage extends ZBBaseResponse<DepartmentPageVo> {
}
