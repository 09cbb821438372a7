/*
 * Lists folders for an image picker: each row shows a folder's name, how many of its direct
 * children count as pictures, and one of those pictures as a thumbnail. Rows come from the path
 * list given at construction and reuse recycled views through a Holder stored as the view tag.
 */
package com.bridarix.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarix.R;
import com.bridarix.util.FilePathUtils;
import com.bridarix.util.ImageUtil;

import java.io.File;
import java.util.List;

public class ImageChooserAdapter extends BaseAdapter {

	private Context context;
	private List<String> dataList;

	/**
	 * @param context
	 * @param dataList
	 *            目录路径列表
	 */
	public ImageChooserAdapter(Context context, List<String> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows rather than failing.
		int count = 0; 
		if(dataList != null)
			count = dataList.size();
		
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			
			convertView = View.inflate(context, R.layout.item_list_image_chooser, null);
			holder.imageView = (ImageView)convertView.findViewById(R.id.image);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.count = (TextView)convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} 
		else {
			holder = (Holder) convertView.getTag();
		}

		// Each row rescans the folder on disk; listFiles gives null for a path that is not a
		// readable directory, so the loop is skipped, the count shows 0 and the default icon is
		// used.
		String path = dataList.get(position);
		File file = new File(path);
		File[] childs = file.listFiles();
		
		holder.name.setText(file.getName());
		
		// faceImg ends on the last picture found: children [a.txt, b.jpg, c.png] give count 2 and
		// faceImg 2, so c.png becomes the cover.
		int count = 0 , faceImg= -1;
		for(int i = 0 ; childs != null && i < childs.length ; i++){
			File child = childs[i];
			
			if(FilePathUtils.isPicture(child))
			{
				count ++;
				faceImg = i;
			}
		}
		
		holder.count.setText(count+"");
		
		if(faceImg != -1){
			ImageUtil.setImage(childs[faceImg].getAbsolutePath(), holder.imageView, 0);
		}
		else{
			holder.imageView.setImageResource(R.drawable.ic_pic);
		}

		return convertView;
	}

	class Holder {
		private ImageView imageView;
		private TextView name;
		private TextView count;
	}
}
