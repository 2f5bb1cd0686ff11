/*
 * Carries two lists of BookOrder objects, usedOrder and unUsedOrder, each filled and read through
 * plain accessors. Nothing here stops one order from sitting in both lists, and each list is null
 * until set.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.BookOrder;

import java.util.List;

public class BookOrderVo {
    private List<BookOrder> usedOrder;
    private List<BookOrder> unUsedOrder;

    public List<BookOrder> getUsedOrder() {
        return usedOrder;
    }

    public void setUsedOrder(List<BookOrder> usedOrder) {
        this.usedOrder = usedOrder;
    }

    public List<BookOrder> getUnUsedOrder() {
        return unUsedOrder;
    }

    public void setUnUsedOrder(List<BookOrder> unUsedOrder) {
        this.unUsedOrder = unUsedOrder;
    }
}
