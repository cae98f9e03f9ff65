/*
 * Supplies a RecyclerView with one row per built-in command. onCreateViewHolder inflates the
 * command_item layout and keeps its three views in a ViewHolder. onBindViewHolder then fills those
 * views from the item at that row's position. The list is held by reference and not copied.
 */
package com.Ralnotor.jarvis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Binds the built-in commands to rows of the commands list, one row per item in the list's order.
 */
public class CommandAdapter extends RecyclerView.Adapter<CommandAdapter.ViewHolder> {
    private List<PredefinedCommandItem> commandsList;
    private Context context;

    public CommandAdapter(List<PredefinedCommandItem> commandsList, Context context) {
        this.commandsList = commandsList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are built for it.
        View view = LayoutInflater.from(context).inflate(R.layout.command_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position lies in 0..size-1, as getItemCount reports, and getThumbnail must give a
        // drawable resource id because setImageResource takes one.
        PredefinedCommandItem item = commandsList.get(position);
        holder.head.setText(item.getHead());
        holder.desc.setText(item.getDesc());
        holder.thumbnail.setImageResource(item.getThumbnail());
    }

    @Override
    public int getItemCount() {
        return commandsList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView head;
        TextView desc;
        ImageView thumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per row, so binding a recycled row makes no
            // findViewById calls.
            head = itemView.findViewById(R.id.head);
            desc = itemView.findViewById(R.id.desc);
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }
}
