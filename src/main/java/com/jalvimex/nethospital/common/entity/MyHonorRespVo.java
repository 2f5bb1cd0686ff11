/*
 * Wraps a list of MyHonor records under the field name xydlb; the list is null until set.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;
import java.util.List;

public class MyHonorRespVo implements Serializable{

	private List<MyHonor> xydlb;

	public List<MyHonor> getXydlb() {
		return xydlb;
	}

	public void setXydlb(List<MyHonor> xydlb) {
		this.xydlb = xydlb;
	}

}
