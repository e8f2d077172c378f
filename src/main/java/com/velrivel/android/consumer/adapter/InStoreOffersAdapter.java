/*
 * Shows offers held in a Gson JsonArray, one row per element, with its title, its description and
 * an image that Glide loads from the element's "image_url". The one-argument constructor starts
 * from an empty array, so the list shows no rows.
 */
package com.velrivel.android.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velrivel.android.consumer.R;

/**
 * In-store offers: title, description and image of each.
 */
public class InStoreOffersAdapter extends RecyclerView.Adapter<InStoreOffersAdapter.CustomViewHolder> {

    private final Context context;
    private final JsonArray items;

    public InStoreOffersAdapter(Context context) {
        // With an empty array getItemCount returns 0 and no row is ever bound.
        this(context, new JsonArray());
    }

    public InStoreOffersAdapter(Context context, JsonArray items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.in_store_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        // Each element must be a JSON object holding "title", "description" and "image_url". A
        // missing field makes get return null, and the getAsString call on it then throws.
        JsonObject offer = items.get(position).getAsJsonObject();
        holder.title.setText(offer.get("title").getAsString());
        holder.description.setText(offer.get("description").getAsString());
        // Glide is tied to the adapter's context, not the row. Loading into a view that is rebound
        // replaces its earlier request, so a recycled row does not get the image meant for another
        // offer.
        Glide.with(context).load(offer.get("image_url").getAsString()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CustomViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;
        final ImageView image;

        CustomViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
            image = view.findViewById(R.id.image);
        }
    }
}
