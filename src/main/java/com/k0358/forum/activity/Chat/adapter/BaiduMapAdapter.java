/*
 * Lists nearby places as RecyclerView rows that show name and address, and marks the selected row.
 * The list only grows through addAllList and is emptied by clearLocationData, which also drops the
 * selection. selectedPosition is the one piece of state that binding and taps share. A tap stores
 * the tapped row's adapter position, rebinds every row so the mark moves, and then reports that
 * position to the single registered OnLocationClick.
 */
package com.k0358.forum.activity.Chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.k0358.forum.R;
import com.k0358.forum.entity.pai.PaiLocationPoiEntity.ResultEntity.PoisEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The places near the chosen point; a tapped row is marked as the selected one.
 */
public class BaiduMapAdapter extends RecyclerView.Adapter<BaiduMapAdapter.LocationViewHolder> {

    private LayoutInflater inflater;
    private List<PoisEntity> locationList = new ArrayList<>();
    /**
     * -1 matches no position, so no row shows the mark until a tap sets this field;
     * clearLocationData sets it back to -1.
     */
    private int selectedPosition = -1;
    private OnLocationClick onLocationClick;

    public BaiduMapAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addAllList(List<PoisEntity> list) {
        // Appends after any rows already held, so a caller that wants to replace the list clears
        // it first. selectedPosition is left as it is.
        locationList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearLocationData() {
        locationList.clear();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one. Null is allowed
     * because the tap handler checks for it.
     */
    public void addOnLocationClick(OnLocationClick onLocationClick) {
        this.onLocationClick = onLocationClick;
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocationViewHolder(inflater.inflate(R.layout.item_baidu_map_location, parent, false));
    }

    @Override
    public void onBindViewHolder(final LocationViewHolder holder, int position) {
        PoisEntity entity = locationList.get(position);
        holder.tv_name.setText(entity.getName());
        holder.tv_address.setText(entity.getAddr());
        // INVISIBLE, not GONE, keeps the space the mark takes, so the row layout does not change
        // with selection.
        holder.image_selected.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not taken from the bound position, so it stays
                // right if rows moved without a rebind. It is RecyclerView.NO_POSITION (-1) while
                // a data change is still pending, and then no row is marked.
                selectedPosition = holder.getAdapterPosition();
                // Every row is rebound because the previously marked row only updates its mark
                // when it is bound again.
                notifyDataSetChanged();
                if (onLocationClick != null) {
                    onLocationClick.OnClick(selectedPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return locationList.size();
    }

    public interface OnLocationClick {
        void OnClick(int position);
    }

    static class LocationViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_address;
        ImageView image_selected;

        LocationViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_location_name);
            tv_address = itemView.findViewById(R.id.tv_location_address);
            image_selected = itemView.findViewById(R.id.image_location_selected);
        }
    }
}
