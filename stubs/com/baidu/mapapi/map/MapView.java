// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a plain view that draws a Web-Mercator grid
// around the map centre with the markers; dragging it moves the centre and reports the new status
// (onMapStatusChangeStart, onMapStatusChange, onMapStatusChangeFinish) to the BaiduMap listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

    private static final int TILE = 256;

    private final BaiduMap baiduMap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baiduMap = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return baiduMap;
    }

    // 释放地图：不再向监听器报告拖动
    public void onDestroy() {
        baiduMap.statusChangeListener = null;
    }

    // 世界像素坐标 (Web 墨卡托)
    private static double worldSize(float zoom) {
        return TILE * Math.pow(2, zoom);
    }

    private static double worldX(LatLng latLng, double size) {
        return (latLng.longitude + 180) / 360 * size;
    }

    private static double worldY(LatLng latLng, double size) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    private static LatLng fromWorld(double x, double y, double size) {
        double longitude = x / size * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, longitude);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        BaiduMap.OnMapStatusChangeListener listener = baiduMap.statusChangeListener;
        // Only one-finger drags are handled, and other actions go to View's default, so there is
        // no pinch or double-tap zoom as in the SDK.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (dx == 0 && dy == 0) {
                    return true;
                }
                if (!dragging) {
                    dragging = true;
                    if (listener != null) {
                        listener.onMapStatusChangeStart(baiduMap.mapStatus);
                        listener.onMapStatusChangeStart(baiduMap.mapStatus, BaiduMap.OnMapStatusChangeListener.REASON_GESTURE);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                // 地图随手指移动，中心点反向移动
                MapStatus status = baiduMap.mapStatus;
                double size = worldSize(status.zoom);
                LatLng target = fromWorld(worldX(status.target, size) - dx, worldY(status.target, size) - dy, size);
                baiduMap.mapStatus = new MapStatus.Builder().target(target).zoom(status.zoom).build();
                invalidate();
                if (listener != null) {
                    listener.onMapStatusChange(baiduMap.mapStatus);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (listener != null) {
                        listener.onMapStatusChangeFinish(baiduMap.mapStatus);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MapStatus status = baiduMap.mapStatus;
        double size = worldSize(status.zoom);
        double centerX = worldX(status.target, size);
        double centerY = worldY(status.target, size);
        float halfW = getWidth() / 2f;
        float halfH = getHeight() / 2f;

        canvas.drawColor(Color.rgb(245, 243, 238));
        // 3 空白地图，不画网格
        if (baiduMap.mapType != 3) {
            paint.setColor(Color.rgb(210, 206, 198));
            paint.setStrokeWidth(1);
            for (float x = (float) ((halfW - centerX) % TILE); x < getWidth(); x += TILE) {
                canvas.drawLine(x, 0, x, getHeight(), paint);
            }
            for (float y = (float) ((halfH - centerY) % TILE); y < getHeight(); y += TILE) {
                canvas.drawLine(0, y, getWidth(), y, paint);
            }
        }

        for (Overlay overlay : baiduMap.overlays) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlay;
            float x = (float) (halfW + worldX(marker.position, size) - centerX);
            float y = (float) (halfH + worldY(marker.position, size) - centerY);
            if (marker.icon != null && marker.icon.bitmap == null) {
                marker.icon.bitmap = BitmapFactory.decodeResource(getResources(), marker.icon.resourceId);
            }
            if (marker.icon != null && marker.icon.bitmap != null) {
                // 图标底边中点对准坐标
                canvas.drawBitmap(marker.icon.bitmap, x - marker.icon.bitmap.getWidth() / 2f, y - marker.icon.bitmap.getHeight(), paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(x, y, 12, paint);
            }
        }
    }
}
