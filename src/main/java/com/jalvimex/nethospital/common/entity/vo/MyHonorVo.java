/*
 * Pairs the string xyd with a MyHonorRespVo held in a field named list, though that field holds a
 * single object rather than a collection.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.MyHonorRespVo;

public class MyHonorVo {
    private String xyd;
    private MyHonorRespVo list;

    public String getXyd() {
        return xyd;
    }

    public void setXyd(String xyd) {
        this.xyd = xyd;
    }

    public MyHonorRespVo getList() {
        return list;
    }

    public void setList(MyHonorRespVo list) {
        this.list = list;
    }
}
