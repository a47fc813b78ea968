// Stand-in for Baidu's map SDK (not served by any registry): what BaiduMap.addOverlay takes.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
