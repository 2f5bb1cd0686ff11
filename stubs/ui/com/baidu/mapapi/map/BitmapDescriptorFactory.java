// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptorFactory (served by no registry).
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
