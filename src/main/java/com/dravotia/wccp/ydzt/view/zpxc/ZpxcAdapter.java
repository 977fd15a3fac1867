/*
 * Binds each SwindleItemBean to a row: the title with its type in parentheses, a thumbnail and
 * remark taken from the item's first non-null detail group, and the creation time. Each view comes
 * from getHolderView, called on either a recycled row or a freshly inflated one.
 */
package com.dravotia.wccp.ydzt.view.zpxc;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotia.wccp.utils.DateUtils;
import com.dravotia.wccp.utils.FileUtils;
import com.dravotia.wccp.view.BaseAdapter;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindleDetailBean;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindleItemBean;
import com.telmevia.daemon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZpxcAdapter extends BaseAdapter<SwindleItemBean>{

	public ZpxcAdapter(Context ctx,List<SwindleItemBean> items) {
		super(ctx,items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.zpxc_listview_item, parent, false);
		}
		TextView title = getHolderView(convertView, R.id.title);
		TextView content = getHolderView(convertView, R.id.content);
		TextView time = getHolderView(convertView, R.id.zpxc_item_time);
		ImageView avator = getHolderView(convertView, R.id.avator); 
		SwindleItemBean bean = getItem(position);
		// A type that is null or the text "null" leaves the title bare; otherwise the title reads
		// "Title(Type)".
		if(bean.getSwindleType()==null||bean.getSwindleType().equals("null")){
			title.setText(bean.getTitle());
		}else{
			title.setText(bean.getTitle()+"("+bean.getSwindleType()+")");
		}
		Log.i(TAG, position+"title:"+bean.getTitle());
		ArrayList<SwindleDetailBean> fileGroupList = mItems.get(position).getFileGroupList();
		// A recycled row is cleared first, so an item without a group or remark shows none.
		avator.setImageDrawable(null);
		content.setText("");
		if(fileGroupList!=null&&fileGroupList.size()>0){
			for(int i=0;i<fileGroupList.size();i++){
				Log.i(TAG,"remark:"+fileGroupList.get(i).getRemark()+",pics:"+fileGroupList.get(i).getFileNames());
				SwindleDetailBean picBean = fileGroupList.get(i);
				if(picBean!=null){
					// File names are joined by "#" and only the first one is shown, loaded as a
					// PNG from the download folder, so "a1#b2" shows a1.png.
					String[] pics = picBean.getFileNames().split("#");
					avator.setImageURI(Uri.fromFile(new File(FileUtils.getDownloadFilePath()+"/"+pics[0]+".png")));
					String remark = picBean.getRemark();
					// A remark that is null or the text "null" leaves the content empty, as
					// cleared above.
					if(remark!=null&&!remark.equals("null")){
						content.setText(remark+"");
					}
					// The loop stops at the first non-null group, so later groups never change the
					// row.
					break;
				}
			}
		}
		time.setText(DateUtils.formatDateByMills(bean.getCreatedDate(),3));
		return convertView;
	}
	@Override
	protected void init() {
		
	}

}
