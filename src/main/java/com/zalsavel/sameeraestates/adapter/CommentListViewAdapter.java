/*
 * Binds a list of comments to ListView rows, one row per list entry, showing the commenter's name
 * underlined, the comment text and its created time. Each row's three text views are looked up
 * once, when the row is inflated. They are kept in a ViewHolder stored as the view's tag, so
 * recycled rows skip the lookups. The list is held by reference, so each bind reads the caller's
 * list as it is at that moment.
 */
package com.zalsavel.sameeraestates.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.ResponseDAO.loadComments.LoadCommentsList;

import java.util.ArrayList;
import java.util.List;

public class CommentListViewAdapter extends BaseAdapter {
    private Context context;

    private Activity activity;
    private List<LoadCommentsList> commentList = new ArrayList<>();

    /**
     * Created on the first getView from the constructor's context, then reused for every later
     * row.
     */
    private LayoutInflater inflater = null;

    public CommentListViewAdapter(Context context, List<LoadCommentsList> commentList) {
        this.context = context;
        this.commentList = commentList;
    }


    @Override
    public int getCount() {
        // getView reads commentList.get(position) only for positions below this count, so an empty
        // list shows no rows.
        return commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (inflater == null)
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.inflate_comments_list_view, null);
            holder.commenter_name = (TextView) convertView.findViewById(R.id.commenter_name);
            holder.comment_content =    (TextView) convertView.findViewById(R.id.comment);
            holder.comment_created = (TextView) convertView.findViewById(R.id.comment_created);

            // The holder is stored as the tag so the else branch can get it back when this view
            // returns as convertView.
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.comment_content.setText(commentList.get(position).getCommentcontent());
        // OR-ing keeps the flags already set and adds underline. Because it runs on every bind, a
        // recycled row is always underlined.
        holder.commenter_name.setPaintFlags(holder.commenter_name.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // First and last name are joined by one space, e.g. "A" and "B" give "A B".
        holder.commenter_name.setText(commentList.get(position).getFirstName() + " " + commentList.get(position).getLastName());
        holder.comment_created.setText(commentList.get(position).getCreatedtime());



        return convertView;
    }

    /**
     * Caches the three text views found in one inflated row, so getView only sets text on recycled
     * rows.
     */
    private class ViewHolder {

        private TextView comment_content,commenter_name,comment_created;



    }
}
