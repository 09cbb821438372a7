/*
 * Builds a menu dialog. A Builder collects item labels and one click listener, and create inflates
 * the menu layout, fills a list with the labels and wires the clicks. Tapping a row calls the
 * listener with the dialog and the row index, then dismisses. Tapping the backdrop or the cancel
 * label dismisses without calling the listener.
 */
package com.bridarix.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarix.R;

public class MenuDialog extends Dialog
{

	public MenuDialog(Context context, int theme)
	{
		super(context, theme);
	}

	public MenuDialog(Context context)
	{
		super(context);
	}

	public static class Builder
	{
		private Context context;
		private OnClickListener clItems;
		private String[] items;

		public Builder(Context context)
		{
			this.context = context;
		}

		/**
		 * Items and cl must both be non-null before the list is shown, since the adapter reads
		 * items for its count and rows and the row click calls cl.
		 */
		public Builder setItems(String[] items, OnClickListener cl)
		{
			this.items = items;
			this.clItems = cl;
			return this;
		}

		public MenuDialog create()
		{
			final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final MenuDialog dialog = new MenuDialog(context, R.style.dialogBaseTheme);
			dialog.setContentView(R.layout.dlg_menu);
			
			// One dismiss handler is shared by the backdrop layout and the cancel label.
			android.view.View.OnClickListener clCancel = new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			};

			RelativeLayout loBg = dialog.findViewById(R.id.lo_bg);
			TextView tvCancle = dialog.findViewById(R.id.tv_cancel);
			
			loBg.setOnClickListener(clCancel);
			tvCancle.setOnClickListener(clCancel);
			
			ListView list = dialog.findViewById(R.id.list_item);
			
			list.setAdapter(new BaseAdapter()
			{
				@Override
				public View getView(final int position, View convertView, ViewGroup parent)
				{
					if (convertView == null)
					{
						convertView = inflater.inflate(R.layout.item_menu, null);
					}
					
					TextView tvContent = convertView.findViewById(R.id.tv_content);
					tvContent.setText(items[position]);
					
					TextView tvLine = convertView.findViewById(R.id.tv_line);
					// The divider is hidden on the first row only; both states are set because a
					// recycled view that once sat at row 0 may be reused further down.
					if(position == 0)
					{
						tvLine.setVisibility(View.GONE);
					}
					else
					{
						tvLine.setVisibility(View.VISIBLE);
					}
					
					return convertView;
				}
				@Override
				public long getItemId(int position)
				{
					return position;
				}
				@Override
				public Object getItem(int position)
				{
					return items[position];
				}
				@Override
				public int getCount()
				{
					return items.length;
				}
			});
			
			list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
				{
					// The listener runs before dismiss is requested.
					clItems.onClick(dialog, position);
					dialog.dismiss();
				}});
			
			Window window = dialog.getWindow();
			// The attributes object is changed in place: 0.97 alpha makes the dialog slightly
			// see-through, and 0.7 sets how strongly the content behind it is dimmed once
			// FLAG_DIM_BEHIND is added.
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = 0.97f;
			lp.dimAmount=0.7f;
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			window.setWindowAnimations(R.style.contact_dailog_style);
			return dialog;
		}

		public void show()
		{
			Dialog dialog = create();
			
			dialog.show();
		}

	}
}
