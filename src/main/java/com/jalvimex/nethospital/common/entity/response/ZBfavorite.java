/*
 * Fixes ZBBaseResponse's type argument to CollectionData, with no members of its own.
 */
package com.jalvimex.nethospital.common.entity.response;

import com.jalvimex.nethospital.common.entity.CollectionData;

public class ZBfavorite extends ZBBaseResponse<CollectionData> {


}
