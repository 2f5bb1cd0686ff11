/*
 * Fixes ZBBaseResponse's type argument to Collectionbean, adding no members of its own.
 */
package com.jalvimex.nethospital.common.entity.response;

import com.jalvimex.nethospital.common.entity.Collectionbean;

public class ZBCollent extends ZBBaseResponse<Collectionbean> {
}
