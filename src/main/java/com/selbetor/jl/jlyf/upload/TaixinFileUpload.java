/*
 * Uploads a file to the server in numbered chunks, resuming from progress stored in the local
 * record for the current user and a start time. uploadTests runs uploadTest on a new thread.
 * uploadTest sends chunk 1 alone and waits for it, then sends the middle chunks in parallel on a
 * pool and waits on a latch, then sends the last chunk alone. Each UploadThread posts one chunk;
 * on success it raises the shared progress, adds the chunk index to the FileInfo list, saves both
 * to the database and broadcasts the new progress. A failed chunk goes into a failure list that
 * the caller checks after each stage, and a failure there stops the run and marks the record
 * failed through update.
 */
package com.selbetor.jl.jlyf.upload;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.bridarix.util.Base64Util;
import com.bridarix.util.MD5Util;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.gen.DbTaixin;
import com.selbetor.jl.jlyf.gen.daohelp.DbTaixinUtil;
import com.selbetor.jl.jlyf.model.DataBean;
import com.selbetor.jl.jlyf.model.FileBean;
import com.selbetor.jl.jlyf.model.FileInfo;
import com.selbetor.jl.jlyf.model.ImageEntity;
import com.selbetor.jl.jlyf.net.HttpClientUtil;
import com.selbetor.jl.jlyf.util.Constant;
import com.selbetor.jl.jlyf.util.JsonUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传
 * 
 */
public class TaixinFileUpload {
	/**
	 * The pool size is one more than the processor count, read once when the class loads.
	 */
	private static int kernelNumber=Runtime.getRuntime().availableProcessors();
	
	/**
	 * Runs the upload off the calling thread. An exception that escapes uploadTest marks the
	 * record failed and broadcasts that; failures uploadTest catches itself are reported from
	 * inside it.
	 */
	public static void uploadTests(final Context context, final File file,
			final String forder, final long startTime, final String id, final boolean tj,final FileInfo fileInfo){
		
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					uploadTest(context,file,forder,startTime,id,tj,fileInfo);
				} catch (Exception e) {
					e.printStackTrace();
					update(context, startTime,id,fileInfo);
				}
			}
			
		}).start();
	}

	@SuppressWarnings("unchecked")
	public static void uploadTest(Context context, File file,
			String forder, long startTime, String id, boolean tj,FileInfo fileInfo)
			throws Exception {
		FileBean fb=new FileBean();
		String fileName=file.getName();
		// The stored record supplies the resume state: progress, the JSON list of chunk indices
		// already sent, and the file name the server gave chunk 1, which replaces the local name
		// when present.
		DbTaixin dbTaixin=DbTaixinUtil.qureyDbTaixinByUserAndStartTime(WYSp.getString("cusId", ""),startTime);
		int	 progress =dbTaixin.getProgress();
		fileInfo.progress=progress;
		String  pointDatas=dbTaixin.getPointDatas();
		String  fName=dbTaixin.getFileName();
		if(fName!=null&&fName.length()>0){
			fileName=fName;
		}
		if(pointDatas!=null&&pointDatas.length()>0){
			fileInfo.list=JsonUtil.json2List(pointDatas, Integer.class);
		}
		RandomAccessFile rac = new RandomAccessFile(file, "r");
		ExecutorService executorService = null;
		try {
		String md5 = MD5Util.getMD5(file);
		// The chunk size is picked by total length, and every length matches one branch: up to 10
		// KB uses 1 KB, up to 20 KB uses 5 KB, up to 50 KB uses 20 KB, up to 100 KB uses 50 KB, up
		// to 3000 KB uses 100 KB, and anything larger uses 200 KB.
		int size = 2048;// 默认缓冲大小为2k
		long totalLength = rac.length();
		if (totalLength <= 100 * 1024 && totalLength > 50 * 1024) {
			size = 50 * 1024;
		} else if (totalLength > 100 * 1024 && totalLength <= 3000 * 1024) {
			size = 100 * 1024;
		} else if (totalLength <= 50 * 1024 && totalLength > 20 * 1024) {
			size = 20 * 1024;
		} else if (totalLength > 3000 * 1024) {
			size = 200 * 1024;
		} else if (totalLength <= 10 * 1024) {
			size = 1 * 1024;
		} else if (totalLength > 10 * 1024 && totalLength <= 20 * 1024) {
			size = 5 * 1024;
		}

		// count is the chunk total rounded up. For a 256000-byte file with 102400-byte chunks,
		// 256000/102400 is 2 with remainder 51200, so count is 3 and chunk 2 is the only middle
		// chunk.
		int count = (int) (totalLength % size == 0 ? totalLength / size : totalLength
				/ size + 1);
		// number is only used to size the first latch, which is replaced before any await; it stays
		// at 0 for a file of one or two chunks.
		int number=Math.max(count-2, 0);
		// One buffer is reused for every read. Each chunk is Base64-encoded into a string before
		// the next read, so the reuse does not change a chunk that was already submitted.
		byte[] byteBufer = new byte[size];
		executorService =Executors.newFixedThreadPool(kernelNumber+1);
	
		CountDownLatch countDownLatch=new CountDownLatch(number);
		
		FileUploadRequestVO requestVO = null;
		// Middle-chunk failures are added from pool threads, so this list is synchronized. The
		// first and last lists are each filled by a single task whose result is awaited with
		// get().
		List<DataBean> datas=Collections.synchronizedList(new ArrayList<DataBean>());
		List<DataBean> firstDatas=new ArrayList<DataBean>();
		List<DataBean> lastDatas=new ArrayList<DataBean>();
		// A done list that starts with index 1 means chunk 1 was sent on an earlier run, so it is
		// skipped and the stored file name is kept.
		if(fileInfo.list.size()>0&&fileInfo.list.get(0)==1){
			
		}else{
			rac.seek(0);
			int readLen = rac.read(byteBufer);
				requestVO = new FileUploadRequestVO();
				requestVO.setFileName(fileName);
				requestVO.setForder(forder);
				requestVO.setMd5(md5);
				requestVO.setSize(readLen);
				requestVO.setTotal(count);
				requestVO.setStartPos(0);
				requestVO.setIndex(1);
				requestVO.setEndPos(readLen - 1);
				String encoderStr = Base64Util.encode(byteBufer);
				requestVO.setContent(encoderStr);
				// Chunk 1 is sent and awaited alone because its response carries the server file
				// name that the later chunks are sent with.
				fb=executorService.submit(new UploadThread(requestVO,null,context,null,firstDatas,null,id,tj,count,fileInfo,startTime,fb,fileName)).get();
				fileName=fb.getFileName();			
				fileInfo.progress=fb.getProgress();
				if(firstDatas!=null&&firstDatas.size()>0){
					if (rac != null) {
						rac.close();
					}
					update(context, startTime,id,fileInfo);
					
				}
				// Stops when chunk 1 failed or the server returned no file name; only in the first
				// case was the record marked failed above.
				if(fileName==null|firstDatas.size()>0){
					firstDatas.clear();
					executorService.shutdown();
					return;
				}
			}
		//开始计算中间数据
		List<Integer> middleData = new ArrayList<Integer>(Math.max(count-2, 0));
		// Middle chunks are 2 through count-1. Indices already in the done list are removed, so a
		// resumed run sends only what is left.
		for (int i = 2; i <= count - 1; i++) {
			middleData.add(i);
		}
		for (int x = 0; x < fileInfo.list.size(); x++) {			
			for (int y = 0; y <middleData.size(); y++) {
				if(middleData.get(y).equals(fileInfo.list.get(x))){
					middleData.remove(y);;
				 }
				 
			}
			
		}
		// The latch is rebuilt with the real number of chunks to send, and each UploadThread
		// counts it down once on each of its return paths.
		countDownLatch=new CountDownLatch(middleData.size());
		for (int i = 0; i < middleData.size(); i++) {
			// Chunk n starts at byte (n-1)*size; with 102400-byte chunks, chunk 2 starts at
			// 102400.
			long start =(middleData.get(i)-1) * size;
			rac.seek(start);
			int readLen = rac.read(byteBufer);
			String encoderStr = Base64Util.encode(byteBufer);
			requestVO = new FileUploadRequestVO();
			requestVO.setFileName(fileName);
			requestVO.setForder(forder);
			requestVO.setMd5(md5);
			requestVO.setSize(readLen);
			requestVO.setTotal(count);
			requestVO.setIndex(middleData.get(i));
			requestVO.setStartPos(start);
			requestVO.setEndPos(readLen + start - 1);
			requestVO.setContent(encoderStr);	
			executorService.submit(new UploadThread(requestVO,countDownLatch,context,datas,null,null,id,tj,count,fileInfo,startTime,fb,fileName));
			
		}
		
		// Waits for every middle chunk before the last one is considered.
		countDownLatch.await();
		if(datas!=null&&datas.size()>0){
			if (rac != null) {
				rac.close();
			}
			update(context, startTime,id,fileInfo);
		}		
		// Any middle failure ends the run here, so the last chunk is sent only when all middle
		// chunks succeeded.
		if(datas!=null&&datas.size()>0){
			datas.clear();
			executorService.shutdown();
		}
		
		else{
			// The last chunk starts at size*(count-1) and holds the remainder; in the 3-chunk
			// example it starts at byte 204800 and reads 51200 bytes.
			int	start =size*(count-1);
			rac.seek(start);
			int	readLen = rac.read(byteBufer);
				requestVO = new FileUploadRequestVO();
				requestVO.setFileName(fileName);
				requestVO.setForder(forder);
				requestVO.setMd5(md5);
				requestVO.setSize(readLen);
				requestVO.setIndex(count);
				requestVO.setTotal(count);
				requestVO.setStartPos(start);
				requestVO.setEndPos(requestVO.getStartPos()+readLen - 1);
				String encoderStr = Base64Util.encode(byteBufer);
				requestVO.setContent(encoderStr);
				UploadThread uploadThread = new UploadThread(requestVO,null,context,null,null,lastDatas,id,tj,count,fileInfo,startTime,fb,fileName);
				// A single-chunk file was already sent as chunk 1.
				if(count>1){
					executorService.submit(uploadThread).get();
				}
				
				 if(lastDatas!=null&&lastDatas.size()>0){
						if (rac != null) {
							rac.close();
						}
						update(context, startTime,id,fileInfo);
						lastDatas.clear();
						executorService.shutdown();
					}else{
						
						// After the last chunk succeeds, the record's id and statuses are saved
						// and a history-update broadcast is sent; with a null id neither happens.
						if(id!=null){
							DbTaixinUtil.updateTaixinIdAndReportStatusAndVoiceStatusByUserAndStartTime(id, 1, 2, WYSp.getString("cusId", ""), startTime);
							Intent intent5 = new Intent(
									"com.selbetor.jl.jlyf.data.update.his");
							context.sendBroadcast(intent5);
						}
						if(rac!=null){
							rac.close();
						}
						executorService.shutdown();
					}
		}
		
		
		} finally {
			// Closing and shutting down again here covers exits by exception; closing a
			// RandomAccessFile that is already closed has no effect.
			rac.close();
			if (executorService != null) {
				executorService.shutdown();
			}
		}
	}
	/**
	 * Sets upload status 2 and the given id on the record for this user and start time, then
	 * broadcasts upload_failed with the FileInfo id.
	 */
	private static void update(Context context,long startTime,String id,FileInfo fileInfo) {
		DbTaixinUtil.updateTaixinUploadStatusAndIdByUserAndStartTime(2, id,
				WYSp.getString("cusId", ""), startTime);
		Intent intent3 = new Intent("upload_failed");
		intent3.putExtra("id",fileInfo.id);
		context.sendBroadcast(intent3);
	}	
	/**
	 * Posts one chunk as JSON and returns the shared FileBean, which holds the progress and file
	 * name after this chunk. Which of the three failure lists the task was given decides where a
	 * failure is recorded.
	 */
	private static class UploadThread implements Callable<FileBean> {
		private FileUploadRequestVO requestVO;
		private CountDownLatch c;
		private Context context;
		/**
		 * The token is read when the task is built, not when it runs.
		 */
		private String token = WYSp.getString(
				"sp.token", "");
		private List<DataBean> datas;
		private List<DataBean> firstDatas;
		private List<DataBean> lastDatas;
		private String id;
		private boolean tj;
		private int count;
		private FileInfo fileInfo;
		private long startTime;
		private FileBean fb;
		private String fName;
		public UploadThread(FileUploadRequestVO requestVO,CountDownLatch c,Context context,List<DataBean> datas,List<DataBean> firstDatas,List<DataBean> lastDatas,String id,boolean tj,int count,FileInfo fileInfo,long startTime,FileBean fb,String fileName) {
			this.requestVO=requestVO;
			this.c=c;
			this.context=context;
			this.datas=datas;
			this.firstDatas=firstDatas;
			this.lastDatas=lastDatas;
			this.id=id;
			this.tj=tj;
			this.count=count;
			this.fileInfo=fileInfo;
			this.startTime=startTime;
			this.fb=fb;
			this.fName=fileName;
		}
		private DataBean bean;
		@Override
		public FileBean call() {
			String fileName=requestVO.getFileName();
			JSONObject jo = new JSONObject();
			
			try {
				jo.put("fileName", requestVO.getFileName());
				jo.put("forder", requestVO.getForder());
				jo.put("md5", requestVO.getMd5());
				jo.put("size", requestVO.getSize());
				jo.put("total", requestVO.getTotal());
				jo.put("index", requestVO.getIndex());
				jo.put("startPos", requestVO.getStartPos());
				jo.put("endPos", requestVO.getEndPos());
				jo.put("content", requestVO.getContent());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String response;
			try {
				response = HttpClientUtil
							.sendJsonPostWithAppId(Constant.HOST
									+ "/api/file/upload", token,  jo.toString());
			} catch (Exception e) {
				// A send exception records the chunk as failed: index 1 goes to firstDatas with no
				// name, the last index goes to lastDatas, and any other index goes to datas.
				if(requestVO.getIndex()==1){
					bean=new DataBean();
					bean.pos=requestVO.getIndex();
					bean.fileName=null;
					if(firstDatas!=null){
						firstDatas.add(bean);
					}
				}else{
					if(requestVO.getIndex()==requestVO.getTotal()){
						bean=new DataBean();
						bean.pos=requestVO.getIndex();
						bean.fileName=requestVO.getFileName();
						if(lastDatas!=null){
							lastDatas.add(bean);
						}
					}else{
						bean=new DataBean();
						bean.pos=requestVO.getIndex();
						bean.fileName=requestVO.getFileName();
						if(datas!=null){
							datas.add(bean);
						}
					}
				}
				fb.setProgress(fileInfo.progress);
				fb.setFileName(fileName);
				fName=fileName;
				if(c!=null){
					c.countDown();
				}
				return fb;
			}
			ImageEntity imageEntity=null;
			if (response != null) {
				Gson  gson = new Gson();
				try {
					imageEntity=gson.fromJson(response, ImageEntity.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (imageEntity != null) {
				// Only chunk 1 takes its file name from the response; later chunks keep the name
				// they were sent with.
				if(imageEntity.success&&requestVO.getIndex()==1){
					fileName=imageEntity.data.fileName;
				}
				// A response with success false is recorded as a failure in the same way, and
				// progress is left unchanged.
				if (!imageEntity.success) {					
					if(requestVO.getIndex()==1){
						bean=new DataBean();
						bean.pos=requestVO.getIndex();
						bean.fileName=null;
						if(firstDatas!=null){
							firstDatas.add(bean);
						}
					}
					else{
						if(requestVO.getIndex()==requestVO.getTotal()){
							bean=new DataBean();
							bean.pos=requestVO.getIndex();
							bean.fileName=requestVO.getFileName();
							if(lastDatas!=null){
								lastDatas.add(bean);
							}
							
						}else{
							bean=new DataBean();
							bean.pos=requestVO.getIndex();
							bean.fileName=requestVO.getFileName();
							if(datas!=null){
								datas.add(bean);
							}
						}
					}
					fb.setProgress(fileInfo.progress);
					fb.setFileName(fileName);
					fName=fileName;
					if(c!=null){
						c.countDown();
					}
					return fb;
					}		
				// Progress and the done-list are shared across pool threads, so they are updated
				// while holding the lock on fileInfo.
				synchronized (fileInfo) {
				int progress=fileInfo.progress;
				progress+=1;
				fb.setProgress(progress);
				fb.setFileName(fileName);
				fileInfo.progress=progress;
				fName=fileName;
				List<Integer> list=fileInfo.list;
				list.add(requestVO.getIndex());
				String pointDatas=null;
				try {
					pointDatas = JsonUtil.bean2Json(list);
				} catch (Exception e1) {
					e1.printStackTrace();
				}				
				// Saves progress, the chunk count, the done list as JSON and the file name, so
				// that a later run can resume from this point.
				DbTaixinUtil.updateTaixinProgressCountPointDatasUploadStatusFileNameVoiceStatusByUserStartTime(progress, count, pointDatas, 1, fileName, 1, WYSp.getString("cusId", ""), startTime);
				// action_update carries progress and count; for example, after two chunks of three
				// it sends progress 2 with count 3.
				Intent in=new Intent();
				in.setAction("action_update");
				in.putExtra("progress", progress);
				in.putExtra("id",fileInfo.id);
				in.putExtra("startTime", startTime);
				in.putExtra("count", count);
				context.sendBroadcast(in);
				}
				// A response that has a file URL is broadcast as txy_save, together with the tj
				// flag and id passed in.
				if(imageEntity.success&&imageEntity.data!=null&&imageEntity.data.fileUrl!=null){
					Intent intent4 = new Intent("txy_save");
					intent4.putExtra("tj", tj);
					intent4.putExtra("id", id);
					intent4.putExtra("txy", imageEntity.data.fileUrl);
					context.sendBroadcast(intent4);
				}			
			} else {
				// A null or unreadable response is treated the same as a failed upload.
				doWithExeception();
				fb.setProgress(fileInfo.progress);
				fb.setFileName(fileName);
				fName=fileName;
			}
			if(c!=null){
				c.countDown();
			}
			return fb;	
		}

		// 记录失败的分片
		private void doWithExeception() {
			// Uses the same routing as the send-exception path, here for a null or unparsable
			// response.
			if(requestVO.getIndex()==1){
				bean=new DataBean();
				bean.pos=requestVO.getIndex();
				bean.fileName=null;
				if(firstDatas!=null){
					firstDatas.add(bean);
				}
			}else if(requestVO.getIndex()==requestVO.getTotal()){
				bean=new DataBean();
				bean.pos=requestVO.getIndex();
				bean.fileName=requestVO.getFileName();
				if(lastDatas!=null){
					lastDatas.add(bean);
				}
			}else if(datas!=null){
				bean=new DataBean();
				bean.pos=requestVO.getIndex();
				bean.fileName=requestVO.getFileName();
				datas.add(bean);
			}
		}
	}
}
