/*
 * Binds ZBBaseResponse's type argument to DepartmentItemDataVo; the class declares no members
 * itself.
 */
package com.jalvimex.nethospital.common.entity.response;

import com.jalvimex.nethospital.common.entity.vo.DepartmentItemDataVo;

public class ZBDepartmentItem extends ZBBaseResponse<DepartmentItemDataVo> {
}
