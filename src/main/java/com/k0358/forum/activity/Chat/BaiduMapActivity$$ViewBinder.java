/*
 * Binds the twelve map-screen views into the fields of a BaiduMapActivity, and later clears them,
 * using ButterKnife's finder. bind looks up each view by its resource id in the given source and
 * casts it to the field's type. unbind sets the same fields back to null, so the two lists must
 * name the same fields.
 */
package com.k0358.forum.activity.Chat;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.k0358.forum.R;

/**
 * The binder assigns the target's fields directly, so those fields must be visible from this
 * package. Typing on T lets the same code work for subclasses of the activity.
 */
public class BaiduMapActivity$$ViewBinder<T extends BaiduMapActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view here is required. findRequiredView fails when the id is missing from source, and
     * the quoted text names the field in that failure. castView then converts the view to the
     * field's declared type, so a layout that uses one of these ids for a view of another type
     * fails here at bind time.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_location_send, "field 'sendButton'");
        target.sendButton = finder.castView(view, R.id.btn_location_send, "field 'sendButton'");
        view = finder.findRequiredView(source, R.id.imb_back, "field 'imb_back'");
        target.imb_back = finder.castView(view, R.id.imb_back, "field 'imb_back'");
        view = finder.findRequiredView(source, R.id.tool_bar, "field 'tool_bar'");
        target.tool_bar = finder.castView(view, R.id.tool_bar, "field 'tool_bar'");
        view = finder.findRequiredView(source, R.id.baidu_mapView, "field 'mBaiduMapView'");
        target.mBaiduMapView = finder.castView(view, R.id.baidu_mapView, "field 'mBaiduMapView'");
        view = finder.findRequiredView(source, R.id.btn_zoom_in, "field 'btn_zoom_in'");
        target.btn_zoom_in = finder.castView(view, R.id.btn_zoom_in, "field 'btn_zoom_in'");
        view = finder.findRequiredView(source, R.id.btn_zoom_out, "field 'btn_zoom_out'");
        target.btn_zoom_out = finder.castView(view, R.id.btn_zoom_out, "field 'btn_zoom_out'");
        view = finder.findRequiredView(source, R.id.btn_reset_location, "field 'btn_reset_location'");
        target.btn_reset_location = finder.castView(view, R.id.btn_reset_location, "field 'btn_reset_location'");
        // The field and the layout id differ here: the field is locationRecyclerView while the id
        // is recyclerView.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'locationRecyclerView'");
        target.locationRecyclerView = finder.castView(view, R.id.recyclerView, "field 'locationRecyclerView'");
        view = finder.findRequiredView(source, R.id.rl_mylocation, "field 'rl_mylocation'");
        target.rl_mylocation = finder.castView(view, R.id.rl_mylocation, "field 'rl_mylocation'");
        view = finder.findRequiredView(source, R.id.tv_mylocation_name, "field 'tv_mylocation_name'");
        target.tv_mylocation_name = finder.castView(view, R.id.tv_mylocation_name, "field 'tv_mylocation_name'");
        view = finder.findRequiredView(source, R.id.image_selected, "field 'image_selected'");
        target.image_selected = finder.castView(view, R.id.image_selected, "field 'image_selected'");
        view = finder.findRequiredView(source, R.id.ll_location_detail, "field 'll_location_detail'");
        target.ll_location_detail = finder.castView(view, R.id.ll_location_detail, "field 'll_location_detail'");
    }

    /**
     * Drops every reference taken in bind, so the activity no longer holds its views. After this
     * call all twelve fields are null and must not be used.
     */
    @Override public void unbind(T target) {
        target.sendButton = null;
        target.imb_back = null;
        target.tool_bar = null;
        target.mBaiduMapView = null;
        target.btn_zoom_in = null;
        target.btn_zoom_out = null;
        target.btn_reset_location = null;
        target.locationRecyclerView = null;
        target.rl_mylocation = null;
        target.tv_mylocation_name = null;
        target.image_selected = null;
        target.ll_location_detail = null;
    }
}
