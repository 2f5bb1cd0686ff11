// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptor (served by no registry): the icon's resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
