/*
 * Binds a list of TaixinDataItem records to rows of a ListView-style adapter and turns each row's
 * button into the next action for that record. Each row's status text, button label, colour and
 * click handler are chosen from the item's status, voice_status, upload_status, download_status
 * and check fields. The choice also depends on whether the list is TYPE.loc or cloud and on nType,
 * which is 4 when tj is set and 1 otherwise. An action either opens an activity or posts a request
 * code through the inherited doConnection. The request codes are 10011 (upload record), 10061
 * (download record) and 10062 (check count), and doFetchData, doProcessData and doErrorData switch
 * on the same codes. The adapter-wide fields start, id, status and mTaixin are overwritten on
 * every click, so a result handler works on whichever record was clicked last. Audio files leave
 * through TaixinFileUpload after the record upload succeeds, and arrive through DownLoadTask,
 * which calls back updateUI.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarix.PWYApp;
import com.bridarix.util.DialogToastUtil;
import com.bridarix.util.FilePathUtils;
import com.bridarix.util.ILog;
import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.AlertDialogEx.Builder;
import com.selbetor.jl.jlyf.Base.CommonAdapter;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.TaixinManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.gen.DbTaixin;
import com.selbetor.jl.jlyf.gen.daohelp.DbTaixinUtil;
import com.selbetor.jl.jlyf.model.FileInfo;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Taixin;
import com.selbetor.jl.jlyf.task.DownLoadTask;
import com.selbetor.jl.jlyf.task.DownLoadTask.UpdateUI;
import com.selbetor.jl.jlyf.upload.TaixinFileUpload;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.util.Constant;
import com.selbetor.jl.jlyf.view.activity.newTemp.BaseDataActivity.TYPE;
import com.selbetor.jl.jlyf.view.activity.newTemp.TaixinJianhuActivity;
import com.selbetor.jl.jlyf.view.activity.taxin.NewTaixinActivity;

import java.io.File;
import java.util.List;

public class TaixinDataAdapter extends CommonAdapter implements UpdateUI {

	private Context ct;
	private TYPE enumType;
	private List<TaixinDataItem> datas;

	/**
	 * Server id of a record, taken from its database row by selectUploadStatus or from a
	 * successful upload. goOnupLoad treats a non-null value as "metadata already on the server"
	 * and sends only the audio. It is shared by all rows and keeps its last value when a lookup
	 * finds no row.
	 */
	private String id;
	/**
	 * Per-position progress holders, indexed by the same position as datas; when non-null it must
	 * be at least as long as datas, and when null no percentage is ever shown.
	 */
	private List<FileInfo> mListInfo;

	/**
	 * Selects nType 4, the "tjy" upload folder and the TjTxy audio name; when false, "txy" and
	 * TxTxy are used instead.
	 */
	private boolean tj;
	private TaixinManage mTaixinManage;
	/**
	 * Payload for the pending request; upload() replaces it, and cloud and check-count clicks
	 * mutate it in place before doConnection.
	 */
	private Taixin mTaixin;
	private int nType;
	/**
	 * Timestamp (item.param) of the record last clicked or uploaded; upLoadSoundFile uses it to
	 * find the database row and the .wav file, so it must not change before the 10011 result
	 * arrives.
	 */
	private long start;
	private long end;
	/**
	 * Last value read from the app-wide getTjxMap for a timestamp; only 0 allows a new upload, any
	 * other value gets the "正在上传中" toast or a disabled button.
	 */
	private int status = 0;

	/**
	 * With auto set, the first bind of position 0 in a local list starts one upload, and
	 * autoUploadStarted keeps it to one per adapter instance.
	 */
	private boolean auto;
	private boolean autoUploadStarted;

	public TaixinDataAdapter(Context context, TYPE enumType, List<TaixinDataItem> datas, boolean tj,
							 List<FileInfo> fileInfo, boolean auto) {

		super(context);
		nType = 1;
		this.ct = context;
		this.enumType = enumType;
		this.datas = datas;
		this.tj = tj;
		if (tj) {
			nType = 4;
		}

		mListInfo = fileInfo;
		mTaixinManage = new TaixinManage(context);
		mTaixin = new Taixin();
        this.auto = auto;
	}

	@Override
	public int getCount() {

		// A null list is shown as empty rather than failing.
		return datas != null ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		FileInfo fileInfo = null;
		if(mListInfo != null) {
			// The progress holder is taken from the same position as the row, so the two lists
			// must stay aligned.
			fileInfo = mListInfo.get(position);
		}

		// Standard view-holder reuse: a new row is inflated only when the list offers none to
		// recycle.
		if (null == convertView) {
			holder = new Holder();
			convertView = View.inflate(ct, R.layout.item_taixin_data, null);

			holder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
			holder.btnUpload = (Button) convertView.findViewById(R.id.btn_upload);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}

		final TaixinDataItem item = datas.get(position);

		holder.tvDate.setText(item.date);
		holder.tvTime.setText(item.time);
		// A recycled row may have been disabled for another record, so the button is re-enabled
		// before the state logic decides again.
		holder.btnUpload.setEnabled(true);

		//首先查询该item数据的上传状态
		if(enumType == TYPE.loc){
			// Reloads upload_status and voice_status from the database before they are read below;
			// as a side effect this also sets the shared id.
			selectUploadStatus(item);
		}

		//胎心
		if (nType == 4) {
			// 本地
			if (enumType == TYPE.loc) {
				if(item.status == 0){
					if(item.voice_status == 0){
						holder.tvStatus.setText("未上传");
						holder.btnUpload.setText("上传");
						holder.btnUpload.setBackgroundResource(R.drawable.blue_shape);
					}else{
						// Example: progress 3 and count 8 give 3*100/8 = 37 by integer division,
						// shown as "37%"; a count of 0 skips the text so there is no division by
						// zero.
						int progress = fileInfo != null ? fileInfo.progress : 0;
						int count = fileInfo != null ? fileInfo.count : 0;

						if(count != 0){
							holder.tvStatus.setText(progress * 100 / count +"%");
						}

						// item.param must hold a Long timestamp; the cast fails for any other
						// type.
						status = PWYApp.getInstance().getTjxMap(((Long)item.param));
						// upload_status 1 with map value 0 means nothing is uploading now, so a
						// retry is offered; a non-zero map value greys the button out while the
						// upload runs.
						if (item.upload_status == 1) {
							if(status == 0){
								holder.btnUpload.setBackgroundResource(R.drawable.blue_shape);
								holder.btnUpload.setEnabled(true);
								holder.btnUpload.setText("上传");
							}else{
								holder.btnUpload.setBackgroundResource(R.drawable.gray_shape);
								holder.btnUpload.setEnabled(false);
								holder.btnUpload.setText("提交解读");
							}
						} else if(item.upload_status == 2){
							holder.btnUpload.setBackgroundResource(R.drawable.blue_shape);
							holder.btnUpload.setEnabled(true);
							holder.btnUpload.setText("上传");
						}
					}
				} else if((item.voice_status==0)|(item.voice_status==2)){
					setUploadedStatus(holder, item);
				} else {
					int progress = fileInfo != null ? fileInfo.progress : 0;
					int count = fileInfo != null ? fileInfo.count : 0;

					if(count !=0 ){
						holder.tvStatus.setText(progress * 100 / count +"%");
					}

					status = PWYApp.getInstance().getTjxMap(((Long)item.param));
					if(count != 0){
						ILog.y((progress * 100 / count) +"%");
					}
					if (item.upload_status == 1) {
						if(status == 0){
							holder.btnUpload.setBackgroundResource(R.drawable.blue_shape);
							holder.btnUpload.setEnabled(true);
							holder.btnUpload.setText("上传");
						}else{
							holder.btnUpload.setBackgroundResource(R.drawable.gray_shape);
							holder.btnUpload.setEnabled(false);
							holder.btnUpload.setText("提交解读");
						}
					} else if(item.upload_status == 2){
						holder.btnUpload.setBackgroundResource(R.drawable.blue_shape);
						holder.btnUpload.setEnabled(true);
						holder.btnUpload.setText("上传");
					}
				}
			} else {
				//云端
				if (item.check) {
					// A cloud record with check set, or with download_status 1, is shown as
					// downloadable; download_status 0 or 2 shows the reading state instead.
					setNodonwloadStatus(holder, item);
				} else {
					if(item.download_status == 1){
						setNodonwloadStatus(holder, item);
					}else if((item.download_status==0)|(item.download_status==2)){
						setUploadedStatus(holder, item);
					}
				}
			}
		}  else {

			// 本地
			if (enumType == TYPE.loc) {

				// nType 1 rows have no reading workflow: local rows are only "上传" or "查看", and
				// cloud rows are only "下载" or "查看".
				if(item.status == 0){
					if(item.voice_status == 0){
						holder.tvStatus.setText("未上传");
					}else{
						int progress = fileInfo != null ? fileInfo.progress : 0;
						int count = fileInfo != null ? fileInfo.count : 0;
						if(count != 0){
							holder.tvStatus.setText(progress * 100 / count +"%");
						}
					}

					holder.btnUpload.setText("上传");
					holder.btnUpload.setBackgroundResource(R.drawable.blue_shape);

				} else if (item.status == 1) {
					holder.tvStatus.setText("已上传");
					holder.btnUpload.setText("查看");
					holder.btnUpload.setBackgroundResource(R.drawable.yellow_shape);
				}
			} else {
				// 云端
				if (item.check) {
					holder.btnUpload.setText("下载");
					holder.btnUpload.setBackgroundResource(R.drawable.blue_shape);
					holder.tvStatus.setText("已上传");
				}else{
					if(item.download_status == 1){
						holder.btnUpload.setText("下载");
						holder.btnUpload.setBackgroundResource(R.drawable.blue_shape);
						holder.tvStatus.setText("已上传");
					}else if((item.download_status==0)|(item.download_status==2)){
						holder.tvStatus.setText("已上传");
						holder.btnUpload.setText("查看");
						holder.btnUpload.setBackgroundResource(R.drawable.yellow_shape);
					}
				}
			}

		}

		// 添加自动测试之后自动上传
		if(enumType==TYPE.loc&&position==0){
			if(auto && !autoUploadStarted){
				TaixinDataItem itemData = datas.get(position);
				selectUploadStatus(itemData);
				if(id == null){
					if(mListInfo != null) {
						// Position 0 of the progress list belongs to the row being auto-uploaded.
						fileInfo = mListInfo.get(0);
					}
					autoUploadStarted = true;
					start = ((Long) itemData.param);
					uploadFile(itemData, fileInfo);
				}
			}
		}

		// The listener is an inner class, so it needs a final copy of the progress holder that
		// this bind chose.
		final FileInfo finalFileInfo = fileInfo;
		holder.btnUpload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 本地
				if (enumType == TYPE.loc) {
					// 点击时首先更新start
					start = ((Long) item.param);
					if (item.status == 0){ // 未上传

						status = PWYApp.getInstance().getTjxMap(((Long)item.param));
						if(status == 0){
							uploadFile(item, finalFileInfo);
						}else{
							Toast.makeText(ct,"正在上传中...",Toast.LENGTH_SHORT).show();
						}

					} else if((item.voice_status == 2) | (item.voice_status == 0)){
						if (item.status == 1) { // 未解读

							if (nType == 4) { // 胎心

								// 查询次数后再次进入
								type = 2;
								mTaixin.setTjId(item.id);
								mTaixin.setItem(item);
								showDialog(ct,"正在加载中...", true);
								doConnection(10062);

							} else {
								openFetalHeartHistory(item);
							}
						} else if ((item.status == 3 )|( item.status ==4)){ // 已解读

							openMonitorReview(item);
						}

					} else {
						start = ((Long) item.param);
						status = PWYApp.getInstance().getTjxMap(((Long)item.param));

						if(status == 0){
							uploadFile(item, finalFileInfo);
						}else{
							Toast.makeText(ct,"正在上传中...",Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					// 云端
					if (item.check) {
						// Fetches the full record from the server via 10061; saveRemoteData then
						// stores it and offers the audio download.
						type = 1;
						mTaixin.setTjId(item.id);
						mTaixin.setTjJckssjStamp(((Long) item.param));
						mTaixin.setTjJcjssjStamp(item.end);
						mTaixin.setItem(item);
						showDialog(ct,"正在下载...", false);
						doConnection(10061);
					} else {
						if (nType == 4) {

							// download_status 1 skips the 10061 request and goes straight to the
							// audio prompt, using a fresh Taixin built from the item's timestamp
							// and txy name.
							if (item.download_status == 1) {
								Taixin mTaixin = new Taixin();
								mTaixin.setTjJckssjStamp((long) item.param);
								mTaixin.setItem(item);
								mTaixin.setTjTxy(item.txy);
								showAlert(mTaixin);
							} else if (item.status == 1) {// 1 未解读
								// 查询次数后再次进入
								type = 2;
								mTaixin.setTjId(item.id);
								mTaixin.setItem(item);
								showDialog(ct,"正在加载中...", true);
								doConnection(10062);
							} else if ((item.status == 3)|(item.status==4)) {

								openMonitorReview(item);

							}
						} else {
							if (item.download_status == 1) {
								Taixin mTaixin = new Taixin();
								mTaixin.setTjJckssjStamp((long) item.param);
								mTaixin.setItem(item);
								// The nType 1 branch fills TxTxy because showAlert reads getTxTxy
								// whenever tj is false.
								mTaixin.setTxTxy(item.txy);
								showAlert(mTaixin);
							} else {
								openFetalHeartHistory(item);
							}
						}
					}
				}
			}
		});

		// Clears any row click handler left by a recycled view before one is attached for this
		// item's state.
		holder.llItem.setOnClickListener(null);
		// 胎心未上传
		if (enumType == TYPE.loc && nType == 4
				&& item.status == 0) {// 0未上传，1已上传未解读，2解读中,3已解读

			// A local record not yet uploaded opens TaixinJianhuActivity with reportStatus 0 so it
			// can be reviewed before upload.
			holder.llItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(ct, TaixinJianhuActivity.class);
					intent.putExtra("his", true);
					intent.putExtra("startTime", ((Long) item.param));
					intent.putExtra("endTime", item.end);
					intent.putExtra("reportStatus", 0);
					intent.putExtra("id", item.id);
					ct.startActivity(intent);

				}
			});

		}

		// 胎心已上传未解读
		if (nType == 4
				&& item.status == 1) {// 0未上传，1已上传未解读，2解读中

			holder.llItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The submit page opens for any local record, and for a cloud record only when
					// check is false.
					if ((!item.check && (enumType == TYPE.cloud)) | enumType == TYPE.loc) {
						openMonitorToSubmit(item);
					}

				}
			});
		}

		// Long-press delete is attached only to local rows.
		if (enumType == TYPE.loc) {
			deleteLocalDatas(holder, item);
		}

		return convertView;
	}

	/**
	 * 本地删除数据
	 * @param holder
	 * @param item
     */
	private void deleteLocalDatas(Holder holder, final TaixinDataItem item) {
		holder.llItem.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				new Builder(ct).setMessage("确定删除本条数据?")
						.setNegativeButton("取消", null, true)
						.setPositiveButton("确定", new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Removes the current user's row (cusId from WYSp) for this
								// timestamp, then the <default path>/<timestamp>.wav file if
								// present. The item itself stays in datas with check set, and the
								// broadcast tells listeners of that action to reload.
								DbTaixinUtil.deleteByUserAndStartTime(WYSp.getString("cusId",""), ((Long) item.param));

								String path = FilePathUtils.getIntance(ct).getDefaultFilePath() + "/" + item.param + ".wav";
								File file = new File(path);
								if (file.exists()) {
									file.delete();
								}

								item.check = true;
								notifyDataSetChanged();
								ct.sendBroadcast(new Intent("com.selbetor.jl.jlyf.data.update.his"));

							}
						}, true).show();
				return true;
			}
		});
	}

	/****************** 进入胎心历史数据页面 **********************/
	private void openFetalHeartHistory(TaixinDataItem item) {
		Intent intent = new Intent(ct, NewTaixinActivity.class);
		intent.putExtra("his", true);
		intent.putExtra("startTime", ((Long) item.param));
		intent.putExtra("endTime", item.end);
		ct.startActivity(intent);
	}

	/********************************* 进入胎心审核页面 *****************************/
	private void openMonitorReview(TaixinDataItem item) {
		Intent intent = new Intent(ct,
				TaixinJianhuActivity.class);
		intent.putExtra("his", true);
		intent.putExtra("startTime", ((Long) item.param));
		intent.putExtra("endTime", item.end);
		intent.putExtra("reportStatus", item.status);
		intent.putExtra("id", item.id);
		intent.putExtra("reportId", item.reportId);
		ct.startActivity(intent);
	}

	/***************************** 提交解读 进入审核页面 ******************************/
	private void openMonitorToSubmit(TaixinDataItem item) {
		Intent intent = new Intent(ct, TaixinJianhuActivity.class);
		intent.putExtra("his", true);
		intent.putExtra("startTime", ((Long) item.param));
		intent.putExtra("endTime", item.end);
		intent.putExtra("reportStatus", 1);
		intent.putExtra("id", item.id);
		intent.putExtra("connerType", item.connerType);
		ct.startActivity(intent);
	}

	/****************************** 设置已上传状态下的数据及按钮 **********************************/
	private void setUploadedStatus(Holder holder, TaixinDataItem item) {
		// status 1 offers "提交解读" except when connerType is 2, where the button is greyed and
		// disabled; status 3 and 4 both count as read.
		if (item.status == 1) {
			holder.tvStatus.setText("未解读");
			holder.btnUpload.setText("提交解读");
			if (item.connerType == 2) {// 置灰
				holder.btnUpload.setBackgroundResource(R.drawable.gray_shape);
				holder.btnUpload.setEnabled(false);
			} else {
				holder.btnUpload.setBackgroundResource(R.drawable.green_shape);
			}
		} else if (item.status == 2) {// 解读中//置灰
			holder.tvStatus.setText("解读中");
			holder.btnUpload.setText("查看报告");
			holder.btnUpload.setBackgroundResource(R.drawable.gray_shape);
			holder.btnUpload.setOnClickListener(null);
		} else if (item.status == 3 | item.status == 4) {// 已解读
			holder.tvStatus.setText("已解读");
			holder.btnUpload.setText("查看报告");
			holder.btnUpload.setBackgroundResource(R.drawable.yellow_shape);
		}
	}

	/*********************** 设置未下载状态下的数据及按钮 ***************************/
	private void setNodonwloadStatus(Holder holder, TaixinDataItem item) {
		// The button always says "下载"; only the status text follows the record's reading state,
		// and statuses other than 1 to 4 leave the text unchanged.
		holder.btnUpload.setText("下载");
		holder.btnUpload.setBackgroundResource(R.drawable.blue_shape);
		if (item.status == 1) { // 未解读
			holder.tvStatus.setText("未解读");
		} else if (item.status == 2) {
			holder.tvStatus.setText("解读中");
		} else if (item.status == 3|( item.status == 4)) { // 已解读
			holder.tvStatus.setText("已解读");
		}
	}

	/**
	 * 更新上传进度
	 * @param position
	 */
	public void updateProgressBar(int position, int progress, int count){

		// position indexes mListInfo; the rebind that notifyDataSetChanged triggers turns the new
		// values into the percentage text in getView.
		if(mListInfo != null){
			FileInfo fileInfo = mListInfo.get(position);
			fileInfo.progress = progress;
			fileInfo.count = count;
			notifyDataSetChanged();
		}
	}

	/**
	 * 更新item上传状态
	 * @param position
	 */
	public void updateItemUpLoadStatus(int position, int upload_status){

		// Writes into the FileInfo holder, not into the TaixinDataItem that getView reads its
		// upload_status from.
		if(mListInfo != null){
			FileInfo fileInfo = mListInfo.get(position);
			fileInfo.upload_status = upload_status;
			notifyDataSetChanged();
		}
	}
	/************************* 上传文件操作 ******************************/
	private void uploadFile(TaixinDataItem item, FileInfo fileInfo){

		// 查询数据库 该数据是否上传成功
		selectUploadStatus(item);
		// 上传音频文件
		String forder = "txy";
		if (tj) {
			forder = "tjy";
		}
		// The audio is expected at <default path>/<timestamp>.wav, the same name used by the
		// delete, record-upload and download code.
		File file = new File(FilePathUtils.getIntance(ct).getDefaultFilePath()
				+ "/" + item.param + ".wav");
		goOnupLoad(item, forder, file, fileInfo);
	}


	/************************* 查询数据库是否上传过此数据 **********************************/
	private void selectUploadStatus(TaixinDataItem item){
		// Looked up by the stored cusId and the record timestamp; when no row matches, the item
		// and id are left unchanged.
		DbTaixin dbTaixin = DbTaixinUtil.qureyDbTaixinByUserAndStartTime(WYSp.getString("cusId",""), ((long) item.param));

		if(dbTaixin!=null){
			item.upload_status = dbTaixin.getUpload_status();
			id = dbTaixin.getId();
			item.voice_status = dbTaixin.getVoice_status();
		}
	}

	/*
	 * 第二次点击上传文件操作
	 */
	private void goOnupLoad(TaixinDataItem item, String forder, File file, FileInfo fileInfo){

		// 第二次点击上传
		if(id!=null)  {

			// Nothing happens when the map already shows this timestamp as uploading. Otherwise
			// the database and map are marked 1 before the audio upload starts, so repeated clicks
			// see a non-zero status.
			status = PWYApp.getInstance().getTjxMap(((Long)item.param));
			if(status == 0){
				DbTaixinUtil.updateTaixinUploadStatusAndIdByUserAndStartTime(1, id,WYSp.getString("cusId","") ,((Long) item.param));
				PWYApp.getInstance().putTjxMap(((Long)item.param), 1);
				TaixinFileUpload.uploadTests(ct, file, forder, ((Long) item.param), id, tj, fileInfo);
			}

		} else { // 第一次点击上传 执行其他操作
			upload(item, fileInfo);
		}
	}

	/**
	 * 上传数据
	 * @param item
	 */
	private void upload(final TaixinDataItem item, FileInfo fileInfo) {
		start = ((Long) item.param);
		end = item.end;
		// Builds the request payload from locally stored data for this time range; type 0 lets
		// doNext repeat request 10011.
		mTaixin = CommonUtil.getData(ct, tj, ((Long) item.param), item.end);
		type = 0;
		mTaixin.setFileInfo(fileInfo);
		mTaixin.setConnerType(item.connerType);
		showDialog(ct,"正在上传中...", false);
		doConnection(10011);
	}

	@Override
	public Result doFetchData(Object object) throws Exception {

		// The incoming Result only supplies the request code; the manager call's result replaces
		// it, and an unknown code returns the input unchanged. Code 10000 logs in with the
		// inherited mUserManage and mUser.
		Result result = (Result) object;
		switch (result.getType()) {

			case 10000: {
				result = mUserManage.login(mUser);
				break;
			}

			case 10011: {// 上传
				result = mTaixinManage.addTjData(mTaixin, nType);
				break;
			}

			case 10061: {
				result = mTaixinManage.downLoadData(mTaixin, tj);
				break;
			}

			case 10062: {// 查询次数
				result = mTaixinManage.checkTimes(mTaixin);
				break;
			}

		}
		return result;
	}

	@Override
	public void doProcessData(Object object) throws Exception {

		super.doProcessData(object);

		Result result = (Result) object;
		switch (result.getType()) {

			case 10000: {
				// After a 10000 login result, doNext re-sends the request recorded in type.
				doNext();
				break;
			}

			case 10011: {// 上传

				if (result == null)
					return;

				Taixin mTaixin = (Taixin) result.getData();
				// The returned Taixin carries the server id and the FileInfo, which
				// upLoadSoundFile needs to start the audio upload.
				upLoadSoundFile(mTaixin);
				DialogToastUtil.showMessage(ct,"您的胎监数据已经上传成功，可以点击“提交报告解读”，"
						+ "付费完成后，我们将有专业医生为您解读胎监报告。");
				break;
			}

			case 10061: { // 下载

				saveRemoteData(result);
				break;
			}

			case 10062: {// 查询次数

				if (result == null)
					return;
				Taixin mTaixin = (Taixin) result.getData();
				// The record to open comes from the item stored in mTaixin before the 10062
				// request, not from the row currently bound.
				openMonitorToSubmit(mTaixin.getItem());

				break;
			}

		}
	}

	@Override
	public void doErrorData(Object object) throws Exception {

		super.doErrorData(object);

		Result result = (Result) object;
		switch (result.getType()) {
			case 10011: {
				// A failed record upload shows this notice only during automatic uploads.
				if(auto) {
					DialogToastUtil.showMessage(ct, "尊敬用户您好！为保证您的数据安全（不丢失），请点击上传数据保存到服务器，需要时可通过云端数据功能再次下载；");
				}
				break;
			}
		}
	}

	@Override
	protected void doNext() {

		super.doNext();
		// type 0 maps to 10011, 1 to 10061 and 2 to 10062; any other value sends nothing.
		if (type == 0) {
			doConnection(10011);
		} else if (type == 1) {
			doConnection(10061);
		} else if (type == 2) {
			doConnection(10062);
		}
	}

	// 上传声音文件
	private void upLoadSoundFile(Taixin mTaixin) {

		if (mTaixin != null) {

			// 数据上传成功, 更新数据库status为上传状态
			DbTaixinUtil.updateTaixinUploadStatusAndIdByUserAndStartTime(1,mTaixin.getTjId(),WYSp.getString("cusId",""),start);
			id = mTaixin.getTjId();

			// 更新hashMap
			PWYApp.getInstance().putTjxMap(start, 1);

			File file = new File(FilePathUtils.getIntance(ct)
					.getDefaultFilePath() + "/" + start + ".wav");
			String forder = "txy";
			if (tj) {
				forder = "tjy";
			}
			TaixinFileUpload.uploadTests(ct, file, forder, start, mTaixin.getTjId(), tj, mTaixin.getFileInfo());
		}
	}

	// 保存下载数据
	private void saveRemoteData(Result result) {

		if (result == null) {
			return;
		}

		Taixin mTaixin = (Taixin) result.getData();
		CommonUtil.saveData(ct, mTaixin);
		// Clearing check makes the next bind show the reading state instead of a download button.
		mTaixin.getItem().check = false;
		notifyDataSetChanged();
		ct.sendBroadcast(new Intent("com.selbetor.jl.jlyf.data.update.his"));
		showAlert(mTaixin);
	}

	/**
	 * 下載文件操作
	 * @param mTaixin
     */
	private void showAlert(final Taixin mTaixin) {

		new Builder(ct).setMessage("数据已下载完成，是否继续下载音频文件")
				.setNegativeButton("取消", null, true)
				.setPositiveButton("确认", new OnClickListener() {

					@Override
					public void onClick(View v) {
                        String txy = mTaixin
                                .getTjTxy();
                        // The audio name comes from TjTxy when tj is set and from TxTxy otherwise;
                        // an empty name shows "无音频文件，下载失败" and nothing is fetched.
                        if (!tj) {
                            txy = mTaixin
                                    .getTxTxy();
                        }
                        if (TextUtil.isEmpty(txy)) {
                            CommonUtil.makeCustomToast(
                                    ct,
                                    "无音频文件，下载失败");
                        } else {
                            DownLoadTask task = new DownLoadTask(
                                    ct, mTaixin);
                            // The server URL is Constant.HOST + "files/" + name, and the file is
                            // saved as <timestamp>.wav so the local code can find it.
                            String filePath = Constant.HOST + "files"
                                    + "/" + txy;
                            String savePath = FilePathUtils
                                    .getIntance(ct)
                                    .getDefaultFilePath()
                                    + "/"
                                    + mTaixin
                                    .getTjJckssjStamp()
                                    + ".wav";
                            task.execute(filePath,
                                    savePath);
                            task.setUpdateUI(TaixinDataAdapter.this);
                        }
					}
				}, true).show();
	}

	/**
	 * 声音document下载完成更新
	 */
	@Override
	public void updateUI(Taixin mTaixin) {
		// download_status 2 is one of the values getView treats as audio present, so the row
		// leaves the download state.
		DbTaixinUtil.updateTaixinDownloadStatusByUserAndStartTime(2, WYSp.getString("cusId",""), mTaixin.getTjJckssjStamp());
		mTaixin.getItem().check = false;
		notifyDataSetChanged();
		ct.sendBroadcast(new Intent("com.selbetor.jl.jlyf.data.update.his"));
	}

	/**
	 * Row model. The constructor's type argument is stored as status (0 not uploaded, 1 uploaded
	 * but unread, 2 being read, 3 or 4 read). param must hold a Long start timestamp, and end
	 * holds the matching end time.
	 */
	public static class TaixinDataItem {
		public TaixinDataItem(String date, String time, int type, boolean check) {
			this.date = date;
			this.time = time;
			this.status = type;
			this.check = check;
		}

		public long end;
		public String txy;
		public boolean check;
		public int status;
		public String date;
		public String time;
		public Object param;
		public int upload_status;
		public int download_status;
		public int voice_status;
		public int connerType;
		public String id;
		public String reportId;//报告ID，用于查看报告
		public int progress;
		public int count;
	}

	static class Holder {
		LinearLayout llItem;
		TextView tvDate;
		TextView tvTime;
		TextView tvStatus;
		Button btnUpload;
	}
}
