// Stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QZone (served by no registry): only its platform name.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
