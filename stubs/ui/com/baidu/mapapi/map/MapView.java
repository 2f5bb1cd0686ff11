// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MapView (served by no registry): no map tiles, a text showing the map's centre, zoom and markers, plus a logo child.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {

    private final TextView surface;
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new TextView(context);
        surface.setGravity(Gravity.CENTER);
        surface.setBackgroundColor(0xffe8e4d8);
        surface.setTextColor(0xff333333);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("地图");
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT));
        refresh();
    }

    public BaiduMap getMap() {
        return map;
    }

    void refresh() {
        MapStatus status = map.getMapStatus();
        surface.setText(status.target == null ? "" : status.target.latitude + ", "
                + status.target.longitude + "  zoom " + status.zoom + "  markers " + map.getOverlays().size());
    }

    /**
     * These lifecycle calls do nothing here, while Baidu's MapView pauses, resumes and releases
     * the map in them.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
