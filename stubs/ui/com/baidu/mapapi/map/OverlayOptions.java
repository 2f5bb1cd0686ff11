// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.OverlayOptions (served by no registry).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
