/*
 * Lists DownloadInfo entries as DownloadHolder rows, reading the holder of a reused row back from
 * its view tag. Each bind gives the holder the current item, this adapter and the activity's
 * mHandler. setLists and removeHolder change the backing list without notifying, so the caller has
 * to refresh the view.
 */
package com.zalbetro.game.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalbetro.game.service.bean.DownloadInfo;
import com.zalbetro.game.ui.activity.DownloadManagerActivity;
import com.zalbetro.game.ui.holder.DownloadHolder;

import java.util.List;

public class DownLoadAdapter extends BaseAdapter implements View.OnClickListener {

    List<DownloadInfo> mSavedDownloadInfo;
    DownloadManagerActivity gameManagerActivity;

    public DownLoadAdapter(List<DownloadInfo> list, DownloadManagerActivity context) {
        mSavedDownloadInfo = list;
        gameManagerActivity = context;
    }

    public void setLists(List<DownloadInfo> mSavedDownloadInfo) {
        this.mSavedDownloadInfo = mSavedDownloadInfo;
    }

    @Override
    public int getCount() {
        return mSavedDownloadInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadHolder homeHolder;
        if (convertView == null) {
            homeHolder = new DownloadHolder();
            // The else branch casts getTag to DownloadHolder, so reuse depends on the holder's
            // view carrying that holder as its tag.
            convertView = homeHolder.convertView;
        } else {
            homeHolder = (DownloadHolder) convertView.getTag();
        }
        homeHolder.setData(mSavedDownloadInfo.get(position), gameManagerActivity);
        // The adapter and handler are handed over on every bind, including reused rows, so each
        // holder refers to the current adapter.
        homeHolder.setDowcloadAdapter(this, gameManagerActivity.mHandler);
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    public void removeHolder(DownloadInfo downloadInfo) {
        // Removes the first entry equal to downloadInfo and does not call notifyDataSetChanged
        // itself.
        mSavedDownloadInfo.remove(downloadInfo);
    }
}
